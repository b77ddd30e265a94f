/*
 * Robolectric tests of MainActivity and the TownsFragment it hosts in R.id.container. open()
 * starts the activity with the Town Hall list and two campaigns and lays the list out. The tests
 * check the header and rows, row taps, which remote notices appear as dialogs, and the banner
 * pager's dot selection, wrap-around and auto-scroll pausing.
 */
package com.quavovik.clashofmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.ixmevio.BaseCardAdapter;
import fragments.TownsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("town", true)
                .putExtra("campaigns", "[{\"image\":\"file:///c1.png\",\"link\":\"https://one.example\"},{\"image\":\"file:///c2.png\",\"link\":\"https://two.example\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.Recycler);
        // An exact 480 by 4000 layout, so that rows down to position 7 have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return activity;
    }

    private static TownsFragment fragment(MainActivity activity) {
        return (TownsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void showsBannerHeaderAndTownsAndOpensALevel() {
        MainActivity activity = open();
        BaseCardAdapter adapter = fragment(activity).adapter;
        // 9 items: the banner header plus eight Town Hall rows, levels 6 to 13.
        assertEquals(9, adapter.getItemCount());
        // Two campaigns padded with wrap-around copies give four pages, while there is one dot per
        // real campaign, the first one selected.
        assertEquals(4, adapter.bases.size());
        assertEquals(2, adapter.dots.length);
        assertEquals(R.drawable.dot_selected, shadowOf(adapter.dots[0].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_unselected, shadowOf(adapter.dots[1].getBackground()).getCreatedFromResId());

        RecyclerView list = activity.findViewById(R.id.Recycler);
        // Position 7 is towns index 6 because position 0 is the header; that row is Town Hall 12,
        // and its tap opens the bases for th12.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(7);
        assertEquals("Town Hall 12", ((TextView) row.itemView.findViewById(R.id.townHall)).getText().toString());
        row.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuilderBaseActivityMP.class.getName(), started.getComponent().getClassName());
        assertEquals("th12", started.getStringExtra("builder"));
    }

    @Test
    public void showsMaintenanceAndNewerUpdateNoticesOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("maintenance_model", "{\"enabled\": true, \"message\": \"Down for an hour\"}")
                .putExtra("update_model", "{\"version\": 13, \"link\": \"https://example.com/update\"}");
        // Maintenance enabled with a message and an update with version 13 both produce dialogs,
        // maintenance first.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(2, shown.size());
        assertEquals("Down for an hour", ((TextView) shown.get(0).findViewById(R.id.text_dialog)).getText().toString());
        // The update dialog's button closes it and opens the update link with ACTION_VIEW.
        shown.get(1).findViewById(R.id.btn_dialog).performClick();
        assertFalse(shown.get(1).isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/update", opened.getDataString());

        // Clears the dialogs recorded so far, so the final check covers only the builds below.
        ShadowDialog.reset();
        // Maintenance disabled and version 12 show nothing. An update value that isn't JSON is
        // skipped without a crash, and no extras at all show nothing either.
        intent.putExtra("maintenance_model", "{\"enabled\": false}").putExtra("update_model", "{\"version\": 12}");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Robolectric.buildActivity(MainActivity.class, intent.putExtra("update_model", "not json")).setup();
        open();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void pagerSelectsDotsWrapsAroundAndPausesAutoScrollWhileDragged() throws Exception {
        MainActivity activity = open();
        TownsFragment fragment = fragment(activity);
        BaseCardAdapter adapter = fragment.adapter;
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // The pager's external callbacks are read by reflection so that scroll-state changes can
        // be delivered directly, as a drag would report them.
        Field field = ViewPager2.class.getDeclaredField("mExternalPageChangeCallbacks");
        field.setAccessible(true);
        ViewPager2.OnPageChangeCallback callbacks = (ViewPager2.OnPageChangeCallback) field.get(pager);

        // Page 2 of the padded list [c2, c1, c2, c1] is the second campaign, so dot 1 is selected.
        pager.setCurrentItem(2, false);
        assertEquals(2, adapter.currentPage);
        assertEquals(R.drawable.dot_selected, shadowOf(adapter.dots[1].getBackground()).getCreatedFromResId());

        // Settling on page 0, the copy of the last campaign, jumps to its real page 2. Settling on
        // page 3, the copy of the first, jumps to page 1.
        pager.setCurrentItem(0, false);
        callbacks.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3, false);
        callbacks.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE);
        assertEquals(1, pager.getCurrentItem());

        // onResume has posted the auto-scroll tick. A drag removes it, and settling to idle posts
        // it again.
        assertTrue(fragment.handler.hasCallbacks(fragment.autoScrollRunnable));
        callbacks.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING);
        assertFalse(fragment.handler.hasCallbacks(fragment.autoScrollRunnable));
        callbacks.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE);
        assertTrue(fragment.handler.hasCallbacks(fragment.autoScrollRunnable));

        // After 5 s the tick advances from page 1 to page 2 and reposts itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(fragment.handler.hasCallbacks(fragment.autoScrollRunnable));
    }
}
