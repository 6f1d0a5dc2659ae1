package com.ixverex.drivingquizads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** What the screen tests share: following a started intent, waiting for background loads, dialogs. */
final class Screens {

	private Screens() {
	}

	/** Starts the activity that the given one asked to start, as the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertTrue("started " + started, started != null && screen.getName().equals(started.getComponent().getClassName()));
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Lets the main looper run until the condition holds; background tasks run on real threads. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			idle();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String dialogText(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	static void pressOk() {
		dialog().findViewById(R.id.ok).performClick();
		idle();
	}
}
