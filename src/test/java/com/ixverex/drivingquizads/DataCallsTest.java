/*
 * Checks the question bank and the reads and writes that DatabaseManager offers against the
 * database built from the assets SQL, and also the in-memory DatabaseManagerDummy. The tests go
 * through the shared singleton, so each section is loaded with loadSection before its questions
 * are used. The answer written in one test is read back through a separate DatabaseHelper
 * connection.
 */
package com.ixverex.drivingquizads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixverex.drivingquizads.entity.Option;
import com.ixverex.drivingquizads.entity.Question;
import com.ixverex.drivingquizads.entity.Section;
import com.ixverex.drivingquizads.util.DatabaseHelper;
import com.ixverex.drivingquizads.util.DatabaseManager;
import com.ixverex.drivingquizads.util.DatabaseManagerDummy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DataCallsTest {

	private final DatabaseManager data = DatabaseManager.getInstance();

	@Test
	public void questionBankKeepsTheRulesTheScreensRelyOn() throws Exception {
		List<Section> sections = data.getAllSections();
		assertEquals(8, sections.size());
		int signs = 0;
		int rules = 0;
		// Section ids run 1 to 8 in list order, so the list position plus one is the id.
		for (int i = 0; i < 8; i++) {
			Section section = sections.get(i);
			assertEquals(i + 1, section.getId());
			assertEquals("Section " + (i + 1), section.getName());
			assertTrue(data.loadSection(section));
			assertTrue(section.getQuestions().length >= 2);
			for (Question question : section.getQuestions()) {
				// Every question has exactly four options and exactly one option whose id equals
				// answerId, and that option's text must also equal the stored answer.
				assertEquals(4, question.getOptions().length);
				assertNotNull(question.getSecondquestion());
				int matches = 0;
				for (Option option : question.getOptions()) {
					if (option.getId() == question.getAnswerId()) {
						matches++;
						assertEquals(option.getOptionText(), question.getAnswer());
					}
				}
				assertEquals(1, matches);
				// Only section 6 holds sign questions; every other section holds road-rule
				// questions.
				assertEquals(section.getId() == 6, question.isHassign());
				if (question.isHassign()) {
					signs++;
					// Opening the named asset throws IOException when the image is missing, which
					// fails the test.
					RuntimeEnvironment.getApplication().getAssets().open(question.getImageName()).close();
				} else {
					rules++;
				}
			}
		}
		assertTrue(signs >= 20 && rules >= 20);
	}

	@Test
	public void saveAnswerStoresTheChosenOption() {
		Section section = data.getAllSections().get(2);
		data.loadSection(section);
		Question question = section.getQuestions()[1];
		question.setUserAnswerId(question.getOptions()[3].getId());
		assertTrue(data.saveAnswer(question));

		// A second connection reads the row straight from the question table, so the check does
		// not depend on the manager's own reads.
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).openDataBase();
		try (Cursor cursor = db.rawQuery("SELECT user_answer_id FROM question WHERE _id = ?",
				new String[] { String.valueOf(question.getIndex()) })) {
			assertTrue(cursor.moveToFirst());
			assertEquals(question.getOptions()[3].getId(), cursor.getInt(0));
		} finally {
			db.close();
		}
	}

	@Test
	public void randomFullTestTakesFiveQuestionsFromEachSection() {
		Map<Integer, Integer> sectionOfQuestion = new HashMap<Integer, Integer>();
		for (Section section : data.getAllSections()) {
			data.loadSection(section);
			for (Question question : section.getQuestions()) {
				sectionOfQuestion.put(question.getIndex(), section.getId());
			}
		}
		List<Question> questions = data.getRandomQuestionForFullTest();
		assertEquals(40, questions.size());
		// Nine slots, so section ids 1 to 8 index the array directly; slot 0 stays unused.
		int[] perSection = new int[9];
		Set<Integer> distinct = new HashSet<Integer>();
		for (Question question : questions) {
			perSection[sectionOfQuestion.get(question.getIndex())]++;
			distinct.add(question.getIndex());
		}
		// 40 distinct indexes means no question was drawn twice.
		assertEquals(40, distinct.size());
		for (int id = 1; id <= 8; id++) {
			assertEquals(5, perSection[id]);
		}
	}

	@Test
	public void dummyDataServesTheSameReadsFromMemory() {
		DatabaseManagerDummy dummy = new DatabaseManagerDummy();
		List<Section> sections = dummy.getAllSections();
		assertEquals(8, sections.size());
		assertEquals(20, sections.get(0).getQuestions().length);
		assertTrue(sections.get(0).getQuestions()[0].isHassign());
		List<Question> questions = dummy.getRandomQuestionForFullTest();
		// Question does not override equals, so the set counts distinct objects: 40 means 40
		// different Question instances.
		assertEquals(40, new HashSet<Question>(questions).size());
		for (Question question : questions) {
			assertNotNull(question.getAnswer());
		}
	}
}
