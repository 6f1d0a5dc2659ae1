package com.ixverex.drivingquizads.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixverex.drivingquizads.R;
import com.ixverex.drivingquizads.entity.Question;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

	private static final String TAG = Util.class.getSimpleName();
	/** The app's Facebook page, as HelpActivity gives it. */
	private static final String FACEBOOK_PAGE = "http://social.example/quizapp";
	private static final int SIGN_SIZE_DP = 96;

	/**
	 * Gives the view a top-to-bottom gradient between two colours written as hex without '#'.
	 */
	public static void gradientBgCreatorFromHex(View view, String startHex, String endHex) {
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.parseColor("#" + startHex), Color.parseColor("#" + endHex) });
		view.setBackground(gradient);
	}

	public static Intent getOpenFacebookIntent(Activity activity) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_PAGE));
	}

	/**
	 * Shows the question's first part, its sign image from assets inside the text, then its second
	 * part.
	 */
	public static void setSpannableImage(Question question, TextView textView, Context context) {
		SpannableStringBuilder text = new SpannableStringBuilder(question.getFirstquestion()).append("\n");
		int imageStart = text.length();
		text.append("\uFFFC");
		try (InputStream in = context.getAssets().open(question.getImageName())) {
			Drawable sign = Drawable.createFromStream(in, question.getImageName());
			int size = (int) (SIGN_SIZE_DP * context.getResources().getDisplayMetrics().density);
			sign.setBounds(0, 0, size, size);
			text.setSpan(new ImageSpan(sign), imageStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IOException e) {
			Log.e(TAG, "No sign image " + question.getImageName(), e);
		}
		text.append("\n").append(question.getSecondquestion());
		textView.setText(text);
	}

	/**
	 * A message with an OK button that closes it. With an action, OK also finishes the activity
	 * that showed the message.
	 */
	public static void showCustomMessageOK(final Context context, String title, String message, final String action) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.r_okdialogview);
		((TextView) dialog.findViewById(R.id.dialogTitle)).setText(title);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (action != null) {
					((Activity) context).finish();
				}
			}
		});
		dialog.show();
	}

	/**
	 * A warning that only informs: OK closes it and the screen stays.
	 */
	public static void showCustomMessage(Context context, String title, String message, String action) {
		showCustomMessageOK(context, title, message, null);
	}

	public static String getDate(Long timestamp) {
		return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(timestamp));
	}
}
