/*
 * Stand-in for the Firebase SDK (Auth): keeps the accounts (e-mail/password, Google, Facebook) and
 * the signed-in user in memory in this process. Tasks report on the main thread.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FirebaseAuth {

    private static final String EMAIL_MAL_FORMADO = "The email address is badly formatted.";
    static final String CONTRASENA_DEBIL = "The given password is invalid. [ Password should be at least 6 characters ]";
    static final String EMAIL_EN_USO = "The email address is already in use by another account.";
    private static final String SIN_USUARIO = "There is no user record corresponding to this identifier. The user may have been deleted.";
    private static final String CONTRASENA_INVALIDA = "The password is invalid or the user does not have a password.";
    private static final String OTRA_CREDENCIAL = "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address.";
    private static final String CREDENCIAL_INVALIDA = "The supplied auth credential is malformed or has expired.";

    private static FirebaseAuth instance = new FirebaseAuth();

    private final List<FirebaseUser> cuentas = new ArrayList<>();
    private FirebaseUser actual;

    public static synchronized FirebaseAuth getInstance() {
        return instance;
    }

    /** For tests: forgets every account and the signed-in user. */
    public static synchronized void reset() {
        instance = new FirebaseAuth();
    }

    /**
     * Creates an e-mail/password account and signs it in. Fails on a badly formatted e-mail, a
     * password under 6 characters, or an e-mail already used by any account (collision).
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (!esEmail(email)) return Tasks.forException(new Exception(EMAIL_MAL_FORMADO));
        if (password.length() < 6) return Tasks.forException(new Exception(CONTRASENA_DEBIL));
        if (porEmail(email) != null) return Tasks.forException(new FirebaseAuthUserCollisionException(EMAIL_EN_USO));
        FirebaseUser usuario = new FirebaseUser(email.toLowerCase(Locale.ROOT), null, "password", null);
        usuario.contrasena = password;
        cuentas.add(usuario);
        return iniciar(usuario);
    }

    /** Signs in the account with that e-mail if its password matches. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!esEmail(email)) return Tasks.forException(new Exception(EMAIL_MAL_FORMADO));
        FirebaseUser usuario = porEmail(email);
        if (usuario == null) return Tasks.forException(new Exception(SIN_USUARIO));
        if (!password.equals(usuario.contrasena)) return Tasks.forException(new Exception(CONTRASENA_INVALIDA));
        return iniciar(usuario);
    }

    /**
     * Signs in the provider account the credential's token names (JSON {"id","email","name"}),
     * creating it on first use. Fails with a collision when its e-mail belongs to another sign-in.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String id;
        String email;
        String nombre;
        try {
            JSONObject token = new JSONObject(credential.token);
            id = token.getString("id");
            email = token.isNull("email") ? null : token.getString("email").toLowerCase(Locale.ROOT);
            nombre = token.isNull("name") ? null : token.getString("name");
        } catch (JSONException e) {
            return Tasks.forException(new Exception(CREDENCIAL_INVALIDA));
        }
        for (FirebaseUser usuario : cuentas) {
            if (credential.proveedor.equals(usuario.proveedor) && id.equals(usuario.idProveedor)) {
                return iniciar(usuario);
            }
        }
        if (email != null && porEmail(email) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException(OTRA_CREDENCIAL));
        }
        FirebaseUser usuario = new FirebaseUser(email, nombre, credential.proveedor, id);
        cuentas.add(usuario);
        return iniciar(usuario);
    }

    public FirebaseUser getCurrentUser() {
        return actual;
    }

    public String getUid() {
        return actual != null ? actual.getUid() : null;
    }

    public void signOut() {
        actual = null;
    }

    /** Succeeds for the e-mail of an existing account (no mail is sent here). */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!esEmail(email)) return Tasks.forException(new Exception(EMAIL_MAL_FORMADO));
        if (porEmail(email) == null) return Tasks.forException(new Exception(SIN_USUARIO));
        return Tasks.forResult(null);
    }

    private Task<AuthResult> iniciar(FirebaseUser usuario) {
        actual = usuario;
        return Tasks.forResult(new AuthResult() {
        });
    }

    FirebaseUser porEmail(String email) {
        for (FirebaseUser usuario : cuentas) {
            if (email.equalsIgnoreCase(usuario.getEmail())) return usuario;
        }
        return null;
    }

    private static boolean esEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}
