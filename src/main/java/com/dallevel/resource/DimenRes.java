/*
 * Holds compile-time int constants sharing the high half 0x7f08, each inlined into reading classes
 * at compile time. Together the low halves cover 0x0000 through 0x0035 with no gaps, yet
 * declaration order does not follow them, so the numbers, not the line order, show where a new
 * constant would fit.
 */
package com.dallevel.resource;

public final class DimenRes {

	/**
	 * The com_facebook_ block occupies low halves 0x0000 to 0x000b; the two profile picture sizes
	 * declared last hold the lowest values, width 0x0000 and height 0x0001.
	 */
	public static final int com_facebook_loginview_padding_left = 0x7f080002;
	public static final int com_facebook_loginview_padding_right = 0x7f080003;
	public static final int com_facebook_loginview_padding_top = 0x7f080004;
	public static final int com_facebook_loginview_padding_bottom = 0x7f080005;
	public static final int com_facebook_loginview_width = 0x7f080006;
	public static final int com_facebook_loginview_height = 0x7f080007;
	public static final int com_facebook_loginview_text_size = 0x7f080008;
	public static final int com_facebook_profilepictureview_preset_size_small = 0x7f080009;
	public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f08000a;
	public static final int com_facebook_profilepictureview_preset_size_large = 0x7f08000b;
	public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f080001;
	public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f080000;

	public static final int gj_marginTop_dialogTitle = 0x7f08000c;
	
	public static final int gj_margin_dialog_social_title = 0x7f08000e;
	public static final int gj_margin_dialog_small = 0x7f08000f;
	public static final int gj_margin_dialog_normal = 0x7f080010;
	public static final int gj_margin_dialog_big = 0x7f080011;
	public static final int gj_margin_dialog_huge = 0x7f080012;
	public static final int gj_margin_dialog_hugeToBottom = 0x7f080013;
	
	/**
	 * At 0x000d this sits between gj_marginTop_dialogTitle (0x000c) and the dialog margins
	 * starting at 0x000e, although it is declared after them.
	 */
	public static final int gj_padding_button = 0x7f08000d;
	
	/**
	 * gj_offset_msgCnt (0x0014) comes one below gj_offset_msg (0x0015), the reverse of the
	 * declaration order.
	 */
	public static final int gj_offset_msg = 0x7f080015;
	public static final int gj_offset_msgCnt = 0x7f080014;
	public static final int gj_width_profile_grid = 0x7f080023;
	
	public static final int gj_height_confirmDialog = 0x7f080016;
	
	public static final int gj_width_editText = 0x7f080017;
	public static final int gj_minHeight_editText = 0x7f080018;
	
	public static final int gj_minWidth_msg = 0x7f080019;
	public static final int gj_minWidth_group_msg = 0x7f08001a;
	
	public static final int gj_width_socialButton_menu = 0x7f08001b;
	public static final int gj_width_socialButton_h = 0x7f08001c;
	public static final int gj_width_socialButton_l = 0x7f08001d;
	public static final int gj_width_socialButton_m = 0x7f08001e;
	public static final int gj_width_socialButton_s = 0x7f08001f;
	public static final int gj_width_app_item = 0x7f080020;
	public static final int gj_radius_corner = 0x7f080021;
	public static final int gj_width_profile = 0x7f080022;
	public static final int gj_padding_profile = 0x7f080024;
	public static final int gj_width_appicon_ad = 0x7f080026;
	public static final int gj_width_appicon = 0x7f080027;
	public static final int gj_width_appicon_title = 0x7f080028;
	public static final int gj_width_stroke = 0x7f080029;
	public static final int gj_offset_header_shadow = 0x7f08002a;
	public static final int gj_padding_listItem = 0x7f08002b;
	
	//字体
	public static final int gj_textSize_big = 0x7f08002c;
	/**
	 * The text sizes take 0x002c to 0x002f in the order big, normal, small, mini.
	 */
	public static final int gj_textSize_normal = 0x7f08002d;
	public static final int gj_textSize_small = 0x7f08002e;
	public static final int gj_textSize_mini = 0x7f08002f;
	
	/**
	 * At 0x0025 this fills the slot between gj_padding_profile and gj_width_appicon_ad, although
	 * it is declared among the text sizes.
	 */
	public static final int gj_height_group_desc = 0x7f080025;
	
	//统一的内间距
	public static final int gj_margin_big = 0x7f080032;
	/**
	 * The margins are numbered small 0x0030, normal 0x0031, big 0x0032, then mini 0x0033, so
	 * comparing these ids does not rank the margins by size.
	 */
	public static final int gj_margin_normal = 0x7f080031;
	public static final int gj_margin_small = 0x7f080030;
	public static final int gj_margin_mini = 0x7f080033;
	/**
	 * The content margins take 0x0034 and 0x0035, the highest low halves in this class, so 0x0036
	 * is the next free one.
	 */
	public static final int gj_margin_content = 0x7f080034;
	public static final int gj_margin_content_small = 0x7f080035;
	

}
