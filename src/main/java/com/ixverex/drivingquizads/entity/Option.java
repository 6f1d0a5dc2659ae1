package com.ixverex.drivingquizads.entity;

/**
 * One answer row of a question: its id in the answer table and its text.
 */
public class Option {

	private int id;
	private String optionText;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOptionText() {
		return optionText;
	}

	public void setOptionText(String optionText) {
		this.optionText = optionText;
	}
}
