/*
 * Robolectric tests of BuilderBaseActivityMP, the list of bases for one hall key. Each test writes
 * a JSON database to a temporary file, points the clashofmaps.database property at it, builds the
 * activity with "builder" = "bh9", runs pending main-looper work and lays the list out so that
 * every row has a view holder. The tests then check the seeded shuffle order, the share and open
 * actions of rows, and how the shuffle seed and date are stored and renewed.
 */
package com.quavovik.clashofmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.ixmevio.BaseListAdapter;
import model.BuilderItem;
import shuffle.ShuffleState;

@RunWith(RobolectricTestRunner.class)
public class BuilderBaseActivityMPTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Clears the property so that the next test does not see the previous test's file.
     */
    @After
    public void clearDatabase() {
        System.clearProperty("clashofmaps.database");
    }

    private BuilderBaseActivityMP open(String json) throws Exception {
        File file = folder.newFile("db.json");
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("clashofmaps.database", file.getPath());
        BuilderBaseActivityMP activity = Robolectric.buildActivity(BuilderBaseActivityMP.class,
                new Intent(RuntimeEnvironment.getApplication(), BuilderBaseActivityMP.class).putExtra("builder", "bh9")).setup().get();
        // Runs the main-looper work posted during setup, so the database content has reached the
        // list before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // A 4000-pixel-tall exact layout is large enough for every row in these tests to be laid
        // out and found by position.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 4000);
        return activity;
    }

    /**
     * The list is shuffled, so a row is found by its uid's index in builderItems rather than by a
     * fixed position. An unknown uid fails the test with that uid as the message.
     */
    private static BaseListAdapter.BaseViewHolder row(BuilderBaseActivityMP activity, String uid) {
        for (int i = 0; i < activity.builderItems.size(); i++) {
            if (activity.builderItems.get(i).uid.equals(uid)) {
                return (BaseListAdapter.BaseViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError(uid);
    }

    @Test
    public void listsSharesAndOpensTheBasesOfItsKey() throws Exception {
        // Only the bh9 node is listed; th12 is present to show that other keys are ignored. b3 has
        // no link while "unavailable" has one, so the two error paths differ.
        BuilderBaseActivityMP activity = open("{\"th12\":{\"x\":{\"image\":\"file:///x.png\",\"link\":\"l\"}},\"bh9\":{"
                + "\"b1\":{\"image\":\"file:///b1.png\",\"link\":\"https://link.example/b1\"},"
                + "\"unavailable\":{\"image\":\"file:///u.png\",\"link\":\"https://link.example/u\"},"
                + "\"b3\":{\"image\":\"file:///b3.png\"}}}");

        List<String> expected = new ArrayList<>(Arrays.asList("b1", "unavailable", "b3"));
        // Shuffling the database's key order with a Random seeded by the stored savedShuffle
        // reproduces the order the activity shows.
        int seed = activity.getSharedPreferences("shuffle", Context.MODE_PRIVATE).getInt("savedShuffle", -1);
        Collections.shuffle(expected, new Random(seed));
        List<String> shown = new ArrayList<>();
        for (BuilderItem item : activity.builderItems) shown.add(item.uid);
        assertEquals(expected, shown);
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        // The loading spinner is hidden once the data is in.
        assertEquals(View.GONE, activity.spinKitView.getVisibility());

        row(activity, "b1").share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the hall key and the base uid as the query parameters t and b.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?t=bh9&b=b1"));

        row(activity, "unavailable").share.performClick();
        // A base whose uid is "unavailable" can't be shared, even though it has a link.
        assertEquals("This base is not shareable yet", ShadowToast.getTextOfLatestToast());

        row(activity, "b3").itemView.performClick();
        // A base without a link reports the link as expired instead of opening its details.
        assertEquals("Link has been expired. Please report this base", ShadowToast.getTextOfLatestToast());

        // A tap on a base with a link opens DetailsActivity with its picture, link, hall key and
        // uid.
        row(activity, "b1").itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("file:///b1.png", details.getStringExtra("basePic"));
        assertEquals("https://link.example/b1", details.getStringExtra("baseLink"));
        assertEquals("bh9", details.getStringExtra("dbRef"));
        assertEquals("b1", details.getStringExtra("dbId"));
    }

    @Test
    public void shuffleValueIsSeededOnceAndRenewedAfterTwoDays() throws Exception {
        BuilderBaseActivityMP activity = open("{}");
        assertFalse(activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("firstStart", true));
        int seed = activity.getSharedPreferences("shuffle", Context.MODE_PRIVATE).getInt("savedShuffle", -1);
        // The first run stores a seed in [0, 50) under "shuffle" and today's date as oldDate. An
        // empty database gives zero rows.
        assertTrue(seed >= 0 && seed < 50);
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());

        ShuffleState state = new ShuffleState();
        String today = state.currentDate();
        SharedPreferences shuffle = RuntimeEnvironment.getApplication().getSharedPreferences("shuffle", Context.MODE_PRIVATE);
        assertEquals(today, shuffle.getString("oldDate", null));
        // Computed with java.time from the same yyyy-MM-dd text that ShuffleState writes.
        String yesterday = java.time.LocalDate.parse(today).minusDays(1).toString();
        shuffle.edit().putString("oldDate", yesterday).commit();
        // One day after oldDate, the activity leaves the stored date unchanged.
        Robolectric.buildActivity(BuilderBaseActivityMP.class, new Intent().putExtra("builder", "bh9")).setup();
        assertEquals(yesterday, shuffle.getString("oldDate", null));

        // A date two days back and a seed of 99, outside the generated range, make renewal
        // visible: oldDate becomes today and the seed differs from 99.
        shuffle.edit().putString("oldDate", java.time.LocalDate.parse(today).minusDays(2).toString()).putInt("savedShuffle", 99).commit();
        Robolectric.buildActivity(BuilderBaseActivityMP.class, new Intent().putExtra("builder", "bh9")).setup();
        assertEquals(today, shuffle.getString("oldDate", null));
        assertNotEquals(99, shuffle.getInt("savedShuffle", 99));

        // Text that isn't a yyyy-MM-dd date makes elapsedDays throw ParseException rather than
        // return a count.
        state.oldDate = "not a date";
        try {
            state.elapsedDays();
            throw new AssertionError("no ParseException");
        } catch (java.text.ParseException expected) {
        }
    }
}
