/*
 * Stand-in for the Firebase SDK (Auth): the result of a sign-in; the app never reads it.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
