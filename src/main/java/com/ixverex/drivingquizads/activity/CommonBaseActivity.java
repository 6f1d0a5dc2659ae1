/*
 * Shared setup for the app's screens. Subclasses call init from their own onCreate to get a
 * full-screen, untitled window with a common background and an optional header. They also inherit
 * a two-item options menu whose selections go to MenuHelper first and fall back to the platform.
 */
package com.ixverex.drivingquizads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ixverex.drivingquizads.R;
import com.ixverex.drivingquizads.ui.AppHeader;
import com.ixverex.drivingquizads.ui.MenuHelper;

public class CommonBaseActivity extends Activity {

	private LinearLayout rootContainer;	
	
	/**
	 * This takes the place of super.onCreate, so a subclass's onCreate must call it first. The
	 * window feature is requested before setContentView because Android rejects it afterwards.
	 */
	public void init(int layOutId , int rootLayOutContainerId , Bundle savedInstanceState, boolean needHeader){
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(layOutId);
		// Must be set before appBackgroundCreator and AppHeader, which both use it, and the id
		// must name a LinearLayout inside layOutId.
		rootContainer = (LinearLayout)findViewById(rootLayOutContainerId);
		appBackgroundCreator();
		if (needHeader) {
			new AppHeader(this, rootContainer);
		}
	}
	
	public void onClick(View v) {
		
	}
	
	private void appBackgroundCreator() {
		this.rootContainer.setBackgroundResource(R.drawable.common_bg);
	}

    public boolean onDown(MotionEvent e) {
        return false;
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// MenuHelper receives item ids 2 and 3 when they are selected.
		menu.add(0, 2, 1, "Facebook").setIcon(R.drawable.facebook_icon);
		menu.add(0, 3, 2, "Twitter").setIcon(R.drawable.twitter_icon);
	  
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		MenuHelper menuHelper = new MenuHelper();
		boolean result = menuHelper.startActivityOnMenuPress(item, this);
		if(!result) { //item not handled by the helper, so let super handle it
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
    
}
