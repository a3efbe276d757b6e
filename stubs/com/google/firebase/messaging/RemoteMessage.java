// Stand-in for Firebase Messaging (Google's messaging service is not here): a message read from
// the delivered extras; its notification part is the "gcm.notification.body" extra.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    public static final String NOTIFICATION_BODY = "gcm.notification.body";
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /** Null for a message without a notification part. */
    public Notification getNotification() {
        return data.containsKey(NOTIFICATION_BODY) ? new Notification(data.getString(NOTIFICATION_BODY)) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
