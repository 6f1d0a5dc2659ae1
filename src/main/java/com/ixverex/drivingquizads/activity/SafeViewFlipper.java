package com.ixverex.drivingquizads.activity;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * The ViewFlipper that the question screens slide their pages in.
 */
public class SafeViewFlipper extends ViewFlipper {

	public SafeViewFlipper(Context context) {
		super(context);
	}
}
