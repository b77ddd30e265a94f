/*
 * Flattens the campaign_head value into list and passes it to TaskCallback.onCampaigns.
 */
package campaign;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import callbacks.TaskCallback;
import database.ValueListener;

/**
 * Fills list with the campaigns of "campaign_head" (an array, or an object keyed by position, of
 * objects with image and link) and hands it to callback.
 */
public final class CampaignListener implements ValueListener {
    public final ArrayList list;
    public final TaskCallback callback;

    public CampaignListener(ArrayList list, TaskCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onDataChange(Object value) {
        // Clearing first makes each new delivery replace the old campaigns rather than add to
        // them.
        list.clear();
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(((JSONArray) value).opt(i));
            }
        } else if (value instanceof JSONObject) {
            // For an object, values are taken in the order keys() yields and the keys themselves
            // are discarded.
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                list.add(((JSONObject) value).opt(keys.next()));
            }
        }
        // Any other value, null included, leaves list empty, and the empty list is still passed
        // on.
        callback.onCampaigns(list);
    }
}
