/* Stand-in for DualCache 2.x's DualCacheContextUtils (only DualCache 3.x, with another API, is
 * served here): the application context whose files directory the caches built later store in. */
package com.vincentbrison.openlibraries.android.dualcache.lib;

import android.content.Context;

public class DualCacheContextUtils {

    private static Context context;

    private DualCacheContextUtils() {
    }

    public static void setContext(Context context) {
        DualCacheContextUtils.context = context;
    }

    static Context getContext() {
        return context;
    }
}
