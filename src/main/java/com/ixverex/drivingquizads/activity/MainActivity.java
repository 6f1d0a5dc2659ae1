/*
 * Home screen: after the shared setup it adds a banner ad view to a layout slot and requests an
 * ad. Taps on five buttons open the full-test, by-section, scores and help screens, or close this
 * screen. The ad view is kept in a field so onDestroy can release it.
 */
package com.ixverex.drivingquizads.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixverex.drivingquizads.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainActivity extends CommonBaseActivity implements View.OnClickListener {

	AdView adView;

	public static final String MY_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		init(R.layout.main, R.id.mainRootContainer, savedInstanceState, true);

		AdRequest adRequest = new AdRequest();
	    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
	    adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
	    // The emulator and the named device are registered as test devices on the request, which
	    // goes to loadAd only after the view is attached to ad_layout.
	    adView = new AdView(this, AdSize.BANNER,  MY_PUBLISHER_ID);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.ad_layout);
		mainLayout.addView(adView);
		adView.loadAd(adRequest); 
		
		registerButtons();
	}
	
	private void registerButtons() {
		findViewById(R.id.startFullTestButt).setOnClickListener(this);
		findViewById(R.id.startBySectionsButt).setOnClickListener(this);
		findViewById(R.id.view_scoreButt).setOnClickListener(this);
		findViewById(R.id.helpButt).setOnClickListener(this);
		findViewById(R.id.exitButt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// These are independent checks: a view id matches at most one branch, and an unlisted id
		// does nothing.
		if(v.getId() == R.id.startFullTestButt) {
			Intent intent = new Intent(this, StartFullTestActivity.class);
			startActivity(intent);
		}
		if(v.getId() == R.id.startBySectionsButt) {
			Intent intent = new Intent(this, StartBySectionsActivity.class);
			startActivity(intent);
		}			
		if(v.getId() == R.id.view_scoreButt) {
			Intent intent = new Intent(this, ViewScoresActivity.class);
			startActivity(intent);
		}
		if(v.getId() == R.id.helpButt) {
			Intent intent = new Intent(this, HelpActivity.class);
			startActivity(intent);
		}
		if(v.getId() == R.id.exitButt) {
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		// adView is null when onCreate never reached the assignment. destroy runs before
		// super.onDestroy.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
