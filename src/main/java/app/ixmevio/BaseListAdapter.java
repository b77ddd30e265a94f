/*
 * Binds each BuilderItem to a card_base row. Glide loads the picture, and the share button gets a
 * ShareClickListener for that row's position. What a row tap does depends on the link. With a
 * link, it opens DetailsActivity with the picture, the link, the town key and the base uid as
 * extras. Without one, the tap goes to UploadCountClickListener kind 0.
 */
package app.ixmevio;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavovik.clashofmaps.DetailsActivity;
import com.quavovik.clashofmaps.R;

import java.util.ArrayList;

import model.BuilderItem;

/**
 * The bases of one hall level (town is its database key). A row shows the base picture and a
 * share button; tapping the row opens the base, or says that its link has expired.
 */
public final class BaseListAdapter extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {
    public final Context context;
    public final ArrayList<BuilderItem> baseList;
    public final String town;

    public BaseListAdapter(Context context, ArrayList<BuilderItem> baseList, String town) {
        this.context = context;
        this.baseList = baseList;
        this.town = town;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.card_base, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        BuilderItem base = baseList.get(position);
        Glide.with(context).load(base.image).into(holder.baseImage);
        // Every bind makes a new listener that carries this row's position, so a recycled row does
        // not keep the position of its old base.
        holder.share.setOnClickListener(new ShareClickListener(this, position));
        // A base whose database entry lacks "link" reaches here with a null link, so such rows
        // never open DetailsActivity.
        if (base.link == null) {
            holder.itemView.setOnClickListener(new UploadCountClickListener(this, 0));
        } else {
            // The lambda captures this bound base itself, so the extras always match what the row
            // shows.
            holder.itemView.setOnClickListener(view -> {
                Intent details = new Intent(context, DetailsActivity.class);
                details.putExtra("basePic", base.image);
                details.putExtra("baseLink", base.link);
                // town and uid are the node key and child key that BuilderDataListener read this
                // base from.
                details.putExtra("dbRef", town);
                details.putExtra("dbId", base.uid);
                context.startActivity(details);
            });
        }
    }

    @Override
    public int getItemCount() {
        return baseList.size();
    }

    /**
     * Looks up the picture and share views once per inflated row, so binding does not search the
     * view tree again.
     */
    public static final class BaseViewHolder extends RecyclerView.ViewHolder {
        public final ImageView baseImage;
        public final View share;

        public BaseViewHolder(View view) {
            super(view);
            baseImage = view.findViewById(R.id.baseImage);
            share = view.findViewById(R.id.share);
        }
    }
}
