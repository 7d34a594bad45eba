/*
 * Stand-in for the Firebase SDK (Storage): an object kept as a local file (see
 * FirebaseStorage). Tasks report on the main thread.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StorageReference {

    /** The access token of each stored object, new with each upload, as the real service gives. */
    private static final Map<File, String> TOKENS = new ConcurrentHashMap<>();

    private final File archivo;

    StorageReference(File archivo) {
        this.archivo = archivo;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(new File(archivo, pathString));
    }

    /**
     * Stores the stream's bytes as this object (replacing it); the stream is left open, as the real
     * service leaves it.
     */
    public UploadTask putStream(InputStream stream) {
        archivo.getParentFile().mkdirs();
        try (OutputStream salida = new FileOutputStream(archivo)) {
            stream.transferTo(salida);
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
        TOKENS.put(archivo, UUID.randomUUID().toString());
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    /**
     * The file: URI of the stored object with its upload's token, so each upload has a URL of its
     * own; fails when nothing was uploaded here.
     */
    public Task<Uri> getDownloadUrl() {
        if (!TOKENS.containsKey(archivo)) return Tasks.forException(new Exception("Object does not exist at location."));
        return Tasks.forResult(Uri.fromFile(archivo).buildUpon().appendQueryParameter("token", TOKENS.get(archivo)).build());
    }
}
