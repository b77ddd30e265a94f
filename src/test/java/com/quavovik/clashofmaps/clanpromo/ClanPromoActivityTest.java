/*
 * Checks ClanPromoActivity's promote button against a database file written for each test. The
 * first tap shows a terms dialog, a tap while offline shows an unreachable message, and a disabled
 * upload config shows its own message instead of the form. open writes the JSON to a temporary
 * file, points the clashofmaps.database property at it and idles the main looper, so work posted
 * during setup has run before any click.
 */
package com.quavovik.clashofmaps.clanpromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.quavovik.clashofmaps.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.ixmevio.PromoClickListener;

@RunWith(RobolectricTestRunner.class)
public class ClanPromoActivityTest {
    /**
     * JUnit deletes the folder after each test, so each database file lives only as long as its
     * test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearDatabase() {
        System.clearProperty("clashofmaps.database");
    }

    private ClanPromoActivity open(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("clashofmaps.database", file.getPath());
        ClanPromoActivity activity = Robolectric.setupActivity(ClanPromoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void termsThenUploadForm() throws Exception {
        ClanPromoActivity activity = open("{\"ClashOfMaps\":{\"upload_config\":{\"isEnabled\":true}}}");
        activity.findViewById(R.id.btnPromote).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        terms.findViewById(R.id.btn_dialog).performClick();
        assertFalse(terms.isShowing());
        // Accepting the terms stores tos as false. The default of true means a missing key fails
        // here, and with tos false the next tap goes straight to UploadActivity.
        assertFalse(activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("tos", true));
        activity.findViewById(R.id.btnPromote).performClick();
        assertEquals(UploadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsUnavailableAndKeepsPendingClick() throws Exception {
        ClanPromoActivity activity = open("{}");
        // Clearing the active network makes the tap take the offline path.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnPromote).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString().contains("can't be reached"));
        // pendingClick is true here and false in the disabled-config test, which tells the offline
        // path apart from the config path.
        assertTrue(activity.pendingClick);
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disabledConfigShowsMaintenanceMessageAndNoForm() throws Exception {
        ClanPromoActivity activity = open("{\"ClashOfMaps\":{\"upload_config\":{\"isEnabled\":false,\"message\":\"Back on Monday\"}}}");
        // The terms are marked as accepted first, so the dialog that appears is the config message
        // and not the terms.
        activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("tos", false).commit();
        activity.findViewById(R.id.btnPromote).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Back on Monday", ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        assertFalse(activity.pendingClick);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The listener is built on this dialog and dismisses it. Passing null as the clicked view
        // shows that the dismissal does not read that view.
        new PromoClickListener(dialog, 0).onClick(null);
        assertFalse(dialog.isShowing());
    }
}
