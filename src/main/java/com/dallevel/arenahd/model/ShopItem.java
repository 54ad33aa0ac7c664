/*
 * A shop listing parsed from JSON. It holds a price, a rank, a listing id and a timestamp, plus a
 * Purchasable resolved from DataCache by the ITYPE code and the IID id.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

import com.dallevel.arenahd.request.DataCache;

public class ShopItem {
	private Purchasable item;
	private int rank;
	private int price;
	private long itemId;
	private long timestamp;

	public ShopItem(JSONObject json) throws UnknownItemException, InvalidItemException {
		int type = json.optInt("ITYPE");
		// This local itemId (IID) only feeds the DataCache lookup; the field of the same name
		// holds the listing's ID as a long, and getItemId returns that field.
		int itemId = json.optInt("IID");
		this.price = json.optInt("PRC");
		this.rank = json.optInt("RNK");
		this.itemId = json.optLong("ID");
		this.timestamp = json.optLong("TS");
		// Type codes 1, 2, 3, 4, 6, 9 and 12 pick the lookup. Any other code throws
		// UnknownItemException with id -1, and a null lookup result throws InvalidItemException
		// with the code and the IID.
		switch (type) {
			case 1:
				this.item = DataCache.getInstance().getSkill(itemId);
				break;
			case 2:
				this.item = DataCache.getInstance().getEquipment(itemId);
				break;
			case 3:
				this.item = DataCache.getInstance().getWeapon(itemId);
				break;
			case 4:
				this.item = DataCache.getInstance().getSkin(itemId, false);
				break;
			case 6:
				this.item = DataCache.getInstance().getPet(itemId);
				break;
			case 9:
				this.item = DataCache.getInstance().getConsumable(itemId);
				break;
			case 12:
				this.item = DataCache.getInstance().getForge(itemId);
				break;
			default:
				throw new UnknownItemException(type, -1);
		}
		if (this.item == null) {
			throw new InvalidItemException(type, itemId);
		}
	}

	public Purchasable getItem() {
		return this.item;
	}

	public long getItemId() {
		return this.itemId;
	}

	public int getRank() {
		return this.rank;
	}

	public int getPrice() {
		return this.price;
	}
}
