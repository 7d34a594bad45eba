/*
 * Stand-in for the Firebase SDK (Realtime Database): placeholders that the local tree replaces on
 * write (TIMESTAMP becomes the current time in ms).
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
