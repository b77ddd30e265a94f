/*
 * Exercises UploadActivity's clan form: dropdown choices, trophy counters, clan-tag filtering and
 * validation, screenshot and badge picking, and storing the messaging token on first open. The
 * static helpers pick, pickScreenshot, pickFile and pickBadge act out user gestures, and
 * UploadSubmitTest reuses them to build a filled form. Native graphics mode is on so bitmaps are
 * really encoded and decoded: a PNG reads back with its real size, and bytes that are not an image
 * fail to decode.
 */
package com.quavovik.clashofmaps.clanpromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quavovik.clashofmaps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadActivityTest {

    /**
     * Calls the dropdown's item listener directly, with a throwaway ListView holding the same
     * adapter as the parent, because the listener works from the parent and the position. The
     * position is also passed as the item id.
     */
    static void pick(AutoCompleteTextView input, int position) {
        ListView list = new ListView(input.getContext());
        list.setAdapter(input.getAdapter());
        input.getOnItemClickListener().onItemClick(list, null, position, position);
    }

    /** Answers the form's screenshot request with a PNG of the given size. */
    static void pickScreenshot(UploadActivity activity, int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        pickFile(activity, png.toByteArray());
    }

    /** Answers the form's screenshot request with a file of the given bytes. */
    static void pickFile(UploadActivity activity, byte[] bytes) {
        activity.findViewById(R.id.imageLayout).performClick();
        // Request code 1 is the screenshot request. The content URI is backed by the given bytes
        // and returned as an OK result, so the activity decodes whatever those bytes hold.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        Uri uri = Uri.parse("content://test/clan.png");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Opens the badge chooser from the form, taps the badge at position and hands the result back. */
    static void pickBadge(UploadActivity activity, int position) {
        activity.clanBadgeView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, request.requestCode);
        // The chooser is built from the form's own request intent. Its list is then measured and
        // laid out by hand at 600 by 800, so the row at position has a bound view holder to click.
        BadgeActivity chooser = Robolectric.buildActivity(BadgeActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chooser.findViewById(R.id.Recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The chooser finishes on the tap. Its result code and intent are passed back under
        // request code 5, as if the system had delivered them.
        assertTrue(chooser.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void formHoldsEveryChoice() {
        UploadActivity activity = Robolectric.setupActivity(UploadActivity.class);
        // From the dropdown adapters, position 4 gives level "5" and position 1 gives type
        // "Anyone".
        pick(activity.levelInput, 4);
        pick(activity.typeInput, 1);
        assertEquals("5", activity.level);
        assertEquals("Anyone", activity.type);

        // One add from the starting value gives 400 town trophies and 600 builder trophies, and
        // the town text follows the field.
        activity.townAddButton.performClick();
        activity.builderAddButton.performClick();
        assertEquals(400, activity.trophyTown);
        assertEquals("400", activity.trophyTownText.getText().toString());
        assertEquals(600, activity.trophyBuilder);

        // Input is upper-cased and characters other than letters and digits are dropped, so
        // "#2pq!9" becomes "#2PQ9".
        activity.clanTagInput.setText("#2pq!9");
        assertEquals("#2PQ9", activity.clanTagInput.getText().toString());

        // Bytes that do not decode leave pendingBitmap null and show the retry toast. A real 40 by
        // 30 PNG then fills the preview and hides the prompt text.
        pickFile(activity, "not an image".getBytes());
        assertNull(activity.pendingBitmap);
        assertEquals("Something went wrong, try again", ShadowToast.getTextOfLatestToast());
        pickScreenshot(activity, 40, 30);
        assertEquals(40, activity.pendingBitmap.getWidth());
        assertNotNull(activity.imageView.getDrawable());
        assertEquals(View.GONE, activity.selectText.getVisibility());

        // Choosing a badge turns off the default badge, stores the badge bitmap and hides the add
        // marker.
        pickBadge(activity, 1);
        assertFalse(activity.useDefaultBadge);
        assertNotNull(activity.badgeBitmap);
        assertEquals(View.GONE, activity.findViewById(R.id.clanBadgeAdd).getVisibility());
    }

    @Test
    public void trophyCountersStepAndStopAtTheirEdges() {
        UploadActivity activity = Robolectric.setupActivity(UploadActivity.class);
        assertSteps(activity.trophyTownText, activity.townAddButton, activity.townRemoveButton);
        assertSteps(activity.trophyBuilderText, activity.builderAddButton, activity.builderRemoveButton);
        // The last rows leave both texts at zero, and the int fields match them.
        assertEquals(0, activity.trophyTown);
        assertEquals(0, activity.trophyBuilder);
    }

    private static void assertSteps(TextView text, View add, View remove) {
        // Each row holds the starting text, the expected text, and 1 for add or 0 for remove. Add
        // takes 800 to 1000 and 1000 to 1100, and 5450 stays as the top. Remove takes 1000 to 800,
        // 1100 to 1000 and 200 to 0, and 0 stays at the bottom. So the step shrinks from 200 to
        // 100 above 1000.
        int[][] upDown = {{800, 1000, 1}, {1000, 1100, 1}, {5450, 5450, 1}, {1000, 800, 0}, {1100, 1000, 0}, {200, 0, 0}, {0, 0, 0}};
        for (int[] step : upDown) {
            text.setText(String.valueOf(step[0]));
            (step[2] == 1 ? add : remove).performClick();
            assertEquals(String.valueOf(step[1]), text.getText().toString());
        }
    }

    @Test
    public void backgroundTapLeavesTagFieldWhichFlagsAnInvalidTag() {
        UploadActivity activity = Robolectric.setupActivity(UploadActivity.class);
        activity.clanTagInput.requestFocus();
        activity.clanTagInput.setText("#2PQ");
        // Tapping the background takes focus from the tag field. "#2PQ" passes validation, so no
        // error appears.
        activity.findViewById(R.id.background).performClick();
        assertFalse(activity.clanTagInput.hasFocus());
        assertEquals(null, activity.clanLayout.getError());

        activity.clanTagInput.requestFocus();
        activity.clanTagInput.setText("#2");
        // Losing focus with only "#2" sets the invalid-tag error on the layout and not on the
        // field.
        activity.clanTagInput.clearFocus();
        assertEquals("Invalid clan tag", activity.clanLayout.getError().toString());

        activity.helpText.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstOpenStoresTheMessagingToken() throws InterruptedException {
        UploadActivity activity = Robolectric.setupActivity(UploadActivity.class);
        String stored = null;
        // The token is stored asynchronously. The loop sleeps and idles the main looper up to 100
        // times, about two seconds, until the token key appears.
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            stored = activity.getSharedPreferences("ClanSubmission", Context.MODE_PRIVATE).getString("token", null);
        }
        assertEquals(FirebaseMessaging.getInstance().token(), stored);
    }
}
