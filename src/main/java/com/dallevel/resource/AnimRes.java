/*
 * Holds compile-time int constants whose high 16 bits are all 0x7f04; as constant variables their
 * values are inlined into every class that reads them, so changing one needs those classes
 * recompiled.
 */
package com.dallevel.resource;

public final class AnimRes {

	public static final int anim_update = 0x7f040000;
	public static final int list_animation = 0x7f040003;
	public static final int list_cascade = 0x7f040004;
	public static final int loadding = 0x7f040005;
	public static final int slide_down_out = 0x7f04000a;
	public static final int slide_left_in = 0x7f04000b;
	public static final int slide_left_out = 0x7f04000c;
	public static final int slide_right_in = 0x7f04000d;
	public static final int slide_right_out = 0x7f04000e;
	public static final int slide_up_in = 0x7f04000f;
	
	/**
	 * Low halves 0x0001, 0x0002, 0x0006 to 0x0009, 0x0011 and 0x0012 have no constant here, so the
	 * values do not form a dense range.
	 */
	public static final int splash = 0x7f040010;
	public static final int twinkle = 0x7f040013;

}
