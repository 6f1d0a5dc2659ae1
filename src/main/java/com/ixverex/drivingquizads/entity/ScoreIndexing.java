/*
 * Accumulates the tallies of one full test: questions asked, failed answers, correct answers per
 * category, the result text and two completion flags. The constructor sets the counters to zero,
 * and they can only grow through their increment methods, since no setter or reset exists for
 * them. DatabaseManager.saveScoreSheet reads the tallies when the test ends, derives the score as
 * questions minus failed answers, and stores the two correct counts.
 */
package com.ixverex.drivingquizads.entity;

public class ScoreIndexing {
	
	private int totalNoOfQuestions;
	private int totalNoOfFailedAns;
	private int totalRoadRulesCorrectAns;
	private int totalSignsCorrectAns;
	/**
	 * Stays null until setResult is called, because the constructor does not set it.
	 */
	private String result;
	private boolean isHasSignTestCompleted;
	private boolean isRuleTestCompleted;
	
	public ScoreIndexing () {
		totalNoOfQuestions = 0;
		totalNoOfFailedAns = 0;
		totalRoadRulesCorrectAns = 0;
		totalSignsCorrectAns = 0;
		isHasSignTestCompleted = false;
		isRuleTestCompleted = false;
	}

	public int getTotalNoOfQuestions() {
		return totalNoOfQuestions;
	}

	/**
	 * Called once per question, so after a 40-question test it holds 40.
	 */
	public void incrementTotalNoOfQuestions() {
		this.totalNoOfQuestions++;
	}

	public int getTotalNoOfFailedAns() {
		return totalNoOfFailedAns;
	}

	/**
	 * Each call lowers the saved score by one: 40 questions with 3 failed answers gives a score of
	 * 37.
	 */
	public void incrementTotalNoOfFailedAns() {
		this.totalNoOfFailedAns++;
	}
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return the totalRoadRulesCorrectAns
	 */
	public int getTotalRoadRulesCorrectAns() {
		return totalRoadRulesCorrectAns;
	}

	/**
	 * Counted separately from signs; saveScoreSheet stores both counts next to the overall score.
	 */
	public void incrementTotalRoadRulesCorrectAns() {
		this.totalRoadRulesCorrectAns++;
	}

	/**
	 * @return the totalSignsCorrectAns
	 */
	public int getTotalSignsCorrectAns() {
		return totalSignsCorrectAns;
	}

	public void incrementTotalSignsCorrectAns() {
		this.totalSignsCorrectAns++;
	}

	/**
	 * @return the isHasSignTestCompleted
	 */
	public boolean isHasSignTestCompleted() {
		return isHasSignTestCompleted;
	}

	/**
	 * @param isHasSignTestCompleted the isHasSignTestCompleted to set
	 */
	public void setHasSignTestCompleted(boolean isHasSignTestCompleted) {
		this.isHasSignTestCompleted = isHasSignTestCompleted;
	}

	
	/**
	 * @return the isRuleTestCompleted
	 */
	public boolean isRuleTestCompleted() {
		return isRuleTestCompleted;
	}

	/**
	 * @param isRuleTestCompleted the isRuleTestCompleted to set
	 */
	public void setRuleTestCompleted(boolean isRuleTestCompleted) {
		this.isRuleTestCompleted = isRuleTestCompleted;
	}
	
}
