/*
 * Handles taps that either close a dialog or start the clan promo upload flow from a
 * ClanPromoActivity. In the upload case it walks a chain of gates and shows the first one that
 * applies. These are an unavailable dialog when Dialogs.isAvailable rejects the activity, and a
 * terms dialog while the "tos" preference is true, which is its default when unset. Next comes a
 * maintenance dialog when the activity's upload config is present but disabled, and otherwise
 * UploadActivity itself. Only the first two gates reach the shared dialog.show() at the end; the
 * other two branches return after showing or starting on their own.
 */
package app.ixmevio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovik.clashofmaps.R;
import com.quavovik.clashofmaps.clanpromo.ClanPromoActivity;
import com.quavovik.clashofmaps.clanpromo.UploadActivity;
import com.safedk.android.utils.Logger;

import dialogs.DialogButtonListener;
import model.UploadConfig;
import theme.ThemeColors;
import ui.Dialogs;

/**
 * kind chooses the action and the type target must have. 0 dismisses target as a Dialog; any other
 * value treats target as a ClanPromoActivity. A mismatch throws ClassCastException.
 */
public final class PromoClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PromoClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((Dialog) target).dismiss();
                break;
            default:
                ClanPromoActivity activity = (ClanPromoActivity) target;
                Dialog dialog;
                if (!Dialogs.isAvailable(activity)) {
                    dialog = Dialogs.unavailableDialog(activity);
                } else {
                    // Cleared as soon as availability passes, whichever of the later gates then
                    // applies.
                    activity.pendingClick = false;
                    SharedPreferences sp = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    if (sp.getBoolean("tos", true)) {
                        dialog = Dialogs.termsDialog(activity);
                    } else {
                        UploadConfig config = activity.uploadConfig;
                        // A null config does not block: only a loaded config with uploads disabled
                        // shows the maintenance dialog.
                        if (config != null && !config.getIsEnabled()) {
                            Dialog maintenanceDialog = new Dialog(activity);
                            maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            maintenanceDialog.setCancelable(true);
                            maintenanceDialog.setContentView(R.layout.maintenance_dialog);
                            // The transparent window background lets only the inflated layout draw
                            // the dialog's shape.
                            maintenanceDialog
                                    .getWindow()
                                    .setBackgroundDrawableResource(android.R.color.transparent);

                            TextView text = maintenanceDialog.findViewById(R.id.text_dialog);
                            text.setText(activity.uploadConfig.getMessage());
                            ImageView image = maintenanceDialog.findViewById(R.id.a);
                            image.setBackgroundColor(Color.parseColor(ThemeColors.secondaryColor(activity)));
                            Button button = maintenanceDialog.findViewById(R.id.btn_dialog);
                            button.setOnClickListener(new DialogButtonListener(maintenanceDialog, 1));
                            // mutate() gives this button its own drawable state, so recoloring it
                            // leaves other views sharing the background untouched; the background
                            // must be a GradientDrawable or the cast throws.
                            GradientDrawable btnDrawable = (GradientDrawable) button.getBackground().mutate();
                            btnDrawable.setColor(Color.parseColor(ThemeColors.primaryColor(activity)));
                            maintenanceDialog.show();
                        }
                        if (config != null && !config.getIsEnabled()) {
                            return;
                        }
                        // Reached only when the terms have been accepted and the config is missing
                        // or enabled.
                        Intent uploadIntent = new Intent(activity, UploadActivity.class);
                        safeStartActivity(activity, uploadIntent);
                        return;
                    }
                }
                dialog.show();
                break;
        }
    }

    // Logs the call for SafeDK and starts the activity, skipping a null intent
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
