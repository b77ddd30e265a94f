/*
 * Saves the device's messaging token on the upload form, so the clan record can pick it up later
 * from preferences.
 */
package clanform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quavovik.clashofmaps.clanpromo.UploadActivity;

/**
 * Stores a fetched messaging token under "token" in the "ClanSubmission" preferences, where the
 * clan record takes it from.
 */
public final class TokenCompleteListener implements OnCompleteListener<String> {
    public final UploadActivity activity;

    public TokenCompleteListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        // A failed fetch writes nothing, so any token stored earlier stays. apply() saves
        // asynchronously, and nothing here waits for it.
        if (task.isSuccessful()) {
            activity.getSharedPreferences("ClanSubmission", Context.MODE_PRIVATE).edit()
                    .putString("token", task.getResult()).apply();
        }
    }
}
