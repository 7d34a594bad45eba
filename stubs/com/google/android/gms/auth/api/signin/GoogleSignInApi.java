// Stand-in for Google Play services' GoogleSignInApi (Google sign-in). The sign-in screen is the host's:
// it is started with ACTION_SIGN_IN and answers RESULT_OK with the account in the extras "id", "name"
// and "email"; no data (a cancel) is a failed sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /** The stand-in keeps no signed-in account, so there is nothing to forget. */
    public void signOut(GoogleApiClient client) {
    }

    /**
     * Never null. The account's ID token is the JSON {"id","email","name"} of the account the
     * screen named; a missing "id" gives a failed result.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new GoogleSignInResult(null);
        }
        try {
            String token = new JSONObject().put("id", data.getStringExtra("id"))
                    .put("email", data.getStringExtra("email"))
                    .put("name", data.getStringExtra("name")).toString();
            return new GoogleSignInResult(new GoogleSignInAccount(token));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
