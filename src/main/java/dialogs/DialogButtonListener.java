/*
 * Click listener that dismisses the dialog given at construction, so the button needs no reference
 * of its own to the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * kind 1: a dialog's button that closes the dialog.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
