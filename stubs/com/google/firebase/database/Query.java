/*
 * Stand-in for Firebase Realtime Database's Query (the real library and its server are not served
 * here): a location in the in-process database (FirebaseDatabase), optionally cut to its last
 * children, with single-value and child listeners. Children are in key order, so they never move
 * and onChildMoved is never called. All callbacks run on the main thread.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

public class Query {
    final FirebaseDatabase db;
    /** The location's keys from the root; empty for the root. */
    final List<String> path;
    /** The number of last children kept, or 0 for all. */
    final int limit;

    Query(FirebaseDatabase db, List<String> path, int limit) {
        this.db = db;
        this.path = path;
        this.limit = limit;
    }

    /**
     * Firebase throws IllegalArgumentException for a limit below 1 and for a query that already
     * has a limit, but this stub takes any number and replaces the old limit. A limit of 0 here
     * means no limit at all, as view() reads it.
     */
    public Query limitToLast(int limit) {
        return new Query(db, path, limit);
    }

    /** Delivers the current data once. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        // The data is read at the call, and onCancelled is never called, whereas Firebase calls it
        // when the server denies the read.
        final DataSnapshot snapshot = new DataSnapshot(getRef(), view());
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Reports every existing child as added, then every later change of the children. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.register(new ChildRegistration(this, listener));
        return listener;
    }

    /**
     * Only child listeners can be removed in this stub; Firebase's Query also has
     * removeEventListener for a ValueEventListener.
     */
    public void removeEventListener(ChildEventListener listener) {
        db.unregister(path, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    /** The node at this location, cut to its last limit children if the query has a limit. */
    @SuppressWarnings("unchecked")
    Object view() {
        Object node = db.read(path);
        if (limit == 0 || !(node instanceof SortedMap)) {
            return node;
        }
        SortedMap<String, Object> children = (SortedMap<String, Object>) node;
        List<String> keys = new ArrayList<>(children.keySet());
        return keys.size() <= limit ? children : children.tailMap(keys.get(keys.size() - limit));
    }

    /** A child listener on a query, with the children it has reported so far. */
    static class ChildRegistration {
        private enum Event { ADDED, CHANGED, REMOVED }

        final Query query;
        final ChildEventListener listener;
        /** Cleared on removal, so callbacks already posted are dropped. */
        volatile boolean active = true;
        private Map<String, Object> children = Collections.emptyMap();

        ChildRegistration(Query query, ChildEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        /**
         * Called with the database locked after each write: posts the removed children, then the
         * added and changed ones in order, each with the key of the child before it.
         */
        @SuppressWarnings("unchecked")
        void refresh() {
            Object view = query.view();
            Map<String, Object> now = view instanceof Map ? (Map<String, Object>) view : Collections.<String, Object>emptyMap();
            for (Map.Entry<String, Object> child : children.entrySet()) {
                if (!now.containsKey(child.getKey())) {
                    post(Event.REMOVED, child, null);
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> child : now.entrySet()) {
                Object old = children.get(child.getKey());
                if (old == null) {
                    post(Event.ADDED, child, previous);
                } else if (!old.equals(child.getValue())) {
                    post(Event.CHANGED, child, previous);
                }
                previous = child.getKey();
            }
            children = now;
        }

        private void post(final Event event, Map.Entry<String, Object> child, final String previous) {
            final DataSnapshot snapshot = new DataSnapshot(query.getRef().child(child.getKey()), child.getValue());
            FirebaseDatabase.post(new Runnable() {
                @Override
                public void run() {
                    if (!active) {
                        return;
                    }
                    switch (event) {
                        case ADDED:
                            listener.onChildAdded(snapshot, previous);
                            break;
                        case CHANGED:
                            listener.onChildChanged(snapshot, previous);
                            break;
                        default:
                            listener.onChildRemoved(snapshot);
                    }
                }
            });
        }
    }
}
