/*
 * Plays one of two roles, chosen by the constructor. Made with a topic, it continues a task that
 * yields the subscriber. Made with the splash screen, it receives campaign lists. Each instance
 * sets only its own field and leaves the other null.
 */
package callbacks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.TopicsSubscriber;
import com.quavovik.clashofmaps.SplashActivity;

import org.json.JSONArray;

import java.util.List;

/**
 * Made with a topic, subscribes this device to it once the topic subscriber is available. Made
 * with the splash screen, gives it the loaded campaigns as the JSON array MainActivity reads.
 */
public final class TaskCallback implements SuccessContinuation<TopicsSubscriber, Void> {
    public final String topic;
    public final SplashActivity activity;

    public TaskCallback(String topic) {
        this.topic = topic;
        this.activity = null;
    }

    public TaskCallback(SplashActivity activity) {
        this.topic = null;
        this.activity = activity;
    }

    public void onCampaigns(List campaigns) {
        // Wraps the list in a JSONArray and stores its text, so an empty list is stored as "[]".
        activity.campaigns = new JSONArray(campaigns).toString();
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        // The subscription task returned here becomes the continuation's result.
        return subscriber.subscribeToTopic(topic);
    }
}
