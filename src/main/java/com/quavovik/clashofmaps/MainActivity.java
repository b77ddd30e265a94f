/*
 * Sets the screen title from the "town" extra and adds TownsFragment once. It then reads two
 * optional JSON extras and may show a notice dialog for each, maintenance first and then update.
 */
package com.quavovik.clashofmaps;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.content.pm.PackageInfoCompat;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import fragments.TownsFragment;
import ui.Dialogs;

/**
 * The towns list of the kind SplashActivity chose (extra "town": true for Town Hall, false for
 * Builder Hall), with the campaign banners of the extra "campaigns". On opening it shows the
 * maintenance notice of "maintenance_model" and the update notice of "update_model".
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(getIntent().getBooleanExtra("town", true) ? "Town Hall" : "Builder Hall");
        // Only on first creation: after a rotation the fragment manager restores the fragment, and
        // replacing it again would reset it. commitNow applies the change at once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new TownsFragment()).commitNow();
        }
        JSONObject maintenance = model("maintenance_model");
        // optBoolean gives false when "enabled" is missing, so the notice shows only when it is
        // set true.
        if (maintenance != null && maintenance.optBoolean("enabled")) {
            Dialogs.noticeDialog(this, maintenance.optString("message")).show();
        }
        JSONObject update = model("update_model");
        // For example, a "version" of 12 against an installed code of 10 shows the dialog, while
        // 10 against 10 does not. A missing "version" reads as 0.
        if (update != null && update.optLong("version") > versionCode()) {
            Dialog dialog = Dialogs.noticeDialog(this, "A new version is available.");
            Uri link = Uri.parse(update.optString("link"));
            // The notice layout's own button is turned into the update button, which dismisses the
            // dialog and then opens the link.
            Button button = dialog.findViewById(R.id.btn_dialog);
            button.setText("Update");
            button.setOnClickListener(view -> {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, link));
            });
            dialog.show();
        }
    }

    /** The extra's JSON object, or null when it is missing or unreadable. */
    private JSONObject model(String extra) {
        String text = getIntent().getStringExtra(extra);
        try {
            // A missing extra gives null, and malformed JSON is caught below, so callers only need
            // a null check.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private long versionCode() {
        try {
            return PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // Long.MAX_VALUE makes every "version" look older, so no update notice shows when the
            // app's own package can't be read.
            return Long.MAX_VALUE;
        }
    }
}
