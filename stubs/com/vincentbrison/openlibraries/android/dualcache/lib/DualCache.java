/* Stand-in for DualCache 2.x's DualCache (only DualCache 3.x, with another API, is served here): a
 * cache of objects by key, in RAM and on disk. RAM keeps the objects themselves, least recently
 * used first out when their sizes pass the bound; it is shared by every DualCache of the same
 * folder (id and app version), so that one never serves what another has replaced. The disk keeps
 * each object as JSON (google-http-client's AndroidJsonFactory, which brings GenericJson models
 * back whole) in a file named after its key, so that a later DualCache, even in a new process,
 * reads what an earlier one wrote. */
package com.vincentbrison.openlibraries.android.dualcache.lib;

import android.util.Log;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DualCache<T> {

    private static final String TAG = "DualCache";
    private static final AndroidJsonFactory JSON = new AndroidJsonFactory();

    /** The RAM part of each cache folder; every DualCache of a folder locks on its part. */
    private static final Map<String, Ram> RAMS = new HashMap<>();

    private static final class Ram {
        /** In access order: the least recently used entry comes first. */
        final LinkedHashMap<String, RamEntry> entries = new LinkedHashMap<>(16, 0.75f, true);
        long totalSize;
    }

    private static final class RamEntry {
        final Object object;
        final int size;

        RamEntry(Object object, int size) {
            this.object = object;
            this.size = size;
        }
    }

    private final File folder;
    private final Class<T> clazz;
    private final int maxRamSizeBytes;
    private final SizeOf<T> sizeOf;
    private final int maxDiskSizeBytes;
    private final Ram ram;

    DualCache(File folder, Class<T> clazz, int maxRamSizeBytes, SizeOf<T> sizeOf, int maxDiskSizeBytes) {
        this.folder = folder;
        this.clazz = clazz;
        this.maxRamSizeBytes = maxRamSizeBytes;
        this.sizeOf = sizeOf;
        this.maxDiskSizeBytes = maxDiskSizeBytes;
        synchronized (RAMS) {
            Ram shared = RAMS.get(folder.getAbsolutePath());
            if (shared == null) {
                shared = new Ram();
                RAMS.put(folder.getAbsolutePath(), shared);
            }
            ram = shared;
        }
    }

    /** The object from RAM, else from disk (then kept in RAM too), else null. */
    public T get(String key) {
        synchronized (ram) {
            RamEntry entry = ram.entries.get(key);
            if (entry != null) {
                return clazz.cast(entry.object);
            }
            File file = new File(folder, encode(key));
            if (!file.exists()) {
                return null;
            }
            T object;
            try {
                object = JSON.fromString(read(file), clazz);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Cannot read " + file, e);
                return null;
            }
            putInRam(key, object);
            return object;
        }
    }

    public void put(String key, T object) {
        synchronized (ram) {
            putInRam(key, object);
            File file = new File(folder, encode(key));
            try {
                folder.mkdirs();
                write(file, JSON.toString(object));
            } catch (IOException e) {
                Log.w(TAG, "Cannot write " + file, e);
                return;
            }
            trimDisk(file);
        }
    }

    /** Empties this cache's RAM and disk parts. */
    public void invalidate() {
        synchronized (ram) {
            ram.entries.clear();
            ram.totalSize = 0;
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    private void putInRam(String key, T object) {
        RamEntry old = ram.entries.remove(key);
        if (old != null) {
            ram.totalSize -= old.size;
        }
        RamEntry entry = new RamEntry(object, sizeOf.sizeOf(object));
        ram.entries.put(key, entry);
        ram.totalSize += entry.size;
        Iterator<RamEntry> leastRecentFirst = ram.entries.values().iterator();
        while (ram.totalSize > maxRamSizeBytes && leastRecentFirst.hasNext()) {
            ram.totalSize -= leastRecentFirst.next().size;
            leastRecentFirst.remove();
        }
    }

    /** Deletes the oldest files other than the one just written while the folder is over its bound. */
    private void trimDisk(File written) {
        File[] files = folder.listFiles();
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && totalSize > maxDiskSizeBytes; i++) {
            if (!files[i].equals(written)) {
                totalSize -= files[i].length();
                files[i].delete();
            }
        }
    }

    /** A key or id as a file name. */
    static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void write(File file, String text) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
