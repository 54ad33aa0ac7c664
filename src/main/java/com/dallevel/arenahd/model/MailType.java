package com.dallevel.arenahd.model;

/**
 * spriteIndex picks the mail icon cell; titleResId names the string to show.
 */
public class MailType {
	public int spriteIndex;
	public int titleResId;

	MailType(int category, int textResId) {
		this.spriteIndex = category;
		this.titleResId = textResId;
	}
}
