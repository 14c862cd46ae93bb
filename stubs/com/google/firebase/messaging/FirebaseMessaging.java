// Stand-in for com.google.firebase.messaging.FirebaseMessaging. firebase-messaging is served, but it
// needs FirebaseApp with project options, about fifteen more AARs (firebase-common/-components/
// -installations/-datatransport, play-services-cloud-messaging ...), and its topic calls go to Google
// Play services, which a JVM does not have, so their tasks would never complete. This keeps the
// subscribed topics and the auto-init flag; every call completes at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The topics subscribed now, in the order they were first subscribed. */
    public final Set<String> topics = new LinkedHashSet<>();
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
