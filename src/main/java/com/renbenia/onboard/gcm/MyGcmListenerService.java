/*
 * Turns incoming Google Cloud Messaging pushes into system notifications. onMessageReceived reads
 * the MSG_TYPE key and sends post messages through shouldNotify before notifyNewPost. shouldNotify
 * applies a per-tag preference and an optional daily cap kept in the default SharedPreferences.
 * Chat and direct-message types go to notifyNewChat and notifyNewMessage. Each notify method draws
 * a random int that serves as the notification id, the PendingIntent request code and the
 * NOTIFICATION_ID extra, so the activity that opens receives the id of the notification that
 * launched it.
 */
package com.renbenia.onboard.gcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.renbenia.onboard.DownloadPostsService;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ChatActivity;
import com.renbenia.onboard.activities.MainActivity;
import com.google.android.gms.gcm.GcmListenerService;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Returns false as soon as a process at foreground importance lists this app's package, and
     * true otherwise, including when no process matches; packages of processes at any lower
     * importance are not inspected.
     */
    private static boolean isBackgroundRunning(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos =
                activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        //Displaying data in log
        //It is optional
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        Log.v("MESSAGE RECEIVED:", data.toString());

        // MSG_TYPE defaults to an empty string, so a bundle without it matches no branch and is
        // only logged; matching ignores case, so "new_post" counts as well.
        if (data.getString("MSG_TYPE", "").equalsIgnoreCase("NEW_POST")) {
            if (shouldNotify(data)) notifyNewPost(data);
        } else if (data.getString("MSG_TYPE", "").equalsIgnoreCase("NEW_CHAT")) {
            if (shouldNotifyChats()) notifyNewChat(data);
        } else if (data.getString("MSG_TYPE", "").equalsIgnoreCase("NEW_MESSAGE")) {
            // Direct messages are shown only when no foreground process holds this package, so a
            // user already inside the app gets no notification for them.
            if (isBackgroundRunning(getApplicationContext())) {
                notifyNewMessage(data);
            }
        }
    }

    private void notifyNewChat(Bundle data) {
        // The random value can be negative; it is reused as notification id, request code and
        // extra below, which ties the three together for this one notification.
        int notification_id = new Random().nextInt();

        Intent intent = new Intent(this,ChatActivity.class);
        intent.putExtra("FIRE_CHAT",data.getString("CHAT_UID"));
        intent.putExtra("FRIEND_NAME",data.getString("SENDER_NAME"));
        intent.putExtra("FRIEND_UID",data.getString("SENDER_UID"));
        intent.putExtra("NOTIFICATION_ID",notification_id);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing ChatActivity in the task is brought to the top
        // and the activities above it are closed, instead of another copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The notification id is the request code, so each chat notification keeps its own extras.
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,notification_id,intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(data.getString("SENDER_NAME") + " Started a chat")
                .setContentText("Click to open chat")
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setTicker("New Chat from " + data.getString("SENDER_NAME"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notification_id/* ID of notification */, notificationBuilder.build());
    }

    /**
     * Builds the same ChatActivity intent and flags as notifyNewChat, but uses the sender name as
     * the title and the MESSAGE value as the text, and sets no ticker.
     */
    private void notifyNewMessage(Bundle data) {
        int notification_id = new Random().nextInt();

        Intent intent = new Intent(this,ChatActivity.class);
        intent.putExtra("FIRE_CHAT",data.getString("CHAT_UID"));
        intent.putExtra("FRIEND_NAME",data.getString("SENDER_NAME"));
        intent.putExtra("FRIEND_UID",data.getString("SENDER_UID"));
        intent.putExtra("NOTIFICATION_ID",notification_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this,notification_id,intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(data.getString("SENDER_NAME"))
                .setContentText(data.getString("MESSAGE"))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notification_id/* ID of notification */, notificationBuilder.build());
    }

    /**
     * Always returns true, so every NEW_CHAT message produces a notification.
     */
    private boolean shouldNotifyChats() {
        return true;
    }

    /**
     * Tries a big-picture notification when POST_IMAGE is present and a plain one otherwise; any
     * exception in either branch, including a failed image download, lands in the catch block,
     * which posts a plain notification instead.
     */
    private void notifyNewPost(Bundle data) {
        try {
            int notification_id = (new Random()).nextInt();

            String title = data.getString("POST_TITLE");

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("NOTIFICATION_CALL", "NEW_POST");
            intent.putExtra("NOTIFICATION_ID", notification_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // FLAG_UPDATE_CURRENT here, unlike the ONE_SHOT intents elsewhere, lets a matching
            // existing PendingIntent be kept with its extras replaced by these.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notification_id, /* Request code */ intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Both a null and an empty image URL take the plain branch.
            if(data.getString("POST_IMAGE")!=null&&!data.getString("POST_IMAGE").equals(""))
            {
                // Picasso's get() downloads the bitmap synchronously while this builder chain is
                // evaluated, so nothing is posted until the download ends; an error thrown there
                // skips straight to the catch block.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(data.getString("POST_TITLE"))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setContentText(data.getString("POST_TEXT"))
                        .setTicker(title)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(Picasso.with(getApplicationContext()).load(data.getString("POST_IMAGE")).get())
                        .setBigContentTitle(data.getString("POST_TITLE"))
                        .bigLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher)))
                        .addAction(R.drawable.ic_send_24dp, "Read more",pendingIntent)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(notification_id/* ID of notification */, notificationBuilder.build());

            } else {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_stat_name)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(data.getString("POST_TITLE"))
                        .setContentText(data.getString("POST_TEXT"))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setTicker(title)
                        .addAction(R.drawable.ic_send_24dp, "Read more",pendingIntent)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(notification_id/* ID of notification */, notificationBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The try block's locals are out of scope here, so a new id and intent are built; this
            // fallback uses FLAG_ONE_SHOT and never loads an image.
            int notification_id = (new Random()).nextInt();

            String title = data.getString("POST_TITLE");

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("NOTIFICATION_CALL", "NEW_POST");
            intent.putExtra("NOTIFICATION_ID", notification_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, notification_id, /* Request code */ intent,
                    PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_stat_name)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(data.getString("POST_TITLE"))
                    .setContentText(data.getString("POST_TEXT"))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setTicker(title)
                    .addAction(R.drawable.ic_send_24dp, "Read more",pendingIntent)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(notification_id/* ID of notification */, notificationBuilder.build());
        }

        // Reached after the try or the fallback, so the download service starts whether or not the
        // picture loaded, unless the fallback itself throws.
        startService(new Intent(this, DownloadPostsService.class));
    }


    /**
     * Returns false when the post's tag is turned off. Tags default to on, and a missing POST_TAG
     * yields the key "pref_key_null" through string concatenation. With the daily limit off it
     * returns true without touching any counter.
     */
    private boolean shouldNotify(Bundle data) {
        boolean status = false;
        String postTag = data.getString("POST_TAG");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        boolean categoryCheckSuccess = sharedPreferences.getBoolean("pref_key_"+postTag, true);


        if(categoryCheckSuccess) {
            if(!sharedPreferences.getBoolean("notification_limit_enabled",false))
            {
                //The user hasn't enabled notification limit
                // therefore no further check is needed
                return true;
            } else {
            // One Calendar instance feeds both the read and the write key, so both refer to the
            // same day even if midnight passes in between.
            Calendar calendar = Calendar.getInstance();
            // The key is "NOTIFICATION_COUNT_" followed by the year digits and then the
            // day-of-year digits with no separator, so each calendar day starts from 0; nothing
            // here removes earlier days' counters.
            int todayNotifCount = sharedPreferences.getInt("NOTIFICATION_COUNT_" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.DAY_OF_YEAR), 0);

            // A stored limit of 0 blocks every post notification while the limit is enabled.
            int limit = sharedPreferences.getInt("notification_count_allowed",20);

            // Counts 0 through limit - 1 pass, so a limit of 20 allows 20 notifications a day.
            if (todayNotifCount < limit ) {
                todayNotifCount++;
                // The count is raised and saved before notifyNewPost runs; apply() updates the
                // in-memory preferences at once and writes to disk in the background, so the next
                // message already sees the new count.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("NOTIFICATION_COUNT_" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.DAY_OF_YEAR), todayNotifCount).apply();
                status =  true;
            } else{
                // No more notifications to trigger
                status = false;
            }
        }
            return status;
        } else {
            return status;
        }
    }

}
