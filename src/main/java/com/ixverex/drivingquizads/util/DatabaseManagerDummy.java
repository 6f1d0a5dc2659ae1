package com.ixverex.drivingquizads.util;

import android.util.Log;

import com.ixverex.drivingquizads.entity.Question;
import com.ixverex.drivingquizads.entity.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * In-memory data that never touches the database: eight sections of twenty questions each.
 */
public class DatabaseManagerDummy extends DatabaseManager {

	public List<Section> getAllSections() {
		int numberOfQuestions = 20;
		int noOfSections = 8;
		List <Section> sections = new ArrayList<Section> ();
		for (int i = 0; i < noOfSections; i++) {
			Section section = new Section();
			section.setName("Section " + i);
			Question [] questArray = new Question[numberOfQuestions];  
			for (int q = 0; q < numberOfQuestions; q++) {
				questArray [q] = new Question(q);
				questArray [q].setAnswer("Answer " + q);
				// The first ten questions of each section have a sign and two text parts. The rest
				// have only a first part.
				if (q <10) {
					questArray [q].setFirstquestion("FirstQuestion " + q);
					questArray [q].setSecondquestion("secondQuestion " + q);
					questArray [q].setHassign(true);
				} else { 
					questArray [q].setFirstquestion("Question " + q);
					questArray [q].setHassign(false);
				}
			}
			section.setQuestions(questArray);
			sections.add(section);
		}
		return sections;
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
		// 40 / 8 gives 5 questions per section, 40 in total.
		int quantitiyRequiredFromEachSection = NO_OF_QUESTIONS_REQUIRED/allSections.size(); 
		List <Question> questionList = new ArrayList<Question>();
		for (Section section : allSections) { 
			Question [] questions = section.getQuestions();
			ArrayList<Integer> list = new ArrayList<Integer>(questions.length);
			for (int i = 1; i <= questions.length; i++){
			    list.add(i);
			}

			Random rand = new Random();
			for (int counter = 0 ; counter < quantitiyRequiredFromEachSection;counter++) {
			    int index = rand.nextInt(list.size());
			    // remove shrinks the range for the next draw. The removed number picks the question.
			    int number = list.remove(index);
			    Log.v("section " , section.getName() + "-------" + number);
			    
			    questionList.add(questions [number - 1]);
			}
		}
		return questionList;
	}
}
