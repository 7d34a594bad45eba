/*
 * Stand-in for the Firebase SDK (Auth): an account kept in memory by the FirebaseAuth stand-in.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Locale;
import java.util.UUID;

public class FirebaseUser {

    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    private String email;
    private String displayName;
    private Uri photoUrl;
    /** "password", "google.com" or "facebook.com", and the account id at that provider. */
    final String proveedor;
    final String idProveedor;
    String contrasena;

    FirebaseUser(String email, String displayName, String proveedor, String idProveedor) {
        this.email = email;
        this.displayName = displayName;
        this.proveedor = proveedor;
        this.idProveedor = idProveedor;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Changes the name and/or photo the request sets. */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayName != null) displayName = request.displayName;
        if (request.photoUri != null) photoUrl = request.photoUri;
        return Tasks.forResult(null);
    }

    /** Changes the e-mail; fails when another account has it. */
    public Task<Void> updateEmail(String email) {
        if (FirebaseAuth.getInstance().porEmail(email) != null) return Tasks.forException(new FirebaseAuthUserCollisionException(FirebaseAuth.EMAIL_EN_USO));
        this.email = email.toLowerCase(Locale.ROOT);
        return Tasks.forResult(null);
    }

    /** Sets a new password; fails under 6 characters. */
    public Task<Void> updatePassword(String password) {
        if (password.length() < 6) return Tasks.forException(new Exception(FirebaseAuth.CONTRASENA_DEBIL));
        contrasena = password;
        return Tasks.forResult(null);
    }
}
