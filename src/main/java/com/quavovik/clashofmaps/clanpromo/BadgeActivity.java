/*
 * Shows three badge bitmaps in a grid. When one is tapped, it is written to a file and success is
 * returned to the upload form.
 */
package com.quavovik.clashofmaps.clanpromo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.clashofmaps.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Badge chooser for the upload form's request 5. A tap writes that badge as clanBadge.webp in the
 * external cache directory and returns RESULT_OK with "badge" = true.
 */
public class BadgeActivity extends AppCompatActivity implements BadgeAdapter.OnBadgeClickListener {
    public final ArrayList<Bitmap> badges = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge);
        setTitle("Choose a badge");
        // The order of this array sets the badge positions that onBadgeClick receives.
        for (int id : new int[]{R.drawable.badge_red, R.drawable.badge_green, R.drawable.badge_blue}) {
            badges.add(BitmapFactory.decodeResource(getResources(), id));
        }
        RecyclerView recyclerView = findViewById(R.id.Recycler);
        // Three columns, so all three badges fit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new BadgeAdapter(this, badges, this));
    }

    @Override
    public void onBadgeClick(int position) {
        // Each pick overwrites the same file, and try-with-resources closes the stream even when
        // writing fails.
        try (FileOutputStream out = new FileOutputStream(new File(getExternalCacheDir(), "clanBadge.webp"))) {
            // The badge is compressed as WEBP at quality 100 with the chosen badge's bitmap.
            badges.get(position).compress(Bitmap.CompressFormat.WEBP, 100, out);
        } catch (IOException e) {
            // No result is set and the chooser stays open, so the user can pick again.
            Toast.makeText(this, "Couldn't save the badge, try again", Toast.LENGTH_LONG).show();
            return;
        }
        // A result is returned only after the file has been written, so "badge" true means
        // clanBadge.webp is in place.
        setResult(RESULT_OK, new Intent().putExtra("badge", true));
        finish();
    }
}
