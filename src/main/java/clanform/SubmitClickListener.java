/*
 * Reads the name and tag from the form. If all checks pass, it copies them into the activity,
 * makes sure a clan record exists, and calls startUpload.
 */
package clanform;

import android.view.View;
import android.widget.Toast;

import com.quavovik.clashofmaps.clanpromo.UploadActivity;

import model.ClanModel;

/**
 * Checks the name, the clan tag and the screenshot, each failure with its own message, then
 * starts the upload.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final UploadActivity activity;
    public final int kind;

    public SubmitClickListener(UploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String name = activity.nameInput.getText().toString().trim();
        // The tag is not trimmed, since ClanTagFilter already keeps spaces out.
        String tag = activity.clanTagInput.getText().toString();
        // Checks stop at the first failure, so a tap shows only one error, in the order name, tag,
        // screenshot.
        if (name.isEmpty()) {
            activity.nameInput.setError("Clan name is required");
            return;
        }
        if (!ClanTagFocusListener.isValid(tag)) {
            activity.clanLayout.setError("Invalid clan tag");
            return;
        }
        if (activity.pendingBitmap == null) {
            Toast.makeText(activity, "Please select a screenshot of your clan", Toast.LENGTH_LONG).show();
            return;
        }
        // Values are copied only after every check passes, so a failed submit leaves the earlier
        // ones in place.
        activity.clanName = name;
        activity.clanTag = tag;
        // An existing record is reused, so whatever an earlier attempt stored in it, such as a
        // badge URL, is kept.
        if (activity.clan == null) {
            activity.clan = new ClanModel();
        }
        activity.startUpload();
    }
}
