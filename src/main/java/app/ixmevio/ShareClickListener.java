/*
 * Shares one base from a BaseListAdapter as a plain-text link through the system chooser. The link
 * is built from the adapter's town and the uid of the base at the stored position. A base whose
 * uid is null or the literal "unavailable" gets a toast instead, so no link is made without a real
 * id.
 */
package app.ixmevio;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

public final class ShareClickListener implements View.OnClickListener {
    public final BaseListAdapter owner;
    public final int position;

    public ShareClickListener(BaseListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // position is read at click time, so it must still be a valid index into baseList then.
        if (owner.baseList.get(position).getUid() != null && !owner.baseList.get(position).getUid().equals("unavailable")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String subject = "Hey check this base out!";
            String body = "https://www.basehub.example/base?t=" + owner.town + "&b=" + owner.baseList.get(position).getUid();
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
            // The chooser makes the user pick the target app each time rather than using a
            // remembered default.
            safeStartActivity(owner.context, Intent.createChooser(sharingIntent, "Share Base"));
        } else {
            Toast.makeText(owner.context, "This base is not shareable yet", Toast.LENGTH_LONG).show();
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
