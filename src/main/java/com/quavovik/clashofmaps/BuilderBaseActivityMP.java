/*
 * Sets up a screen that lists builder items. It starts the ad SDK and an ad loader, and keeps a
 * shuffle value and its start date in the "shuffle" preferences. It then prepares a vertical list
 * and subscribes to the database node named by the intent's "builder" extra. Data arrives through
 * a BuilderDataListener that receives this activity, and the spinner shown here is not hidden
 * anywhere in this code.
 */
package com.quavovik.clashofmaps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

import app.ixmevio.BaseListAdapter;
import ads.SdkInitListener;
import base.BaseActivity;
import database.BuilderRequest;
import database.Database;
import model.BuilderItem;
import shuffle.ShuffleState;

public class BuilderBaseActivityMP extends BaseActivity
{

	public ArrayList<BuilderItem> builderItems = new ArrayList<>();
	public BaseListAdapter builderAdapter;
	public BuilderRequest builderRequest;
	public MoPubRecyclerAdapter adRecyclerAdapter;


	public ShuffleState shuffleState;

	public String builderName;
	public SpinKitView spinKitView;
	public RecyclerView recyclerView;
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_builder_base);
		
		final SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("").build();
		MoPub.initializeSdk(this, sdkConfiguration, new SdkInitListener(this));
		
		AdHelper adHelper = new AdHelper(this); 
		adHelper.load();
		
		spinKitView = findViewById(R.id.spin_kit);
		
		spinKitView.setVisibility(View.VISIBLE);
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		// The flag is read once into firstStart, so both blocks below run on first launch even
		// though the first block already writes false.
		final boolean firstStart = prefs.getBoolean("firstStart", true);
		if (firstStart) {
			SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
			editor.putBoolean("firstStart", false);
			editor.apply();
		}
		if (firstStart) {
			SharedPreferences.Editor editor2 = getSharedPreferences("shuffle", MODE_PRIVATE).edit();
			// nextInt(50) gives a value from 0 to 49.
			editor2.putInt("savedShuffle", new Random().nextInt(50));
			editor2.apply();
		}
		shuffleState = new ShuffleState();
		String oldDateString = getSharedPreferences("shuffle", MODE_PRIVATE).getString("oldDate", null);
		// With no stored date, today is the starting point and is stored, so the days count from it.
		if (oldDateString == null) { shuffleState.oldDate = shuffleState.currentDate(); getSharedPreferences("shuffle", MODE_PRIVATE).edit().putString("oldDate", shuffleState.oldDate).apply(); } else shuffleState.oldDate = oldDateString;
		try {
			// Store a new date and shuffle value once two or more days have passed
			if (shuffleState.elapsedDays() >= 2) {
				// Only the stored values change here; shuffleState.oldDate keeps the older date
				// for the rest of this run.
				SharedPreferences.Editor editor2 = getSharedPreferences("shuffle", MODE_PRIVATE).edit();
				editor2.putString("oldDate", shuffleState.currentDate());
				editor2.putInt("savedShuffle", new Random().nextInt(50));
				editor2.apply();
			}
		} catch (ParseException e) {
			// A date that cannot be parsed skips the update, and onCreate carries on.
			e.printStackTrace();
		}
		
		
		recyclerView = findViewById(R.id.Recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		
		// The "builder" extra names the database child read below.
		builderName = getIntent().getStringExtra("builder");
		
		builderRequest = Database.getInstance().getRoot().child(builderName);
		// The listener is registered last, after the RecyclerView already has its layout manager.
		builderRequest.addListener(new BuilderDataListener(this));
    }
	
	
}
