/*
 * Passes whatever value the database delivers to AdManagerCallback, unchanged and whatever its
 * type; the callback then gives the splash screen its Navigator.
 */
package ads;

import callbacks.AdManagerCallback;

import database.ValueListener;

/**
 * Hands the "adManager" node, once delivered, to the callback.
 */
public final class AdManagerListener implements ValueListener {
    public final AdManagerCallback callback;

    public AdManagerListener(AdManagerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataChange(Object value) {
        callback.onAdManager(value);
    }
}
