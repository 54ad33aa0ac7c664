/*
 * Holds compile-time int constants sharing the high half 0x7f02, each inlined into reading classes
 * at compile time. Unlike the color and dimension tables, the low halves here are sparse with many
 * unused gaps. Some names, such as dallevel, facebook, info and ic_loading, also appear in IdRes
 * with different values, so references must be qualified by class.
 */
package com.dallevel.resource;

public final class DrawableRes {
	
	//com.facebook
	public static final int com_facebook_button_check_off = 0x7f020119;
	/**
	 * The com_facebook_ entries together fill 0x0118 to 0x0136 without a gap, with
	 * com_facebook_button_check at 0x0118 declared near the end; the grey and blue button variants
	 * are numbered focused, normal, pressed although declared focused, pressed, normal.
	 */
	public static final int com_facebook_button_check_on = 0x7f02011a;
	public static final int com_facebook_button_grey_focused = 0x7f02011b;
	public static final int com_facebook_button_grey_pressed = 0x7f02011d;
	public static final int com_facebook_button_grey_normal = 0x7f02011c;
	public static final int com_facebook_close = 0x7f02011e;
	public static final int com_facebook_profile_picture_blank_portrait = 0x7f020132;
	public static final int com_facebook_loginbutton_blue = 0x7f020122;
	public static final int com_facebook_loginbutton_blue_focused = 0x7f020123;
	public static final int com_facebook_loginbutton_blue_pressed = 0x7f020125;
	public static final int com_facebook_loginbutton_blue_normal = 0x7f020124;
	public static final int com_facebook_loginbutton_silver = 0x7f020126;
	public static final int com_facebook_list_section_header_background = 0x7f020121;
	public static final int com_facebook_list_divider = 0x7f020120;
	public static final int com_facebook_picker_item_background = 0x7f020128;
	public static final int com_facebook_picker_list_longpressed = 0x7f02012a;
	public static final int com_facebook_picker_list_pressed = 0x7f02012b;
	public static final int com_facebook_picker_list_selector = 0x7f02012c;
	public static final int com_facebook_picker_list_selector_background_transition = 0x7f02012d;
	public static final int com_facebook_picker_list_selector_disabled = 0x7f02012e;
	public static final int com_facebook_picker_list_focused = 0x7f020129;
	public static final int com_facebook_profile_default_icon = 0x7f020131;
	public static final int com_facebook_picker_top_button = 0x7f02012f;
	public static final int com_facebook_top_button = 0x7f020135;
	public static final int com_facebook_top_background = 0x7f020134;
	public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020136;
	public static final int com_facebook_button_check = 0x7f020118;
	public static final int com_facebook_place_default_icon = 0x7f020130;
	public static final int com_facebook_profile_picture_blank_square = 0x7f020133;
	public static final int com_facebook_logo = 0x7f020127;
	public static final int com_facebook_icon = 0x7f02011f;
	
	/**
	 * At 0x0164 this is one below default_photo_gj (0x0165), which is declared much further down;
	 * the two are separate constants despite the similar names.
	 */
	public static final int default_photo_g = 0x7f020164;
    
    /**
     * The bg_ entries from here through bg_ul_strangers rise in value as declared, from 0x0032 to
     * 0x0082, skipping many low halves such as 0x003d and 0x003e.
     */
    public static final int bg_btab = 0x7f020032;
	public static final int bg_btab_highlight = 0x7f020033;
	public static final int bg_char_input_inputbar = 0x7f020034;
	public static final int bg_chat_bottombar = 0x7f020035;
	/**
	 * Each chat bubble color has its pressed variant at the next value, for example 0x0036 and
	 * 0x0037 for green.
	 */
	public static final int bg_chat_bubbles_green = 0x7f020036;
	public static final int bg_chat_bubbles_green_pressed = 0x7f020037;
	public static final int bg_chat_bubbles_orange = 0x7f020038;
	public static final int bg_chat_bubbles_orange_pressed = 0x7f020039;
	public static final int bg_chat_rec = 0x7f02003a;
	public static final int bg_chat_send = 0x7f02003b;
	public static final int bg_checkbox = 0x7f02003c;
	
	public static final int bg_custom_photo = 0x7f02003f;
	
	/**
	 * bg_dialog_l is 0x0042 and bg_dialog_m 0x0044; 0x0043 between them has no constant in this
	 * class.
	 */
	public static final int bg_dialog_l = 0x7f020042;
	public static final int bg_dialog_m = 0x7f020044;
	public static final int bg_dallevel_bd = 0x7f020049;
		
	public static final int bg_dallevel_dialog_s = 0x7f02004b;
	public static final int bg_dallevel_edit_signature = 0x7f02004c;
	public static final int bg_dallevel_groupinfo_detailed = 0x7f02004d;

	public static final int bg_dallevel_loading = 0x7f020051;
	//tip背景
	public static final int bg_dallevel_tip_error = 0x7f020053;
	public static final int bg_dallevel_tip_ok = 0x7f020054;
	public static final int bg_dallevel_tip_other = 0x7f020055;
	//界面背景
	public static final int bg_dallevel_user_center_detailed = 0x7f020056;
	
	public static final int bg_dallevel_userinfo_detailed = 0x7f020057;
	public static final int bg_gamejoyuser_input = 0x7f020058;

	public static final int bg_group_info_full_screen = 0x7f02005a;
	public static final int bg_group_info_listitems = 0x7f02005b;
	public static final int bg_group_title_photo = 0x7f02005c;
	
	public static final int bg_line = 0x7f020065;
	public static final int bg_list_title = 0x7f020066;
	public static final int bg_msg_bubble = 0x7f020067;
	
	public static final int bg_radio = 0x7f020069;

	public static final int bg_search_user_input = 0x7f02006c;
    
	public static final int bg_social_topbar = 0x7f02006e;
	
	public static final int bg_topbar = 0x7f020075;
	public static final int bg_topbar_logo = 0x7f020076;
	
	public static final int bg_ul_blacklist = 0x7f02007e;
	public static final int bg_ul_friends = 0x7f02007f;
	public static final int bg_ul_groups = 0x7f020080;
	public static final int bg_ul_requests = 0x7f020081;
	public static final int bg_ul_strangers = 0x7f020082;
	
	/**
	 * btn_add_friend (0x0093) is declared before btn_add_blacklist but is numbered one above it.
	 */
	public static final int btn_add_friend = 0x7f020093;
	public static final int btn_add_blacklist = 0x7f020092;
	
	public static final int btn_album = 0x7f020096;

	public static final int btn_camera = 0x7f0200a3;
	public static final int btn_clear_all = 0x7f0200a7;
	
	public static final int btn_del = 0x7f0200ad;
	public static final int btn_del_friend = 0x7f0200ae;
	
	/**
	 * btn_dialog_blue_press follows btn_dialog_blue at the next value, but btn_dialog_press sits
	 * at 0x00b5, five above btn_dialog.
	 */
	public static final int btn_dialog = 0x7f0200b0;
	public static final int btn_dialog_blue = 0x7f0200b1;
	public static final int btn_dialog_blue_press = 0x7f0200b2;
	public static final int btn_dialog_disable = 0x7f0200b3;
	public static final int btn_dialog_edit_2 = 0x7f0200b4;
	public static final int btn_dialog_press = 0x7f0200b5;
	
	public static final int btn_enter = 0x7f0200ba;
	public static final int btn_facebook = 0x7f0200bc;
	
	public static final int btn_dallevel_dialog_close = 0x7f0200c4;
	public static final int btn_dallevel_new_group = 0x7f0200c6;
	public static final int btn_home_screen_tap = 0x7f0200cb;
	
	public static final int btn_ok = 0x7f0200d7;

	/**
	 * The _0 and _1 pairs, here and in btn_request_, img_group_list_checkbox_ and icon_sex_, each
	 * differ by exactly one, so adding or subtracting one moves between them only while that
	 * adjacency holds.
	 */
	public static final int btn_radio_0 = 0x7f0200e4;
	public static final int btn_radio_1 = 0x7f0200e5;

	public static final int btn_request_0 = 0x7f0200e9;
	public static final int btn_request_1 = 0x7f0200ea;
	
	public static final int btn_search_user = 0x7f0200ef;

	public static final int btn_topbar_back = 0x7f0200f5;
	public static final int btn_topbar_more = 0x7f0200f6;
	
	public static final int btn_vs_friend = 0x7f020100;
	
	public static final int checkout = 0x7f020111;
	
	public static final int dashed_devider = 0x7f020162;
	public static final int default_photo_gj = 0x7f020165;
	
	public static final int edit_blue = 0x7f02016d;
	public static final int edit_text = 0x7f02016e;
	public static final int edit_white = 0x7f02016f;
	
	public static final int facebook = 0x7f020178;
	
	public static final int dallevel = 0x7f0201a0;
	
	public static final int gold = 0x7f0201aa;
	
	public static final int img_btab_search = 0x7f020207;
	public static final int img_btab_social = 0x7f020208;
	
	public static final int img_button_social = 0x7f020209;
	public static final int img_button_social_blue = 0x7f02020a;
	
	public static final int img_group_list_checkbox_0 = 0x7f02020d;
	public static final int img_group_list_checkbox_1 = 0x7f02020e;
	public static final int img_group_listitem_border = 0x7f02020f;
	
	public static final int img_search_user_title = 0x7f020216;
	/**
	 * info here (0x7f020223) and IdRes.info (0x7f0c0130) share only the name.
	 */
	public static final int info = 0x7f020223;
	
	public static final int item_bg_white = 0x7f020229;
	
	public static final int label_icon_group_invite = 0x7f02022c;
	public static final int label_icon_group_members = 0x7f02022d;
	
	public static final int label_login_id = 0x7f02022e;
	public static final int label_login_pwd = 0x7f02022f;
	public static final int label_quit_group = 0x7f020230;
	
	//登陆界面logo
	public static final int logo_dallevel_login = 0x7f020247;
	
	public static final int offer = 0x7f020267;
	public static final int paypal = 0x7f02027a;
	
	public static final int score = 0x7f0202a7;
	//social
	public static final int social_info_bg = 0x7f0202c2;
	
	public static final int top = 0x7f02030b;
	
	public static final int topup_history = 0x7f020314;
	public static final int win_percent = 0x7f020327;
	
	/**
	 * From here on values no longer follow declaration order: ic_loading at 0x01bf comes after
	 * 0x029e, and the remaining icon_ and relation_ entries jump back and forth between 0x01af and
	 * 0x031e.
	 */
	public static final int relation_selector = 0x7f02029e;
	
	public static final int ic_loading = 0x7f0201bf;
	
	/**
	 * These entries use the modifier order final static, which means the same as static final;
	 * they stay compile-time constants.
	 */
	public final static int upload_profile_bg = 0x7f02031e;
	
	public final static int icon_sex_0 = 0x7f0201f4;
	
	public final static int icon_sex_1 = 0x7f0201f5;
	
	public final static int icon_upload_photo = 0x7f020202;
	
	public final static int icon_dallevel_group = 0x7f0201d7;
	
	/**
	 * relation_item_footer (0x029c), relation_item_header (0x029d), relation_selector (0x029e) and
	 * relation_tab_selector (0x029f) form a run of four consecutive values, though they are
	 * declared apart.
	 */
	public final static int relation_tab_selector = 0x7f02029f;
	
	public final static int relation_item_header = 0x7f02029d;
	
	public final static int relation_item_footer = 0x7f02029c;
	
	public final static int group_option_bg = 0x7f0201af;

	public final static int icon_edit_sex = 0x7f0201cb;
	
	public final static int icon_edit_explanation = 0x7f0201ca;
	
	public final static int icon_options_list_next = 0x7f0201f0;
	
	public final static int icon_group_founder = 0x7f0201dc;
	
	public final static int icon_group_user_online = 0x7f0201e2;
	
	public final static int help_white= 0x7f0201b6;
	
	public final static int icon_group_members_total = 0x7f0201de;
	
	/**
	 * The gj_ prefixed drawables sit at 0x01a4 and 0x01a5, between dallevel (0x01a0) and gold
	 * (0x01aa).
	 */
	public final static int gj_bg_dallevel_home = 0x7f0201a4;
	
	/**
	 * At 0x01a5 this is one above gj_bg_dallevel_home; the low halves 0x01a1 to 0x01a3 and 0x01a6
	 * to 0x01a9 in that stretch have no constant in this class.
	 */
	public final static int gj_btn_add_msg = 0x7f0201a5;
	
	
}
