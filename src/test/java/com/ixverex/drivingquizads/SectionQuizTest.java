/*
 * Drives the app under Robolectric from the main menu into the sections list and then into one
 * section's quiz, checking what each screen shows. The helpers open the list with the menu button,
 * build its rows straight from the adapter, and open a section by clicking a row's text container.
 * Each test builds a fresh MainActivity. The quiz tests read
 * SelectedSectionActivity.selectedSection, static state shared with the activity, to learn which
 * questions to expect and what index it ends on.
 */
package com.ixverex.drivingquizads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixverex.drivingquizads.activity.MainActivity;
import com.ixverex.drivingquizads.activity.SelectedSectionActivity;
import com.ixverex.drivingquizads.activity.StartBySectionsActivity;
import com.ixverex.drivingquizads.entity.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionQuizTest {

	/**
	 * Option view ids in the order of a question's options, so the index from optionPosition picks
	 * the radio button at that position.
	 */
	static final int[] OPTIONS = { R.id.optionFirst, R.id.optionSecond, R.id.optionThird, R.id.optionFourth };

	private static StartBySectionsActivity openSections() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.startBySectionsButt).performClick();
		return Screens.follow(menu, StartBySectionsActivity.class);
	}

	/** The row of the sections list at the given position, as the list's adapter makes it. */
	static View row(StartBySectionsActivity sections, int position) {
		ListView list = sections.findViewById(R.id.sectionsListView);
		// With null as convertView the adapter inflates a new row, so a row can be inspected
		// without laying out the list.
		return list.getAdapter().getView(position, null, list);
	}

	private static SelectedSectionActivity openSection(int position) {
		StartBySectionsActivity sections = openSections();
		row(sections, position).findViewById(R.id.listItemTextContainer).performClick();
		return Screens.follow(sections, SelectedSectionActivity.class);
	}

	@Test
	public void listsTheEightSectionsAndHidesTheSignSectionsMic() {
		StartBySectionsActivity sections = openSections();
		// Eight sections are expected, so positions 0 to 7 are valid rows.
		assertEquals(8, ((ListView) sections.findViewById(R.id.sectionsListView)).getAdapter().getCount());
		View first = row(sections, 0);
		assertEquals("SECTION 1 - DHSMV CONTACT INFORMATION",
				((TextView) first.findViewById(R.id.sectionListItemTextView)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.listItemMicContainer).getVisibility());
		View signs = row(sections, 5);
		assertEquals("SECTION 6 - SIGNALS, SIGNS AND PAVEMENT MARKINGS",
				((TextView) signs.findViewById(R.id.sectionListItemTextView)).getText().toString());
		// Row 5 is section 6, the signs section; its mic is INVISIBLE, which keeps its space in
		// the row, not GONE.
		assertEquals(View.INVISIBLE, signs.findViewById(R.id.listItemMicContainer).getVisibility());
	}

	@Test
	public void answersEachQuestionOfASectionThenResetsAndCloses() {
		SelectedSectionActivity quiz = openSection(0);
		assertEquals(R.drawable.selected_section1,
				shadowOf(quiz.findViewById(R.id.selected_section_bg_holder).getBackground()).getCreatedFromResId());
		Question[] questions = SelectedSectionActivity.selectedSection.getQuestions();
		assertTrue(questions.length >= 2);

		TextView done = quiz.findViewById(R.id.doneButt);
		// Done with no option chosen only raises a dialog; after OK the quiz must stay open.
		done.performClick();
		assertEquals("Please select an option", Screens.dialogText(R.id.dialog_message));
		Screens.pressOk();
		assertFalse(quiz.isFinishing());

		for (int i = 0; i < questions.length; i++) {
			Question question = questions[i];
			// The counter text has two spaces before the number.
			assertEquals("Question  " + (i + 1) + ":", text(quiz, R.id.questionCounter));
			// The next button shows progress, e.g. with 3 questions the second reads "2/3".
			assertEquals((i + 1) + "/" + questions.length, text(quiz, R.id.nextButt));
			assertEquals(i < questions.length - 1 ? "Next" : "Done", done.getText().toString());
			assertEquals(question.getFirstquestion() + " " + question.getSecondquestion(), text(quiz, R.id.questionPartTextView));
			assertEquals(-1, ((RadioGroup) quiz.findViewById(R.id.parentRadioGroup)).getCheckedRadioButtonId());
			// Even indexes are answered right and odd ones wrong, so both dialog titles are
			// checked; with 3 questions: right, wrong, right.
			boolean answerRight = i % 2 == 0;
			quiz.findViewById(OPTIONS[optionPosition(question, answerRight)]).performClick();
			done.performClick();
			assertEquals(answerRight ? "Correct" : "Incorrect", Screens.dialogText(R.id.dialogTitle));
			// The message shows the question's answer whether the choice was right or wrong.
			assertEquals(question.getAnswer(), Screens.dialogText(R.id.dialog_message));
			Screens.pressOk();
		}
		// OK on the last answer finishes the activity and sets the section's index back to 0.
		assertTrue(quiz.isFinishing());
		assertEquals(0, SelectedSectionActivity.selectedSection.getCurrentQuestionIndex());
	}

	@Test
	public void signSectionShowsTheSignInTheQuestionAndLandscapeItsOwnBackground() {
		// Set before any activity is built so both screens are created with landscape resources.
		RuntimeEnvironment.setQualifiers("land");
		SelectedSectionActivity quiz = openSection(5);
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, quiz.getResources().getConfiguration().orientation);
		assertEquals(R.drawable.selected_section6_land,
				shadowOf(quiz.findViewById(R.id.selected_section_bg_holder).getBackground()).getCreatedFromResId());
		Spanned question = (Spanned) ((TextView) quiz.findViewById(R.id.questionPartTextView)).getText();
		assertTrue(question.toString().startsWith(SelectedSectionActivity.selectedSection.getCurrentQuestion().getFirstquestion()));
		// The text starts with the first question part and holds exactly one ImageSpan, the sign.
		assertEquals(1, question.getSpans(0, question.length(), ImageSpan.class).length);
	}

	/** Where the right option, or a wrong one, stands among the question's four. */
	static int optionPosition(Question question, boolean right) {
		// Returns the first of the four options whose match with getAnswerId equals right; e.g.
		// with the answer at index 0, right gives 0 and wrong gives 1. It throws if no option
		// fits, such as when no option holds the answer id and right is true.
		for (int i = 0; i < 4; i++) {
			if ((question.getOptions()[i].getId() == question.getAnswerId()) == right) {
				return i;
			}
		}
		throw new AssertionError("no such option");
	}

	private static String text(SelectedSectionActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}
}
