/*
 * Runs one part of the full test, one question at a time, from the static testQuestions list that
 * the starting activity fills before launching it. Each press of the done button checks that an
 * option is chosen; showCustomMessageOK then scores the answer in the static scoreIndexing and
 * opens a result dialog. Closing that dialog either slides to the next question or, after the last
 * one, marks the part as completed, returns RESULT_OK and finishes. The part is sign or rule, as
 * given by the IS_HAS_SIGN extra. The same question views are refilled for every question, and
 * currrentIndexOfQuestion is the only cursor.
 */
package com.ixverex.drivingquizads.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixverex.drivingquizads.R;
import com.ixverex.drivingquizads.entity.Question;
import com.ixverex.drivingquizads.entity.ScoreIndexing;
import com.ixverex.drivingquizads.util.Util;

import java.util.List;

public class StartFullTestQuestionaireActivity extends CommonBaseActivity implements View.OnClickListener, GestureDetector.OnGestureListener {

	private ScrollView						questionScrollView;
	/**
	 * Set by the caller before this activity starts. onCreate reads its size at once and shows
	 * index 0, so it must be non-null and non-empty.
	 */
	public static List<Question>	testQuestions;
	private SafeViewFlipper					safeViewFlipper;
	private int											totalNumberOfQuestions;
	private int											currrentIndexOfQuestion	= 0;

	private RadioGroup							parentRadioGroup;
	private RadioButton							option1, option2, option3, option4;
	/**
	 * Position 0 to 3 of the checked option. isAnyOptionButtonSelected writes it and
	 * matchForCorrectAnswer reads it right afterwards.
	 */
	private int											OPTION_SLECTED_POS;
	private Button									nextButt, doneButt;
	private static final String			NEXT										= "Next";
	private static final String			DONE										= "Done";
	private boolean									isHasSign;
	private Dialog									lDialog;
	private GestureDetector					gestureScanner;
	/**
	 * Shared with StartFullTestActivity, which creates it; this class only increments its counters
	 * and sets its flags.
	 */
	public static ScoreIndexing			scoreIndexing;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.init(R.layout.full_test_screen, R.id.mainRootContainer, savedInstanceState, true);
		isHasSign = getIntent().getBooleanExtra("IS_HAS_SIGN", false);
		safeViewFlipper = new SafeViewFlipper(getApplicationContext());
		questionScrollView = (ScrollView) findViewById(R.id.questionScrollView);
		LinearLayout questionSliderContainer = (LinearLayout) findViewById(R.id.questionSliderContainer);
		// The container is emptied and the flipper put in its place. The question scroll view then
		// becomes the flipper's child, so the slide animations move the whole question.
		questionSliderContainer.removeAllViews();
		questionSliderContainer.addView(safeViewFlipper);
		safeViewFlipper.addView(questionScrollView);
		gestureScanner = new GestureDetector(this);
		totalNumberOfQuestions = testQuestions.size();
		nextButt = (Button) findViewById(R.id.nextButt);
		nextButt.setOnClickListener(this);
		doneButt = (Button) findViewById(R.id.doneButt);
		doneButt.setOnClickListener(this);
		// Shows the first question, index 0, and sets both button labels.
		showNextButtLabel();
	}

	public void onClick(View v) {

		if (v.getId() == R.id.doneButt) {
			if (isAnyOptionButtonSelected()) {
				// Picks the dialog's action from the position: with 20 questions, index 18 gives
				// NEXT and index 19, the last, gives DONE.
				if (totalNumberOfQuestions > 1 && currrentIndexOfQuestion < totalNumberOfQuestions - 1) {
					showCustomMessageOK(this, "", testQuestions.get(currrentIndexOfQuestion).getAnswer(), NEXT,
							matchForCorrectAnswer(OPTION_SLECTED_POS));
				} else {
					showCustomMessageOK(this, "", testQuestions.get(currrentIndexOfQuestion).getAnswer(), DONE,
							matchForCorrectAnswer(OPTION_SLECTED_POS));
				}
			} else {
				Util.showCustomMessageOK(this, "", getString(R.string.please_select_option), null);
			}
		}
	}

	private boolean matchForCorrectAnswer(int optionChecked) {
		// The chosen radio position indexes the question's options. The answer counts as right
		// when that option's id equals the question's answerId, not when the positions match.
		return testQuestions.get(currrentIndexOfQuestion).getOptions()[optionChecked].getId() == testQuestions.get(currrentIndexOfQuestion)
				.getAnswerId();
	}

	private boolean isAnyOptionButtonSelected() {
		boolean tIscheckRadioButton = false;
		int checkedRadioButton = parentRadioGroup.getCheckedRadioButtonId();
		// RadioGroup returns -1 when nothing is checked. An id outside the four options leaves the
		// result false and the stored position unchanged.
		if (checkedRadioButton != -1) {
			if (checkedRadioButton == R.id.optionFirst) {
				OPTION_SLECTED_POS = 0;
				tIscheckRadioButton = true;
			} else if (checkedRadioButton == R.id.optionSecond) {
				OPTION_SLECTED_POS = 1;
				tIscheckRadioButton = true;
			} else if (checkedRadioButton == R.id.optionThird) {
				OPTION_SLECTED_POS = 2;
				tIscheckRadioButton = true;
			} else if (checkedRadioButton == R.id.optionFourth) {
				OPTION_SLECTED_POS = 3;
				tIscheckRadioButton = true;
			}
		}

		return tIscheckRadioButton;
	}

	private void showNextButtLabel() {
		TextView questionCounter = (TextView) findViewById(R.id.questionCounter);
		TextView questionRedCircleCounter = (TextView) findViewById(R.id.questionRedCircleCounter);
		// The red circle shows the question's own index from the data, while the counter text
		// shows its 1-based position in this test.
		questionRedCircleCounter.setText("" + testQuestions.get(currrentIndexOfQuestion).getIndex());
		questionCounter.setText("Question  " + (currrentIndexOfQuestion + 1));
		loadQuestionWithOptions(currrentIndexOfQuestion);
		nextButt.setVisibility(View.VISIBLE);
		// Progress label; for example, index 4 of 20 shows "5/20".
		nextButt.setText("" + (currrentIndexOfQuestion + 1) + "/" + totalNumberOfQuestions);
		if (totalNumberOfQuestions > 1 && currrentIndexOfQuestion < totalNumberOfQuestions - 1) {
			doneButt.setText(NEXT);
		} else {
			doneButt.setText(DONE);
		}

	}

	private void loadQuestionWithOptions(int indexOfQuestion) {
		TextView questionPartTextView = (TextView) findViewById(R.id.questionPartTextView);
		if (testQuestions.get(indexOfQuestion).isHassign()) {
			Util.setSpannableImage(testQuestions.get(indexOfQuestion), questionPartTextView, getApplicationContext());
		} else {
			questionPartTextView.setText(testQuestions.get(indexOfQuestion).getFirstquestion());
		}
		parentRadioGroup = ((RadioGroup) findViewById(R.id.parentRadioGroup));
		// Clears the previous question's choice, so the done button cannot score a stale
		// selection.
		parentRadioGroup.clearCheck();
		option1 = (RadioButton) findViewById(R.id.optionFirst);
		option2 = (RadioButton) findViewById(R.id.optionSecond);
		option3 = (RadioButton) findViewById(R.id.optionThird);
		option4 = (RadioButton) findViewById(R.id.optionFourth);
		option1.setTextColor(Color.BLACK);
		option2.setTextColor(Color.BLACK);
		option3.setTextColor(Color.BLACK);
		option4.setTextColor(Color.BLACK);
		// Each question must carry at least four options, because the four radio buttons map to
		// positions 0 to 3.
		option1.setText(testQuestions.get(indexOfQuestion).getOptions()[0].getOptionText());
		option2.setText(testQuestions.get(indexOfQuestion).getOptions()[1].getOptionText());
		option3.setText(testQuestions.get(indexOfQuestion).getOptions()[2].getOptionText());
		option4.setText(testQuestions.get(indexOfQuestion).getOptions()[3].getOptionText());

	}

	public void showCustomMessageOK(Context icontext, String title, String msg, final String action, boolean tIsCorrectAnswer) {
		// Counted once for each answered question, right or wrong. Across both parts this reaches
		// the 40 that StartFullTestActivity waits for.
		StartFullTestQuestionaireActivity.scoreIndexing.incrementTotalNoOfQuestions();
		lDialog = new Dialog(icontext, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		lDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.result_dialog_view);
		ImageView dialogTitbleImageView;
		TextView tITitleText;
		if (tIsCorrectAnswer) {
			dialogTitbleImageView = (ImageView) lDialog.findViewById(R.id.dialog_title);
			dialogTitbleImageView.setBackgroundResource(R.drawable.correct_icon);
			tITitleText = (TextView) lDialog.findViewById(R.id.dialogTitle);
			tITitleText.setText("Correct");
			// result holds only the outcome of the latest answer. Correct answers go to a per-part
			// counter, while failures go to one counter shared by both parts.
			StartFullTestQuestionaireActivity.scoreIndexing.setResult("Pass");
			if (isHasSign) {
				StartFullTestQuestionaireActivity.scoreIndexing.incrementTotalSignsCorrectAns();
			} else {
				StartFullTestQuestionaireActivity.scoreIndexing.incrementTotalRoadRulesCorrectAns();
			}
		} else {
			dialogTitbleImageView = (ImageView) lDialog.findViewById(R.id.dialog_title);
			dialogTitbleImageView.setBackgroundResource(R.drawable.incorrect_icon);
			tITitleText = (TextView) lDialog.findViewById(R.id.dialogTitle);
			tITitleText.setText("Incorrect");
			StartFullTestQuestionaireActivity.scoreIndexing.setResult("Fail");
			StartFullTestQuestionaireActivity.scoreIndexing.incrementTotalNoOfFailedAns();
		}
		((TextView) lDialog.findViewById(R.id.dialog_message)).setText(msg);
		((TextView) lDialog.findViewById(R.id.buttonText)).setText(icontext.getString(R.string.ok_text));
		// OK only dismisses the dialog; the next step happens in the dismiss listener, so any
		// other way of dismissing takes the same path.
		lDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				lDialog.dismiss();
			}
		});

		lDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// action is NEXT or DONE here, as passed by onClick.
				if (action.equals(DONE)) {
					if (isHasSign) {
						StartFullTestQuestionaireActivity.scoreIndexing.setHasSignTestCompleted(true);
					} else {
						StartFullTestQuestionaireActivity.scoreIndexing.setRuleTestCompleted(true);
					}
					// RESULT_OK lets StartFullTestActivity check the shared count, and the
					// completed flag blocks this part's button afterwards.
					setResult(RESULT_OK);
					finish();
				} else {
					redirectToNextQuestion();
				}
			}
		});

		lDialog.show();
	}

	private void redirectToNextQuestion() {
		safeViewFlipper.setInAnimation(inFromRightAnimation());
		safeViewFlipper.setOutAnimation(outToLeftAnimation());
		// The flipper animates first; then the index advances and the same views are refilled with
		// the next question.
		safeViewFlipper.showNext();
		++currrentIndexOfQuestion;
		showNextButtLabel();

	}

	public void onBackPressed() {
		// Back does not call super, so the activity stays open and only the warning message is
		// shown.
		Util.showCustomMessage(this, "", getString(R.string.lose_your_all_points), null);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent me) {
		// Call the gesture scanner
		return gestureScanner.onTouchEvent(me);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super runs first so the views still receive every touch. The value returned is the
		// gesture detector's, not the one from super.
		super.dispatchTouchEvent(ev);
		return gestureScanner.onTouchEvent(ev);
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * This method is used to create Animtion for next screen
	 * 
	 * @return
	 */
	private Animation inFromRightAnimation() {
		// Slides from one parent width to the right (+1.0) into place (0) over 500 ms, speeding up
		// as it moves.
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * This method is used to create Animtion for back screen
	 * 
	 * @return
	 */
	private Animation outToLeftAnimation() {
		// The mirror move: from its place to one width left (-1.0), with the same timing, so the
		// old and new content travel together.
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

}
