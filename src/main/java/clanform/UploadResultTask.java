/*
 * Runs on the UI thread to tell the user that the submission failed and to stop the progress
 * display.
 */
package clanform;

import android.widget.Toast;

import com.quavovik.clashofmaps.clanpromo.UploadActivity;
import com.quavovik.clashofmaps.clanpromo.UploadCompletionListener;

/**
 * kind 0: the record got no id, so nothing was saved: the progress dialog closes with an error
 * message. Runs on the UI thread.
 */
public final class UploadResultTask implements Runnable {
    public final UploadCompletionListener listener;
    public final int kind;

    public UploadResultTask(UploadCompletionListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The form is reached through the listener that scheduled this task.
        UploadActivity activity = listener.uploadActivity;
        // The dialog may not exist, so it is dismissed only when present; the toast shows either
        // way.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, "Something went wrong. Please try again", Toast.LENGTH_LONG).show();
    }
}
