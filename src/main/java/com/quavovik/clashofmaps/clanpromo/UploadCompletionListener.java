package com.quavovik.clashofmaps.clanpromo;

import android.content.Context;
import android.util.Log;

import app.backblaze.B2Exception;
import app.backblaze.UploadCallback;

import callbacks.SaveCompleteListener;

import clanform.UploadResultTask;

import ia.f_2;
import ia.h_2;

/**
 * Handles the screenshot upload result. It fills the activity's clan record from the form fields
 * and either saves it or posts UploadResultTask.
 */
public final class UploadCompletionListener implements UploadCallback{
    public final UploadActivity uploadActivity;

    public UploadCompletionListener(UploadActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onSuccess(String fileUrl) {
        Log.d("TESTING", "Upload completed!");
        Log.d("TESTING", fileUrl);

        f_2 docRef = h_2.b()
                        .d("ClashOfMaps")
                        .l("clan_requests");

        String uid = null;

        // The existing clan uid is used only when badgeReady is true. Otherwise, or when that uid is
        // null, it comes from docRef.n().m().
        if (uploadActivity.badgeReady){
            uid = uploadActivity.clan.getUid();
        }
        if (uid == null){
            uid = docRef.n().m();
        }
        // The fixed badge address is applied only when no custom badge was picked.
        if (uploadActivity.useDefaultBadge){
            uploadActivity.clan.setBadge("https://storage.example/file/app-assets/default_clan_badge.webp");
        }
        uploadActivity.clan.setName(uploadActivity.clanName);
        uploadActivity.clan.setLanguage(uploadActivity.language);
        uploadActivity.clan.setType(uploadActivity.type);
        uploadActivity.clan.setLevel(uploadActivity.level);
        uploadActivity.clan.setMinTown(uploadActivity.minTown);
        uploadActivity.clan.setTrophy_town(uploadActivity.trophyTown);
        uploadActivity.clan.setTrophy_builder(uploadActivity.trophyBuilder);
        uploadActivity.clan.setImage(fileUrl);
        uploadActivity.clan.setUid(uid);
        uploadActivity.clan.setToken(
                uploadActivity.getSharedPreferences("ClanSubmission",Context.MODE_PRIVATE).getString("token",null)
        );
        uploadActivity.clan.setTag(uploadActivity.clanTag);

        // Set before the save starts, not when it completes.
        uploadActivity.uploadFinished = true;


        // Saves only when badgeReady is true. When the badge is not ready and the uid is non-empty,
        // neither branch runs: the custom badge is still uploading, and BadgeUploadListener saves
        // the record once it is done.
        if (uid != null && uploadActivity.badgeReady){
            docRef.l(uid).o(uploadActivity.clan)
                    .addOnCompleteListener(new SaveCompleteListener(this,2));
        }
        else if (uid == null || uid.equals("")) {
            uploadActivity.runOnUiThread(new UploadResultTask(this, 0));
        }
    }

    @Override
    public void onError(B2Exception error) {
        // Every failure here is routed as a screenshot file upload, so a 401 restarts the whole
        // startUpload.
        uploadActivity.runOnUiThread(() -> UploadActivity.handleUploadError(uploadActivity,error,"upload_file_screenshot"));
    }

}
