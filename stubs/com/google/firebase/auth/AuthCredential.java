/*
 * Stand-in for the Firebase SDK (Auth): a provider and the token the sign-in stand-ins wrote, a
 * JSON object {"id","email","name"} naming the account.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String proveedor;
    final String token;

    AuthCredential(String proveedor, String token) {
        this.proveedor = proveedor;
        this.token = token;
    }
}
