/*
 * Builds a header bar that inserts itself at the top of a given container and offers a title and
 * two buttons. The constructor inflates the header layout into this view, adds it at index 0 of
 * the root container, and hides the title area and both buttons. Callers then reveal parts as
 * needed: setHeaderTitle shows the title, headerBehavior adds a Back button, and the button
 * methods wire clicks that finish the hosting activity.
 */
package com.ixverex.drivingquizads.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixverex.drivingquizads.R;
import com.ixverex.drivingquizads.util.Util;

public class AppHeader extends LinearLayout{
	
	private View headerComponentContainer;
	private Button leftButton;
	private Button rightButton;
	/**
	 * Index 0 in addView places the header before any existing child of the root container.
	 */
	private int ON_TOP = 0;
	private View headerRootViewContainer;
	/**
	 * Must be an Activity, because both button listeners cast it to one in order to finish it.
	 */
	private Context context;
	private Button facebookShareButton;
	
	public AppHeader(Context context, LinearLayout rootContainer) {
		super(context);
		this.context = context;
		// Passing this as root attaches the inflated layout inside the header, and the returned
		// view is the header itself.
		headerRootViewContainer = inflate (context, R.layout.app_header, this);
		rootContainer.addView(this, ON_TOP);
		renderHeader();
	}

	private void renderHeader() {
		Util.gradientBgCreatorFromHex(headerRootViewContainer, "4A7BA0", "034074");
		headerComponentContainer = findViewById(R.id.headerComponentContainer);
		// Stays hidden until a title or a right button is set, so a bare header shows only its
		// background.
		headerComponentContainer.setVisibility(View.GONE);
		
		leftButton = (Button) headerRootViewContainer.findViewById(R.id.leftButt);
		// INVISIBLE keeps the button's space in the layout, unlike GONE.
		leftButton.setVisibility(View.INVISIBLE);
		
		rightButton = (Button) headerRootViewContainer.findViewById(R.id.rightButt);
		rightButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * @param title
	 */
	public void setHeaderTitle(String title) {
		headerComponentContainer.setVisibility(View.VISIBLE);
		TextView appHeaderTitle = (TextView) headerRootViewContainer.findViewById(R.id.appHeaderTitle);
		appHeaderTitle.setText(title);
	}

	public void headerBehavior(String title) {
		// setHeaderTitle also makes the container visible, so this line repeats that step.
		headerComponentContainer.setVisibility(View.VISIBLE);
		setHeaderTitle(title);
		leftButtonProperty("Back");
	}
	
	/**
	 * Unlike rightButtonProperty, this method leaves the visibility of the title area unchanged.
	 */
	public View leftButtonProperty(String buttonText) {
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(buttonText);
		leftButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
			}
		});
		// Returned so that callers can adjust the button further.
		return leftButton;
	}

	public View rightButtonProperty(String buttonText) {
		headerComponentContainer.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(buttonText);
		rightButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
			} 
		});
		return rightButton;
	}
}
