package com.dallevel.arenahd.ui;

/**
 * A mutable pair of float coordinates whose fields are written directly.
 */
public class FloatPoint {
	public float x;
	public float y;

	public FloatPoint(float posX, float posY) {
		x = posX;
		y = posY;
	}
}
