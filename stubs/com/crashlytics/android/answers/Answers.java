/* Stand-in for Fabric Answers (the Fabric SDK and its service are not served here): events are only
 * written to the log (tag "Answers"). */
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        Log.i("Answers", "logLogin " + event);
    }

    public void logShare(ShareEvent event) {
        Log.i("Answers", "logShare " + event);
    }

    public void logContentView(ContentViewEvent event) {
        Log.i("Answers", "logContentView " + event);
    }
}
