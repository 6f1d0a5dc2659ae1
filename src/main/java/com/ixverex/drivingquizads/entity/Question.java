package com.ixverex.drivingquizads.entity;

/**
 * A question in two text parts, with its four options. answerId names the correct option, and
 * answer holds that option's text. A sign question shows the image named by imageName between
 * its two parts.
 */
public class Question {

	private int index;
	private String firstquestion;
	private String secondquestion;
	private boolean hassign;
	private int answerId;
	private int userAnswerId;
	private String answer;
	private String imageName;
	private Option[] options;

	public Question() {
	}

	public Question(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getFirstquestion() {
		return firstquestion;
	}

	public void setFirstquestion(String firstquestion) {
		this.firstquestion = firstquestion;
	}

	public String getSecondquestion() {
		return secondquestion;
	}

	public void setSecondquestion(String secondquestion) {
		this.secondquestion = secondquestion;
	}

	public boolean isHassign() {
		return hassign;
	}

	public void setHassign(boolean hassign) {
		this.hassign = hassign;
	}

	public int getAnswerId() {
		return answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public int getUserAnswerId() {
		return userAnswerId;
	}

	public void setUserAnswerId(int userAnswerId) {
		this.userAnswerId = userAnswerId;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public Option[] getOptions() {
		return options;
	}

	public void setOptions(Option[] options) {
		this.options = options;
	}
}
