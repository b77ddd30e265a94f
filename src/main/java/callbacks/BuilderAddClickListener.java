/*
 * Each tap adds one step to the builder trophy field and copies the new value into
 * activity.trophyBuilder.
 */
package callbacks;

import android.view.View;

import com.quavovik.clashofmaps.clanpromo.UploadActivity;

/**
 * Raises the builder trophy count with the town counter's steps and bound: 200 below 1000, 100
 * from 1000 up, and a step past 5500 is dropped.
 */
public final class BuilderAddClickListener implements View.OnClickListener {
    public final UploadActivity activity;
    public final int kind;

    public BuilderAddClickListener(UploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The field must hold an integer, or parseInt throws NumberFormatException.
        int count = Integer.parseInt(activity.trophyBuilderText.getText().toString());
        count += count < 1000 ? 200 : 100;
        // For example, 900 becomes 1100, and 5400 becomes 5500, which is kept. 5500 would become
        // 5600, which is dropped, so the text and trophyBuilder both stay unchanged.
        if (count <= 5500) {
            activity.trophyBuilderText.setText(String.valueOf(count));
            activity.trophyBuilder = count;
        }
    }
}
