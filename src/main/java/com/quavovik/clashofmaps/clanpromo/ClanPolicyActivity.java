/*
 * Builds its screen in code as a padded, scrollable text view showing the clan_policy string, with
 * no layout file.
 */
package com.quavovik.clashofmaps.clanpromo;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavovik.clashofmaps.R;

/**
 * Shows the clan promotion policy.
 */
public class ClanPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Clan promotion policy");
        TextView policy = new TextView(this);
        // setPadding takes pixels, so the margin's visible size varies with screen density.
        policy.setPadding(48, 48, 48, 48);
        policy.setText(R.string.clan_policy);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(policy);
        setContentView(scroll);
    }
}
