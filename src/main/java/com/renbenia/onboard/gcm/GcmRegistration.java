/*
 * Handles the GCM part of sign-in in two calls that SignInActivity's task makes in order. register
 * gets and stores an instance id token and subscribes it to the app's topics. setTokenSentToServer
 * marks the work done, and is called only after the backend has the token. Each topic name is
 * given the "/topics/" prefix that GCM topic messaging uses.
 */
package com.renbenia.onboard.gcm;

import android.content.Context;
import android.preference.PreferenceManager;

import com.renbenia.onboard.Constants;
import com.renbenia.onboard.R;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * GCM registration done during sign-in. Both methods do network I/O, so they must be called off
 * the main thread. The state is kept in the default preferences, which sign-out clears.
 */
public class GcmRegistration {

    /**
     * Gets this install's instance id token, stores it under GCM_INSTANCE_ID (sign-out reads it
     * there to unsubscribe) and subscribes it to every topic of Constants.GCM_TOPICS.
     *
     * @return the token, for the user record sent to the backend
     */
    public static String register(Context context) throws IOException {
        // getToken blocks and throws IOException on a network failure, which propagates out before
        // anything is stored.
        String token = InstanceID.getInstance(context).getToken(
                context.getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE);

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Constants.gcmInstanceIdPref, token).apply();

        for (String topic : Constants.GCM_TOPICS) {
            // A failed subscribe throws, leaving the earlier topics subscribed and the token
            // already stored.
            GcmPubSub.getInstance(context).subscribe(token, "/topics/" + topic, null);
        }
        return token;
    }

    /**
     * Records that the backend holds a user record with the stored token. Call it once the
     * backend's register call has succeeded; until then the flag is absent, which reads as false.
     */
    public static void setTokenSentToServer(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
    }
}
