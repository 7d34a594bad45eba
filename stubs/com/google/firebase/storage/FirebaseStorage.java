/*
 * Stand-in for the Firebase SDK (Storage): objects are files under a folder of the temp directory
 * (java.io.tmpdir/firebase-storage), so their download URLs are file: URIs.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static final File CARPETA = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(CARPETA);
    }
}
