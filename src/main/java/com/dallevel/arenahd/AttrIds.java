package com.dallevel.arenahd;

/**
 * Styled-attribute arrays that the custom views read by index.
 */
public final class AttrIds {
	public static final int[] RotateImageBg = R.styleable.RotateImageBg;
}
