/* Stand-in for GCM's GcmListenerService (play-services-gcm and the GCM service are not served
 * here): a started service whose intent is a downstream message; onMessageReceived gets the
 * intent's "from" extra and its extras on a background thread, then the service stops for that
 * start. */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every intent counts as a message in this stub; GCM also routes deleted-message
                // and send events to their own callbacks by message type.
                onMessageReceived(intent.getStringExtra("from"), intent.getExtras());
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /** Called on a background thread for each message. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
