/*
 * Mutable pair of float coordinates with public fields.
 */
package com.dallevel.arenahd.ui;

public class FloatPoint {
	public float posX;
	public float posY;

	public FloatPoint(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
	}
}
