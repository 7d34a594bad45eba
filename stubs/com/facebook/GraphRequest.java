// Stand-in for the Facebook SDK's GraphRequest (Facebook Graph API): answers "me" from the account the
// access token carries.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread with the comma-separated "fields" asked for: first_name and
     * last_name split the account's name at its first space; a field the account lacks (e.g. email)
     * is left out.
     */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            JSONObject account = new JSONObject(accessToken.getToken());
            String[] name = account.optString("name").split(" ", 2);
            for (String field : parameters.getString("fields").split(",")) {
                field = field.trim();
                Object value = field.equals("first_name") ? (name[0].isEmpty() ? null : name[0])
                        : field.equals("last_name") ? (name.length > 1 ? name[1] : null) : account.opt(field);
                me.put(field, value);
            }
        } catch (JSONException e) {
            throw new FacebookException("Invalid access token: " + e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }
}
