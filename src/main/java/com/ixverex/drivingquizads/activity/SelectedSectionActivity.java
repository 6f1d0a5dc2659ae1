/*
 * Runs a quiz over the questions of one section, which another screen places in the static
 * selectedSection field before starting this one. onCreate loads the section's questions, puts the
 * question scroll view inside a flipper and renders the current question with its four option
 * texts, counters and button labels. Pressing the done button turns the checked radio button into
 * a position, compares that option's id with the question's answer id and shows a result dialog.
 * The dialog's OK button either advances the section and slides in the next question, or resets
 * the index to 0 and closes the screen. The background follows the section name and the
 * orientation, chosen at creation and again on each configuration change.
 */
package com.ixverex.drivingquizads.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixverex.drivingquizads.R;
import com.ixverex.drivingquizads.entity.Question;
import com.ixverex.drivingquizads.entity.Section;
import com.ixverex.drivingquizads.util.DatabaseManager;
import com.ixverex.drivingquizads.util.Util;

public class SelectedSectionActivity extends CommonBaseActivity implements OnClickListener, OnGestureListener {
	/**
	 * Must be set before this activity starts, since onCreate dereferences it at once; it also
	 * holds the current question index, so its progress is shared with every other holder of the
	 * same Section object.
	 */
	public static Section selectedSection;
	private int totalNumberOfQuestions;

	private static final String SECTION_1 = "Section 1";
	private static final String SECTION_2 = "Section 2";
	private static final String NEXT = "NEXT";
	private static final String DONE = "DONE";
	private static final String SECTION_3 = "Section 3";
	private static final String SECTION_4 = "Section 4";
	private static final String SECTION_5 = "Section 5";
	private static final String SECTION_6 = "Section 6";
	private static final String SECTION_7 = "Section 7";
	private static final String SECTION_8 = "Section 8";

	private RadioButton option1, option2, option3, option4;
	private RadioGroup parentRadioGroup;
	/**
	 * Position 0..3 of the checked option, written by isAnyOptionButtonSelected and read right
	 * after it in onClick.
	 */
	private int OPTION_SLECTED_POS;
	private Button nextButt;
	private Button doneButt;
	private SafeViewFlipper safeViewFlipper;
	private GestureDetector gestureScanner;

	private ScrollView questionScrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		init(R.layout.selected_section_screen, R.id.mainRootContainer, savedInstanceState, true);
		// Runs before the section is loaded; a null section name makes it call finish, which does
		// not stop the rest of onCreate.
		checkOrientation();
		// Questions are filled in here, so the length below is only read after loading.
		DatabaseManager.getInstance().loadSection(selectedSection);
		totalNumberOfQuestions = selectedSection.getQuestions().length;
		LinearLayout flipperParentLayout = null;

		// An empty section shows a toast and closes, without creating the flipper or buttons.
		if (totalNumberOfQuestions > 0) {
			safeViewFlipper = new SafeViewFlipper(getApplicationContext());
			questionScrollView = (ScrollView) findViewById(R.id.questionScrollView);
			flipperParentLayout = (LinearLayout) findViewById(R.id.questionSliderContainer);
			// The container is emptied and the flipper put in its place; the scroll view becomes
			// the flipper's only child, so showNext flips back to the same view, which
			// renderQuestion then refills.
			flipperParentLayout.removeAllViews();
			flipperParentLayout.addView(safeViewFlipper);
			safeViewFlipper.addView(questionScrollView);
			gestureScanner = new GestureDetector(this);
			nextButt = (Button) findViewById(R.id.nextButt);
			nextButt.setOnClickListener(this);
			doneButt = (Button) findViewById(R.id.doneButt);
			doneButt.setOnClickListener(this);
			// Must come after the buttons are looked up, because showNextButtLabel writes to both.
			renderQuestion(selectedSection.getCurrentQuestion());
		} else {
			Toast.makeText(this, "No questions available", Toast.LENGTH_SHORT).show();
			this.finish();
		}

	}

	/**
	 * Every render looks up the radio group and options again and reads options 0 to 3, so each
	 * question needs at least four options.
	 */
	private void renderQuestion(Question currentQuestion) {
		showNextButtLabel();

		final TextView questionRedCircleCounter = (TextView) findViewById(R.id.questionRedCircleCounter);
		// This counter shows the question's own index, while showNextButtLabel shows the position
		// plus one.
		questionRedCircleCounter.setText("" + currentQuestion.getIndex());
		showQuestion(currentQuestion);

		parentRadioGroup = (RadioGroup) findViewById(R.id.parentRadioGroup);
		option1 = (RadioButton) findViewById(R.id.optionFirst);
		option2 = (RadioButton) findViewById(R.id.optionSecond);
		option3 = (RadioButton) findViewById(R.id.optionThird);
		option4 = (RadioButton) findViewById(R.id.optionFourth);

		option1.setOnClickListener(myOptionOnClickListener);
		option2.setOnClickListener(myOptionOnClickListener);
		option3.setOnClickListener(myOptionOnClickListener);
		option4.setOnClickListener(myOptionOnClickListener);

		// Colors are reset to black on each render, so no color set on an earlier question carries
		// over.
		option1.setTextColor(Color.BLACK);
		option2.setTextColor(Color.BLACK);
		option3.setTextColor(Color.BLACK);
		option4.setTextColor(Color.BLACK);

		option1.setText(currentQuestion.getOptions()[0].getOptionText());
		option2.setText(currentQuestion.getOptions()[1].getOptionText());
		option3.setText(currentQuestion.getOptions()[2].getOptionText());
		option4.setText(currentQuestion.getOptions()[3].getOptionText());
	}

	private OnClickListener myOptionOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * When isHassign is true the text view is filled by Util.setSpannableImage; otherwise the
	 * first and second question parts are joined with one space.
	 */
	private void showQuestion(Question currentQuestion) {
		if (currentQuestion.isHassign()) {
			Util.setSpannableImage(currentQuestion, (TextView) findViewById(R.id.questionPartTextView), getApplicationContext());
		} else {
			((TextView) findViewById(R.id.questionPartTextView)).setText(currentQuestion.getFirstquestion() + " " + currentQuestion.getSecondquestion());
		}
	}

	/**
	 * Maps the names "Section 1" to "Section 8" to portrait drawables; any other non-null name
	 * leaves the background as it is, and a null name closes the screen.
	 */
	private void renderBackground() {
		RelativeLayout bgHolder = (RelativeLayout) findViewById(R.id.selected_section_bg_holder);

		if (selectedSection.getName() != null) {
			if (selectedSection.getName().equals(SECTION_1)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section1);
			} else if (selectedSection.getName().equals(SECTION_2)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section2);
			} else if (selectedSection.getName().equals(SECTION_3)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section3);
			} else if (selectedSection.getName().equals(SECTION_4)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section4);
			} else if (selectedSection.getName().equals(SECTION_5)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section5);
			} else if (selectedSection.getName().equals(SECTION_6)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section6);
			} else if (selectedSection.getName().equals(SECTION_7)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section7);
			} else if (selectedSection.getName().equals(SECTION_8)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section8);
			}
		} else {
			SelectedSectionActivity.this.finish();
		}
	}

	/**
	 * Same mapping as renderBackground, but with the landscape drawables.
	 */
	private void renderLandScapeBackground() {
		RelativeLayout bgHolder = (RelativeLayout) findViewById(R.id.selected_section_bg_holder);

		if (selectedSection.getName() != null) {
			if (selectedSection.getName().equals(SECTION_1)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section1_land);
			} else if (selectedSection.getName().equals(SECTION_2)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section2_land);
			} else if (selectedSection.getName().equals(SECTION_3)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section3_land);
			} else if (selectedSection.getName().equals(SECTION_4)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section4_land);
			} else if (selectedSection.getName().equals(SECTION_5)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section5_land);
			} else if (selectedSection.getName().equals(SECTION_6)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section6_land);
			} else if (selectedSection.getName().equals(SECTION_7)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section7_land);
			} else if (selectedSection.getName().equals(SECTION_8)) {
				bgHolder.setBackgroundResource(R.drawable.selected_section8_land);
			}
		} else {
			SelectedSectionActivity.this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the done button is handled; the next button also uses this listener but only shows
		// the position label.
		if (v.getId() == R.id.doneButt) {
			boolean isAnyOptionSlected = isAnyOptionButtonSelected();

			if (isAnyOptionSlected) {
				int currentQuestionIndex = selectedSection.getCurrentQuestionIndex();
				// With 5 questions, indexes 0 to 3 get NEXT and index 4 gets DONE; a single
				// question always gets DONE.
				if (totalNumberOfQuestions > 1 && currentQuestionIndex < totalNumberOfQuestions - 1) {
					// SHOWING NEXT BUTTON ON POPUP
					showCustomMessageOK(SelectedSectionActivity.this, "", selectedSection.getCurrentQuestion().getAnswer(), NEXT, matchForCorrectAnswer(OPTION_SLECTED_POS));
				} else {
					showCustomMessageOK(SelectedSectionActivity.this, "", selectedSection.getCurrentQuestion().getAnswer(), DONE, matchForCorrectAnswer(OPTION_SLECTED_POS));
				}
			} else {
				// With no option checked, Util's plain dialog asks for a choice and the question
				// stays as it is.
				Util.showCustomMessageOK(SelectedSectionActivity.this, "", getString(R.string.please_select_option), null);
			}
		}
	}

	/**
	 * For index 2 of 5 this shows "Question  3:" and "3/5", and labels the done button "Next"; the
	 * last question gets "Done".
	 */
	private void showNextButtLabel() {
		final TextView questionNumberTextView = (TextView) findViewById(R.id.questionCounter);
		int currentQuestionIndex = selectedSection.getCurrentQuestionIndex();
		questionNumberTextView.setText("Question  " + (currentQuestionIndex + 1) + ":");
		nextButt.setVisibility(View.VISIBLE);
		nextButt.setText((currentQuestionIndex + 1) + "/" + totalNumberOfQuestions);

		if (totalNumberOfQuestions > 1 && currentQuestionIndex < totalNumberOfQuestions - 1) {
			doneButt.setText("Next");
		} else {
			doneButt.setText("Done");
		}
	}
		
	/**
	 * pMsg is the text shown in the dialog body, here the question's answer; validAnswer picks the
	 * icon and title, and action decides what OK does.
	 */
	public void showCustomMessageOK(Context context, String pTitle, String pMsg,final String action, boolean validAnswer) {
		final Dialog lDialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;  //style id
		lDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title feature has to be requested before setContentView, or the platform throws.
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.result_dialog_view);
		
		if(validAnswer){
			((ImageView) lDialog.findViewById(R.id.dialog_title)).setBackgroundResource(R.drawable.correct_icon);
			((TextView) lDialog.findViewById(R.id.dialogTitle)).setText("Correct");
		}
		else{
			((ImageView) lDialog.findViewById(R.id.dialog_title)).setBackgroundResource(R.drawable.incorrect_icon);
			((TextView) lDialog.findViewById(R.id.dialogTitle)).setText("Incorrect");
		}

		((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMsg);
		((TextView) lDialog.findViewById(R.id.buttonText)).setText(context.getString(R.string.ok_text));
		
		lDialog.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
				// The index is reset to 0 so the shared section starts at its first question the
				// next time it is opened.
				if(action.equals(DONE)){
					selectedSection.setCurrentQuestionIndex(0);
					SelectedSectionActivity.this.finish();
				}
				else{
					// The section moves on before renderQuestion so the new current question is
					// drawn, and clearCheck runs after it so the previous choice is not left
					// checked.
					selectedSection.moveToNextQuestion();
					safeViewFlipper.setInAnimation(inFromRightAnimation());
					safeViewFlipper.setOutAnimation(outToLeftAnimation());
					safeViewFlipper.showNext();
					renderQuestion(selectedSection.getCurrentQuestion());
					parentRadioGroup.clearCheck();
				}
			}
		});

		lDialog.show();
	}

	/**
	 * -1 means no button is checked; an id outside the four options also returns false and leaves
	 * OPTION_SLECTED_POS unchanged.
	 */
	private boolean isAnyOptionButtonSelected() {
		boolean isOptionSelected = false;

		int selectedOptionId = parentRadioGroup.getCheckedRadioButtonId();
		if (selectedOptionId != -1) {
			if (selectedOptionId == R.id.optionFirst) {
				OPTION_SLECTED_POS = 0;
				isOptionSelected = true;
			} else if (selectedOptionId == R.id.optionSecond) {
				OPTION_SLECTED_POS = 1;
				isOptionSelected = true;
			} else if (selectedOptionId == R.id.optionThird) {
				OPTION_SLECTED_POS = 2;
				isOptionSelected = true;
			} else if (selectedOptionId == R.id.optionFourth) {
				OPTION_SLECTED_POS = 3;
				isOptionSelected = true;
			}
		}

		return isOptionSelected;
	}

	/**
	 * Compares option ids, not positions: with option ids 11, 12, 13, 14 and answer id 13, only
	 * position 2 counts as correct.
	 */
	private boolean matchForCorrectAnswer(int optionChecked) {
		return selectedSection.getCurrentQuestion().getOptions()[optionChecked].getId() == selectedSection.getCurrentQuestion().getAnswerId();
	}

	/**
	 * The gesture callbacks below all do nothing or return false, so the detector never reports a
	 * gesture as handled.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return gestureScanner.onTouchEvent(me);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The normal dispatch runs first so the views still get every touch, but its result is
		// dropped in favor of the detector's.
		super.dispatchTouchEvent(ev);
		return gestureScanner.onTouchEvent(ev);
	}

	private Animation inFromRightAnimation() {
		// Moves from one parent width to the right to its resting place over 500 ms, speeding up
		// as it goes.
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	private Animation outToLeftAnimation() {
		// Moves from its resting place to one parent width to the left over 500 ms, so old and new
		// content slide together.
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Picks the background again for the new orientation.
		checkOrientation();
	}

	private void checkOrientation() {

		int orientation = getResources().getConfiguration().orientation;

		switch (orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			renderLandScapeBackground();
			Log.d("my orient", "ORIENTATION_LANDSCAPE");
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			renderBackground();
			Log.d("my orient", "ORIENTATION_PORTRAIT");
			break;
		// Any other orientation leaves the background unchanged.
		default:
			Log.d("my orient", "default val");
		}
	}
}
