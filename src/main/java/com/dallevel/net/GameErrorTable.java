/*
 * Lazily builds one shared table from the numeric error codes of server replies to StatusCode
 * objects, each carrying nothing but a string resource id. getStatus looks a code up and, for any
 * code not in the table, returns the very object stored for code 2.
 */
package com.dallevel.net;

import com.dallevel.resource.Strings;

import java.util.HashMap;

/**
 * Maps the error code of a server reply to its message. A code missing from the table reads as
 * err_unknown.
 */
public class GameErrorTable {
	private static GameErrorTable instance;

	private final HashMap<Integer, StatusCode> statuses = new HashMap<Integer, StatusCode>();

	private GameErrorTable() {
		put(1, Strings.err_session);
		put(2, Strings.err_unknown);
		put(3, Strings.err_signature);
		put(4, Strings.err_server);
		put(5, Strings.err_invalidVersion);
		put(6, Strings.err_json);
		put(7, Strings.err_account_banned);
		put(101, Strings.err_userNotExists);
		put(102, Strings.err_passwordIncorrect);
		put(103, Strings.err_usernameOrPassword);
		put(104, Strings.err_userAlreadyExist);
		put(105, Strings.err_emailExist);
		put(106, Strings.err_already_binded);
		put(201, Strings.err_targetFriendListFull);
		put(202, Strings.err_banned);
		put(301, Strings.err_group_name_exist);
		put(302, Strings.err_group_member_full);
		put(303, Strings.err_user_in_other_group);
	}

	public static GameErrorTable getInstance() {
		if (instance == null) {
			instance = new GameErrorTable();
		}
		return instance;
	}

	/**
	 * A code outside the table (0, a negative or e.g. 999) returns the same object as
	 * getStatus(2), so those results are equal by identity.
	 */
	public StatusCode getStatus(int code) {
		StatusCode status = statuses.get(code);
		return status != null ? status : statuses.get(2);
	}

	/**
	 * Each call wraps the resource id in a new anonymous StatusCode; putting a code a second time
	 * would replace its earlier entry.
	 */
	private void put(int code, final int messageResId) {
		statuses.put(code, new StatusCode() {
			@Override
			public int getMessageResId() {
				return messageResId;
			}
		});
	}
}
