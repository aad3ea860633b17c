/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (the real library and its server are
 * not served here): a location in the in-process database (FirebaseDatabase) that can be written.
 * Writes finish before the call returns; listeners hear of them on the main thread.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, 0);
    }

    /** The location at path below this one; path may hold '/', and empty segments are ignored. */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        // Keys are not checked for '.', '#', '$', '[' or ']', which Firebase rejects with a
        // DatabaseException.
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(db, Collections.unmodifiableList(childPath));
    }

    /** A child at a new unique key that sorts after every key pushed before it. Nothing is written. */
    public DatabaseReference push() {
        return child(db.pushKey());
    }

    /** The last key of the location, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the data here with value (a Map, String, Number or Boolean); null removes it. */
    public Task<Void> setValue(Object value) {
        // Lists and plain Java objects are refused here, while Firebase also stores Lists and
        // objects through their getters.
        db.write(Collections.singletonMap(path, value));
        return Tasks.forResult(null);
    }

    /** Writes each value at its path relative to this location, all in one write. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(child(entry.getKey()).path, entry.getValue());
        }
        db.write(values);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, final CompletionListener listener) {
        updateChildren(update);
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public interface CompletionListener {
        /** error is null when the write succeeded. */
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
