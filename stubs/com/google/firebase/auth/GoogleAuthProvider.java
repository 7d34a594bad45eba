/*
 * Stand-in for the Firebase SDK (Auth): wraps the token of the Google sign-in stand-in.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}
