/*
 * Builds one "land" request whose mode chooses both the fields sent and what the reply does. Each
 * constructor fills only the fields its modes need, and buildParams picks them by mode.
 * logResponse clears the waiting flag for mode 0 and ends the battle for a failed mode 3.
 * handleResponse updates the friend for modes 2 and 3 and turns an optional "RSLT" block into a
 * result entry with rewards.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import com.dallevel.arenahd.model.Player3;

import org.json.JSONException;
import org.json.JSONObject;

public class LandRequest extends BaseRequest {

	/**
	 * Fields the chosen constructor does not set keep their defaults (null, 0 or false) and are
	 * still sent when the mode asks for them.
	 */
	private String key;
	private long gameId;
	private int index, category, type, challengeType, mode;
	private boolean won;
	private Player3 opponent;

	public LandRequest(int type) {
		mode = type;
	}

	public LandRequest(int index, int mode) {
		this.index = index;
		this.mode = mode;
	}

	public LandRequest(int index, int category, int mode) {
		this.index = index;
		this.category = category;
		this.mode = mode;
	}

	/**
	 * The last argument becomes the mode; mode 9 sends all three values.
	 */
	public LandRequest(int index, int type, int challengeType, int param) {
		this.index = index;
		this.type = type;
		this.challengeType = challengeType;
		this.mode = param;
	}

	public LandRequest(String key, int mode) {
		this.key = key;
		this.mode = mode;
	}

	@Override
	protected int getType() {
		return 0x28;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		// Modes not listed, such as 2, send no extra fields.
		switch (mode) {
		case 1:
			params.put("IDX", index);
			params.put("CAT", category);
			break;
		case 10:
			// Mode 10 adds "TYPE" only for a category of 0 or more, then falls through to send
			// "IDX". Built with LandRequest(index, mode) the category is 0, so "TYPE":0 is sent,
			// while -1 through the three-argument constructor sends only "IDX".
			if (category > -1) {
				params.put("TYPE", category);
			}
		case 4: // fall through
		case 5:
		case 8:
			params.put("IDX", index);
			break;
		case 6:
			params.put("IDX", index);
			params.put("KEY", key);
			break;
		case 0:
			params.put("KEY", key);
			break;
		case 3:
			params.put("WIN", won);
			params.put("IDX", index);
			break;
		case 9:
			params.put("IDX", index);
			params.put("TYPE", type);
			params.put("CTYPE", challengeType);
			break;
		}
		response = sendRequest("land", mode, params);
	}

	@Override
	protected void logResponse() {
		super.logResponse();
		// Mode 0 clears the controller's waiting flag whenever a reply is logged.
		if (mode == 0) {
			ServerRequests.getInstance().clearWaitingFlag();
		}
		// A mode 3 request that came back with a non-zero error code hands itself to
		// finishBattleUnit with its game id.
		if (mode == 3 && errorCode != 0) {
			ServerRequests.getInstance().finishBattleUnit(gameId, this);
		}
	}

	@Override
	protected void handleResponse(JSONObject response,
			ServerRequests controller) throws JSONException {
		super.handleResponse(response, controller);
		// Mode 2 reads the friend profile from "FRD"; mode 3 clears the friend and adds an
		// all-zero reward for the game id and opponent.
		if (mode == 2) {
			Player3 player = new Player3();
			player.parseProfile(response.getJSONObject("FRD"));
			controller.setFriend(player);
		} else if (mode == 3) {
			controller.setFriend(null);
			controller.addRewards(gameId, 0, 0, 0, 0, opponent);
		}
		// isNull is true for a missing or JSON-null "RSLT", so a reply without a result stops
		// here.
		if (response.isNull("RSLT")) {
			return;
		}
		JSONObject object = response.getJSONObject("RSLT");
		if (object == null) {
			controller.onRequestError(18, this);
			return;
		}
		String result = object.getString("CON");
		// The "CON" string is parsed into a battle record whose secondary name and title label the
		// entry.
		com.battle.log.data.BattleRecord cryptor = new com.battle.log.data.BattleRecord(result);
		// Holds the current time negated, so a later call gives a smaller value: 1000 ms gives
		// -1000 and 1500 ms gives -1500. The same value is the entry's time and the key passed to
		// addResult.
		long timestamp = -System.currentTimeMillis();
		ResultEntry entry = new ResultEntry(cryptor, cryptor.getSecondaryName(),
				cryptor.getSecondaryTitle(), timestamp, 4, false);
		// optInt gives 0 for any missing reward field.
		int exp = object.optInt("EXP");
		int gold = object.optInt("GLD");
		int tax = object.optInt("TAX");
		int gtax = object.optInt("GTAX");
		// "EXA" and "EXD" are each optional and carry a win and a lose flag string under "WFS" and
		// "LFS"; an absent flag comes back as an empty string.
		if (object.has("EXA")) {
			entry.setExaWinFlag(object.optJSONObject("EXA").optString("WFS"));
			entry.setExaLoseFlag(object.optJSONObject("EXA").optString("LFS"));
		}
		if (object.has("EXD")) {
			entry.setExdWinFlag(object.optJSONObject("EXD").optString("WFS"));
			entry.setExdLoseFlag(object.optJSONObject("EXD").optString("LFS"));
		}
		entry.setRewards(exp, gold, tax, gtax);
		controller.addResult(entry, timestamp);
	}

}
