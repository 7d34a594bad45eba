/*
 * Stand-in for the Firebase SDK (Realtime Database): a failed database operation. The local
 * in-memory tree has no network; only a read that LocalTree.denyReads denies produces one.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        return new Exception(message);
    }
}
