/*
 * Stand-in for the Firebase SDK (Cloud Messaging): a push as the host delivers it, with its data
 * keys and, unless it is data-only, a notification title and body.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    /** Null title and body make it data-only. */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = Map.copyOf(data);
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
