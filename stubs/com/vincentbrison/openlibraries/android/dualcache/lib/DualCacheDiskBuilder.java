/* Stand-in for DualCache 2.x's builder step that sets the disk part (only DualCache 3.x, with
 * another API, is served here). */
package com.vincentbrison.openlibraries.android.dualcache.lib;

import android.content.Context;

import java.io.File;

public class DualCacheDiskBuilder<T> {

    private final String id;
    private final int appVersion;
    private final Class<T> clazz;
    private final int maxRamSizeBytes;
    private final SizeOf<T> sizeOf;

    DualCacheDiskBuilder(String id, int appVersion, Class<T> clazz, int maxRamSizeBytes, SizeOf<T> sizeOf) {
        this.id = id;
        this.appVersion = appVersion;
        this.clazz = clazz;
        this.maxRamSizeBytes = maxRamSizeBytes;
        this.sizeOf = sizeOf;
    }

    /**
     * Stores the objects as JSON files, one a key, while their lengths add up to at most
     * maxDiskSizeBytes, in a folder named after the id and app version under the app's files
     * directory (usePrivateFiles) or else under its external files directory, or its cache
     * directory when there is no external storage.
     */
    public DualCache<T> useDefaultSerializerInDisk(int maxDiskSizeBytes, boolean usePrivateFiles) {
        Context context = DualCacheContextUtils.getContext();
        File base = usePrivateFiles ? context.getFilesDir() : context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getCacheDir();
        }
        File folder = new File(new File(base, "dualcache"), DualCache.encode(id) + "-" + appVersion);
        return new DualCache<>(folder, clazz, maxRamSizeBytes, sizeOf, maxDiskSizeBytes);
    }
}
