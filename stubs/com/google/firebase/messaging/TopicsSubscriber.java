// Stand-in for Firebase Cloud Messaging's topic subscriber (not served by any registry): holds
// the topics this device is subscribed to.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TopicsSubscriber {
    public final Set<String> topics = ConcurrentHashMap.newKeySet();

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        // The task completes at once with no server call, unlike the real subscription request.
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
