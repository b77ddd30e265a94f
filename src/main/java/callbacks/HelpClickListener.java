/*
 * Each tap builds and shows a new help dialog over the upload form.
 */
package callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quavovik.clashofmaps.R;
import com.quavovik.clashofmaps.clanpromo.UploadActivity;

/**
 * Shows how to fill in the upload form.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final UploadActivity activity;
    public final int kind;

    public HelpClickListener(UploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // With a null listener, the OK button only dismisses the dialog. The message comes from
        // the upload_help string resource.
        new AlertDialog.Builder(activity)
                .setTitle("Help")
                .setMessage(R.string.upload_help)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
