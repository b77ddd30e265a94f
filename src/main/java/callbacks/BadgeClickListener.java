/*
 * Launches BadgeActivity from the upload form and waits for its result.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import com.quavovik.clashofmaps.clanpromo.BadgeActivity;
import com.quavovik.clashofmaps.clanpromo.UploadActivity;

/**
 * Opens the badge chooser; its result comes back to the form as request 5.
 */
public final class BadgeClickListener implements View.OnClickListener {
    public final UploadActivity activity;
    public final int kind;

    public BadgeClickListener(UploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Request code 5 lets the form's result handling pick out the badge reply. BadgeActivity
        // answers with RESULT_OK and "badge" set to true once the chosen badge is saved.
        activity.startActivityForResult(new Intent(activity, BadgeActivity.class), 5);
    }
}
