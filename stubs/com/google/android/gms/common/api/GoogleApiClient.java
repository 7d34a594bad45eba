// Stand-in for Google Play services' GoogleApiClient (Google sign-in): there is no service to reach,
// so connecting succeeds at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private boolean connected;

    public interface ConnectionCallbacks {
        void onConnected(@Nullable Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        /** The stand-in needs no per-API setup. */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    /** Connects at once and tells the callbacks registered so far. */
    public void connect() {
        if (!connected) {
            connected = true;
            for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                callback.onConnected(null);
            }
        }
    }

    /** A callback registered on a connected client hears onConnected at once. */
    public void registerConnectionCallbacks(ConnectionCallbacks callback) {
        callbacks.add(callback);
        if (connected) {
            callback.onConnected(null);
        }
    }
}
