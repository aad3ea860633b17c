/*
 * Keeps one Google Analytics tracker per Target for the life of the process. initialize stores a
 * new instance in a static field, getInstance hands it out, and get builds each target's tracker
 * on its first request. All three methods are synchronized, so two first calls for the same target
 * made at once still create only one tracker.
 */
package com.renbenia.onboard;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of the Google Analytics trackers. Global calls initialize once at start, so
 * getInstance() returns null before that.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // Only the application context is kept, because this instance lives as long as the process
        // and must not hold on to the activity that called initialize.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        // A second call replaces the instance, and the trackers the old one had created are
        // dropped with it.
        sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return sInstance;
    }

    /**
     * The tracker of a target is created from R.xml.app_tracker on first use and reused afterwards.
     */
    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            mTrackers.put(target, GoogleAnalytics.getInstance(mContext).newTracker(R.xml.app_tracker));
        }
        return mTrackers.get(target);
    }
}
