/*
 * Checks the clan tag when the user leaves the field, and shows or clears the error on the
 * surrounding layout.
 */
package clanform;

import android.view.View;

import com.quavovik.clashofmaps.clanpromo.UploadActivity;

/**
 * When the clan tag field loses focus, an invalid tag shows an error on clanLayout; a valid one
 * clears it.
 */
public final class ClanTagFocusListener implements View.OnFocusChangeListener {
    public final UploadActivity activity;

    public ClanTagFocusListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.clanLayout.setError(isValid(activity.clanTagInput.getText().toString()) ? null : "Invalid clan tag");
        }
    }

    /** A '#' followed by 3 to 9 tag characters. */
    public static boolean isValid(String tag) {
        // matches requires the whole string to fit, so "#9PQ" passes, while "#9P" (only two
        // characters) and lowercase "#9pq" fail.
        return tag.matches("#[0289PYLQGRJCUV]{3,9}");
    }
}
