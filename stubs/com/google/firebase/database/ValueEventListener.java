/*
 * Stand-in for the Firebase SDK (Realtime Database): receives the result of a read of the local
 * in-memory tree on the main thread.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
