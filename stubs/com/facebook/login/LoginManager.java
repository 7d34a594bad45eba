// Stand-in for the Facebook SDK's LoginManager (Facebook login).
package com.facebook.login;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in keeps no session (every login goes through the host's screen), so nothing is left to forget. */
    public void logOut() {
    }
}
