/*
 * Pairs a quantity and a base value and level with a Purchasable that is looked up in the
 * DataCache singleton by type code and id. Optional scale factors adjust the value and the level.
 * The seven-argument constructor accepts type codes 1, 2, 3, 4, 6, 9 and 12, and the four-argument
 * one always resolves a skill. When the slot is both equipped and locked, getItem and
 * getMiniImagePath can switch to the skill's upgrade.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.request.DataCache;

public class ItemSlot {
	private int quantity;
	private Purchasable item;
	private boolean locked;
	private boolean equipped;
	private int baseValue;
	private int baseLevel;
	/**
	 * Scales default to 1.0, which the scaled getters treat as no scaling; the four-argument
	 * constructor leaves them at this default.
	 */
	private double valueScale = 1.0f;
	private double levelScale = 1.0f;

	public ItemSlot(int quantity,
	                int type,
	                int itemId,
	                int baseValue,
	                int baseLevel,
	                double valueScale,
	                double levelScale) throws UnknownItemException, InvalidItemException {
		this.quantity = quantity;
		this.baseValue = baseValue;
		this.baseLevel = baseLevel;
		this.valueScale = valueScale;
		this.levelScale = levelScale;
		// An unlisted code throws UnknownItemException with id -1; a listed code whose lookup
		// returns null throws InvalidItemException with the code and the id.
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

	public ItemSlot(int quantity, int itemId, int baseValue, int baseLevel) throws InvalidItemException {
		this.quantity = quantity;
		this.baseValue = baseValue;
		this.baseLevel = baseLevel;
		this.item = DataCache.getInstance().getSkill(itemId);
		if (this.item == null) {
			// Reports type code 1, the same code the seven-argument constructor uses for skills.
			throw new InvalidItemException(1, itemId);
		}
	}

	public int getItemType() {
		return this.item.getTypeCode();
	}

	public void setEquipped(boolean equipped) {
		this.equipped = equipped;
	}

	public int getStackLimit() {
		// Despite the method name, the value returned is the item's required level.
		return this.item.getRequiredLevel();
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public int getSubtype() {
		return this.item.getId();
	}

	public String getMiniImagePath() {
		// Only when the slot is equipped and locked, the item has type code 1, and that item has
		// an upgrade item does the image come from the skill looked up by the upgrade's id;
		// getItem applies the same rule.
		if (this.equipped && this.locked && this.item.getTypeCode() == 1 && this.item.getUpgradeItem() != null) {
			return DataCache.getInstance().getSkill(this.item.getUpgradeItem().getId()).getMiniImagePath();
		}
		return this.item.getMiniImagePath();
	}

	public String getTitle() {
		return this.item.getKey2();
	}

	public int getQuantity() {
		return this.quantity;
	}

	public int getBaseValue() {
		return this.baseValue;
	}

	public int getBaseLevel() {
		return this.baseLevel;
	}

	public int getScaledValue() {
		// A scale at or below zero, NaN, or exactly 1 returns the base unchanged; otherwise the
		// product is truncated toward zero, e.g. scale 1.5 on base 7 gives 10.5, returned as 10.
		if (!(this.valueScale > 0.0f) || this.valueScale == 1.0f) {
			return this.baseValue;
		}
		return (int) (this.valueScale * ((double) this.baseValue));
	}

	public int getScaledLevel() {
		// Same rule as getScaledValue, applied to the level scale.
		if (!(this.levelScale > 0.0f) || this.levelScale == 1.0f) {
			return this.baseLevel;
		}
		return (int) (this.levelScale * ((double) this.baseLevel));
	}

	public Purchasable getItem() {
		if (this.equipped && this.locked && this.item.getTypeCode() == 1 && this.item.getUpgradeItem() != null) {
			return DataCache.getInstance().getSkill(this.item.getUpgradeItem().getId());
		}
		return this.item;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public boolean isEquipped() {
		return this.equipped;
	}
}
