/*
 * Stand-in for Firebase Realtime Database's DatabaseError (the real library is not served here).
 * The in-process database never fails, so it passes null wherever an error could go.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
