/*
 * Kind 0 tells the user a base link has expired; any other kind steps the trophy value shown on an
 * UploadActivity.
 */
package app.ixmevio;

import android.view.View;
import android.widget.Toast;

import com.quavovik.clashofmaps.clanpromo.UploadActivity;

public final class UploadCountClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public UploadCountClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override public void onClick(View view) {
        switch (kind) {
            case 0:
                Toast.makeText(((BaseListAdapter)target).context, "Link has been expired. Please report this base", Toast.LENGTH_LONG).show();
                break;
            default:
                UploadActivity activity = (UploadActivity) target;
                // The text must hold a plain integer, or parseInt throws NumberFormatException.
                int count = Integer.parseInt(activity.trophyTownText.getText().toString());
                if (count < 1000) count += 200;
                else count += 100;
                // Steps past 5500 are dropped, not clamped: 5450 becomes 5550 and is discarded,
                // while 900 becomes 1100 and is kept.
                if(count<=5500) {
                    activity.trophyTownText.setText(String.valueOf(count));
                    activity.trophyTown = count;
                }
                break;
        }
    }
}
