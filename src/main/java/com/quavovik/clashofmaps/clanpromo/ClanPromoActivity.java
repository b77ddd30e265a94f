/*
 * Sets up the clan promotion screen: the promote button gets its listener, then a listener on the
 * upload config node keeps uploadConfig current. The config arrives asynchronously, so code that
 * reads uploadConfig must handle null until the first object is delivered.
 */
package com.quavovik.clashofmaps.clanpromo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavovik.clashofmaps.R;

import org.json.JSONObject;

import app.ixmevio.PromoClickListener;
import database.Database;
import model.UploadConfig;

/**
 * Invites the user to promote a clan; the promote button goes through PromoClickListener. The
 * upload config comes from "ClashOfMaps/upload_config" of the realtime database.
 */
public class ClanPromoActivity extends AppCompatActivity {
    public boolean pendingClick = true;
    /**
     * Null until the node first delivers a JSON object; each later object replaces it whole.
     */
    public UploadConfig uploadConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_promo);
        setTitle("Promote your clan");
        findViewById(R.id.btnPromote).setOnClickListener(new PromoClickListener(this, 1));
        // Values that are not JSON objects, such as a null value, leave the previous uploadConfig
        // in place.
        Database.getInstance().getReference("ClashOfMaps/upload_config").addListener(value -> {
            if (value instanceof JSONObject) {
                JSONObject config = (JSONObject) value;
                // A missing isEnabled counts as open (true); a missing message stays null.
                uploadConfig = new UploadConfig(config.optBoolean("isEnabled", true), config.optString("message", null));
            }
        });
    }
}
