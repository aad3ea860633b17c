/* Stand-in for Fabric (the Fabric SDK and its service are not served here): with() only notes the
 * kits in the log; the stand-in kits work without it. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        Log.i("Fabric", "with " + Arrays.toString(kits));
        return INSTANCE;
    }
}
