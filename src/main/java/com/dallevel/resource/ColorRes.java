/*
 * Holds compile-time int constants sharing the high half 0x7f07, with low halves running without
 * gaps from 0x0000 to 0x0010; each value is inlined into reading classes at compile time.
 */
package com.dallevel.resource;

public final class ColorRes {
	
	public static final int com_facebook_blue = 0x7f070000;
	public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f070001;
	public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f070002;
	public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f070003;
	public static final int com_facebook_loginview_text_color = 0x7f070004;
	
	/**
	 * The gj_ entries continue straight on from the com_facebook_ block, which ends at 0x0004, so
	 * 0x0011 is the first low half not yet used in this class.
	 */
	public static final int gj_blue = 0x7f070005;
	public static final int gj_light = 0x7f070006;
	public static final int gj_dark = 0x7f070007;
	public static final int gj_grey = 0x7f070008;
	public static final int gj_socialListSelector = 0x7f070009;
	public static final int gj_socialBg = 0x7f07000a;
	public static final int gj_social_active = 0x7f07000b;
	public static final int gj_social_inactive = 0x7f07000c;
	public static final int gj_social_my = 0x7f07000d;
	public static final int gj_socialListBg = 0x7f07000e;
	public static final int gj_socialTextBorder = 0x7f07000f;
	
	public static final int gj_semitransparent_black = 0x7f070010;
	
}
