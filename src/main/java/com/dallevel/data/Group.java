package com.dallevel.data;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A group with its members. Besides the group's own keys it reads "oname" (the owner's name),
 * "max" (how many members it takes) and "members": [{"uid", "name", "role"}], role being the
 * MemberRole ordinal. The owner is not among the members.
 */
public class Group extends BasicGroup {
	private String ownerName;
	private int maxMembers;
	private HashMap<BasicDallevelUser, MemberRole> members = new HashMap<BasicDallevelUser, MemberRole>();

	@Override
	public void fromJson(JSONObject json) {
		super.fromJson(json);
		if (json.has("oname"))
			ownerName = json.optString("oname");
		if (json.has("max"))
			maxMembers = json.optInt("max");
		JSONArray array = json.optJSONArray("members");
		if (array != null) {
			members.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject member = array.optJSONObject(i);
				BasicDallevelUser user = new BasicDallevelUser();
				user.fromJson(member);
				members.put(user, MemberRole.values()[member.optInt("role", MemberRole.Normal.ordinal())]);
			}
		}
	}

	public HashMap<BasicDallevelUser, MemberRole> getMembers() {
		return members;
	}

	public void addMember(BasicDallevelUser member, MemberRole role, long joinTime) {
		members.put(member, role);
	}

	public BasicDallevelUser getOwner() {
		return new BasicDallevelUser(ownerId, ownerName);
	}

	/**
	 * The owner and every member that is not only applying.
	 */
	public int getMemberCount() {
		int count = 1;
		for (MemberRole role : members.values())
			if (role != MemberRole.Apply)
				count++;
		return count;
	}

	public int getMaxMembers() {
		return maxMembers;
	}

	public String getDescription() {
		return description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
