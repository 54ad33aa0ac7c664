package com.dallevel.arenahd.model;

/**
 * The effect image of a weapon, with the point inside it that it turns about. The numbers come
 * from the file name: "40_25.png" turns about (40, 25).
 */
public class ImageFrame {

	public String path;
	public int centerX;
	public int centerY;

	public ImageFrame(String path, int centerX, int centerY) {
		this.path = path;
		this.centerX = centerX;
		this.centerY = centerY;
	}
}
