/*
 * Pairs a section's question array with a cursor into it. getCurrentQuestion indexes the array
 * directly and moveToNextQuestion only adds one, so callers must set the questions first and must
 * stop before the cursor reaches questions.length.
 */
package com.ixverex.drivingquizads.entity;

/**
 * A section of the question bank and the position of the question being studied in it.
 */
public class Section {

	private int id;
	private String name;
	private Question[] questions;
	/**
	 * Starts at 0, the first question.
	 */
	private int currentQuestionIndex;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Question[] getQuestions() {
		return questions;
	}

	public void setQuestions(Question[] questions) {
		this.questions = questions;
	}

	public Question getCurrentQuestion() {
		return questions[currentQuestionIndex];
	}

	public int getCurrentQuestionIndex() {
		return currentQuestionIndex;
	}

	public void setCurrentQuestionIndex(int currentQuestionIndex) {
		this.currentQuestionIndex = currentQuestionIndex;
	}

	public void moveToNextQuestion() {
		currentQuestionIndex++;
	}
}
