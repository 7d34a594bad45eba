/*
 * Stand-in for Crashlytics: non-fatal exceptions are written to the Android log instead of being
 * reported.
 */
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {

    private static final CrashlyticsCore INSTANCE = new CrashlyticsCore();

    public static CrashlyticsCore getInstance() {
        return INSTANCE;
    }

    public void logException(Throwable throwable) {
        Log.w("CrashlyticsCore", "Non-fatal exception", throwable);
    }
}
