package com.dallevel.data;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A group known by id, name, type and owner. Read from {"gid", "name", "gtype", "oid", "desc",
 * "ct"}. Two groups are equal when their ids are; a group also equals its id as a String, and
 * hashes as the id.
 */
public class BasicGroup implements IBasicObject {
	public static final BasicGroupCreator CREATOR = new BasicGroupCreator();

	String id;
	String name;
	String type;
	String ownerId;
	String description;
	long createTime;

	public BasicGroup() {
	}

	public BasicGroup(String id, String name, String type, String ownerId) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.ownerId = ownerId;
	}

	public static BasicGroup fromId(String id) {
		return new BasicGroup(id, null, null, null);
	}

	/**
	 * A missing key leaves its value as it was.
	 */
	public void fromJson(JSONObject json) {
		if (json.has("gid"))
			id = json.optString("gid");
		if (json.has("name"))
			name = json.optString("name");
		if (json.has("gtype"))
			type = json.optString("gtype");
		if (json.has("oid"))
			ownerId = json.optString("oid");
		if (json.has("desc"))
			description = json.optString("desc");
		if (json.has("ct"))
			createTime = json.optLong("ct");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getOwnerId() {
		return ownerId;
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
		if (o instanceof BasicGroup)
			o = ((BasicGroup) o).id;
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
	 * Writes id, name, ownerId, description and createTime, in the order BasicGroupCreator reads
	 * them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(ownerId);
		dest.writeString(description);
		dest.writeLong(createTime);
	}
}
