/*
 * Shows one image for each BannerItem in the banner pager and sends every page's tap to the one
 * shared BannerItemListener. That listener finds which banner was tapped by reading the view tag
 * that binding sets.
 */
package app.ixmevio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavovik.clashofmaps.R;

import java.util.ArrayList;

import model.BannerItem;

/**
 * The pages of the header's banner pager, padding entries included; a tap goes to listener.
 */
public final class BaseCardBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<BannerItem> banners;
    public final BannerItemListener listener;

    public BaseCardBannerAdapter(Context context, ArrayList<BannerItem> banners, BannerItemListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The root of
        // card_banner must be an ImageView, because binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.card_banner, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BannerItem banner = banners.get(position);
        // Tag and listener are set again on every bind, or a recycled page would keep the previous
        // banner.
        holder.itemView.setTag(banner);
        holder.itemView.setOnClickListener(listener);
        // Glide loads banner.image into the page asynchronously.
        Glide.with(context).load(banner.image).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }
}
