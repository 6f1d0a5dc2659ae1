/*
 * Holds one saved full test, with the correct-answer count of each 20-question half kept apart;
 * the test suite reads the result and both counts back through
 * DatabaseManager.getLastTwentytFullTestScores.
 */
package com.ixverex.drivingquizads.entity;

/**
 * One saved full test: the timestamp in epoch milliseconds, as text, and the result string.
 */
public class Score {

	private int _id;
	private String score;
	private String result;
	private String timestamp;
	/**
	 * Correct answers in the road-rules half, out of its 20 questions: three wrong answers give
	 * 17.
	 */
	private int roadRulesCorrectAns;
	private int signsCorrectAns;

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public int getRoadRulesCorrectAns() {
		return roadRulesCorrectAns;
	}

	public void setRoadRulesCorrectAns(int roadRulesCorrectAns) {
		this.roadRulesCorrectAns = roadRulesCorrectAns;
	}

	public int getSignsCorrectAns() {
		return signsCorrectAns;
	}

	public void setSignsCorrectAns(int signsCorrectAns) {
		this.signsCorrectAns = signsCorrectAns;
	}
}
