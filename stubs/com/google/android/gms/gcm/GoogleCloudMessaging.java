/* Stand-in for GCM's GoogleCloudMessaging (play-services-gcm is not served here): only the scope
 * that InstanceID tokens are asked for. */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
