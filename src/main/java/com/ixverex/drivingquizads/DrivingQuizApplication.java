package com.ixverex.drivingquizads;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no Activity at hand, such as DatabaseManager.
 */
public class DrivingQuizApplication extends Application {

	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
