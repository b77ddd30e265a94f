/*
 * Reacts to the ads SDK finishing its start-up by writing one debug line under the "Ads" tag. The
 * line names the bases-list activity the listener was made for.
 */
package ads;

import android.util.Log;

import com.mopub.common.SdkInitializationListener;
import com.quavovik.clashofmaps.BuilderBaseActivityMP;

/**
 * Told when the ads SDK has started for the bases list.
 */
public final class SdkInitListener implements SdkInitializationListener {
    public final BuilderBaseActivityMP activity;

    public SdkInitListener(BuilderBaseActivityMP activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationFinished() {
        Log.d("Ads", "SDK initialized for " + activity.getLocalClassName());
    }
}
