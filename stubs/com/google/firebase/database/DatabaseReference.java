/*
 * Stand-in for the Firebase SDK (Realtime Database): a path in the local in-memory tree
 * (LocalTree); writes apply at once and their Tasks report on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(String.join("/", LocalTree.segments(path)), null, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /** A child under a new key made on the device; keys sort in creation order. */
    public DatabaseReference push() {
        return child(LocalTree.pushKey());
    }

    /** The last segment of the path; null for the root. */
    public String getKey() {
        return lastKey();
    }

    /** Replaces the node with the value, converted as LocalTree.set does; null removes it. */
    public Task<Void> setValue(Object value) {
        LocalTree.set(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Removes the node, then calls the listener on the main thread with no error. */
    public void removeValue(CompletionListener listener) {
        LocalTree.set(path, null);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(null, this));
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
