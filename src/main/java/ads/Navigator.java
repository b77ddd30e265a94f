/*
 * Starts a given intent from the one activity it holds, so callers can open screens without
 * keeping a reference to that activity.
 */
package ads;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's next screens for the activity it was made for.
 */
public final class Navigator {
    public final Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    public void navigate(Intent intent) {
        activity.startActivity(intent);
    }
}
