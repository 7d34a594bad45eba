/*
 * Stand-in for the Firebase SDK (Auth): wraps the access token of the Facebook login stand-in.
 */
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
