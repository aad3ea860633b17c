package com.renbenia.onboard.gcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ChatActivity;
import com.renbenia.onboard.activities.MainActivity;
import com.renbenia.onboard.backend.appUserApi.model.AppUser;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.google.android.gms.gcm.GcmReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyGcmListenerServiceTest extends AppTestCase {

    private static final String AUTHOR = "author@example.com";

    @Test
    public void newPostNotifiesRefreshesThePostsAndATapOpensTheBoard() throws Exception {
        signIn();
        Post post = userApi(READER).newPost(new Post().setPostTitle("Exams moved").setPostContent("To May")
                .setCategory("Education")).execute();
        // Approving with push makes the backend queue the NEW_POST message delivered next.
        adminApi(ADMIN).approvePostWithPush(post.getId()).execute();

        deliver(backend.messages().get(0));

        Notification notification = notifications().get(0);
        assertEquals("Exams moved", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("To May", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The message has no POST_IMAGE, so the notification has no big picture.
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // DownloadPostsService ran: it stores the backend's data version.
        assertTrue(app.getSharedPreferences("JFKPreferences", 0).contains("TIME_STAMP_KEY"));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Opening MainActivity from the tap's intent must clear the notification.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aPostImageGivesTheBigPictureStyle() throws Exception {
        Map<String, String> message = newPost("Education");
        // An android.resource URI to the launcher icon gives a bitmap that loads without the
        // network.
        message.put("POST_IMAGE", "android.resource://" + app.getPackageName() + "/" + R.mipmap.ic_launcher);

        deliver(message);

        assertNotNull(notifications().get(0).extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void newChatNotifiesAndEachChatOrPostNotificationsTapOpensAndCancelsItsOwn() throws Exception {
        register(READER);
        register(AUTHOR);
        // Two chats from the same sender, so the test can check that their notifications stay
        // separate and each names its own chat.
        userApi(AUTHOR).notifyFriendForChat("-chat", "author-uid", READER).execute();

        userApi(AUTHOR).notifyFriendForChat("-other", "author-uid", READER).execute();

        deliver(backend.messages().get(0));
        // The first notification is taken before the second message arrives, so it is the "-chat"
        // one.
        Notification notification = notifications().get(0);
        deliver(backend.messages().get(1));

        assertEquals("author Started a chat", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("-chat", tap.getStringExtra("FIRE_CHAT"));
        assertEquals("author", tap.getStringExtra("FRIEND_NAME"));
        assertEquals("author-uid", tap.getStringExtra("FRIEND_UID"));
        // Each chat's notification opens its own chat.
        List<String> chats = new ArrayList<>();
        for (Notification each : notifications()) {
            chats.add(shadowOf(each.contentIntent).getSavedIntent().getStringExtra("FIRE_CHAT"));
        }
        Collections.sort(chats);
        assertEquals(Arrays.asList("-chat", "-other"), chats);
        Robolectric.buildActivity(ChatActivity.class, tap).setup();
        // Opening one chat cancels only its own notification; the "-other" one stays.
        assertEquals(1, notifications().size());

        // With two post notifications showing, the older one's tap cancels that one.
        signIn();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        deliver(newPost("Education"));
        Notification older = notifications().get(0);
        deliver(newPost("Sports"));
        Robolectric.buildActivity(MainActivity.class, shadowOf(older.contentIntent).getSavedIntent()).setup();
        assertEquals(1, notifications().size());
        // The one left is the newer post, whose title newPost builds as the tag plus " news".
        assertEquals("Sports news", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void newMessageNotifiesOnlyWhenTheAppIsNotInTheForeground() throws Exception {
        register(READER);
        register(AUTHOR);
        userApi(AUTHOR).notifyFriendForNewMessage("-chat", "author-uid", READER, "Hi there").execute();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        process.pkgList = new String[] {app.getPackageName()};
        // The shadow activity manager reports the app's process at foreground importance, which
        // must suppress the message notification.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        deliver(backend.messages().get(0));
        assertTrue(notifications().isEmpty());

        // The shadow keeps this same process object, so lowering its importance is seen on the
        // next delivery of the same message.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        deliver(backend.messages().get(0));
        Notification notification = notifications().get(0);
        assertEquals("author", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hi there", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("-chat", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("FIRE_CHAT"));
    }

    @Test
    public void aSwitchedOffTagNeverNotifiesAndWithoutTheLimitEveryPostDoes() throws Exception {
        // Sports is off and the daily limit is disabled, so the allowed count of 0 is ignored.
        // Both Education posts notify and the Sports one never does.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_Sports", false)
                .putBoolean("notification_limit_enabled", false).putInt("notification_count_allowed", 0).apply();

        deliver(newPost("Sports"));
        deliver(newPost("Education"));
        deliver(newPost("Education"));

        assertEquals(2, notifications().size());
    }

    @Test
    public void theDailyLimitLetsThroughTheAllowedCountStartingFromZeroEachDay() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Yesterday's counter is already at the cap of 2. The key joins the year and the day of
        // year with no separator, so day 45 gives NOTIFICATION_COUNT_ followed by the year and
        // then 45. If that count were read as today's, nothing would notify.
        preferences.edit().putBoolean("notification_limit_enabled", true).putInt("notification_count_allowed", 2)
                .putInt("NOTIFICATION_COUNT_" + yesterday.get(Calendar.YEAR) + yesterday.get(Calendar.DAY_OF_YEAR), 2).apply();

        deliver(newPost("Education"));
        deliver(newPost("Education"));
        deliver(newPost("Education"));

        // Three posts with two allowed: the third is held back, and today's counter stops at 2.
        assertEquals(2, notifications().size());
        assertEquals(2, preferences.getInt("NOTIFICATION_COUNT_" + today.get(Calendar.YEAR) + today.get(Calendar.DAY_OF_YEAR), 0));
    }

    /** The host's delivery: the GCM broadcast to the app's receiver, then the service it starts. */
    private void deliver(Map<String, String> data) throws Exception {
        // The RECEIVE action and the package category mark the intent as a delivered GCM message,
        // and each data entry becomes a string extra.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        new GcmReceiver().onReceive(app, intent);
        // GcmReceiver only starts the listener service; runStartedServices runs it, and whatever
        // it starts, before the test checks.
        runStartedServices();
    }

    private static Map<String, String> newPost(String tag) {
        Map<String, String> message = new HashMap<>();
        message.put("MSG_TYPE", "NEW_POST");
        message.put("POST_TITLE", tag + " news");
        message.put("POST_TEXT", "text");
        message.put("POST_TAG", tag);
        return message;
    }

    /** The user's device as the backend holds it after sign-in. */
    private void register(String email) throws IOException {
        userApi(email).register(new AppUser().setEmail(email).setName(email.substring(0, email.indexOf('@')))
                .setGcmInstanceId(email + " device")).execute();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
