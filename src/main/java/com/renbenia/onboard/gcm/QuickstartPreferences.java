/*
 * Holds two shared string key constants, visible only within this package.
 */
package com.renbenia.onboard.gcm;

class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
