/*
 * Starts a full driving test made of a road-signs part and a road-rules part, and reports the
 * combined result. On creation a background task loads every section and sorts its questions into
 * a sign list and a rule list. Each button then draws PART_OF_QUESTIONS distinct random questions
 * from one list, puts them in StartFullTestQuestionaireActivity's static testQuestions field and
 * starts that activity for a result. Both activities share the static scoreIndexing, which the
 * questionnaire updates on each answer and marks as completed for each part. When a returned
 * result shows TOTAL_NUMBER_OF_QUESTIONS answered, the score sheet is saved and a pass or fail
 * message is shown.
 */
package com.ixverex.drivingquizads.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixverex.drivingquizads.R;
import com.ixverex.drivingquizads.entity.Question;
import com.ixverex.drivingquizads.entity.ScoreIndexing;
import com.ixverex.drivingquizads.entity.Section;
import com.ixverex.drivingquizads.util.DatabaseManager;
import com.ixverex.drivingquizads.util.Util;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class StartFullTestActivity extends CommonBaseActivity implements View.OnClickListener {

	private int							TOTAL_NUMBER_OF_QUESTIONS	= 40;
	/**
	 * Half of the total, so 20 per part when the total is 40. The two parts together reach the
	 * total that onActivityResult waits for.
	 */
	private int							PART_OF_QUESTIONS			= TOTAL_NUMBER_OF_QUESTIONS / 2;
	private static final int			MARGIN_FAIL_NUMBER			= 5;
	private int							REQUEST_FOR_PLAY_FULL_TEST	= 1;

	private List<Question>				signQuestions;
	private List<Question>				ruleQuestions;

	AdView								adView;
	public static final String	MY_PUBLISHER_ID			= "YOUR_PUBLISHER_ID";	// Substitute with your own ID

	@Override
	public void onCreate(Bundle bundle) {

		super.init(R.layout.start_full_test_page, R.id.mainRootContainer, bundle, true);
		// Create the adView with your ID
		// Note: always use the Activity as a context

		AdRequest adRequest = new AdRequest();
		// Devices registered here receive test ads instead of live ones.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adRequest.addTestDevice("TEST_DEVICE_ID");

		adView = new AdView(this, AdSize.BANNER, MY_PUBLISHER_ID);

		// Add the adView to it
		LinearLayout mainLayout =	(LinearLayout) findViewById(R.id.ad_layout);
		// The banner goes into ad_layout, which the cast requires to be a LinearLayout in
		// start_full_test_page.
		mainLayout.addView(adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(adRequest);

		registerButtons();
		startedLoadingTask();
		registerButtons();

	}

	/***
	 * Getting all full questions
	 * 
	 * @param selectedSections
	 */
	private void categorisedQuestions(List<Section> selectedSections) {
		// Runs on the loading task's worker thread. Both lists are rebuilt from scratch, so
		// loading again does not duplicate entries.
		signQuestions = new ArrayList<Question>();
		ruleQuestions = new ArrayList<Question>();
		for (Section section : selectedSections) {			
			// loadSection fills the section so that getQuestions returns its questions. Each
			// question then goes into exactly one list, chosen by its isHassign flag.
			DatabaseManager.getInstance().loadSection(section);
			Question[] questions = section.getQuestions();
			for (int j = 0; j < questions.length; j++) {
				if (questions[j].isHassign()) {
					signQuestions.add(questions[j]);
				} else {
					ruleQuestions.add(questions[j]);
				}
			}
		}
	}

	/***
	 * For sign unique random set of question
	 * 
	 * @return
	 */
	private Set<Question> getSignRandomQuestions() {
		Set<Question> tSignSelectedQuestions = new HashSet<Question>();
		Set<Integer> tIndexSet = getUniqueIndices(signQuestions.size());
		Iterator<Integer> tIterator = tIndexSet.iterator();
		while (tIterator.hasNext()) {
			// The indices are distinct, so each question is picked at most once.
			tSignSelectedQuestions.add(signQuestions.get(tIterator.next()));
		}
		return tSignSelectedQuestions;
	}

	/**
	 * Draws random indices below size into a set until it holds PART_OF_QUESTIONS distinct values;
	 * a repeated draw simply adds nothing and the loop tries again. With 20 wanted, the loop ends
	 * once 20 different indices have appeared, so the list needs at least that many questions.
	 * size must also be positive, because Random.nextInt rejects zero.
	 */
	private Set<Integer> getUniqueIndices(int size) {
		Set<Integer> tIndexSet = new HashSet<Integer>();
		Random rand = new Random();
		while (tIndexSet.size() < PART_OF_QUESTIONS) {
			int nextIndex = rand.nextInt(size);
			tIndexSet.add(nextIndex);
		}
		return tIndexSet;
	}

	/***
	 * For rule unique random set of question
	 * 
	 * @return
	 */
	private Set<Question> getRuleRandomQuestions() {
		Set<Question> tRuleSelectedQuestions = new HashSet<Question>();
		Set<Integer> tIndexSet = getUniqueIndices(ruleQuestions.size());
		Iterator<Integer> tIterator = tIndexSet.iterator();
		while (tIterator.hasNext()) {			
			tRuleSelectedQuestions.add(ruleQuestions.get(tIterator.next()));
		}
		return tRuleSelectedQuestions;
	}

	private void registerButtons() {
		findViewById(R.id.roadRulesButt).setOnClickListener(this);
		findViewById(R.id.roadSignButt).setOnClickListener(this);
		// Replaces the shared score with a new object, so a score from an earlier full test does
		// not carry over into this one.
		StartFullTestQuestionaireActivity.scoreIndexing = new ScoreIndexing();
	}

	@Override
	public void onClick(View tView) {
		if (tView.getId() == R.id.roadRulesButt) {

			// The questionnaire sets the completed flags when the dialog for its last question
			// closes. A finished part is then blocked by making its button unclickable.
			if (StartFullTestQuestionaireActivity.scoreIndexing.isRuleTestCompleted()) {
				Toast.makeText(this, "Road rules test already completed", Toast.LENGTH_SHORT).show();
				findViewById(R.id.roadRulesButt).setClickable(false);
			} else {
				startQuestionaireActivity(false);
			}

		}

		if (tView.getId() == R.id.roadSignButt) {
			if (StartFullTestQuestionaireActivity.scoreIndexing.isHasSignTestCompleted()) {
				Toast.makeText(this, "Road signs test already completed", Toast.LENGTH_SHORT).show();
				findViewById(R.id.roadSignButt).setClickable(false);
			} else {
				startQuestionaireActivity(true);
			}
		}
	}

	private void startQuestionaireActivity(boolean tIsHasSign) {
		if (tIsHasSign) {
			// Copying the HashSet into a list fixes the question order to the set's iteration
			// order. The list must be set before the intent starts, because the questionnaire
			// reads it in onCreate.
			StartFullTestQuestionaireActivity.testQuestions = new ArrayList<Question>(getSignRandomQuestions());
		} else {
			StartFullTestQuestionaireActivity.testQuestions = new ArrayList<Question>(getRuleRandomQuestions());
		}

		if (StartFullTestQuestionaireActivity.testQuestions != null && StartFullTestQuestionaireActivity.testQuestions.size() > 0) {
			Intent chooseQuestionIntent = new Intent(this, StartFullTestQuestionaireActivity.class);
			chooseQuestionIntent.putExtra("IS_HAS_SIGN", tIsHasSign);
			startActivityForResult(chooseQuestionIntent, REQUEST_FOR_PLAY_FULL_TEST);

		} else {
			Toast.makeText(this, "No questions available", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CANCELED, which an activity returns when it finishes without calling setResult,
		// skips all scoring.
		if (resultCode != RESULT_CANCELED) {
			if (data != null) {
				// finish is only requested here and the method goes on, so the scoring below still
				// runs for this result.
				boolean tQuitTestOnCompleteTest = data.getBooleanExtra("QUIT_TEST", false);
				if (tQuitTestOnCompleteTest) {
					finish();
				}
			}

			if (requestCode == REQUEST_FOR_PLAY_FULL_TEST) {
				// The shared count grows by one for each answered question in either part. It
				// equals 40 only after both parts are done; after the first part alone (20)
				// nothing is saved.
				if (StartFullTestQuestionaireActivity.scoreIndexing.getTotalNoOfQuestions() == TOTAL_NUMBER_OF_QUESTIONS) {
					DatabaseManager.getInstance().saveScoreSheet(StartFullTestActivity.this, StartFullTestQuestionaireActivity.scoreIndexing);

					String tResultForFullTest;
					// Failing 5 or more questions fails the full test
					if (StartFullTestQuestionaireActivity.scoreIndexing.getTotalNoOfFailedAns() >= MARGIN_FAIL_NUMBER) {
						tResultForFullTest = getString(R.string.fail);
					} else {
						tResultForFullTest = getString(R.string.pass);
					}

					// The score is answered minus failed. With 40 answered and 3 failed it shows
					// 37 and the pass string; with 5 failed it shows 35 and the fail string.
					Util.showCustomMessageOK(
							this,
							"",
							"You have completed your full test \n Score: "
									+ (StartFullTestQuestionaireActivity.scoreIndexing.getTotalNoOfQuestions() - StartFullTestQuestionaireActivity.scoreIndexing
											.getTotalNoOfFailedAns()) + "\nResult: " + tResultForFullTest, "FULL_TEST_FINISHED");

				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			// The banner is destroyed before the activity's own teardown runs.
			adView.destroy();
		}
		super.onDestroy();
	}

	private void startedLoadingTask() {
		new AsyncTask<Void, Void, Void>() {

			private ProgressDialog	dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(StartFullTestActivity.this);
				dialog.setMessage("Loading Questions...");
				// Back doesn't close it: the test buttons read the lists only after they are filled.
				dialog.setCancelable(false);
				dialog.show();
			}

			@Override
			protected void onPostExecute(Void result) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// Reads every section on the worker thread; onPostExecute then only dismisses the
				// dialog on the UI thread.
				StartFullTestActivity.this.categorisedQuestions(DatabaseManager.getInstance().getAllSections());
				return null;
			}
		}.execute();
	}

}
