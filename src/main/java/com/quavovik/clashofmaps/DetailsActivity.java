/*
 * Reads its picture and link only from the launching intent's extras, so it shows whatever the
 * caller passed.
 */
package com.quavovik.clashofmaps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * One base: its picture (extra basePic) and a button that opens its layout link (extra baseLink)
 * in the game or the browser.
 */
public class DetailsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Glide.with(this).load(getIntent().getStringExtra("basePic")).into((ImageView) findViewById(R.id.baseImage));
        String link = getIntent().getStringExtra("baseLink");
        // The button is disabled when there is no link, so the click handler never parses a null
        // link.
        findViewById(R.id.btnOpen).setEnabled(link != null);
        findViewById(R.id.btnOpen).setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
    }
}
