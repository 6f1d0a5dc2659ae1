/*
 * Reads and writes the quiz database: sections, their questions with answer options, the user's
 * chosen answers, and full-test scores. Each public method that queries or saves opens its own
 * database through DatabaseHelper and closes the cursor and database in finally; loadQuestion
 * instead reuses the caller's open database. getRandomQuestionForFullTest ties these together by
 * listing the sections, loading each one and drawing an equal random share of questions from it.
 * The query and save methods catch failures, log or print them, and return what they gathered or
 * false.
 */
package com.ixverex.drivingquizads.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixverex.drivingquizads.DrivingQuizApplication;
import com.ixverex.drivingquizads.R;
import com.ixverex.drivingquizads.entity.Option;
import com.ixverex.drivingquizads.entity.Question;
import com.ixverex.drivingquizads.entity.Score;
import com.ixverex.drivingquizads.entity.ScoreIndexing;
import com.ixverex.drivingquizads.entity.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DatabaseManager { 
	
	/**
	 * The stored flag value for true; getIntValue also returns it when reading a column fails.
	 */
	private static final int TRUE = 1;
    private static String TAG = DatabaseManager.class.getSimpleName();
    /**
     * Created when the class loads, so getInstance normally returns it without entering the null
     * branch.
     */
    private static DatabaseManager singleInstance = new DatabaseManager();
    
    interface SectionTable {
        String TABLE_NAME = "section";
        String _ID = "_id";
        String NO_OF_QUESTIONS = "no_of_questions";
        String NAME = "name";
    }
    
    interface QuestionTable {
        String TABLE_NAME = "question";
        String _ID = "_id";
        String SECTION_ID = "section_id";
        String FIRST_PART = "first_part";
        String SECOND_PART = "second_part";
        String HAS_SIGN = "has_sign";
        String ANSWER_ID = "answer_id";
        String USER_ANSWER_ID = "user_answer_id";
        String IMAGE_ICON = "image_icon";
    }
    
    interface AnswerTable { 
        String TABLE_NAME = "answer";
        String _ID = "_id";
    	String QUESTION_ID = "question_id";
    	String ANSWER = "answer";
    }
    
    interface FullTestScoreTable {
        String TABLE_NAME = "fulltestscore";
        String _ID = "_id";
        String SCORE = "score";
        String RESULT = "result";
        String TIMESTAMP = "timestamp";
        String ROADRULES_CORRECT_ANS = "roadrules_correct_ans";
        String SIGNS_CORRECT_ANS = "signs_correct_ans";
    }
    
    /**
     * Protected rather than private so that subclasses can be created; callers get the shared
     * instance through getInstance.
     */
    protected DatabaseManager() { 
    } 
    
    public static DatabaseManager getInstance() {
        if (singleInstance == null) {
        	singleInstance = new DatabaseManager();
        }
        return singleInstance;
    } 
        
	private int getColumnIndex(Cursor cursor, String column) { 
		// Yields -1 when the cursor has no column with this name.
		return cursor.getColumnIndex(column);
	} 
	
	private String getStringValue(Cursor cursor, String column) { 
		return cursor.getString(getColumnIndex(cursor, column)); 
	}

	/**
	 * A failed read returns 1 instead of throwing, so an unreadable integer column looks like the
	 * value 1.
	 */
	private int getIntValue(Cursor cursor, String column) {
		try { 
			return cursor.getInt(getColumnIndex(cursor, column));
		} catch (Exception e) {
			return TRUE;
		}
	}
	
	/**
	 * Only a stored 1 counts as true; 0, any other number, or a failed read all give false.
	 */
	private boolean getBooleanValue(Cursor cursor, String column) {
		try {
			return cursor.getInt(getColumnIndex(cursor, column)) == TRUE;
		} catch (Exception e) {
			return false;
		}
	}
	
	public List<Section> getAllSections() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List <Section> sections = new ArrayList <Section>();
		try {
			// The context comes from DrivingQuizApplication, so callers do not need to pass one
			// in.
			DatabaseHelper helper = new DatabaseHelper(DrivingQuizApplication.getAppContext());
			db = helper.openDataBase();
			cursor = db.query(SectionTable.TABLE_NAME,
					null,
					null,
					null,
					null, null, null); 

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					Section sec = new Section();
					sec.setId(getIntValue(cursor, SectionTable._ID));
					sec.setName(getStringValue(cursor, SectionTable.NAME));
					sections.add(sec);
				}
			}
		} catch (Exception e) {
			// A failure partway through the loop leaves the sections read so far in the returned
			// list.
			Log.e(TAG, "Exception in getting test data ", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		} 
		return sections;
	} 
	
	/**
	 * Loads the questions of the given section, with their options
	 * @param section
	 * @return
	 */
	public boolean loadSection(Section section) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Question> questions = new ArrayList <Question>();
		try {
			DatabaseHelper helper = new DatabaseHelper(DrivingQuizApplication.getAppContext());
			db = helper.openDataBase();
			// Selects the questions whose section_id matches, passing the id as a bound argument.
			cursor = db.query(QuestionTable.TABLE_NAME,
					null, 
					QuestionTable.SECTION_ID + " = ?", 
					new String[]{section.getId() + ""}, 
					null, null, null);
			
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) { 
					Question ques = new Question();
					ques.setIndex(getIntValue(cursor, QuestionTable._ID));
					ques.setFirstquestion(getStringValue(cursor, QuestionTable.FIRST_PART));
					ques.setSecondquestion(getStringValue(cursor, QuestionTable.SECOND_PART));
					ques.setHassign(getBooleanValue(cursor, QuestionTable.HAS_SIGN));
					ques.setAnswerId(getIntValue(cursor, QuestionTable.ANSWER_ID));
					ques.setImageName(getStringValue(cursor, QuestionTable.IMAGE_ICON));
					// Options are read through db while it is still open, before the finally block
					// below closes it.
					loadQuestion(ques, db);
					questions.add(ques);
				}
			}
			// With no matching rows the section gets an empty array; an exception skips this line
			// and returns false, leaving the section's previous questions in place.
			section.setQuestions(questions.toArray(new Question[0]));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally { 
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return true;
	} 

	private void loadQuestion(Question ques, SQLiteDatabase database) {
		Cursor cursor = null; 
		try {
			// Room for four options; slots stay null when fewer answer rows come back.
			Option [] options = new Option [4];
			cursor = database.query(AnswerTable.TABLE_NAME,
					null, 
					AnswerTable.QUESTION_ID + " = ?", 
					new String[]{ques.getIndex() + ""}, 
					null, null, null);
			int counter = 0;
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) { 
					Option option = new Option();
					option.setId(getIntValue(cursor, AnswerTable._ID));
					option.setOptionText(getStringValue(cursor, AnswerTable.ANSWER));
					// The answer text comes from the option whose id equals answer_id; if no
					// option matches, setAnswer is never called.
					if (option.getId() == ques.getAnswerId()) {
						ques.setAnswer(option.getOptionText());
					}  
					options [counter++] = option;
				} 
				// Options are set only when at least one answer row came back.
				ques.setOptions(options); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) { 
				cursor.close();
			}
		}
	}

	/**
	 * Saves the answer to questiontable against the passed question id 
	 * @param question
	 * @return
	 */
	public boolean saveAnswer(Question question){ 
		SQLiteDatabase db = null; 		 
		try {
			DatabaseHelper helper = new DatabaseHelper(DrivingQuizApplication.getAppContext());
			db = helper.openDataBase();
			ContentValues values = new ContentValues(); 
			values.put(QuestionTable.USER_ANSWER_ID, question.getUserAnswerId());
			// Updates only the user_answer_id column of the row whose _id equals the question's
			// index.
			db.update(QuestionTable.TABLE_NAME, values, QuestionTable._ID + " = ?", new String [] {question.getIndex()+ ""});
		} catch (Exception e) {
			Log.e(TAG, "Exception in getting answers ", e);
			return false;
		} finally {  
			if (db != null) {
				db.close();
			}
		}
		return true;
	}
	
	/**
	 * Fetches random 40 question
	 * 1- fetch the number of question required from each section
	 * 2- compute sections with no of question (eg - road rules - 20; signs - 20)
	 * 3- for each section get question and render and array of 40 question
	 * @return
	 */
	
	public List<Question> getRandomQuestionForFullTest() {
		List <Section> allSections = getAllSections();
		final int NO_OF_QUESTIONS_REQUIRED = 40; 
		// Integer division: 2 sections give 20 questions each, but 3 sections give 13 each and 39
		// in total; with no sections the division by zero throws.
		int quantitiyRequiredFromEachSection = NO_OF_QUESTIONS_REQUIRED/allSections.size(); 
		List <Question> questionList = new ArrayList<Question>();
		for (Section section : allSections) { 
			loadSection(section);
			Question [] questions = section.getQuestions();
			ArrayList<Integer> list = new ArrayList<Integer>(questions.length);
			// The list holds the numbers 1 to n, one for each question still available in the
			// section.
			for (int i = 1; i <= questions.length; i++){
			    list.add(i);
			}

			Random rand = new Random();
			for (int counter = 0 ; counter < quantitiyRequiredFromEachSection;counter++) {
			    // Each drawn number leaves list, so no question is picked twice. A section with fewer
			    // questions than required runs list empty and makes nextInt(0) throw.
			    int index = rand.nextInt(list.size());
			    // index is an int, so remove(int) takes out the entry at that position and returns
			    // the stored number k, which selects questions[k - 1]. Example: with 20 questions
			    // and a full list, drawing position 3 removes 4 and adds questions[3].
			    questionList.add(questions [list.remove(index) - 1]);
			}
		}
		// Questions come grouped by section in the order getAllSections returned them; the order
		// is random only within each group.
		return questionList;
	}
	
	/**
	 * Get a list of the stored full test scores
	 * @return
	 */
	public List<Score> getLastTwentytFullTestScores(){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List <Score> scores = new ArrayList <Score>();
		try {
			DatabaseHelper helper = new DatabaseHelper(DrivingQuizApplication.getAppContext());
			db = helper.openDataBase();
			// Reads each row of the score table into a Score, in the order the query returns them.
			cursor = db.query(FullTestScoreTable.TABLE_NAME,
					null, 
					null, 
					null, 
					null, null, null); 
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					Score score = new Score();
					score.set_id(getIntValue(cursor, FullTestScoreTable._ID));
					score.setScore(getStringValue(cursor, FullTestScoreTable.SCORE));
					score.setResult(getStringValue(cursor, FullTestScoreTable.RESULT));
					// saveScoreSheet stores the timestamp as a long; it is read back here as a
					// string, which ViewScoresActivity parses again.
					score.setTimestamp(getStringValue(cursor, FullTestScoreTable.TIMESTAMP));
					score.setRoadRulesCorrectAns(getIntValue(cursor, FullTestScoreTable.ROADRULES_CORRECT_ANS));
					score.setSignsCorrectAns(getIntValue(cursor, FullTestScoreTable.SIGNS_CORRECT_ANS));
					scores.add(score);
				}
			}
		} catch (Exception e) {
			// On failure, the list holds whatever rows were read before the error.
			Log.e(TAG, "Exception in getting Scores ", e);
		} finally { 
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		} 
		return scores;
	}
	
	/**
	 * Derives the score and the pass or fail text from the tallies, then inserts one row. Example:
	 * 40 questions with 4 failed stores score 36 and the pass string, while 5 failed stores 35 and
	 * the fail string.
	 */
	public boolean saveScoreSheet( Context context, ScoreIndexing scoreIndexing) { 
		int score = scoreIndexing.getTotalNoOfQuestions() - scoreIndexing.getTotalNoOfFailedAns();
		String result;
		// five or more failed answers fail the test
		if(scoreIndexing.getTotalNoOfFailedAns() >= 5) {
			// The stored text comes from string resources, and ViewScoresActivity colors rows by
			// comparing it with pass, ignoring case.
			result= context.getString(R.string.fail);
		} else {
			result= context.getString(R.string.pass);
		}
		
		SQLiteDatabase db = null; 
		ContentValues values = null; 
		try {
			DatabaseHelper helper = new DatabaseHelper(DrivingQuizApplication.getAppContext());
			db = helper.openDataBase();
			
			//save scores to db for each user seel=ction completed
				values = new ContentValues();
				// Stored as milliseconds since the epoch, the form that ViewScoresActivity parses
				// back with Long.parseLong.
				values.put(FullTestScoreTable.TIMESTAMP, System.currentTimeMillis());
				values.put(FullTestScoreTable.RESULT, result);
				values.put(FullTestScoreTable.SCORE, score);
				values.put(FullTestScoreTable.ROADRULES_CORRECT_ANS, scoreIndexing.getTotalRoadRulesCorrectAns());
				values.put(FullTestScoreTable.SIGNS_CORRECT_ANS, scoreIndexing.getTotalSignsCorrectAns());
				// db.insert reports failure by returning -1 rather than throwing, and that value
				// is not examined, so the method returns true unless an exception occurs.
				db.insert(FullTestScoreTable.TABLE_NAME, null, values);
		} catch (Exception e) {
			Log.e(TAG, "Exception while saving answers ", e);
			return false;
		} finally { 
			if (db != null) {
				db.close();
			}
		}
		return true;
	}
}
