package com.dallevel.arenahd.model;

/**
 * One image of an explore stage: a background page or a stop marker. The index and the offsets
 * come from the file name (see Stage.registerFile).
 */
public class Frame {

	private int offsetX;
	private int offsetY;
	private String imagePath;
	private int index;

	public Frame(int offsetX, int offsetY, String imagePath) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}
}
