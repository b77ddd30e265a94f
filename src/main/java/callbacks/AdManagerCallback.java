/*
 * Treats the arrival of the ad settings as the sign that the splash screen can move on.
 */
package callbacks;

import com.quavovik.clashofmaps.SplashActivity;

import ads.Navigator;

/**
 * Once the ad settings have arrived, the splash screen gets the navigator that opens the main
 * screen.
 */
public final class AdManagerCallback {
    public final SplashActivity activity;

    public AdManagerCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * adManager itself is never read; its arrival alone creates the Navigator bound to this splash
     * screen.
     */
    public void onAdManager(Object adManager) {
        activity.navigator = new Navigator(activity);
    }
}
