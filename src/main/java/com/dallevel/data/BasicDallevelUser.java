package com.dallevel.data;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A user known by id and name. Two users are equal when their ids are; a user also equals its id
 * as a String, and hashes as the id, so it can be looked up in a set of ids.
 */
public class BasicDallevelUser implements IBasicObject {
	public static final BasicDallevelUserCreator CREATOR = new BasicDallevelUserCreator();

	String id;
	String name;

	public BasicDallevelUser() {
	}

	public BasicDallevelUser(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static BasicDallevelUser fromId(String id) {
		return new BasicDallevelUser(id, null);
	}

	/**
	 * Reads "uid" and "name"; a missing key leaves its value as it was.
	 */
	public void fromJson(JSONObject json) {
		if (json.has("uid"))
			id = json.optString("uid");
		if (json.has("name"))
			name = json.optString("name");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public String getObjectId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof BasicDallevelUser)
			o = ((BasicDallevelUser) o).id;
		return id != null && id.equals(o);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes id, then name, in the order BasicDallevelUserCreator reads them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
	}
}
