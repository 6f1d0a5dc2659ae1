/*
 * Drives a full test through its screens. The menu opens the full-test screen, and each half is
 * played in its own questionnaire activity whose result is handed back to that screen. The final
 * dialog gives the score and the result. Each half holds 20 distinct questions of one kind, sign
 * or road-rule, and the scores are stored in the order the tests were taken.
 */
package com.ixverex.drivingquizads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ixverex.drivingquizads.activity.MainActivity;
import com.ixverex.drivingquizads.activity.StartFullTestActivity;
import com.ixverex.drivingquizads.activity.StartFullTestQuestionaireActivity;
import com.ixverex.drivingquizads.entity.Question;
import com.ixverex.drivingquizads.entity.Score;
import com.ixverex.drivingquizads.util.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FullTestTest {

	private static StartFullTestActivity openFullTest() throws Exception {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.startFullTestButt).performClick();
		StartFullTestActivity fullTest = Screens.follow(menu, StartFullTestActivity.class);
		final Dialog loading = Screens.dialog();
		// The loading dialog cannot be cancelled, and the screen is usable only once it closes
		// after the background load.
		assertFalse(shadowOf(loading).isCancelable());
		Screens.waitUntil(() -> !loading.isShowing());
		return fullTest;
	}

	/**
	 * Runs one half from its button, answering the first {@code wrong} questions wrongly, and hands
	 * its result back to the full test screen.
	 */
	private static void playHalf(StartFullTestActivity fullTest, int button, boolean signs, int wrong) {
		fullTest.findViewById(button).performClick();
		Intent started = shadowOf(fullTest).getNextStartedActivityForResult().intent;
		StartFullTestQuestionaireActivity half = Robolectric.buildActivity(StartFullTestQuestionaireActivity.class, started)
				.setup().get();
		// The questionnaire exposes its questions through a static field, read right after setup.
		List<Question> questions = StartFullTestQuestionaireActivity.testQuestions;
		Set<Integer> distinct = new HashSet<Integer>();
		for (Question question : questions) {
			assertEquals(signs, question.isHassign());
			distinct.add(question.getIndex());
		}
		assertEquals(20, distinct.size());

		for (int i = 0; i < questions.size(); i++) {
			// The first wrong questions get a wrong option and the rest get the correct one; after
			// each Done, the dialog names the verdict and the right answer.
			boolean right = i >= wrong;
			half.findViewById(SectionQuizTest.OPTIONS[SectionQuizTest.optionPosition(questions.get(i), right)]).performClick();
			half.findViewById(R.id.doneButt).performClick();
			assertEquals(right ? "Correct" : "Incorrect", Screens.dialogText(R.id.dialogTitle));
			assertEquals(questions.get(i).getAnswer(), Screens.dialogText(R.id.dialog_message));
			Screens.pressOk();
		}
		assertTrue(half.isFinishing());
		// Delivers the half's result code and intent to the full test screen, as the system would
		// after the half finishes.
		shadowOf(fullTest).receiveResult(started, shadowOf(half).getResultCode(), shadowOf(half).getResultIntent());
	}

	private static String takeWholeTest(int wrongRules, int wrongSigns) throws Exception {
		StartFullTestActivity fullTest = openFullTest();
		playHalf(fullTest, R.id.roadSignButt, true, wrongSigns);
		assertFalse(fullTest.isFinishing());
		// A finished half cannot be started again; its button only shows a toast.
		fullTest.findViewById(R.id.roadSignButt).performClick();
		assertEquals("Road signs test already completed", ShadowToast.getTextOfLatestToast());
		playHalf(fullTest, R.id.roadRulesButt, false, wrongRules);
		String message = Screens.dialogText(R.id.dialog_message);
		Screens.pressOk();
		assertTrue(fullTest.isFinishing());
		return message;
	}

	@Test
	public void bothHalvesSaveTheScoreAndFiveWrongFail() throws Exception {
		// 3 wrong rules and 1 wrong sign give 17 + 19 = 36 of 40 and a pass; 2 and 3 wrong give 18
		// + 17 = 35 and a fail, so five wrong answers fail.
		assertEquals("You have completed your full test \n Score: 36\nResult: Pass", takeWholeTest(3, 1));
		assertEquals("You have completed your full test \n Score: 35\nResult: Fail", takeWholeTest(2, 3));

		List<Score> scores = DatabaseManager.getInstance().getLastTwentytFullTestScores();
		assertEquals(2, scores.size());
		// The earlier test is at position 0.
		assertEquals("Pass", scores.get(0).getResult());
		assertEquals(17, scores.get(0).getRoadRulesCorrectAns());
		assertEquals(19, scores.get(0).getSignsCorrectAns());
		assertEquals("Fail", scores.get(1).getResult());
		assertEquals(18, scores.get(1).getRoadRulesCorrectAns());
		assertEquals(17, scores.get(1).getSignsCorrectAns());
	}

	@Test
	public void backInAHalfOnlyWarns() throws Exception {
		StartFullTestActivity fullTest = openFullTest();
		fullTest.findViewById(R.id.roadRulesButt).performClick();
		Activity half = Robolectric.buildActivity(StartFullTestQuestionaireActivity.class,
				shadowOf(fullTest).getNextStartedActivityForResult().intent).setup().get();
		// Back inside a half shows the lose-your-points warning, and OK leaves the half open.
		half.onBackPressed();
		assertEquals(half.getString(R.string.lose_your_all_points), Screens.dialogText(R.id.dialog_message));
		Screens.pressOk();
		assertFalse(half.isFinishing());
	}
}
