/*
 * Success continuation for a task that yields the topic subscriber. then runs only after that task
 * succeeds and returns the unsubscribe task, so the chained task completes when unsubscribing from
 * topic does.
 */
package topics;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.TopicsSubscriber;

/**
 * Unsubscribes this device from topic once the topic subscriber is available.
 */
public final class UnsubscribeContinuation implements SuccessContinuation<TopicsSubscriber, Void> {
    public final String topic;
    public final int kind;

    public UnsubscribeContinuation(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        return subscriber.unsubscribeFromTopic(topic);
    }
}
