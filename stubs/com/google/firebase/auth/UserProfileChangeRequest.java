/*
 * Stand-in for the Firebase SDK (Auth): the profile changes applied by FirebaseUser.updateProfile.
 */
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {

    final String displayName;
    final Uri photoUri;
    final boolean cambiaNombre;
    final boolean cambiaFoto;

    private UserProfileChangeRequest(Builder builder) {
        displayName = builder.displayName;
        photoUri = builder.photoUri;
        cambiaNombre = builder.cambiaNombre;
        cambiaFoto = builder.cambiaFoto;
    }

    public static class Builder {
        private String displayName;
        private Uri photoUri;
        private boolean cambiaNombre;
        private boolean cambiaFoto;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            cambiaNombre = true;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            cambiaFoto = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
