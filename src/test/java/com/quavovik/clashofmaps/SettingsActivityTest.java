/*
 * Checks that SettingsActivity's town-hall and builder-hall switches add and drop messaging
 * topics, show a toast and persist their state in the "sharedPrefs" preferences. Before each test
 * the topic set is reached through the FirebaseMessaging instance and cleared, so each test sees
 * only its own subscriptions. Every toggle is followed by idling the main looper, so that work
 * posted during the change has run before the assertions.
 */
package com.quavovik.clashofmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Switch;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The same set the activity's subscriptions land in, since the assertions read it after
     * toggling and not from the activity.
     */
    private Set<String> topics;

    @Before
    public void clearTopics() {
        topics = FirebaseMessaging.getInstance().k.getResult().topics;
        topics.clear();
    }

    @Test
    public void switchSubscribesAndPersists() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.townHall10Switch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Set.of("th10"), topics);
        assertEquals("You will be notified when new bases are available for Town Hall 10", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("switch10", false));
        // A freshly set up activity reads the stored flag back, so its switch starts checked.
        assertTrue(Robolectric.setupActivity(SettingsActivity.class).townHall10Switch.isChecked());

        activity.townHall10Switch.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecking removes the topic and stores false. The default of true in the read below
        // makes a missing key fail the assertion.
        assertTrue(topics.isEmpty());
        assertFalse(activity.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("switch10", true));
    }

    @Test
    public void allSwitchSetsEveryLevel() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.allSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Fourteen topics: town halls 6 through 13 give eight and builder halls 4 through 9 give
        // six, matching the keys written in allStoredOnStartsAllSwitchOnWithoutRequests.
        assertEquals(14, topics.size());
        assertTrue(topics.contains("th6") && topics.contains("bh9"));
        for (Switch s : activity.switches) assertTrue(s.isChecked());
        assertTrue(activity.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("switchb9", false));

        activity.allSwitch.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topics.isEmpty());
    }

    @Test
    public void allStoredOnStartsAllSwitchOnWithoutRequests() {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit();
        for (int i = 6; i <= 13; i++) editor.putBoolean("switch" + i, true);
        for (int i = 4; i <= 9; i++) editor.putBoolean("switchb" + i, true);
        // commit is synchronous, so the values are on disk before the activity reads them at
        // setup.
        editor.commit();

        // With every level already stored as on, setup checks the all switch without subscribing
        // or toasting, so restoring saved state sends no requests.
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.allSwitch.isChecked());
        assertTrue(topics.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }
}
