/*
 * Rebuilds the bases list whenever its database node delivers, shuffles it with a stored seed, and
 * installs a new adapter on the list. The spinner is hidden even when nothing was loaded.
 */
package com.quavovik.clashofmaps;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import app.ixmevio.BaseListAdapter;
import database.ValueListener;
import model.BuilderItem;

/**
 * Fills the bases list from its database node (each key a base uid holding image and link), in
 * the order the stored shuffle value seeds, then shows it and hides the spinner.
 */
public final class BuilderDataListener implements ValueListener {
    public final BuilderBaseActivityMP activity;

    public BuilderDataListener(BuilderBaseActivityMP activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(Object value) {
        // Clearing first keeps a second delivery from adding duplicates.
        activity.builderItems.clear();
        if (value instanceof JSONObject) {
            JSONObject bases = (JSONObject) value;
            for (Iterator<String> uids = bases.keys(); uids.hasNext(); ) {
                String uid = uids.next();
                JSONObject base = bases.optJSONObject(uid);
                // Children that are not JSON objects are skipped. A missing image or link becomes
                // null, and BaseListAdapter treats a null link as expired.
                if (base != null) {
                    activity.builderItems.add(new BuilderItem(uid, base.optString("image", null), base.optString("link", null)));
                }
            }
        }
        // The seed defaults to 0 when nothing has been saved under "savedShuffle".
        int seed = activity.getSharedPreferences("shuffle", Context.MODE_PRIVATE).getInt("savedShuffle", 0);
        // The same seed and the same keys in the same order always give the same arrangement, so
        // the order stays stable across reloads until the stored seed changes.
        Collections.shuffle(activity.builderItems, new Random(seed));
        // A new adapter is made on each delivery, with builderName as the key passed on to
        // DetailsActivity.
        activity.builderAdapter = new BaseListAdapter(activity, activity.builderItems, activity.builderName);
        activity.recyclerView.setAdapter(activity.builderAdapter);
        activity.spinKitView.setVisibility(View.GONE);
    }
}
