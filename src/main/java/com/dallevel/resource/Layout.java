/*
 * Holds the integer identifiers of the program's layouts as named compile-time constants, one per
 * layout, gathered in a single final class so that other code can name a layout instead of writing
 * its number. The class keeps no state and has no methods. Every member is a public static final
 * int with a literal initializer. Java copies such constants into the classes that read them when
 * those classes are compiled, so a changed value here reaches a caller only after that caller is
 * recompiled too.
 */
package com.dallevel.resource;

/**
 * Declared final, so no subclass can add or shadow layout identifiers. Declaration order is
 * unrelated to value order: app_item, at 0x7f030003, is the smallest value yet sits in the middle
 * of the list.
 */
public final class Layout {
    public static final int dallevel_msg = 0x7f030064;
    public static final int game_item = 0x7f03005f;
    /**
     * The thirteen com_facebook_ layout constants fill the range 0x7f030020 to 0x7f03002c without
     * gaps, and no other layout here falls inside it. No two constants in this class share a
     * value, so each name maps to exactly one layout.
     */
    public static final int com_facebook_friendpickerfragment = 0x7f030020;
    public static final int com_facebook_picker_search_box = 0x7f030027;
    public static final int com_facebook_placepickerfragment_list_row = 0x7f03002b;
    public static final int loadding = 0x7f030094;
    public static final int com_facebook_picker_checkbox = 0x7f030023;
    public static final int com_facebook_placepickerfragment = 0x7f03002a;
    public static final int debug_activity = 0x7f03003d;
    public static final int com_facebook_picker_activity_circle_row = 0x7f030022;
    public static final int com_facebook_login_activity_layout = 0x7f030021;
    public static final int profile_view = 0x7f0300b2;
    public static final int welcome_fragment = 0x7f03010f;
    public static final int group_info_header_content = 0x7f030076;
    public static final int com_facebook_picker_title_bar_stub = 0x7f030029;
    public static final int small_profile_view = 0x7f0300d6;
    public static final int com_facebook_picker_list_section_header = 0x7f030026;
    public static final int com_facebook_picker_title_bar = 0x7f030028;
    public static final int relation_search = 0x7f0300bc;
    public static final int com_facebook_usersettingsfragment = 0x7f03002c;
    public static final int rate_us = 0x7f0300b7;
    public static final int com_facebook_picker_list_row = 0x7f030025;
    public static final int chat_fragment = 0x7f03001c;
    public static final int relation_simple_header = 0x7f0300bd;
    public static final int app_item = 0x7f030003;
    public static final int com_facebook_picker_image = 0x7f030024;
    public static final int chat_msg = 0x7f03001d;
    public static final int group_chat_msg = 0x7f030075;
    public static final int chat_footer_fragment = 0x7f03001b;
    public static final int social_close = 0x7f0300d7;
    public static final int upload_profile_activity = 0x7f0300f1;
    public static final int create_group = 0x7f030039;
    public static final int group_member_list_fragment = 0x7f03007c;
    public static final int dallevel_account_fragment = 0x7f030061;
    public static final int gamelist_fragment = 0x7f030065;
    public static final int relation_item = 0x7f0300bb;
    public static final int group_basic_info_fragment = 0x7f030070;
    public static final int group_chat_fragment = 0x7f030074;
    public static final int login_fragment = 0x7f03009b;
    public static final int user_info_header_fragment = 0x7f0300f3;
    public static final int social_confirm_dialog = 0x7f0300d8;
    public static final int group_invite_fragment = 0x7f030078;
    public static final int dallevel_error_tip = 0x7f030063;
    public static final int social_control_button_fragment = 0x7f0300d9;
    public static final int my_info_header_fragment = 0x7f0300a6;
    public static final int edit_saying_dialog = 0x7f030049;
    public static final int relation_group_title = 0x7f0300ba;
    public static final int group_member_item = 0x7f03007b;
    public static final int group_info_header_fragment = 0x7f030077;
    public static final int login_dialog = 0x7f03009a;
    public static final int set_gender_dialog = 0x7f0300c6;
    public static final int confirm_delete_member_dialog = 0x7f03002f;
    public static final int set_profile_fragment = 0x7f0300c7;
    public static final int relation_footer = 0x7f0300b8;
    public static final int relation_fragment = 0x7f0300b9;
    /**
     * social_loadding and loadding, spelled as they stand, are two distinct layouts, holding
     * 0x7f0300da and 0x7f030094.
     */
    public static final int social_loadding = 0x7f0300da;
}
