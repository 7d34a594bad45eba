/*
 * Stand-in for the Firebase SDK (Cloud Messaging): records the topics this device subscribes to,
 * for the local back end and the tests to read.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final Set<String> TOPICOS = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        synchronized (TOPICOS) {
            TOPICOS.add(topic);
        }
    }

    public void unsubscribeFromTopic(String topic) {
        synchronized (TOPICOS) {
            TOPICOS.remove(topic);
        }
    }

    /** Not in the SDK: a copy of the topics this device is subscribed to now. */
    public static Set<String> subscribedTopics() {
        synchronized (TOPICOS) {
            return new LinkedHashSet<>(TOPICOS);
        }
    }
}
