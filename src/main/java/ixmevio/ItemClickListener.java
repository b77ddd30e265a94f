package ixmevio;

import android.content.Intent;
import android.view.View;

import com.quavovik.clashofmaps.clanpromo.BadgeAdapter;
import com.quavovik.clashofmaps.clanpromo.UploadActivity;

/**
 * kind 1: a badge card was tapped (target is its BadgeAdapter.BadgeViewHolder). kind 2: the
 * screenshot area of the upload form (target is the UploadActivity) opens the image picker for
 * request 1.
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
                holder.listener.onBadgeClick(holder.getAdapterPosition());
                break;
            case 2:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                ((UploadActivity) target).startActivityForResult(Intent.createChooser(pick, "Select a screenshot"), 1);
                break;
        }
    }
}
