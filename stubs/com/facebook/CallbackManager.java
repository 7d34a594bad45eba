// Stand-in for the Facebook SDK's CallbackManager (Facebook login): turns the result of the host's
// login screen (started by LoginButton) into the registered callback's answer.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class CallbackManager {

    /** Request code LoginButton starts the login screen with. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Called by LoginButton.registerCallback. */
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /**
     * Handles only the login request code. RESULT_OK with the extra "id" (and "name", "email" if
     * known) succeeds with a token naming that account; RESULT_OK without "id" is an error; anything
     * else is a cancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return;
        }
        // The host's login screens all name the account alike, so the Google sign-in stand-in reads it.
        GoogleSignInAccount cuenta = Auth.GoogleSignInApi.getSignInResultFromIntent(data).getSignInAccount();
        if (resultCode != Activity.RESULT_OK || data == null) {
            loginCallback.onCancel();
        } else if (cuenta == null) {
            loginCallback.onError(new FacebookException("The login result names no account"));
        } else {
            loginCallback.onSuccess(new LoginResult(new AccessToken(cuenta.getIdToken())));
        }
    }
}
