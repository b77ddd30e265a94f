/*
 * Static helpers that build, but never show, the app's dialogs, so callers must call show()
 * themselves. All dialogs share one setup in dialog(), and the notice dialog serves both the
 * unavailable message and any custom message.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.TextView;

import com.quavovik.clashofmaps.R;

import app.ixmevio.PromoClickListener;
import dialogs.DialogButtonListener;

/**
 * The clan promotion screen's checks and the app's dialogs.
 */
public final class Dialogs {

    /** Whether the device has a connected network, which the promotion service needs. */
    public static boolean isAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable, as does a network that is present but not connected.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static Dialog unavailableDialog(Activity activity) {
        return noticeDialog(activity, "The clan promotion service can't be reached. Check your connection and try again.");
    }

    /** The maintenance layout showing message; its button closes the dialog. */
    public static Dialog noticeDialog(Activity activity, String message) {
        Dialog dialog = dialog(activity, R.layout.maintenance_dialog);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(message);
        dialog.findViewById(R.id.btn_dialog).setOnClickListener(new DialogButtonListener(dialog, 1));
        return dialog;
    }

    /** Accepting stores "tos" = false in "prefs", so the terms are not shown again. */
    public static Dialog termsDialog(Activity activity) {
        Dialog dialog = dialog(activity, R.layout.terms_dialog);
        // Declining goes to PromoClickListener with kind 0, which is given the dialog rather than
        // an activity.
        dialog.findViewById(R.id.btn_decline).setOnClickListener(new PromoClickListener(dialog, 0));
        dialog.findViewById(R.id.btn_dialog).setOnClickListener(view -> {
            // apply writes asynchronously, so the dialog closes without waiting for the disk.
            activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("tos", false).apply();
            dialog.dismiss();
        });
        return dialog;
    }

    private static Dialog dialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        // The window feature must be requested before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so the back key also closes each dialog.
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        return dialog;
    }
}
