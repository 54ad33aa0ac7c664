/*
 * Team listing parsed from JSON, with bid bundles and a target item looked up in DataCache by type
 * and id. The constructor binds the target; a failure there is logged and leaves target null,
 * while getTargetIcon and getTargetName read from target. copyFrom refreshes most fields from
 * another Team.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import com.dallevel.arenahd.request.DataCache;

import org.json.JSONArray;
import org.json.JSONObject;

public class Team {
	private String key;
	private int id;
	private int price;
	private String name;
	private boolean joined;
	private int status;
	private long timestamp;
	private ArrayList bundles;
	private int type;
	private String caption;
	private int ttl;

	private Purchasable target;

	public Team(JSONObject json) {
		super();
		key = json.optString("KEY");
		type = json.optInt("TYPE");
		id = json.optInt("ID");
		price = json.optInt("PRC");
		status = json.optInt("STS");
		joined = json.optBoolean("IN");
		caption = json.optString("SLL");
		// NAME stays null when absent or JSON null, unlike SLL, which becomes an empty string.
		if (!json.isNull("NAME")) {
			name = json.optString("NAME");
		}
		timestamp = json.optLong("TS");
		ttl = json.optInt("TTL");
		bundles = new ArrayList();
		// Each BDLS entry becomes an AuctionBid; when BDLS is absent or null the list stays empty.
		if (!json.isNull("BDLS")) {
			JSONArray bundleArray = json.optJSONArray("BDLS");
			for (int i = 0; i < bundleArray.length(); i++) {
				bundles.add(new AuctionBid(bundleArray.optJSONObject(i)));
			}
		}
		try {
			bindTarget(type, id);
		} catch (UnknownItemException e) {
			e.printStackTrace();
		} catch (InvalidItemException e) {
			e.printStackTrace();
		}
	}

	public ArrayList getBundles() {
		return bundles;
	}

	public void bindTarget(int type, int id) throws UnknownItemException, InvalidItemException {
		// Types 1, 2, 3, 4, 6, 9 and 12 pick a DataCache lookup; any other type throws
		// UnknownItemException with id -1, and a lookup returning null throws
		// InvalidItemException.
		switch (type) {
		case 1:
			target = DataCache.getInstance().getSkill(id);
			break;
		case 2:
			target = DataCache.getInstance().getEquipment(id);
			break;
		case 3:
			target = DataCache.getInstance().getWeapon(id);
			break;
		case 4:
			target = DataCache.getInstance().getSkin(id, false);
			break;
		case 6:
			target = DataCache.getInstance().getPet(id);
			break;
		case 9:
			target = DataCache.getInstance().getConsumable(id);
			break;
		case 12:
			target = DataCache.getInstance().getForge(id);
			break;
		default:
			throw new UnknownItemException(type, -1);
		}
		if (target == null) {
			throw new InvalidItemException(type, id);
		}
	}

	public void copyFrom(Team otherTeam) {
		if (otherTeam != null) {
			// ttl and target are not copied, so target keeps the item bound for the old type and
			// id; bundles shares the other team's list rather than a copy.
			key = otherTeam.key;
			bundles = otherTeam.bundles;
			joined = otherTeam.joined;
			price = otherTeam.price;
			caption = otherTeam.caption;
			name = otherTeam.name;
			id = otherTeam.id;
			status = otherTeam.status;
			timestamp = otherTeam.timestamp;
			type = otherTeam.type;
		}
	}

	public int getTtl() {
		return ttl;
	}

	public String getTargetIcon() {
		return target.getMiniImagePath();
	}

	public String getTargetName() {
		return target.getKey2();
	}

	public String getKey() {
		return key;
	}

	public int getId() {
		return id;
	}

	public int getPrice() {
		return price;
	}

	public boolean isJoined() {
		return joined;
	}

	public String getName() {
		return name;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
