/*
 * Stand-in for the Firebase SDK (Auth): the e-mail already belongs to another account or sign-in.
 */
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {

    FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
