/*
 * Stand-in for the Firebase SDK (Cloud Messaging): the service that receives pushes; here the host
 * delivers a RemoteMessage by calling onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
