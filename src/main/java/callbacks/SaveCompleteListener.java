/*
 * Reports how saving the clan record turned out and ends the progress display of the upload flow.
 */
package callbacks;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quavovik.clashofmaps.clanpromo.UploadActivity;
import com.quavovik.clashofmaps.clanpromo.UploadCompletionListener;

/**
 * kind 2: the clan record of the UploadCompletionListener's form was saved, or not. Either way
 * the progress dialog closes; on success the user is thanked and the form closes.
 */
public final class SaveCompleteListener implements OnCompleteListener<Void> {
    public final Object target;
    public final int kind;

    public SaveCompleteListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // target must be an UploadCompletionListener, or the cast throws ClassCastException; it is
        // what supplies the form.
        UploadActivity activity = ((UploadCompletionListener) target).uploadActivity;
        // The dialog may never have been created, hence the null check. It closes on both
        // outcomes, so the user is never left waiting.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (task.isSuccessful()) {
            Toast.makeText(activity, "Thank you! Your clan will be listed once it has been reviewed", Toast.LENGTH_LONG).show();
            // Only success closes the form. On failure the form stays open with its entries, so
            // the user can try again.
            activity.finish();
        } else {
            Toast.makeText(activity, "Couldn't save your clan. Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
