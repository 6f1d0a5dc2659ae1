/*
 * Maps options-menu item ids to screens: id 1 opens TextToSpeechActivity, id 2 starts the Facebook
 * intent from Util, and id 3 opens a fixed web address in a browser.
 */
package com.ixverex.drivingquizads.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.ixverex.drivingquizads.activity.TextToSpeechActivity;
import com.ixverex.drivingquizads.util.Util;

public class MenuHelper {
	
    /**
     * Returns true when the id is handled, so the caller can treat the menu event as consumed; any
     * other id returns false, and the menu items must be added with these numeric ids.
     */
    public boolean startActivityOnMenuPress(MenuItem item, Activity context) {     
        switch (item.getItemId()) {
        case 1:
        	Intent intent = new Intent(context, TextToSpeechActivity.class);
        	context.startActivity(intent);
            return true;
            
        case 2:
            context.startActivity(Util.getOpenFacebookIntent(context));
            return true;
        
        case 3:
        	String url = "http://twitter.com/#!/exampleaccount";
		    // ACTION_VIEW with an http URI lets the system pick a browser; if no app can handle
		    // it, startActivity throws ActivityNotFoundException.
		    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    context.startActivity(i);
            return true;
        
        default:
            return false;
        }
    }   
   
}
