/* Stand-in for GCM's GcmPubSub (play-services-gcm and the GCM service are not served here): topic
 * subscriptions are checked for the topic name form and kept in the stand-in's own
 * SharedPreferences; nothing is sent anywhere. */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class GcmPubSub {

    private static final String PREFERENCES = "GcmPubSubStandIn";
    private static final String TOPICS = "topics";
    private static final Pattern TOPIC = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");

    private final SharedPreferences preferences;

    private GcmPubSub(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** A new handle each time: the state lives in the preferences of the given context's app. */
    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    /** The registration token and extras are not checked. */
    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        // Nothing is sent and no IOException is ever thrown, unlike GCM, whose subscribe contacts
        // the server and blocks.
        updateTopics(topic, true);
    }

    public void unsubscribe(String registrationToken, String topic) throws IOException {
        updateTopics(topic, false);
    }

    /** Checks the topic name, then adds or removes it; every handle of the app shares the lock. */
    private void updateTopics(String topic, boolean subscribed) {
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        synchronized (GcmPubSub.class) {
            Set<String> topics = new HashSet<>(preferences.getStringSet(TOPICS, new HashSet<String>()));
            if (subscribed) {
                topics.add(topic);
            } else {
                topics.remove(topic);
            }
            preferences.edit().putStringSet(TOPICS, topics).apply();
        }
    }
}
