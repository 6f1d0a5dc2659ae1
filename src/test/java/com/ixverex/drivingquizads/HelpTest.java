/*
 * Opens help from the main menu and checks that its text is visible, starts with the app's
 * introduction and gives the same social page address that Util uses.
 */
package com.ixverex.drivingquizads;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixverex.drivingquizads.activity.HelpActivity;
import com.ixverex.drivingquizads.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpButtonShowsTheHelpText() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.helpButt).performClick();
		HelpActivity help = Screens.follow(menu, HelpActivity.class);
		TextView text = help.findViewById(R.id.helpWebView);
		assertTrue(text.isShown());
		// Only the start and one line are matched, so the rest of the help text may change.
		assertTrue(text.getText().toString().startsWith("This app was developed to help prepare users"));
		assertTrue(text.getText().toString().contains("DMV Pro on Facebook: http://social.example/quizapp"));
	}
}
