// Stand-in for Firebase Cloud Messaging: topic subscriptions. There is no push service here,
// so a subscription is only recorded in this instance.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes to a topic. */
    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
