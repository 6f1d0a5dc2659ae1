/*
 * Finds the launcher activity through the package manager rather than by class, so a change of
 * launcher in the manifest is tested too. Native graphics mode makes the saved screenshot real
 * pixels. Each menu button is checked only for the intent it starts; the screens themselves are
 * not started.
 */
package com.ixverex.drivingquizads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.ads.AdView;
import com.ixverex.drivingquizads.activity.HelpActivity;
import com.ixverex.drivingquizads.activity.StartBySectionsActivity;
import com.ixverex.drivingquizads.activity.StartFullTestActivity;
import com.ixverex.drivingquizads.activity.ViewScoresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, saves what its first screen shows to target/main-screen.png,
 * and presses each main-menu button. The other tests follow each button into its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

	@Test
	public void launcherOpensTheMenuAndEachButtonItsScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent names the class only as a string, so the class is loaded by reflection
		// and checked to be an Activity.
		Activity menu = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		saveScreen(menu, new File("target/main-screen.png"));

		assertEquals("Full Test", text(menu, R.id.startFullTestButt));
		assertEquals("Sections", text(menu, R.id.startBySectionsButt));
		assertEquals("View Scores", text(menu, R.id.view_scoreButt));
		assertEquals("Help", text(menu, R.id.helpButt));
		assertEquals("Exit", text(menu, R.id.exitButt));
		// The ad container's first child must be an ad view.
		assertTrue(((ViewGroup) menu.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);

		assertOpens(menu, R.id.startFullTestButt, StartFullTestActivity.class);
		assertOpens(menu, R.id.startBySectionsButt, StartBySectionsActivity.class);
		assertOpens(menu, R.id.view_scoreButt, ViewScoresActivity.class);
		assertOpens(menu, R.id.helpButt, HelpActivity.class);
		// Exit finishes the menu instead of opening a screen.
		menu.findViewById(R.id.exitButt).performClick();
		assertTrue(menu.isFinishing());
	}

	private static String text(Activity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	private static void assertOpens(Activity menu, int buttonId, Class<? extends Activity> screen) {
		menu.findViewById(buttonId).performClick();
		// Takes the next recorded start off the queue, and one start is recorded per click, so
		// each check sees its own button's intent.
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	/**
	 * Draws the decor view at its laid-out size into an ARGB bitmap and writes it as a
	 * full-quality PNG. A zero width or height makes createBitmap throw, and a missing target
	 * directory makes the stream fail.
	 */
	private static void saveScreen(Activity activity, File file) throws Exception {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
