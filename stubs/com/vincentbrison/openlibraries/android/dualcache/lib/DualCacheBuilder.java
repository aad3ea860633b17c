/* Stand-in for DualCache 2.x's DualCacheBuilder (only DualCache 3.x, with another API, is served
 * here): names a cache by id and app version, then sets its RAM part (object references within a
 * byte bound) and its disk part (JSON files), giving the DualCache. */
package com.vincentbrison.openlibraries.android.dualcache.lib;

public class DualCacheBuilder<T> {

    private final String id;
    private final int appVersion;
    private final Class<T> clazz;

    public DualCacheBuilder(String id, int appVersion, Class<T> clazz) {
        this.id = id;
        this.appVersion = appVersion;
        this.clazz = clazz;
    }

    /** Keeps the objects themselves in RAM while their sizes add up to at most maxRamSizeBytes. */
    public DualCacheDiskBuilder<T> useReferenceInRam(int maxRamSizeBytes, SizeOf<T> sizeOf) {
        return new DualCacheDiskBuilder<>(id, appVersion, clazz, maxRamSizeBytes, sizeOf);
    }
}
