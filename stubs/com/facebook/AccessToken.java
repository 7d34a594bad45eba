// Stand-in for the Facebook SDK's AccessToken (Facebook login): the token string is the account as
// JSON {"id","email","name"}, which the Firebase Auth stand-in reads.
package com.facebook;

public final class AccessToken {

    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
