package com.dallevel.arenahd.model;

/**
 * Category groups mail types; textResId names the string to show.
 */
public class MailType {
	public int category;
	public int textResId;

	MailType(int category, int textResId) {
		this.category = category;
		this.textResId = textResId;
	}
}
