/*
 * Shares one click handler between the form background and the town trophy decrement, choosing the
 * action by kind.
 */
package clanform;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quavovik.clashofmaps.clanpromo.UploadActivity;

/**
 * kind 0 is a tap on the form's background: it clears the focus and hides the keyboard. Any other
 * kind lowers the town trophy count.
 */
public final class UploadClickListener implements View.OnClickListener {
    public final UploadActivity activity;
    public final int kind;

    public UploadClickListener(UploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Clearing the focus ends editing in whichever field held it. The keyboard is then
                // hidden using the tapped view's window token.
                activity.getWindow().getDecorView().clearFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            default:
                // trophyTown takes the returned value, which is the old count when the step was
                // dropped.
                activity.trophyTown = lower(activity.trophyTownText);
                break;
        }
    }

    /**
     * Mirrors the raise steps: 200 at 1000 and below, 100 above, so 1000 becomes 800 and 1100
     * becomes 1000. A step below 0 is dropped. Returns the count the text shows afterwards.
     */
    public static int lower(TextView text) {
        // The text must hold an integer, or parseInt throws NumberFormatException.
        int count = Integer.parseInt(text.getText().toString());
        int lowered = count <= 1000 ? count - 200 : count - 100;
        // For example, 150 would become -50, so it stays 150 and the text is untouched; 200
        // becomes 0 and is kept.
        if (lowered < 0) {
            return count;
        }
        text.setText(String.valueOf(lowered));
        return lowered;
    }
}
