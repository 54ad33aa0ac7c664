package com.dallevel.arenahd.model;

/**
 * One pose image of a skin or a tower. The numbers come from the image file name: a skin's
 * "victory_12_-30_15.png" is drawn 12 px to the side of and 30 px above the fighter's position,
 * turned by 15 degrees; a tower's "8_2.png" gives offsets 8 and 2 and no rotation.
 */
public class AnimationFrame {

	public String imageName;
	public int offsetX;
	public int offsetY;
	public int rotation;

	public AnimationFrame(String imageName, int offsetX, int offsetY, int rotation) {
		this.imageName = imageName;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rotation = rotation;
	}
}
