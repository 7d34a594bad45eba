// Stand-in for Google Play services' GoogleApiClient (Google sign-in): there is no service to reach,
// so connecting succeeds at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class GoogleApiClient {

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

    public void connect() {
        connected = true;
    }

    /** A callback registered on a connected client hears onConnected at once (the app connects first). */
    public void registerConnectionCallbacks(ConnectionCallbacks callback) {
        if (connected) {
            callback.onConnected(null);
        }
    }
}
