/*
 * Checks the main menu's option items, the header view that some screens put first in their root
 * container, and the gradient buttons of the question screen. Menu items are found by ids 2 and 3,
 * which onCreateOptionsMenu gives them. The header's back and right buttons both close their
 * screen, and the sections list screen has no header.
 */
package com.ixverex.drivingquizads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixverex.drivingquizads.activity.HelpActivity;
import com.ixverex.drivingquizads.activity.MainActivity;
import com.ixverex.drivingquizads.activity.SelectedSectionActivity;
import com.ixverex.drivingquizads.activity.StartBySectionsActivity;
import com.ixverex.drivingquizads.ui.AppHeader;
import com.ixverex.drivingquizads.ui.CustomGradientButton;
import com.ixverex.drivingquizads.util.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuAndHeaderTest {

	@Test
	public void menuItemsOpenTheFacebookAndTwitterPages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fake menu lets onCreateOptionsMenu run without an action bar.
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertEquals("Facebook", menu.findItem(2).getTitle().toString());
		assertEquals("Twitter", menu.findItem(3).getTitle().toString());

		// clickMenuItem returns true only when the activity handles the item; each click must
		// start a view intent for its page.
		assertTrue(shadowOf(main).clickMenuItem(2));
		Intent facebook = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("http://social.example/quizapp", facebook.getDataString());
		assertTrue(shadowOf(main).clickMenuItem(3));
		Intent twitter = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, twitter.getAction());
		assertEquals("http://twitter.com/#!/exampleaccount", twitter.getDataString());
	}

	@Test
	public void headerSitsOnTopOfScreensThatAskForItAndItsButtonsClose() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.helpButt).performClick();
		HelpActivity help = Screens.follow(main, HelpActivity.class);
		// The header must be the first child of the root container, above the screen's content.
		View first = ((ViewGroup) help.findViewById(R.id.mainRootContainer)).getChildAt(0);
		assertTrue(first instanceof AppHeader);
		AppHeader header = (AppHeader) first;
		assertTrue(header.isShown());
		assertTrue(header.getBackground() instanceof GradientDrawable);

		// headerBehavior sets the title and shows the left button labelled Back.
		header.headerBehavior("Help");
		assertEquals("Help", ((TextView) header.findViewById(R.id.appHeaderTitle)).getText().toString());
		Button back = header.findViewById(R.id.leftButt);
		assertTrue(back.isShown());
		assertEquals("Back", back.getText().toString());
		back.performClick();
		assertTrue(help.isFinishing());

		main.findViewById(R.id.helpButt).performClick();
		// The first help screen has finished, so a fresh one is started to test the right button.
		HelpActivity again = Screens.follow(main, HelpActivity.class);
		AppHeader header2 = (AppHeader) ((ViewGroup) again.findViewById(R.id.mainRootContainer)).getChildAt(0);
		// rightButtonProperty labels the right button and returns it, here so that it can be
		// clicked.
		header2.rightButtonProperty("Close").performClick();
		assertTrue(again.isFinishing());

		main.findViewById(R.id.startBySectionsButt).performClick();
		StartBySectionsActivity sections = Screens.follow(main, StartBySectionsActivity.class);
		// The sections screen builds no header.
		assertFalse(((ViewGroup) sections.findViewById(R.id.mainRootContainer)).getChildAt(0) instanceof AppHeader);
	}

	@Test
	public void questionButtonsAreGradientButtonsThatChangeWhenPressed() {
		// The section is set on the static field before the screen is built; no intent extra is
		// passed.
		SelectedSectionActivity.selectedSection = DatabaseManager.getInstance().getAllSections().get(0);
		Activity screen = Robolectric.buildActivity(SelectedSectionActivity.class).setup().get();
		for (int id : new int[] { R.id.nextButt, R.id.doneButt }) {
			Button button = screen.findViewById(id);
			assertTrue(button instanceof CustomGradientButton);
			assertEquals(Color.WHITE, button.getCurrentTextColor());
			StateListDrawable background = (StateListDrawable) button.getBackground();
			assertEquals(R.drawable.button_selector, shadowOf(background).getCreatedFromResId());
			// The pressed and unpressed states of button_selector must use different colours.
			assertNotEquals(colour(background, android.R.attr.state_pressed), colour(background, 0));
		}
	}

	/**
	 * A state set holding only 0 matches no state flag, so it picks the entry used when the button
	 * is not pressed.
	 */
	private static int colour(StateListDrawable selector, int state) {
		GradientDrawable shape = (GradientDrawable) selector.getStateDrawable(selector.findStateDrawableIndex(new int[] { state }));
		return shape.getColor().getDefaultColor();
	}
}
