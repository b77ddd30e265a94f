/*
 * Runs UploadActivity's submit path against a local B2Server and checks what reaches file storage
 * and the documents map of h_2.b(). startB2 starts the server, points the clashofmaps.b2.url
 * property at it and clears that map. stopB2 stops the server and removes the property, so every
 * test gets a fresh server and no records. The form tests tap submit and then poll with awaitClose
 * until the activity finishes, because uploads complete off the main thread. The later tests call
 * B2Client and handleUploadError directly to check that each failure reaches its callback and ends
 * in a retry, a closed dialog or a closed form.
 */
package com.quavovik.clashofmaps.clanpromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import app.backblaze.AuthSession;
import app.backblaze.B2Auth;
import app.backblaze.B2Client;
import app.backblaze.B2Exception;
import app.backblaze.UploadCallback;
import app.upload.UploadSession;
import b2.B2Server;
import ia.h_2;
import model.ClanModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadSubmitTest {
    private B2Server server;

    @Before
    public void startB2() throws Exception {
        // The last argument is the bucket name, which shows up as "/file/clashofmaps/" in the
        // stored URLs asserted below.
        server = new B2Server("YOUR_KEY_ID", "YOUR_APPLICATION_KEY", "YOUR_BUCKET_ID", "clashofmaps");
        System.setProperty("clashofmaps.b2.url", server.start());
        h_2.b().documents.clear();
    }

    @After
    public void stopB2() {
        server.stop();
        System.clearProperty("clashofmaps.b2.url");
    }

    private static UploadActivity filledForm() {
        UploadActivity activity = Robolectric.setupActivity(UploadActivity.class);
        activity.nameInput.setText("Night Owls");
        activity.clanTagInput.setText("#2PQ8");
        UploadActivityTest.pickScreenshot(activity, 40, 30);
        return activity;
    }

    /**
     * Up to 400 rounds of 25 ms, about ten seconds, of sleeping and idling the main looper, so
     * results posted back by the upload thread are handled.
     */
    private static void awaitClose(UploadActivity activity) throws InterruptedException {
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Exactly one record must exist, stored under the clan_requests path, and it is read back as a
     * ClanModel.
     */
    private static ClanModel savedRecord() {
        assertEquals(1, h_2.b().documents.size());
        String path = h_2.b().documents.keySet().iterator().next();
        assertTrue(path.startsWith("ClashOfMaps/clan_requests/"));
        return (ClanModel) h_2.b().documents.get(path);
    }

    @Test
    public void submitUploadsScreenshotAndSavesTheRecord() throws Exception {
        UploadActivity activity = filledForm();
        activity.findViewById(com.quavovik.clashofmaps.R.id.button_submit).performClick();
        awaitClose(activity);

        // The single file is the screenshot, stored as WebP. The record links to it through the
        // server's file path. With no badge picked, the record holds the default badge URL and the
        // untouched town counter as 200.
        assertEquals(1, server.files.size());
        String name = server.files.keySet().iterator().next();
        assertTrue(name.endsWith(".webp"));
        ClanModel clan = savedRecord();
        assertEquals("Night Owls", clan.name);
        assertEquals("#2PQ8", clan.tag);
        assertEquals(200, clan.trophy_town);
        assertEquals(server.url() + "/file/clashofmaps/" + name, clan.image);
        assertEquals("https://storage.example/file/app-assets/default_clan_badge.webp", clan.badge);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you"));
    }

    @Test
    public void customBadgeIsUploadedAndStored() throws Exception {
        UploadActivity activity = filledForm();
        // Picking a badge adds a second upload. The record's badge URL ends with the name of that
        // stored file.
        UploadActivityTest.pickBadge(activity, 0);
        activity.findViewById(com.quavovik.clashofmaps.R.id.button_submit).performClick();
        awaitClose(activity);

        assertEquals(2, server.files.size());
        String badge = savedRecord().badge;
        assertTrue(badge.startsWith(server.url() + "/file/clashofmaps/"));
        assertTrue(server.files.containsKey(badge.substring(badge.lastIndexOf('/') + 1)));
    }

    @Test
    public void unreachableServerClosesTheForm() throws Exception {
        UploadActivity activity = filledForm();
        // With the server stopped before submit, the connection fails. The form still closes,
        // shows the update toast and saves no record.
        server.stop();
        activity.findViewById(com.quavovik.clashofmaps.R.id.button_submit).performClick();
        awaitClose(activity);
        assertEquals("Couldn't connect to the server. Please update the application", ShadowToast.getTextOfLatestToast());
        assertTrue(h_2.b().documents.isEmpty());
    }

    /** Records the errors it is told of. */
    static final class Errors implements AuthSession, UploadCallback {
        final List<B2Exception> errors = new ArrayList<>();
        /**
         * The success callbacks do nothing, so the list holds only failures, in the order they
         * arrive.
         */
        @Override public void onSuccess() { }
        @Override public void onSuccess(String fileUrl) { }
        @Override public void onError(B2Exception error) { errors.add(error); }
    }

    @Test
    public void failedRequestsReachTheirCallbacks() throws Exception {
        Errors errors = new Errors();
        String apiUrl = server.url();
        // A stale token is reported to the callback with the code bad_auth_token. A JSONException
        // from the same call is caught, so only what reaches the callback is counted.
        try {
            B2Client.getUploadUrl(new B2Auth(apiUrl, "stale", apiUrl), errors);
        } catch (org.json.JSONException expected) {
        }
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // An upload whose session carries a stale token gets status 401. After the server stops,
        // the same upload reports 503 to the callback instead of throwing.
        UploadSession session = new UploadSession("YOUR_BUCKET_ID", apiUrl + "/b2api/v2/b2_upload_file/YOUR_BUCKET_ID", "stale", 1);
        B2Client.uploadImage(session, new B2Auth(apiUrl, "x", apiUrl), image, errors);
        server.stop();
        B2Client.uploadImage(session, new B2Auth(apiUrl, "x", apiUrl), image, errors);
        // Three errors, in call order, and no file was stored by any of the calls.
        assertEquals(3, errors.errors.size());
        assertEquals("bad_auth_token", errors.errors.get(0).code);
        assertEquals(401, errors.errors.get(1).status);
        assertEquals(503, errors.errors.get(2).status);
        assertTrue(server.files.isEmpty());
    }

    @Test
    public void emptyNameUploadsNothing() {
        UploadActivity activity = filledForm();
        // An empty name fails validation before any progress dialog exists. progressDialog stays
        // null and nothing is uploaded.
        activity.nameInput.setText("");
        activity.findViewById(com.quavovik.clashofmaps.R.id.button_submit).performClick();
        assertEquals("Clan name is required", activity.nameInput.getError().toString());
        assertNull(activity.progressDialog);
        assertTrue(server.files.isEmpty());
    }

    /** Records the tasks it is given without running them. */
    static final class Recorder extends AbstractExecutorService {
        final List<Runnable> tasks = new ArrayList<>();
        /**
         * Tasks are kept and never run, so retries can be counted without an upload happening.
         * shutdownNow returns the same list.
         */
        @Override public void execute(Runnable command) { tasks.add(command); }
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return tasks; }
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    }

    @Test
    public void uploadErrorsRetryCloseTheDialogOrTheForm() {
        UploadActivity activity = Robolectric.setupActivity(UploadActivity.class);
        Recorder recorder = new Recorder();
        // Swapping in the recorder shows whether handleUploadError schedules a retry.
        activity.executor = recorder;
        B2Exception expired = new B2Exception(401, "expired_auth_token", "expired");
        activity.progressDialog = new Dialog(activity);
        activity.progressDialog.show();
        // At retryCount 1, an expired token queues one retry and the dialog stays up. At 2 no task
        // is added, the dialog closes with an unable-to-connect toast, and the form stays open.
        activity.retryCount = 1;
        UploadActivity.handleUploadError(activity, expired, "upload_request_screenshot");
        assertEquals(1, recorder.tasks.size());
        assertTrue(activity.progressDialog.isShowing());
        activity.retryCount = 2;
        UploadActivity.handleUploadError(activity, expired, "upload_request_screenshot");
        assertEquals(1, recorder.tasks.size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to connect"));
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.progressDialog.show();
        // A 408 timeout closes the dialog but keeps the form open.
        UploadActivity.handleUploadError(activity, new B2Exception(408, "request_timeout", "slow"), "upload_file_screenshot");
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());

        // A 400 bad request closes the form. A fresh activity is needed to check that a 503 does
        // the same, since this one is already finishing.
        UploadActivity.handleUploadError(activity, new B2Exception(400, "bad_request", "bad"), "upload_file_badge");
        assertTrue(activity.isFinishing());
        UploadActivity other = Robolectric.setupActivity(UploadActivity.class);
        UploadActivity.handleUploadError(other, new B2Exception(503, "service_unavailable", "busy"), "upload_request_badge");
        assertTrue(other.isFinishing());
    }
}
