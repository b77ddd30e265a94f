/*
 * Joins the badge upload with the screenshot upload, which runs separately: each sets its own flag
 * in the shared UploadActivity.
 */
package com.quavovik.clashofmaps.clanpromo;

import app.backblaze.B2Exception;
import app.backblaze.UploadCallback;

import callbacks.SaveCompleteListener;

import ia.h_2;

/**
 * Handles the custom badge upload: stores the badge URL in the clan record and marks the badge as
 * done; if the screenshot has already finished, saves the record, which it could not do alone.
 */
public final class BadgeUploadListener implements UploadCallback {
    public final UploadActivity uploadActivity;

    public BadgeUploadListener(UploadActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onSuccess(String fileUrl) {
        uploadActivity.clan.setBadge(fileUrl);
        // The flag is set before uploadFinished is checked, and the URL is already in the record
        // when the save starts.
        uploadActivity.badgeReady = true;
        // A save starts here only when uploadFinished is already true; otherwise this call saves
        // nothing.
        if (uploadActivity.uploadFinished) {
            // The record is stored under "clan_requests" with its uid as key, and
            // SaveCompleteListener kind 2 reports the outcome.
            h_2.b().d("ClashOfMaps").l("clan_requests").l(uploadActivity.clan.getUid()).o(uploadActivity.clan)
                    .addOnCompleteListener(new SaveCompleteListener(new UploadCompletionListener(uploadActivity), 2));
        }
    }

    @Override
    public void onError(B2Exception error) {
        // The error goes to handleUploadError on the UI thread with the label "upload_file_badge".
        uploadActivity.runOnUiThread(() -> UploadActivity.handleUploadError(uploadActivity, error, "upload_file_badge"));
    }
}
