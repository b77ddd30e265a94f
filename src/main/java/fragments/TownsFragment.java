/*
 * Builds the towns screen as a single RecyclerView: the hall list comes from the "town" intent
 * extra and the banners from the "campaigns" JSON extra, both handed to a BaseCardAdapter whose
 * position 0 is the banner header. A main-thread handler runs autoScrollRunnable every 5000 ms
 * from onResume until onPause. The runnable calls autoScrollAction, which is set from outside this
 * class, and always reposts itself, so the cycle ends only when its callbacks are removed.
 */
package fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.clashofmaps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ixmevio.AutoScrollAction;
import app.ixmevio.BaseCardAdapter;
import model.BannerItem;
import model.Town;
import theme.ThemeUtils;

/**
 * The hall levels of the kind the "town" extra names, under a header of the campaign banners of
 * the "campaigns" extra; the banner advances every 5 s while the screen is shown.
 */
public class TownsFragment extends Fragment {
    /**
     * Bound to the main looper, so each tick runs on the UI thread, where it may move the pager.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AutoScrollAction autoScrollAction;
    /**
     * Reposts itself after every run; while autoScrollAction is still null the tick does nothing
     * but the 5 s cycle continues.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoScrollAction != null) {
                autoScrollAction.run();
            }
            handler.postDelayed(this, 5000L);
        }
    };
    public BaseCardAdapter adapter;

    /**
     * Handed to the adapter as its banner host; it only carries a reference back to this fragment.
     */
    public static final class BannerCallbacks implements BaseCardAdapter.BannerHost {
        public final TownsFragment fragment;

        public BannerCallbacks(TownsFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_towns, container, false);
        ArrayList<Town> towns = new ArrayList<>();
        // Defaults to true, so without the extra the Town Hall list is shown: levels 6 to 13 give
        // 8 rows, and the builder branch gives levels 4 to 9, 6 rows.
        if (requireActivity().getIntent().getBooleanExtra("town", true)) {
            for (int level = 6; level <= 13; level++) {
                // The key, such as "th12", is what a tapped row passes on as the "builder" extra.
                towns.add(new Town("th" + level, "Town Hall " + level, R.drawable.town_hall));
            }
        } else {
            for (int level = 4; level <= 9; level++) {
                towns.add(new Town("bh" + level, "Builder Hall " + level, R.drawable.builder_hall));
            }
        }
        adapter = new BaseCardAdapter(requireContext(), towns, banners(requireActivity().getIntent().getStringExtra("campaigns")));
        adapter.bannerHost = new BannerCallbacks(this);
        adapter.darkTheme = ThemeUtils.isDarkTheme(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * The campaigns (a JSON array of objects with image and link) with the wrap-around padding:
     * a copy of the last campaign first and of the first campaign last.
     */
    static ArrayList<BannerItem> banners(String campaigns) {
        // Null input gives an empty list with no wrap-around padding.
        ArrayList<BannerItem> banners = new ArrayList<>();
        if (campaigns == null) {
            return banners;
        }
        try {
            // A string that is not a JSON array throws here and yields no banners; an element that
            // is not an object throws inside the loop and keeps the banners parsed before it.
            JSONArray array = new JSONArray(campaigns);
            for (int i = 0; i < array.length(); i++) {
                JSONObject campaign = array.getJSONObject(i);
                banners.add(new BannerItem(campaign.optString("image", null), campaign.optString("link", null)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: campaigns [c1, c2] become [c2, c1, c2, c1], and a single c1 becomes [c1, c1,
        // c1]. first is read before the insert at 0, because after it index 0 holds the copied
        // last item.
        if (!banners.isEmpty()) {
            BannerItem first = banners.get(0);
            banners.add(0, banners.get(banners.size() - 1));
            banners.add(first);
        }
        return banners;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts one tick 5 s out; onPause removes it, so ticks never run while the
        // fragment is paused.
        handler.postDelayed(autoScrollRunnable, 5000L);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(autoScrollRunnable);
        super.onPause();
    }
}
