// Stand-in for Google Play services' GoogleSignInAccount (Google sign-in): its ID token carries the
// account as JSON {"id","email","name"}.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
