/*
 * Stand-in for the Firebase SDK (Realtime Database): entry point to the local in-memory tree
 * (LocalTree) that stands for the app's database in this process.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
