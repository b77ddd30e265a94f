// Stand-in for the messaging client's token task (not served by any registry): kind 2 completes
// source with the install's token from the FirebaseMessaging stand-in.
package com.applovin.exoplayer2.d;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class c0_2 implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource<String> source;
    public final int kind;

    public c0_2(FirebaseMessaging messaging, TaskCompletionSource<String> source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            source.setResult(messaging.token());
        }
    }
}
