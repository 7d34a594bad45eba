/*
 * Stand-in for the Firebase SDK (Storage): the outcome of StorageReference.putStream, offering the
 * failure-then-success listener chain the app uses.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public class UploadTask {

    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    /** Calls the listener on the main thread if the upload failed; returns the upload's Task. */
    public Task<TaskSnapshot> addOnFailureListener(OnFailureListener listener) {
        return task.addOnFailureListener(listener);
    }

    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
