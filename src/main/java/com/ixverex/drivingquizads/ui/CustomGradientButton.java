/*
 * A Button that uses the button_selector drawable as its background in every constructor. Only the
 * constructor that takes attributes, the one layout inflation uses, also sets white text through
 * init.
 */
package com.ixverex.drivingquizads.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixverex.drivingquizads.R;

public class CustomGradientButton extends Button {
    public CustomGradientButton(Context context) {
        super(context);
        this.setBackgroundResource(R.drawable.button_selector);
    }

    public CustomGradientButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundResource(R.drawable.button_selector);

        // The text color is set after super, so white replaces any textColor given in XML.
        init();
    }

    public CustomGradientButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setBackgroundResource(R.drawable.button_selector);
    }

    private void init() {
        this.setTextColor(Color.WHITE);
    }

}
