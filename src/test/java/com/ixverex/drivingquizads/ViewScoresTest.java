/*
 * Saves score sheets straight through DatabaseManager, then opens the scores screen from the main
 * menu and checks each row of its list. The save helper builds a ScoreIndexing of 40 questions, 20
 * road rules then 20 signs, counting those not marked right as failed. Rows are built from the
 * adapter and compared with today's date and with the pass or fail colour, in the order the sheets
 * were saved.
 */
package com.ixverex.drivingquizads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixverex.drivingquizads.activity.MainActivity;
import com.ixverex.drivingquizads.activity.ViewScoresActivity;
import com.ixverex.drivingquizads.entity.ScoreIndexing;
import com.ixverex.drivingquizads.util.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ViewScoresTest {

	private static void save(int rulesRight, int signsRight) {
		ScoreIndexing score = new ScoreIndexing();
		// Indexes 0 to 19 are road rules and 20 to 39 signs; e.g. save(15, 18) counts 15 rules and
		// 18 signs right and 7 failed (5 rules, 2 signs).
		for (int i = 0; i < 40; i++) {
			score.incrementTotalNoOfQuestions();
			if (i < 20 && i < rulesRight) {
				score.incrementTotalRoadRulesCorrectAns();
			} else if (i >= 20 && i - 20 < signsRight) {
				score.incrementTotalSignsCorrectAns();
			} else {
				score.incrementTotalNoOfFailedAns();
			}
		}
		DatabaseManager.getInstance().saveScoreSheet(RuntimeEnvironment.getApplication(), score);
	}

	@Test
	public void listsEverySavedTestInItsResultColour() {
		// The first sheet is expected to show Pass and the second Fail.
		save(19, 20);
		save(15, 18);
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.view_scoreButt).performClick();
		ViewScoresActivity scores = Screens.follow(menu, ViewScoresActivity.class);
		ListView list = scores.findViewById(R.id.scoreListView);
		assertEquals(2, list.getAdapter().getCount());

		// The expected date is today in MM/dd/yyyy with US digits, since the sheets are saved
		// during the test.
		String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
		assertRow(scores, list.getAdapter().getView(0, null, list), today, "19", "20", "Pass", R.color.pass_color);
		assertRow(scores, list.getAdapter().getView(1, null, list), today, "15", "18", "Fail", R.color.fail_color);
	}

	private static void assertRow(Activity screen, View row, String date, String rules, String signs, String result, int colour) {
		// Resolved through the screen's resources as an int so it compares directly with
		// getCurrentTextColor.
		int expectedColour = screen.getResources().getColor(colour, null);
		assertEquals(date, text(row, R.id.dateTextView));
		assertEquals(rules, text(row, R.id.roadByRulesTextView));
		assertEquals(signs, text(row, R.id.signsTextView));
		assertEquals(result, text(row, R.id.resultTextView));
		// Only the rules, signs and result columns take the result colour; the date column is not
		// checked.
		for (int id : new int[] { R.id.roadByRulesTextView, R.id.signsTextView, R.id.resultTextView }) {
			assertEquals(expectedColour, ((TextView) row.findViewById(id)).getCurrentTextColor());
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
