/*
 * Splash screen that first dispatches any deep-link extras on the launching intent, then starts
 * listeners on remote config references and enables its navigation buttons after a delay. The
 * "uid", "message", "update" and "base" extras each open their own screen, and several can fire in
 * one launch in that order. The update and maintenance listeners fill remoteConfig.
 * openMainActivity later reads remoteConfig, plus campaigns and navigator, to pass those values to
 * MainActivity. applyThemeColors and the dark branch of onActivityResult recolor the same six
 * views, so both lists need to stay in step.
 */
package com.quavovik.clashofmaps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.quavovik.clashofmaps.clanpromo.ClanPolicyActivity;
import com.quavovik.clashofmaps.clanpromo.ClanPromoActivity;
import com.facebook.ads.AdSettings;
import com.github.ybq.android.spinkit.SpinKitView;
import com.safedk.android.utils.Logger;

import ads.AdManagerListener;
import ads.Navigator;

import callbacks.AdManagerCallback;
import callbacks.TaskCallback;

import campaign.CampaignListener;

import config.ConfigProvider;

import java.util.ArrayList;

import theme.ThemeUtils;

import remote.MaintenanceListener;
import remote.RemoteConfigModel;
import remote.UpdateListener;

public class SplashActivity extends AppCompatActivity {

    public RelativeLayout splashLoadingLayout, backgroundLayout;

    public ProgressBar progressBar;
    public RemoteConfigModel remoteConfig;
    public Navigator navigator;
    public SpinKitView spinKit;
    public String campaigns;

    /**
     * Not read anywhere in this class.
     */
    public static final int DEFAULT_FLAG = 0;

    public ImageView btnTown, btnBuilder, btnRate, shareImage, townImage, builderImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        Intent intent = getIntent();

        // The extra checks are independent ifs, so an intent with both "uid" and "message" starts
        // the promo screen and then the policy screen.
        if (intent != null) {

            if (intent.hasExtra("uid")) {
                String uid = intent.getStringExtra("uid");
                Intent promoIntent = new Intent(SplashActivity.this, ClanPromoActivity.class);
                promoIntent.putExtra("uid", uid);
                safeStartActivity(this, promoIntent);
            }
            if (intent.hasExtra("message")) {
                Intent policyIntent = new Intent(SplashActivity.this, ClanPolicyActivity.class);
                safeStartActivity(this, policyIntent);
            }
        }

        //open the update link if one was passed
        if (intent != null) {
            // An "update" extra holds a link that is opened with ACTION_VIEW. A null link is
            // skipped.
            if (intent.hasExtra("update")) {
                //new update available
                String link = intent.getStringExtra("update");
                if (link != null) {
                    Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    // BROWSABLE, with component and selector cleared, limits resolution to
                    // activities that accept browsable links instead of a component named inside
                    // the intent.
                    updateIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    updateIntent.setComponent(null);
                    updateIntent.setSelector(null);
                    // If no installed app can view the link, ActivityNotFoundException is
                    // swallowed and the splash continues.
                    try {
                        safeStartActivity(this, updateIntent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        }

        if (intent != null) {
            // A "base" extra forwards four values to DetailsActivity under new keys: base to
            // basePic, link to baseLink, child to dbRef, id to dbId. Missing extras are passed on
            // as null.
            if (intent.hasExtra("base")) {
                String basePic = intent.getStringExtra("base");
                String baseLink = intent.getStringExtra("link");
                Intent detailsIntent = new Intent(SplashActivity.this, DetailsActivity.class);
                detailsIntent.putExtra("basePic", basePic);
                detailsIntent.putExtra("baseLink", baseLink);
                detailsIntent.putExtra("dbRef", intent.getStringExtra("child"));
                detailsIntent.putExtra("dbId", intent.getStringExtra("id"));
                safeStartActivity(this, detailsIntent);
            }
        }

        // Created before the listeners below so they have a model to write into. openMainActivity
        // reads whatever they have stored by the time a button is pressed.
        remoteConfig = new RemoteConfigModel();

        ConfigProvider.getInstance().getReference().child("ClashOfMaps/coc_update").addListener(new UpdateListener(remoteConfig));

        ConfigProvider.getInstance().getReference().child("ClashOfMaps/coc_maintenance").addListener(new MaintenanceListener(remoteConfig));

        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");


        // The campaign listener collects into a fresh list and reports through a callback bound to
        // this activity.
        TaskCallback campaignCallback = new TaskCallback(this);
        ArrayList campaignList = new ArrayList<>();
        ConfigProvider.getInstance().getReference("campaign_head").addListener(new CampaignListener(campaignList, campaignCallback));

        AdManagerCallback adManagerCallback = new AdManagerCallback(this);
        ConfigProvider.getInstance().getReference("adManager").addListener(new AdManagerListener(adManagerCallback));

        progressBar = findViewById(R.id.progressBar);

        btnTown = findViewById(R.id.btnTown);

        btnBuilder = findViewById(R.id.btnBuilder);

        btnRate = findViewById(R.id.btnRate);

        townImage = findViewById(R.id.town);

        builderImage = findViewById(R.id.builder);

        shareImage = findViewById(R.id.share);

        backgroundLayout = findViewById(R.id.background);

        spinKit = findViewById(R.id.spin_kit);

        splashLoadingLayout = findViewById(R.id.splashLoading);

        // The buttons start disabled and are turned on by the delayed task below, so nothing can
        // navigate during the first five seconds.
        btnTown.setEnabled(false);
        btnBuilder.setEnabled(false);
        btnRate.setEnabled(false);

        CardView view = findViewById(R.id.ivIcon);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.top);
        view.startAnimation(animation);

        new android.os.Handler().postDelayed(
                () -> {
                },
                2000);

        // Runs on the looper of the thread that created the Handler, here the main thread, so
        // touching views is allowed. After 5000 ms it enables the three buttons and removes the
        // spinner.
        new android.os.Handler().postDelayed(
                () -> {

                    btnTown.setEnabled(true);
                    btnBuilder.setEnabled(true);
                    btnRate.setEnabled(true);

                    spinKit.setVisibility(View.GONE);
                },
                5000);


        // Theme colors are applied only outside the dark theme. In the dark theme the layout's own
        // resources stay in place.
        if (!ThemeUtils.isDarkTheme(SplashActivity.this)) {
            applyThemeColors();
        }


        btnTown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMainActivity(true);
            }
        });

        btnBuilder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openMainActivity(false);
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the store app's market: scheme first and falls back to the web store
                    // page when no app handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + v.getContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + v.getContext().getPackageName())));
                }
            }
        });
    }

    /**
     * type is true from the town button and false from the builder button, and it reaches
     * MainActivity as the "town" extra. navigator must already be set when this runs.
     */
    public final void openMainActivity(boolean type) {

        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("town", type);
        // The models are passed as they stand at click time, so they may still be unset if the
        // remote listeners have not reported yet.
        intent.putExtra("update_model", remoteConfig.updateModel);
        intent.putExtra("maintenance_model", remoteConfig.maintenanceModel);

        // The "campaigns" extra is added only when a value was received, so MainActivity must
        // treat it as optional.
        if (campaigns != null)
            intent.putExtra("campaigns", campaigns);

        navigator.navigate(intent);
    }


    /**
     * Recolors the status bar, action bar, splash background and six views from the ThemeUtils
     * colors. The status bar color is used for the window and the background layout, and the
     * primary color for the action bar and buttons.
     */
    public final void applyThemeColors() {

        Window window = getWindow();
        if (window != null) {


            window.setStatusBarColor(Color.parseColor(ThemeUtils.statusBarColor(SplashActivity.this)));

        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(ThemeUtils.primaryColor(SplashActivity.this))));

        }

        for (View view : new View[]{btnTown, btnBuilder, btnRate, townImage, builderImage, shareImage}) {

            GradientDrawable background;

            // A plain GradientDrawable is mutated before recoloring so other views that share the
            // resource keep their color.
            if (view.getBackground() instanceof GradientDrawable) {

                background = (GradientDrawable) view.getBackground();

                background.mutate();

            } else if (view.getBackground() instanceof LayerDrawable) {

                // For a layer list, only the layer with id background is recolored. That layer
                // must exist and be a GradientDrawable, or the cast or setColor fails.
                background = (GradientDrawable) ((LayerDrawable) view.getBackground()).findDrawableByLayerId(R.id.background);

            } else {

                // Views whose background is neither type keep their color.
                continue;
            }

            background.setColor(Color.parseColor(ThemeUtils.primaryColor(SplashActivity.this)));
        }


        backgroundLayout.setBackgroundColor(Color.parseColor(ThemeUtils.statusBarColor(SplashActivity.this)));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to a successful result for request code 24 that carries a "themeChanged"
        // flag. Any other result leaves the colors as they are.
        if (requestCode == 24 && resultCode == RESULT_OK && data != null) {

            boolean themesChanged = data.getBooleanExtra("themeChanged", false);

            if (themesChanged) {

                // Switching to a light theme reuses applyThemeColors. Switching to dark restores
                // the app's own color resources on the same views and the same layer rule.
                if (!ThemeUtils.isDarkTheme(SplashActivity.this)) {

                    applyThemeColors();
                } else {

                    if (ThemeUtils.isDarkTheme(SplashActivity.this)) {

                        Window window = getWindow();
                        if (window != null) {
                            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                        }

                        ActionBar actionBar = getSupportActionBar();

                        if (actionBar != null) {
                            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
                        }

                        for (View view : new View[]{btnTown, btnBuilder, btnRate, townImage, builderImage, shareImage}) {
                            GradientDrawable background;

                            if (view.getBackground() instanceof GradientDrawable) {

                                background = (GradientDrawable) view.getBackground();

                                background.mutate();
                            } else if (view.getBackground() instanceof LayerDrawable) {

                                background = (GradientDrawable) ((LayerDrawable) view.getBackground()).findDrawableByLayerId(R.id.background);

                            } else {

                                continue;
                            }

                            background.setColor(getResources().getColor(R.color.colorPrimary));
                        }

                        // In the dark case the splash background is reset to the splash2 drawable
                        // rather than a flat color.
                        backgroundLayout.setBackground(getDrawable(R.drawable.splash2));


                    }

                }

            }
        }
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
