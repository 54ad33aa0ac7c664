package com.dallevel.data;

import com.dallevel.net.Gender;
import com.dallevel.net.OnlineState;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user with the details of their page: gender, saying, picture, online state and the apps
 * they use. Read from {"uid", "name", "gender", "sign", "pic", "state", "app", "apps": [...]}.
 */
public class DallevelUser extends BasicDallevelUser {
	private Gender gender = Gender.Unknown;
	private String saying;
	private String avatarUrl;
	private OnlineState onlineState = OnlineState.Offline;
	private String currentApp;
	private HashSet<String> appIds = new HashSet<String>();
	private boolean friend;
	private boolean details;

	/**
	 * A missing key leaves its value as it was.
	 */
	@Override
	public void fromJson(JSONObject json) {
		super.fromJson(json);
		if (json.has("gender"))
			gender = Gender.fromCode(json.optInt("gender"));
		if (json.has("sign"))
			saying = json.optString("sign");
		if (json.has("pic"))
			avatarUrl = json.optString("pic");
		if (json.has("state"))
			onlineState = OnlineState.fromValue(json.optInt("state"));
		if (json.has("app"))
			currentApp = json.optString("app");
		JSONArray apps = json.optJSONArray("apps");
		if (apps != null) {
			appIds.clear();
			for (int i = 0; i < apps.length(); i++)
				appIds.add(apps.optString(i));
		}
		details = true;
	}

	public boolean hasDetails() {
		return details;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public void setOffline() {
		onlineState = OnlineState.Offline;
	}

	/**
	 * The user is now in the given app, in the given online state.
	 */
	public void setStatus(String app, int state) {
		currentApp = app;
		onlineState = OnlineState.fromValue(state);
	}

	/**
	 * The online state as the server last reported it.
	 */
	public void setValue(int state) {
		onlineState = OnlineState.fromValue(state);
	}

	public Gender getGender() {
		return gender;
	}

	public String getSaying() {
		return saying;
	}

	/**
	 * The picture: a built-in picture name or the id of an uploaded one.
	 */
	public String getAvatarUrl() {
		return avatarUrl;
	}

	public OnlineState getOnlineState() {
		return onlineState;
	}

	public HashSet<String> getAppIds() {
		return appIds;
	}

	public String getCurrentApp() {
		return currentApp;
	}

	public void setSign(String saying) {
		this.saying = saying;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setAvatar(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
