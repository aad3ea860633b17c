/* Stand-in for GCM's InstanceID (play-services-iid and the GCM service are not served here): one
 * random token per install, kept in the stand-in's own SharedPreferences, whatever the entity and
 * scope asked for. */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFERENCES = "InstanceIDStandIn";
    private static final String TOKEN = "token";

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** A new handle each time: the state lives in the preferences of the given context's app. */
    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        synchronized (InstanceID.class) {
            String token = preferences.getString(TOKEN, null);
            if (token == null) {
                // A local random value, unlike InstanceID, which fetches its token from the server
                // and blocks.
                token = UUID.randomUUID().toString();
                preferences.edit().putString(TOKEN, token).apply();
            }
            return token;
        }
    }
}
