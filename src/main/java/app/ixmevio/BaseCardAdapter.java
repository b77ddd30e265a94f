/*
 * Feeds a RecyclerView whose position 0 is a header holding a looping banner pager with page dots,
 * and whose later positions each show one town. The banner list is expected to carry a padding
 * page at each end. Binding the header restores the pager to currentPage and rebuilds one dot per
 * real page. It also registers a page callback that jumps off a padding page once scrolling stops
 * and keeps currentPage and the dots in step. The same callback pauses the host fragment's
 * auto-scroll runnable while the user drags and reposts it after the drag ends, with userScrolling
 * carrying that state between the two scroll states. darkTheme picks fixed color resources over
 * the parsed theme colors for both row kinds.
 */
package app.ixmevio;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quavovik.clashofmaps.R;

import java.util.ArrayList;

import fragments.TownsFragment;
import model.BannerItem;
import model.Town;
import theme.ThemeColors;
import ixmevio.ItemClickListener;

public final class BaseCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<Town> towns;
    public final ArrayList<BannerItem> bases;
    public TextView[] dots;
    /**
     * Pager index of the shown banner page; it starts at 1 because index 0 is the leading padding
     * page, and it survives rebinds of the header.
     */
    public int currentPage = 1;
    /**
     * Set when a drag starts and cleared when the pager next goes idle, so the auto-scroll is
     * reposted only after a user drag and not after programmatic page changes.
     */
    public boolean userScrolling = false;
    public boolean darkTheme;
    /**
     * Must be a TownsFragment.BannerCallbacks before a header is bound, since the bind and the
     * page callback cast it to reach the fragment.
     */
    public BannerHost bannerHost;

    public BaseCardAdapter(Context context, ArrayList<Town> towns, ArrayList<BannerItem> bases) {
        this.context = context;
        this.towns = towns;
        this.bases = bases;
    }

    public interface CardListener { }
    public interface BannerHost { }

    /**
     * Marks the dot at currentPage-1 selected and the rest unselected, and needs dots from an
     * earlier header bind. With five banner items the dots are indices 0..2, so pages 1..3 each
     * select one dot, while padding pages 0 and 4 select none.
     */
    public void updateDots() {
        for(int i=0;i<dots.length;++i) {
            TextView t = dots[i];
            t.setBackgroundResource(i == currentPage-1 ? R.drawable.dot_selected : R.drawable.dot_unselected);
        }
    }

    /**
     * One extra slot for the header, so town rows sit at positions 1..towns.size().
     */
    @Override public int getItemCount() { return towns.size()+1; }
    @Override public int getItemViewType(int pos) { return pos==0 ? 0 : 1; }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==0) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_header, parent, false);
            return new HeaderViewHolder(header);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_town, parent, false);
            return new TownViewHolder(v);
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType()==0) {
            HeaderViewHolder h = (HeaderViewHolder)holder;
            if(!darkTheme) h.background.setBackgroundColor(Color.parseColor(ThemeColors.primaryColor(context)));
            else h.background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));

            ((TownsFragment.BannerCallbacks) bannerHost).fragment.autoScrollAction = new AutoScrollAction(this, h, 0);

            BaseCardBannerAdapter adapter = new BaseCardBannerAdapter(context, bases, new BannerItemListener(this, 0));
            h.pager.setAdapter(adapter);
            // Restores the remembered page without animation so a rebind does not visibly scroll.
            h.pager.setCurrentItem(currentPage, false);

            // Two banner items are padding pages and get no dot; with fewer than two items, every
            // item gets one.
            dots = new TextView[bases.size()>=2 ? bases.size()-2 : bases.size()];
            h.dotLayout.removeAllViews();
            for(int i=0;i<dots.length;++i) {
                dots[i]=new TextView(context);
                // Width, height and margins are raw pixels, not dp.
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(20,20); lp.setMargins(4,4,4,4);
                dots[i].setLayoutParams(lp);
                dots[i].setBackgroundResource(R.drawable.dot_unselected);
                h.dotLayout.addView(dots[i]);
            }
            updateDots();

            // A recycled header keeps the callback of its earlier bind: it is replaced, not added to.
            if (h.pageCallback != null) h.pager.unregisterOnPageChangeCallback(h.pageCallback);
            h.pager.registerOnPageChangeCallback(h.pageCallback = new ViewPager2.OnPageChangeCallback() {
                @Override public void onPageScrollStateChanged(int state) {
                    if(state==ViewPager2.SCROLL_STATE_IDLE) {
                        if(userScrolling) {
                            // Resume the banner auto-scroll after the user let go
                            TownsFragment fragment = ((TownsFragment.BannerCallbacks) bannerHost).fragment;
                            Runnable autoScroll = fragment.autoScrollRunnable;
                            // The runnable is reposted five seconds after the drag ends; a null
                            // runnable means there is no auto-scroll to resume.
                            if (autoScroll != null) fragment.handler.postDelayed(autoScroll, 5000L);
                            userScrolling = false;
                        }
                        // Wrap around from the padding pages to the real first/last page
                        if(h.pager.getCurrentItem()==0) h.pager.setCurrentItem(bases.size()-2,false);
                        else if(h.pager.getCurrentItem()==bases.size()-1) h.pager.setCurrentItem(1,false);
                    } else if(state==ViewPager2.SCROLL_STATE_DRAGGING) {
                        // Pause the banner auto-scroll while the user drags
                        TownsFragment fragment = ((TownsFragment.BannerCallbacks) bannerHost).fragment;
                        Runnable autoScroll = fragment.autoScrollRunnable;
                        if (autoScroll != null) fragment.handler.removeCallbacks(autoScroll);
                        userScrolling = true;
                    }
                }
                // Every selection, whether by swipe, auto-scroll or the wrap-around jumps, updates
                // currentPage before the dots, so a later rebind reopens the same page.
                @Override public void onPageSelected(int position) { currentPage = position; updateDots(); }
            });

        } else if(holder.getItemViewType()==1) {
            TownViewHolder t = (TownViewHolder)holder;
            // Shifts by one past the header to index the town list.
            Town town = towns.get(position-1);
            t.townImage.setImageResource(town.getTownImage());
            t.townHall.setText(town.getTownHall());
            if(!darkTheme) t.background.setBackgroundColor(Color.parseColor(ThemeColors.secondaryColor(context)));
            else t.background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final ViewPager2 pager; public final LinearLayout dotLayout; public final RelativeLayout background;
        public ViewPager2.OnPageChangeCallback pageCallback;
        public HeaderViewHolder(View v) {
            super(v);
            pager = v.findViewById(R.id.view_pager);
            dotLayout = v.findViewById(R.id.dot_layout);
            background = v.findViewById(R.id.background);
        }
    }

    public static final class TownViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public ImageView townImage; public TextView townHall; public final LinearLayout background; public final static int viewType = 0;
        public TownViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            townImage = itemView.findViewById(R.id.townImage);
            townHall = itemView.findViewById(R.id.townHall);
            background = itemView.findViewById(R.id.background);

            itemView.setOnClickListener(new ItemClickListener(this, 3));
        }
    }
}
