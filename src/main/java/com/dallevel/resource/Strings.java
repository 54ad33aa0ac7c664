/*
 * Maps the program's string resources to named integer identifiers, gathered as compile-time
 * constants in one final class with no state and no methods. Constants are grouped loosely by name
 * prefix (err_, billing_err_, msg_, txt_, com_facebook_ and gj_). The grouping is by name only,
 * and the values of different prefixes interleave. Every initializer is a literal, so the compiler
 * copies each value into the classes that read it, and an edited value reaches them only once they
 * are recompiled.
 */
package com.dallevel.resource;

/**
 * Declaration order does not follow value order: the first two constants declared, at 0x7f0600a5
 * and 0x7f0600a6, are the two largest values in the class.
 */
public final class Strings {
    
    public static final int gj_txt_msg_matching_version = 0x7f0600a5;
    public static final int gj_txt_msg_retry_match_version = 0x7f0600a6;

    public static final int txt_rate_us = 0x7f060026;
    public static final int txt_exit_game = 0x7f060027;

    /**
     * The err_ constants span 0x7f060084 to 0x7f0600a4, and every value in that range belongs to
     * exactly one err_ constant. Several runs are declared in reverse; for example, err_signature,
     * err_session and err_unknown end in 98, 97 and 96.
     */
    public static final int err_network = 0x7f060093;
    public static final int err_server = 0x7f060094;
    public static final int err_json = 0x7f060095;
    public static final int err_signature = 0x7f060098;
    public static final int err_session = 0x7f060097;
    public static final int err_unknown = 0x7f060096;
    /**
     * These two are separate identifiers from billing_err_checkoutUnavaiable and
     * billing_err_checkoutNotSurported further down (0x7f060091 and 0x7f060092 against 0x7f060000
     * and 0x7f060001), so code choosing between the two sets gets different identifiers.
     */
    public static final int err_checkoutUnavaiable = 0x7f060091;
    public static final int err_checkoutNotSurported = 0x7f060092;
    /**
     * Java reads hex digits the same in upper and lower case, and public final static means the
     * same as public static final, so these lines differ from their neighbours only in spelling.
     */
    public static final int err_usernameInvalid = 0x7F060089;
    public final static int err_emailInvalid = 0x7F06008A;
    public final static int err_forceUpgrade = 0x7F060084;
    public final static int err_usernameTooShort = 0x7F060088;
    public final static int err_passwordTooShort = 0x7F060086;
    public final static int err_passwordInvalid = 0x7F060087;
    public final static int err_confirmPassword = 0x7F060085;
    public final static int err_myFriendListFull = 0x7F06008B;
    public final static int err_targetFriendListFull = 0x7F06008E;
    public final static int err_banned = 0x7F06008C;
    public final static int err_banListFull = 0x7F06008D;
    public final static int err_cannot_view_me = 0x7F06008F;
    public final static int err_not_support_custom_avatar  = 0x7F060090;
    public final static int err_default = 0x7f060099;
    public final static int err_userNotExists = 0x7f06009a;
    public final static int err_usernameOrPassword = 0x7f06009b;
    public final static int err_passwordIncorrect = 0x7f06009c;
    public final static int err_userAlreadyExist = 0x7f06009d;
    public final static int err_emailExist = 0x7f06009e;
    public final static int err_account_banned= 0x7f06009f;
    public final static int err_already_binded = 0x7f0600a1;
    /**
     * err_invalidVersion is declared after err_already_binded but holds the smaller value,
     * 0x7f0600a0 against 0x7f0600a1. The three group errors that follow run downward from
     * 0x7f0600a4 to 0x7f0600a2.
     */
    public final static int err_invalidVersion = 0x7f0600a0;
    public final static int err_user_in_other_group = 0x7f0600a4;
    public final static int err_group_name_exist = 0x7f0600a3;
    public final static int err_group_member_full = 0x7f0600a2;
    /**
     * msg_remind_create_group, txt_send_msg and msg_delete_stranger_success sit in the err_ block
     * by position only. Their values, 0x7f06003c, 0x7f06007b and 0x7f06003f, lie outside the err_
     * range.
     */
    public final static int msg_remind_create_group = 0x7f06003c;
    public final static int txt_send_msg = 0x7f06007b;
    public final static int msg_delete_stranger_success = 0x7f06003f;

    public static final int txt_confirm = 0x7f060056;
    public static final int txt_retry = 0x7f06006d;
    public static final int txt_topupCheckout = 0x7f060049;
    public static final int txt_gold = 0x7f06004f;
    public static final int txt_topup = 0x7f06004e;

    public static final int txt_upload = 0x7f060062;
    
    /**
     * txt_male through txt_yes hold the consecutive values 0x7f060063 to 0x7f060067, while txt_no
     * sits apart further down at 0x7f060068.
     */
    public static final int txt_male = 0x7f060063;
    public static final int txt_female = 0x7f060064;
    public static final int txt_gender_unknown = 0x7f060065;
    public static final int txt_do_select = 0x7f060066;
    public static final int txt_yes = 0x7f060067;

    public static final int txt_invited_cnt = 0x7f060083;
    public static final int txt_group_quit = 0x7f060082;
    public static final int msg_quit_group_success = 0x7f06003e;
    public static final int msg_operation_success = 0x7f06003d;
    public static final int msg_invitation_send_success = 0x7f060041;
    public static final int msg_upload_success = 0x7f060040;
    public static final int msg_login = 0x7F06002A;
    public static final int msg_loading = 0x7f06002b;
    public static final int msg_rate_us = 0x7f060039;
    public static final int msg_retry_login = 0x7f06003a;

    /**
     * The billing_err_ constants take the lowest values in the class, 0x7f060000 through
     * 0x7f06000c, one each. billing_err_unkown and billing_err_bad_response are declared in the
     * opposite order to their values, 0x7f060007 and 0x7f060008.
     */
    public static final int billing_err_checkoutUnavaiable = 0x7f060000;
    public static final int billing_err_checkoutNotSurported = 0x7f060001;
    public static final int billing_err_asynchronous = 0x7f060002;
    public static final int billing_err_setup = 0x7f060003;
    public static final int billing_err_start_billing_act = 0x7f060004;
    public static final int billing_err_remote = 0x7f060005;
    public static final int billing_err_invalid_sku = 0x7f060006;
    public static final int billing_err_bad_response = 0x7f060008;
    public static final int billing_err_unkown = 0x7f060007;
    public static final int billing_err_user_canel_purchase = 0x7f060009;
    public static final int billing_err_purchase = 0x7f06000a;
    public static final int billing_err_support_purchase = 0x7f06000b;
    public static final int billing_err_not_ready = 0x7f06000c;
    
    public static final int msg_gamelist_title  = 0x7f060043;
    public static final int msg_goldNotEnough = 0x7f060032;
    public static final int msg_renameBeforeSetEmail = 0x7f060033;
    public static final int msg_confirmExit = 0x7f060031;
    public static final int msg_topupSuccess = 0x7f060042;
    public static final int msg_emptyTopupHistory = 0x7f060050;
    public static final int msg_confirm_delete_friend = 0x7f060036;
    
    /**
     * The com_facebook_ strings are split over three blocks, and together they cover 0x7f06000d to
     * 0x7f060025 with one value each. txt_login_with_facebook, declared among them, holds
     * 0x7f06006a, well outside that range.
     */
    public static final int com_facebook_loginview_logged_in_as = 0x7f060010;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f060011;
    public static final int com_facebook_loginview_log_out_button = 0x7f06000e;
    public static final int com_facebook_loginview_log_in_button = 0x7f06000f;
    public static final int txt_login_with_facebook = 0x7f06006a;
    public static final int com_facebook_loginview_cancel_action = 0x7f060013;
    public static final int com_facebook_loginview_log_out_action = 0x7f060012;
   
    public static final int com_facebook_placepicker_subtitle_format = 0x7f060018;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f060019;
    public static final int com_facebook_picker_done_button_text = 0x7f06001b;
    public static final int com_facebook_choose_friends = 0x7f06001c;
    public static final int com_facebook_nearby = 0x7f06001d;

    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f06000d;
    public static final int com_facebook_logo_content_description = 0x7f060014;
    public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f060015;
    public static final int com_facebook_usersettingsfragment_logged_in = 0x7f060016;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f060017;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f06001a;
    public static final int com_facebook_loading = 0x7f06001e;
    public static final int com_facebook_internet_permission_error_title = 0x7f06001f;
    public static final int com_facebook_internet_permission_error_message = 0x7f060020;
    public static final int com_facebook_requesterror_web_login = 0x7f060021;
    public static final int com_facebook_requesterror_relogin = 0x7f060022;
    public static final int com_facebook_requesterror_password_changed = 0x7f060023;
    public static final int com_facebook_requesterror_reconnect = 0x7f060024;
    public static final int com_facebook_requesterror_permissions = 0x7f060025;

    /**
     * Within each run from here to the end, the msg_ and txt_ constants rise in value. Their
     * values interleave with those declared above; for example, txt_email at 0x7f060057 follows
     * txt_confirm at 0x7f060056, which is declared in an earlier block.
     */
    public static final int txt_rate_title = 0x7f060028;
    public static final int txt_not_show_again = 0x7f060029;
    public static final int msg_checking = 0x7f06002c;
    public static final int msg_connecting = 0x7f06002d;
    public static final int msg_initializing = 0x7f06002e;
    public static final int msg_processing = 0x7f06002f;
    public static final int msg_uploading = 0x7f060030;
    public static final int msg_no_saying = 0x7f060034;
    public static final int msg_confirm_delete_msg = 0x7f060035;
    public static final int msg_confirm_reconnect = 0x7f060037;
    public static final int msg_remind_rename = 0x7f060038;
    public static final int msg_confirm_delete_member = 0x7f06003b;
    public static final int msg_confirm_quit_group = 0x7f060044;
    public static final int msg_no_available_invitation = 0x7f060045;
    public static final int msg_confirm_ban_user = 0x7f060046;
    public static final int msg_confirm_refuse_request = 0x7f060047;

    /**
     * The txt_topup names run from 0x7f060048 to 0x7f06004e. Two of them, txt_topupCheckout
     * (0x7f060049) and txt_topup (0x7f06004e), are declared in an earlier block.
     */
    public static final int txt_topupAd = 0x7f060048;
    public static final int txt_topupApple = 0x7f06004a;
    public static final int txt_topupPaypal = 0x7f06004b;
    public static final int txt_topupUnknown = 0x7f06004c;
    public static final int txt_topupRefund = 0x7f06004d;
    public static final int txt_ok = 0x7f060051;
    public static final int txt_name = 0x7f060052;
    public static final int txt_password = 0x7f060053;
    public static final int txt_oldPassword = 0x7f060054;
    public static final int txt_newPassword = 0x7f060055;
    public static final int txt_email = 0x7f060057;
    public static final int txt_dallevel_username = 0x7f060058;
    public static final int txt_dallevel_password = 0x7f060059;
    public static final int txt_account_center = 0x7f06005a;
    public static final int txt_set_photo = 0x7f06005b;
    public static final int txt_set_gender = 0x7f06005c;
    public static final int txt_buildin_profile = 0x7f06005d;
    public static final int txt_custom_profile = 0x7f06005e;
    public static final int txt_upload_profile_preview = 0x7f06005f;
    public static final int txt_upload_profile_desc = 0x7f060060;
    public static final int txt_upload_profile_desc_content = 0x7f060061;
    public static final int txt_no = 0x7f060068;
    public static final int txt_start = 0x7f060069;
    public static final int txt_login = 0x7f06006b;
    public static final int txt_playNow = 0x7f06006c;
    public static final int txt_login_dallevel = 0x7f06006e;
    public static final int txt_facebook = 0x7f06006f;
    public static final int txt_edit_saying = 0x7f060070;
    public static final int txt_bind_facebook = 0x7f060071;
    public static final int txt_bind_account = 0x7f060072;
    public static final int txt_score = 0x7f060073;
    public static final int txt_winPercent = 0x7f060074;
    public static final int txt_no_data = 0x7f060075;
    public static final int txt_create_group = 0x7f060076;
    public static final int txt_group_name = 0x7f060077;
    public static final int txt_description = 0x7f060078;
    public static final int txt_online = 0x7f060079;
    public static final int txt_offline = 0x7f06007a;
    public static final int txt_user_info = 0x7f06007c;
    public static final int txt_group_info = 0x7f06007d;
    public static final int txt_edit_description = 0x7f06007e;
    public static final int txt_group_member_list = 0x7f06007f;
    public static final int txt_group_invite_friend = 0x7f060080;
    public static final int txt_group_invite_stranger = 0x7f060081;

}
