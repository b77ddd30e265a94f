// Stand-in for Firebase Cloud Messaging's client (not served by any registry): keeps this device's
// topic subscriptions and a token made once per install, in this process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** The topic subscriber, already available. */
    public final Task<TopicsSubscriber> k = Tasks.forResult(new TopicsSubscriber());
    /** No legacy token provider. */
    public final fb.a_2 b = null;
    /** Runs the token requests. */
    public final Executor h = Executors.newSingleThreadExecutor();
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public static FirebaseMessaging c() {
        return getInstance();
    }

    /** This install's registration token, made on the first request. */
    public synchronized String token() {
        if (token == null) {
            // The token is made locally from a random UUID, not fetched from the FCM servers as
            // the real client's token is.
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
