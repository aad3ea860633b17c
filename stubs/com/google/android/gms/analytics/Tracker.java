/* Stand-in for Google Analytics' Tracker (play-services-analytics and its service are not served
 * here): each hit is written to the log (tag "Analytics") with the current screen name, and sent
 * nowhere. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", "screen " + screenName + ": " + hit);
    }
}
