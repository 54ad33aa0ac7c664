/*
 * Requirement entry parsed from a kind:id:amount string, with the item resolved through DataCache
 * into a Commodity. The Purchasable methods delegate to that source, so the requirement behaves
 * like its item while adding the required amount and the raw string.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import com.dallevel.arenahd.request.DataCache;

public class Requirement2 implements Purchasable {
	private int amount;
	private String raw;
	private Commodity source;

	// raw has the form kind:id:amount
	public Requirement2(String jsonArray, DataCache dataCache) throws UnknownItemException {
		raw = jsonArray;
		// For example 3:42:5 looks up weapon 42 with amount 5; fewer than three parts throws
		// ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException.
		String[] parts = jsonArray.split(":");
		amount = Integer.parseInt(parts[2]);
		int r_kind = Integer.parseInt(parts[0]);
		int id = Integer.parseInt(parts[1]);
		switch (r_kind) {
		case 2:
			source = dataCache.getEquipment(id);
			break;
		case 3:
			source = dataCache.getWeapon(id);
			break;
		case 4:
			source = dataCache.getSkin(id, true);
			break;
		case 9:
			source = dataCache.getConsumable(id);
			break;
		case 11:
			source = dataCache.getLottery(id);
			break;
		case 12:
			source = dataCache.getForge(id);
			break;
		case 17:
			source = dataCache.getMaterial(id);
			break;
		}
		// Kinds other than 2, 3, 4, 9, 11, 12 and 17 leave source null, as does a lookup that
		// finds nothing, and both throw UnknownItemException, so a constructed instance always has
		// a source.
		if (source == null) {
			throw new UnknownItemException(r_kind, id);
		}
	}

	@Override
	public int getTypeCode() {
		return source.getTypeCode();
	}

	@Override
	public int getVersion() {
		return source.getVersion();
	}

	@Override
	public String getKey2() {
		return source.getKey2();
	}

	@Override
	public String getDescription() {
		return source.getDescription();
	}

	@Override
	public int getRequiredLevel() {
		return source.getRequiredLevel();
	}

	@Override
	public String getMiniImagePath() {
		return source.getMiniImagePath();
	}

	@Override
	public int getId() {
		return source.getId();
	}

	public int getAmount() {
		return amount;
	}

	@Override
	public int getSellPrice() {
		return source.getSellPrice();
	}

	public String getRaw() {
		return raw;
	}

	@Override
	public boolean isPurchasable() {
		return source.isPurchasable();
	}

	@Override
	public boolean hasDependItems() {
		return source.hasDependItems();
	}

	@Override
	public boolean hasUpgradeItem() {
		return source.hasUpgradeItem();
	}

	@Override
	public int getDuration() {
		return source.getDuration();
	}

	public Commodity getSource() {
		return source;
	}

	public ArrayList getSourceList() {
		return source.getDependItems();
	}

	@Override
	public Requirement getUpgradeItem() {
		return source.getUpgradeItem();
	}

	@Override
	public boolean isGift() {
		return source.isGift();
	}

	public ArrayList getSourceItems() {
		return source.getUpgradeReqItems();
	}

	public int getSourceLevel() {
		// Returns the source's price.
		return source.getPrice();
	}
}
