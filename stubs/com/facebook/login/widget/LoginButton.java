// Stand-in for the Facebook SDK's LoginButton (Facebook login): a click starts the host's login screen
// (action ACTION_LOGIN, extra "permissions") for a result that the CallbackManager turns into a login.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;

public class LoginButton extends Button {

    public static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private ArrayList<String> permissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            Context c = getContext();
            while (!(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            Intent login = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", permissions);
            ((Activity) c).startActivityForResult(login, CallbackManager.LOGIN_REQUEST_CODE);
        });
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }
}
