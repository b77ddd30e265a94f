/*
 * Click listener that replaces the activity's trophyBuilder with the value
 * UploadClickListener.lower derives from trophyBuilderText, so each tap steps the builder trophy
 * count down.
 */
package ixmevio;

import android.view.View;

import com.quavovik.clashofmaps.clanpromo.UploadActivity;

import clanform.UploadClickListener;

/**
 * Lowers the builder trophy count with the town counter's steps.
 */
public final class CountRemoveClickListener implements View.OnClickListener {
    public final UploadActivity activity;
    public final int kind;

    public CountRemoveClickListener(UploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.trophyBuilder = UploadClickListener.lower(activity.trophyBuilderText);
    }
}
