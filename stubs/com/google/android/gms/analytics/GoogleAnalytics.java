/* Stand-in for Google Analytics (play-services-analytics and its service are not served here):
 * hands out trackers that only log their hits. */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private GoogleAnalytics() {
    }

    /**
     * Unlike the library, this stub never reads the context.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** The tracker configuration resource is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
