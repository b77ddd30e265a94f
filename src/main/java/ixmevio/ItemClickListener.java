/*
 * Dispatches a click by kind, casting target to the type that kind expects. A target of another
 * type throws ClassCastException, and a kind other than 1, 2 or 3 does nothing.
 */
package ixmevio;

import android.content.Intent;
import android.view.View;

import app.ixmevio.BaseCardAdapter;

import com.quavovik.clashofmaps.BuilderBaseActivityMP;
import com.quavovik.clashofmaps.clanpromo.BadgeAdapter;
import com.quavovik.clashofmaps.clanpromo.UploadActivity;

/**
 * kind 1: a badge card was tapped (target is its BadgeAdapter.BadgeViewHolder). kind 2: the
 * screenshot area of the upload form (target is the UploadActivity) opens the image picker for
 * request 1. kind 3: a row of the towns list (target is its BaseCardAdapter.TownViewHolder) opens
 * the bases of that hall level.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                BadgeAdapter.BadgeViewHolder holder = (BadgeAdapter.BadgeViewHolder) target;
                // The position is read at click time, so a row that has moved reports its current
                // index to the badge listener.
                holder.listener.onBadgeClick(holder.getAdapterPosition());
                break;
            case 2:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                ((UploadActivity) target).startActivityForResult(Intent.createChooser(pick, "Select a screenshot"), 1);
                break;
            case 3:
                // Example: tapping adapter position 7 reads towns index 6, which in the Town Hall
                // list (th6 to th13) is "th12"; that key goes to BuilderBaseActivityMP as the
                // "builder" extra.
                BaseCardAdapter.TownViewHolder row = (BaseCardAdapter.TownViewHolder) target;
                // Position 0 of the list is the banner header.
                String key = ((BaseCardAdapter) row.getBindingAdapter()).towns.get(row.getBindingAdapterPosition() - 1).key;
                row.context.startActivity(new Intent(row.context, BuilderBaseActivityMP.class).putExtra("builder", key));
                break;
        }
    }
}
