/*
 * Shows a list of badge bitmaps in a RecyclerView: each row inflates card_badge, and Glide loads
 * the bitmap at that row's position into its image. The adapter keeps the caller's list itself,
 * not a copy, so the item count and binding follow later changes to it, and the caller must notify
 * the adapter after such changes. The click listener given to the constructor goes to every view
 * holder, and each row's click goes to an ItemClickListener built with that holder.
 */
package com.quavovik.clashofmaps.clanpromo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.clashofmaps.R;
import com.bumptech.glide.Glide;

import ixmevio.ItemClickListener;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder> {
    public final Context context;
    /**
     * Held by reference; its size is the item count and its indices are the adapter positions.
     */
    public final ArrayList<Bitmap> badges;

    public interface OnBadgeClickListener {
        void onBadgeClick(int position);
    }

    /**
     * Passed to every holder this adapter creates.
     */
    public final OnBadgeClickListener clickListener;

    public BadgeAdapter(Context context, ArrayList<Bitmap> badges, OnBadgeClickListener clickListener) {
        this.context = context;
        this.badges = badges;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public BadgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the card_badge layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.card_badge, parent, false);
        return new BadgeViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeViewHolder holder, int position) {
        // The bitmap is already in memory, so the disk cache is off for it. Glide replaces any
        // earlier load into a reused holder's ImageView.
        Glide.with(context)
                .asBitmap()
                .load(badges.get(position))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    public static final class BadgeViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final OnBadgeClickListener listener;

        public BadgeViewHolder(View view, OnBadgeClickListener listener) {
            super(view);

            this.listener = listener;
            imageView = view.findViewById(R.id.imageView);
            // Set once when the holder is created; onBindViewHolder never changes it, so the same
            // handler stays as the holder is reused for other positions.
            view.setOnClickListener(new ItemClickListener(this,1));
        }
    }
}
