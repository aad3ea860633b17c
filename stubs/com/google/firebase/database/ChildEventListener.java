/*
 * Stand-in for Firebase Realtime Database's ChildEventListener (the real library is not served
 * here): hears how the children of a location in the in-process database change, on the main
 * thread. previousChildName is the key of the child just before, or null for the first child.
 */
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
