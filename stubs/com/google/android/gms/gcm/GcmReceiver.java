/* Stand-in for GCM's GcmReceiver (play-services-gcm and the GCM service are not served here): it
 * forwards a "com.google.android.c2dm.intent.RECEIVE" broadcast to this package's service that
 * declares that action, such as a GcmListenerService. */
package com.google.android.gms.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.List;

public class GcmReceiver extends WakefulBroadcastReceiver {

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Intent query = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services.isEmpty()) {
            return;
        }
        ServiceInfo service = services.get(0).serviceInfo;
        Intent message = new Intent(intent);
        message.setComponent(new ComponentName(service.packageName, service.name));
        // Started without a wake lock, unlike GCM's receiver, which starts the listener service
        // wakefully.
        context.startService(message);
    }
}
