/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package com.renbenia.onboard;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.renbenia.onboard.permission.C2D_MESSAGE";
    }
}
