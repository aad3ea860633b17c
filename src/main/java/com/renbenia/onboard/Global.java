/*
 * Runs once at process start, before any activity or service: gives the cache library its context,
 * installs a shared Picasso with a large disk cache and no debug indicators, starts analytics and
 * crash reporting, then tags crash reports with stored user details.
 */
package com.renbenia.onboard;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheContextUtils;

import io.fabric.sdk.android.Fabric;

public class Global extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any DualCache is built, as DownloadPostsService does.
        DualCacheContextUtils.setContext(this.getApplicationContext());

        /* Increase Picasso Cache Size and disable logging */
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new OkHttpDownloader(this,Integer.MAX_VALUE));
        Picasso picasso = builder.build();
        picasso.setIndicatorsEnabled(false);
        picasso.setLoggingEnabled(false);
        Picasso.setSingletonInstance(picasso);


        AnalyticsTrackers.initialize(getApplicationContext());

        Fabric.with(this, new Crashlytics() , new Answers());

        // Missing values come back empty; any exception is swallowed so startup still completes.
        try {
            Crashlytics.setUserEmail(getSharedPreferences(Constants.savedSettings, MODE_PRIVATE).getString(Constants.emailPref, ""));
            Crashlytics.setUserName(getSharedPreferences(Constants.savedSettings, MODE_PRIVATE).getString(Constants.namePref, ""));
            Crashlytics.setUserIdentifier(getSharedPreferences(Constants.savedSettings, MODE_PRIVATE).getString(Constants.profilePicPref, ""));
        } catch (Exception ignore){
        }

    }

}
