/* Stand-in for Crashlytics (the Fabric SDK and its crash-report service are not served here): the
 * user details that crash reports would carry are only written to the log (tag "Crashlytics"). */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void setUserEmail(String email) {
        Log.i("Crashlytics", "user email " + email);
    }

    public static void setUserName(String name) {
        Log.i("Crashlytics", "user name " + name);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i("Crashlytics", "user identifier " + identifier);
    }
}
