/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (the real library and its server are
 * not served here): one process-wide, in-memory database. It holds the data tree, makes push keys,
 * applies writes and has the registered child listeners report what each write changed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class FirebaseDatabase {
    /**
     * Data lives only in this process and is lost when it ends; Firebase keeps it on its server
     * and shares it between devices.
     */
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /**
     * Firebase's default order of children: keys that are 32-bit integers first, by value, then
     * the other keys as strings.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long intA = asInt(a);
            Long intB = asInt(b);
            if (intA != null && intB != null) {
                return intA.compareTo(intB);
            }
            if (intA != null || intB != null) {
                return intA != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    /** Push key characters in ascending character order, so keys sort like the numbers they encode. */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /**
     * The data: nested unmodifiable sorted maps whose leaves are Strings, Numbers or Booleans;
     * null when empty. A write replaces the maps along its path instead of changing them, so
     * snapshots can share nodes.
     */
    private Object root;
    private final List<Query.ChildRegistration> registrations = new ArrayList<>();
    private long lastPushTime;
    private long pushCount;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /** The node at path, or null if there is none. */
    synchronized Object read(List<String> path) {
        return find(root, path);
    }

    /**
     * Writes every value (a Map, String, Number or Boolean; null removes) at its path, then lets
     * each child listener report what changed.
     */
    synchronized void write(Map<List<String>, Object> values) {
        for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
            root = put(root, entry.getKey(), 0, toNode(entry.getValue()));
        }
        for (Query.ChildRegistration registration : registrations) {
            registration.refresh();
        }
    }

    /** Adds a child listener, which at once reports the children that exist. */
    synchronized void register(Query.ChildRegistration registration) {
        registrations.add(registration);
        registration.refresh();
    }

    synchronized void unregister(List<String> path, ChildEventListener listener) {
        Iterator<Query.ChildRegistration> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            Query.ChildRegistration registration = iterator.next();
            if (registration.listener == listener && registration.query.path.equals(path)) {
                registration.active = false;
                iterator.remove();
            }
        }
    }

    /**
     * A new key: 8 characters of the time, then 12 of a counter, so a later key sorts after an
     * earlier one.
     */
    synchronized String pushKey() {
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount++;
        // The last 12 characters are a process-wide counter here, where Firebase uses random
        // characters, bumped by one within the same millisecond.
        return encode(lastPushTime, 8) + encode(pushCount, 12);
    }

    /** Runs the callback on the main thread, where Firebase delivers its callbacks. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The node at path below node, or null if there is none. */
    static Object find(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A copy of node with value at path (from index i on); maps left empty vanish. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            children.putAll((Map<String, Object>) node);
        }
        String key = path.get(i);
        Object child = put(children.get(key), path, i + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return freeze(children);
    }

    /** Turns a written value into a node: maps become sorted maps, without their null values. */
    private static Object toNode(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toNode(entry.getValue());
                if (child != null) {
                    children.put(String.valueOf(entry.getKey()), child);
                }
            }
            return freeze(children);
        }
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        throw new IllegalArgumentException("Cannot store a " + value.getClass().getName());
    }

    private static SortedMap<String, Object> freeze(TreeMap<String, Object> children) {
        return children.isEmpty() ? null : Collections.unmodifiableSortedMap(children);
    }

    /** The key as a number if it is a 32-bit integer written without leading zeros, else null. */
    private static Long asInt(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? value : null;
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value % 64));
            value /= 64;
        }
        return new String(chars);
    }
}
