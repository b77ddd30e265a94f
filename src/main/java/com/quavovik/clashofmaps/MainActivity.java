package com.quavovik.clashofmaps;

import android.os.Bundle;

import base.BaseActivity;
import fragments.TownsFragment;

/**
 * The towns list of the kind SplashActivity chose (extra "town": true for Town Hall, false for
 * Builder Hall), with the campaign banners of the extra "campaigns".
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(getIntent().getBooleanExtra("town", true) ? "Town Hall" : "Builder Hall");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new TownsFragment()).commitNow();
        }
    }
}
