// Stand-in for Firebase Cloud Messaging: a delivered message, read from the extras of the
// Intent that started the messaging service. "from" is the sender, "notification_body" the
// notification body; every other String extra is data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    static final String EXTRA_FROM = "from";
    static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    @SuppressWarnings("deprecation")
    public RemoteMessage(Bundle extras) {
        if (extras == null) {
            extras = Bundle.EMPTY;
        }
        from = extras.getString(EXTRA_FROM);
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals(EXTRA_FROM)
                    && !key.equals(EXTRA_NOTIFICATION_BODY)) {
                data.put(key, (String) value);
            }
        }
        notification = extras.containsKey(EXTRA_NOTIFICATION_BODY)
                ? new Notification(extras.getString(EXTRA_NOTIFICATION_BODY)) : null;
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The data payload. */
    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    /** The notification payload, or null. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** The body text. */
        public String getBody() {
            return body;
        }
    }
}
