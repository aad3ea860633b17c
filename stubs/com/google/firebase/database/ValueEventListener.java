/*
 * Stand-in for Firebase Realtime Database's ValueEventListener (the real library is not served
 * here): receives the data of a location from the in-process database, on the main thread.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
