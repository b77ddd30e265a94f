/*
 * Starts SplashActivity against a JSON database file named by the clashofmaps.database system
 * property, then checks what it does: which buttons enable, which screens notification extras
 * open, and how a theme result recolours it. open sets the sample database only when no other path
 * is set. clearDatabase removes the property after each test, so the next test starts from that
 * default again. Screens the activity launches are read back in order from its shadow's
 * started-intent queue.
 */
package com.quavovik.clashofmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import com.quavovik.clashofmaps.clanpromo.ClanPolicyActivity;
import com.quavovik.clashofmaps.clanpromo.ClanPromoActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start: startsFromSplash is also the README's start command, on sample/database.json. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void clearDatabase() {
        System.clearProperty("clashofmaps.database");
    }

    /**
     * The extras are copied onto an explicit intent so the activity sees them as launch extras.
     * setup() runs the whole start-up lifecycle, so launches made while starting are already
     * queued when it returns.
     */
    private static SplashActivity open(Intent extras) {
        if (System.getProperty("clashofmaps.database") == null) {
            System.setProperty("clashofmaps.database", "sample/database.json");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtras(extras);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void startsFromSplash() throws Exception {
        SplashActivity activity = open(new Intent());
        // Five seconds of simulated main-looper time lets delayed work posted during start-up run
        // before the buttons are checked. The printed line shows that state to anyone running this
        // test by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        System.out.println("Splash after 5 s: Town enabled=" + activity.btnTown.isEnabled() + ", Builder enabled="
                + activity.btnBuilder.isEnabled() + ", Rate enabled=" + activity.btnRate.isEnabled()
                + ", spinner " + (activity.spinKit.getVisibility() == View.GONE ? "hidden" : "shown"));
        assertTrue(activity.btnTown.isEnabled() && activity.btnBuilder.isEnabled() && activity.btnRate.isEnabled());
        assertEquals(View.GONE, activity.spinKit.getVisibility());

        activity.btnTown.performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        System.out.println("Town opens " + main.getComponent().getShortClassName() + " with town=" + main.getBooleanExtra("town", false)
                + ", update_model=" + main.getStringExtra("update_model") + ", maintenance_model=" + main.getStringExtra("maintenance_model")
                + ", campaigns=" + main.getStringExtra("campaigns"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("town", false));
        assertNotNull(main.getStringExtra("update_model"));
        assertNotNull(main.getStringExtra("maintenance_model"));
        // campaigns travels as a JSON array string, and the sample database yields two entries.
        assertEquals(2, new JSONArray(main.getStringExtra("campaigns")).length());

        activity.btnRate.performClick();
        // The rate button opens the store page for this package through a market URI.
        assertEquals("market://details?id=com.quavovik.clashofmaps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationExtrasOpenTheirScreens() {
        // With both uid and message extras two screens start, policy first and promo second. Only
        // the promo intent carries the uid on.
        SplashActivity activity = open(new Intent().putExtra("uid", "clan7").putExtra("message", "policy"));
        assertEquals(ClanPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent promo = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClanPromoActivity.class.getName(), promo.getComponent().getClassName());
        assertEquals("clan7", promo.getStringExtra("uid"));

        // A base extra alone opens DetailsActivity with the picture passed as basePic. The link,
        // reference and id keys are present, and the link and id are null.
        activity = open(new Intent().putExtra("base", "file:///b.png"));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("file:///b.png", details.getStringExtra("basePic"));
        assertTrue(details.hasExtra("baseLink") && details.hasExtra("dbRef") && details.hasExtra("dbId"));
        assertNull(details.getStringExtra("baseLink"));
        assertNull(details.getStringExtra("dbId"));
    }

    @Test
    public void themeChangedResultRecolours() {
        SplashActivity activity = open(new Intent());
        Context app = RuntimeEnvironment.getApplication();
        // The primary colour is stored before any result arrives, so only the result handling
        // decides whether it is applied.
        app.getSharedPreferences("theme", Context.MODE_PRIVATE).edit().putString("primaryColor", "#118844").commit();
        Intent changed = new Intent().putExtra("themeChanged", true);
        // A cancelled result that says themeChanged, and an OK result that says it did not change,
        // both leave the button at its default colour.
        activity.onActivityResult(24, Activity.RESULT_CANCELED, changed);
        activity.onActivityResult(24, Activity.RESULT_OK, new Intent().putExtra("themeChanged", false));
        assertEquals(Color.parseColor("#2E5E8C"), ((GradientDrawable) activity.btnTown.getBackground()).getColor().getDefaultColor());

        // Only RESULT_OK together with themeChanged true applies the stored primary colour to the
        // button background.
        activity.onActivityResult(24, Activity.RESULT_OK, changed);
        assertEquals(Color.parseColor("#118844"), ((GradientDrawable) activity.btnTown.getBackground()).getColor().getDefaultColor());

        // Once the dark flag is set, the colorPrimary resource takes the place of the stored
        // colour, and the background switches to the splash2 drawable.
        app.getSharedPreferences("theme", Context.MODE_PRIVATE).edit().putBoolean("dark", true).commit();
        activity.onActivityResult(24, Activity.RESULT_OK, changed);
        assertEquals(app.getColor(R.color.colorPrimary), ((GradientDrawable) activity.btnTown.getBackground()).getColor().getDefaultColor());
        assertEquals(R.drawable.splash2, shadowOf(activity.backgroundLayout.getBackground()).getCreatedFromResId());
    }
}
