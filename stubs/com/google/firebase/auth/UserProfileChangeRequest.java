/*
 * Stand-in for the Firebase SDK (Auth): the profile changes applied by FirebaseUser.updateProfile.
 */
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {

    String displayName;
    Uri photoUri;

    private UserProfileChangeRequest() {
    }

    public static class Builder {
        private final UserProfileChangeRequest request = new UserProfileChangeRequest();

        /**
         * Null leaves the name unchanged in this stub, unlike Firebase, where null removes it.
         */
        public Builder setDisplayName(String displayName) {
            request.displayName = displayName;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            request.photoUri = photoUri;
            return this;
        }

        public UserProfileChangeRequest build() {
            return request;
        }
    }
}
