/*
 * Holds compile-time int constants sharing the high half 0x7f0c, each inlined into reading classes
 * at compile time. Values are sparse and declared out of numeric order, so finding an unused value
 * means searching the whole class rather than reading the last line. Several names also exist in
 * DrawableRes with unrelated values.
 */
package com.dallevel.resource;

public final class IdRes {
	
	/**
	 * The com_facebook_ ids together with search_box and picker_subtitle fill 0x010a to 0x011e
	 * without gaps; the first two lines are declared in swapped numeric order.
	 */
	public static final int com_facebook_picker_activity_circle = 0x7f0c010b;
	public static final int com_facebook_picker_list_view = 0x7f0c010a;
	public static final int com_facebook_login_activity_progress_bar = 0x7f0c010c;
	public static final int com_facebook_picker_row_activity_circle = 0x7f0c010d;
	public static final int com_facebook_picker_checkbox = 0x7f0c010e;
	public static final int com_facebook_picker_image = 0x7f0c010f;
	public static final int com_facebook_picker_profile_pic_stub = 0x7f0c0110;
	public static final int com_facebook_picker_title = 0x7f0c0111;
	public static final int com_facebook_picker_checkbox_stub = 0x7f0c0112;
	public static final int com_facebook_picker_list_section_header = 0x7f0c0113;
	public static final int com_facebook_picker_top_bar = 0x7f0c0114;
	public static final int com_facebook_picker_done_button = 0x7f0c0115;
	public static final int com_facebook_picker_divider = 0x7f0c0116;
	public static final int com_facebook_picker_title_bar_stub = 0x7f0c0117;
	public static final int com_facebook_picker_title_bar = 0x7f0c0118;
	public static final int com_facebook_placepickerfragment_search_box_stub = 0x7f0c0119;
	public static final int search_box = 0x7f0c011a;
	public static final int picker_subtitle = 0x7f0c011b;
	public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0c011c;
	public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0c011d;
	public static final int com_facebook_usersettingsfragment_login_button = 0x7f0c011e;
	
	/**
	 * large, normal and small take the three lowest values in this class, 0x0000 to 0x0002.
	 */
	public static final int large = 0x7f0c0000;
	public static final int normal = 0x7f0c0001;
	public static final int small = 0x7f0c0002;
	public static final int ll_content = 0x7f0c0026;
	public static final int bg = 0x7f0c0039;
	public static final int close = 0x7f0c003c;
	public static final int label = 0x7f0c0040;
	public static final int des = 0x7f0c0083;
	public static final int ctr_bar = 0x7f0c012d;
	public static final int logo = 0x7f0c0131;
	public static final int clear = 0x7f0c017a;
	public static final int clean_user = 0x7f0c0180;
	public static final int status = 0x7f0c0221;
	public static final int start = 0x7f0c0257;
	/**
	 * dallevel here (0x7f0c0264) and DrawableRes.dallevel (0x7f0201a0) share only the name;
	 * dallevel_msg at 0x0265 is the next value.
	 */
	public static final int dallevel = 0x7f0c0264;
	public static final int holder = 0x7f0c0296;
	public static final int ll_status = 0x7f0c02b4;
	public static final int ic = 0x7f0c02b5;
	public static final int cb = 0x7f0c02b6;
	public static final int sv_desc = 0x7f0c0294;
	
	/**
	 * The values 0x0321 to 0x0329 form an unbroken run shared by ph, loading, ic_loading,
	 * loading_txt, retry, btn_retry, menu, facebook and signup, though they are declared in three
	 * places.
	 */
	public static final int facebook = 0x7f0c0328;
	public static final int name = 0x7f0c0028;
	public static final int password = 0x7f0c0029;
	public static final int signup = 0x7f0c0329;
	public static final int login = 0x7f0c01c8;
	public static final int menu = 0x7f0c0327;
	public static final int btn_retry = 0x7f0c0326;
	public static final int loading = 0x7f0c0322;
	public static final int ic_loading = 0x7f0c0323;
	public static final int loading_txt = 0x7f0c0324;
	public static final int retry = 0x7f0c0325;
	
	/**
	 * The values 0x0100 to 0x0107 form an unbroken run of input, enter, header, chat_footer, rec,
	 * msg, ts and send, with chat_footer declared much further down.
	 */
	public static final int header = 0x7f0c0102;
	public static final int rec = 0x7f0c0104;
	public static final int msg = 0x7f0c0105;
	public static final int ts = 0x7f0c0106;
	public static final int send = 0x7f0c0107;
	public static final int input = 0x7f0c0100;
	public static final int info = 0x7f0c0130;
	public static final int enter = 0x7f0c0101;
	
	public static final int dallevel_msg = 0x7f0c0265;
	public static final int list = 0x7f0c007b;
	public static final int cnt = 0x7f0c009a;
	
	public static final int footer = 0x7f0c03e9;
	public static final int title = 0x7f0c003b;
	
	public static final int header_bg = 0x7f0c038e;
	public static final int dallevel_pic = 0x7f0c0390;
	public static final int finish = 0x7f0c0391;
	
	/**
	 * user_info_header through edit_desc take 0x025a to 0x025d in declaration order, but
	 * bind_facebook (0x025e) comes one below facebook_txt (0x025f) although declared after it.
	 */
	public static final int user_info_header = 0x7f0c025a;
	public static final int set_photo = 0x7f0c025b;
	public static final int set_gender = 0x7f0c025c;
	
	public static final int edit_desc = 0x7f0c025d;
	public static final int facebook_txt = 0x7f0c025f;
	public static final int bind_facebook = 0x7f0c025e;
	
	public static final int create_group = 0x7f0c03e8;
	public static final int member_list = 0x7f0c0279;
	public static final int invite_friend = 0x7f0c027a;
	public static final int invite_stranger = 0x7f0c027b;
	
	public static final int quit_group = 0x7f0c027c;
	
	public static final int dallevel_icon = 0x7f0c038f;
	public static final int group_info_header_fragment = 0x7f0c0278;
	
	public static final int appicon = 0x7f0c03ed;
	public static final int delete = 0x7f0c02b7;
	public static final int saying = 0x7f0c01b9;
	public static final int male = 0x7f0c0161;
	public static final int female = 0x7f0c0162;
	public static final int search = 0x7f0c0036;
	
	public static final int chat_footer = 0x7f0c0103;
	public static final int invited_cnt = 0x7f0c0299;
	public static final int owner = 0x7f0c0293;
	public static final int grid = 0x7f0c008d;
	public static final int empty = 0x7f0c0297;
	public static final int footer_bar = 0x7f0c0298;
	
	/**
	 * fl_photo, place_holder, edit, owner, sv_desc, desc, holder, empty, footer_bar and
	 * invited_cnt together fill 0x0290 to 0x0299 without gaps, in an order different from their
	 * declarations.
	 */
	public static final int fl_photo = 0x7f0c0291;
	public static final int desc = 0x7f0c0295;
	
	public static final int place_holder = 0x7f0c0290;
	public static final int content = 0x7f0c003e;
	public static final int edit = 0x7f0c0292;
	
	public static final int not_show = 0x7f0c03e6;
	public static final int rl_bottom = 0x7f0c0403;
	
	public static final int ph = 0x7f0c0321;
	public static final int applist = 0x7f0c0253;
	
	/**
	 * These ids run 0x017c to 0x0181 in the order cur_line_txt, cur_line, swtichLine,
	 * cur_user_txt, clean_user, cur_user; clear at 0x017a is two below the run.
	 */
	public static final int swtichLine = 0x7f0c017e;
	public static final int cur_line = 0x7f0c017d;
	public static final int cur_line_txt = 0x7f0c017c;
	public static final int cur_user = 0x7f0c0181;
	public static final int cur_user_txt= 0x7f0c017f;
	
	public static final int unkown = 0x7f0c0402;
	
	public static final int label_name = 0x7f0c016a;
	public static final int ok = 0x7f0c0168;
	public static final int label_des = 0x7f0c016b;
	public static final int yes = 0x7f0c012e;
	public static final int no = 0x7f0c012f;
	public static final int more = 0x7f0c014c;
	public static final int ll_name = 0x7f0c0169;
	
	/**
	 * With not_show, main, create_group, footer, relation_my_info, tab, vs, appicon and mask,
	 * these ids form the unbroken run 0x03e6 to 0x03f0.
	 */
	public static final int search_name = 0x7f0c03ef;
	public static final int camera = 0x7f0c0405;
	public static final int gallery = 0x7f0c0404;
	public static final int btn_search = 0x7f0c03f0;
	public static final int relation_my_info = 0x7f0c03ea;
	
	public static final int mask = 0x7f0c03ee;
	public static final int tab = 0x7f0c03eb;
	public static final int vs = 0x7f0c03ec;
	
	public static final int main = 0x7f0c03e7;
	public static final int accept = 0x7f0c03ba;
	
	public static final int header_root = 0x7f0c04c4;
	
	public static final int profile = 0x7f0c04c0;
	
	public static final int lb_profile = 0x7f0c04bf;
	public static final int tt_desc = 0x7f0c04be;
	
	public static final int upload = 0x7f0c04c1;
	
	public static final int welcome_my_info = 0x7f0c05a3;
	
	public static final int app_layout = 0x7f0c05a4;

	/**
	 * Each fl_ id is followed at the next value by the relation_ id of the same suffix, for
	 * example fl_add_friend 0x0463 then relation_add_friend 0x0464, so all ten values 0x0461 to
	 * 0x046a are used.
	 */
	public static final int fl_add_friend = 0x7f0c0463;

	public static final int fl_delete_friend = 0x7f0c0461;

	public static final int fl_delete = 0x7f0c0465;

	public static final int fl_ban = 0x7f0c0467;

	public static final int fl_add_msg = 0x7f0c0469;

	public static final int relation_add_friend = 0x7f0c0464;

	public static final int relation_delete_friend = 0x7f0c0462;

	public static final int relation_delete = 0x7f0c0466;
	
	public static final int relation_ban = 0x7f0c0468;

	public static final int relation_add_msg = 0x7f0c046a;
}
