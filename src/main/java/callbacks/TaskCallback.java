package callbacks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.TopicsSubscriber;

/**
 * Subscribes this device to topic once the topic subscriber is available.
 */
public final class TaskCallback implements SuccessContinuation<TopicsSubscriber, Void> {
    public final String topic;

    public TaskCallback(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        return subscriber.subscribeToTopic(topic);
    }
}
