/*
 * Maps server and client error codes to string resources and resolves them through a Context. Any
 * code not in the table falls back to the message of code 2.
 */
package com.dallevel.arenahd.request;

import android.content.Context;

import com.dallevel.arenahd.R;

import java.util.HashMap;

public class ErrorMessages {
	/**
	 * Mappings from error code to message identifier
	 */
	private final static HashMap messageIds;
	static {
		// Raw map from Integer code to Integer resource id, filled once when the class loads. Each
		// key is put once, so no entry overwrites another; a repeated put would replace the
		// earlier message.
		messageIds = new HashMap();
		// Negative codes -100 to -103 map to the network, JSON, server-busy and avatar-not-found
		// messages.
		messageIds.put(-100, R.string.txt_error_network);
		messageIds.put(-101, R.string.txt_error_json);
		messageIds.put(-102, R.string.txt_err_server_busy);
		messageIds.put(-103, R.string.txt_error_no_found_avatar);

		// Codes 6 and 11 share the operation-failed string.
		messageIds.put(6, R.string.txt_error_operation_failed);
		messageIds.put(7, R.string.txt_error_account_lockout);
		messageIds.put(1, R.string.txt_error_session_expired);
		// Code 2 must stay in the table: getErrorMessage falls back to it, and without it the
		// unboxing of a null lookup would throw.
		messageIds.put(2, R.string.txt_error_unknown);
		messageIds.put(5, R.string.txt_error_version);
		messageIds.put(9, R.string.txt_error_device_not_allow_connect_server);
		messageIds.put(10, R.string.txt_error_device_not_allow_signup);
		messageIds.put(11, R.string.txt_error_operation_failed);
		messageIds.put(12, R.string.txt_msg_repeat_login);

		// Codes 101 to 118 map to account, password, email, skin and binding messages.
		messageIds.put(101, R.string.txt_error_user_not_exist);
		messageIds.put(102, R.string.txt_error_psw_incorrect);
		messageIds.put(104, R.string.txt_error_user_duplicate);
		messageIds.put(107, R.string.txt_error_email_not_correct);
		messageIds.put(108, R.string.txt_error_email_aready_exist);
		messageIds.put(109, R.string.txt_error_skin_not_exists);
		messageIds.put(110, R.string.txt_error_not_skin);
		messageIds.put(114, R.string.txt_error_gag_dialog);
		messageIds.put(116, R.string.txt_error_psw_incorrect_1);
		messageIds.put(117, R.string.txt_msg_binded_dallevel);
		messageIds.put(118, R.string.txt_error_bind_dallevel_max);

		messageIds.put(151, R.string.txt_error_cannot_join);

		// Insertion order does not affect lookup, so 207 sitting before 203 changes nothing.
		messageIds.put(202, R.string.txt_error_not_enough_gold);
		messageIds.put(207, R.string.txt_error_diamond_not_enough);
		messageIds.put(203, R.string.txt_error_good_not_exist);
		messageIds.put(204, R.string.txt_error_cannot_buy);

		messageIds.put(251, R.string.txt_error_replay_not_exist);

		// Codes 301 to 319 map to pet, fight list, bag, weapon, cooldown and item messages.
		messageIds.put(301, R.string.txt_error_pet_not_in);
		messageIds.put(302, R.string.txt_error_pet_in_target);
		messageIds.put(303, R.string.txt_error_fight_list_full);
		messageIds.put(304, R.string.txt_error_item_not_in_bag);
		messageIds.put(305, R.string.txt_error_task_cannot_complete);
		messageIds.put(306, R.string.txt_error_too_many_weapon);
		messageIds.put(307, R.string.txt_error_setting_weapon);
		messageIds.put(308, R.string.txt_error_no_fashion);
		messageIds.put(309, R.string.txt_error_in_cd);

		messageIds.put(310, R.string.txt_error_cell_empty);
		messageIds.put(311, R.string.txt_error_item_not_exists);
		messageIds.put(312, R.string.txt_error_item_cannot_sell);
		messageIds.put(313, R.string.txt_error_item_cannot_use);
		messageIds.put(314, R.string.txt_error_item_not_decomposable);
		messageIds.put(315, R.string.txt_error_item_not_upgrade);
		messageIds.put(316, R.string.txt_error_cannot_use_eng_potion);
		messageIds.put(319, R.string.txt_error_cannot_gift);

		messageIds.put(351, R.string.txt_error_no_energy);

		// Codes 601 to 612 map to friend, group and message-permission strings.
		messageIds.put(601, R.string.txt_error_handler_friend);
		messageIds.put(603, R.string.txt_error_group_name_exists);
		messageIds.put(606, R.string.txt_error_group_not_exists);
		messageIds.put(607, R.string.txt_error_group_no_permission);
		messageIds.put(608, R.string.txt_error_not_in_this_group);
		messageIds.put(609, R.string.txt_error_msg_cannot_delete);
		messageIds.put(610, R.string.txt_error_my_friend_too_many);
		messageIds.put(611, R.string.txt_error_friend_too_many);
		messageIds.put(612, R.string.txt_error_no_msg_permission);

		messageIds.put(613, R.string.txt_error_slave_not_exists);
		messageIds.put(614, R.string.txt_error_slave_change_fail);
		messageIds.put(615, R.string.txt_error_too_many_group_member);
		messageIds.put(616, R.string.txt_error_battle_not_exitst);
		messageIds.put(617, R.string.txt_error_group_cooldown);
		messageIds.put(618, R.string.txt_error_intval_too_short);
		messageIds.put(619, R.string.txt_error_member_too_few);
		messageIds.put(620, R.string.txt_error_new_member_can_not_bid);
		messageIds.put(621, R.string.txt_error_member_too_low);
		messageIds.put(622, R.string.txt_error_rob_too_short);

		// Code 8 reuses the server-busy string of -102.
		messageIds.put(8, R.string.txt_err_server_busy);

		messageIds.put(625, R.string.txt_error_no_ban);
		messageIds.put(626, R.string.txt_err_declare_war_with_cup);

		messageIds.put(701, R.string.txt_error_league_cannot_challenge);

		messageIds.put(801, R.string.txt_error_land_too_many);
		messageIds.put(802, R.string.txt_error_too_few_crop);
		messageIds.put(803, R.string.txt_error_cannot_steal_twice);
		messageIds.put(804, R.string.txt_error_land_not_synchronized);

		// Codes 1001 to 1006 map to the auction messages.
		messageIds.put(1001, R.string.txt_error_auction_exist_in_group);
		messageIds.put(1002, R.string.txt_error_auction_not_exist);
		messageIds.put(1003, R.string.txt_error_auction_state_not_match);
		messageIds.put(1004, R.string.txt_error_auction_price_illegal);
		messageIds.put(1005, R.string.txt_error_auction_can_not_sell);
		messageIds.put(1006, R.string.txt_error_rank_not_enough_to_auction);

	}

	/**
	 * containsKey autoboxes the int to an Integer, which matches the boxed keys. Example: code 202
	 * returns txt_error_not_enough_gold. Code 999 is absent, so the text of code 2,
	 * txt_error_unknown, is returned.
	 */
	public final static String getErrorMessage(Context context, int errorCode) {
		return messageIds.containsKey(errorCode) ? context.getString(((Integer) messageIds
				.get(errorCode)).intValue()) : context.getString(((Integer) messageIds
				.get(2)).intValue());
	}
}
