// Stand-in for the app's ad helper, whose ad network can't be had here: loads no ad.
package com.quavovik.clashofmaps;

import android.app.Activity;
import android.util.Log;

public final class AdHelper {
    public final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        Log.d("AdHelper", "ads are not available in this build");
    }
}
