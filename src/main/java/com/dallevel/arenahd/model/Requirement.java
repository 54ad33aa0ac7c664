/*
 * Represents an amount of something identified by kind and id, written as colon-separated text in
 * kind:id:amount form. The string constructor parses this text and folds kinds 201 to 203, which
 * carry only an amount, into kind 0. resolveName looks up the kind and id in the data cache to get
 * a small image path.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.request.DataCache;

public class Requirement {
	
	private int id;
	private int kind;
	
	private int amount;
	
	private String text;
	
	private int count;
	
	/**
	 * Rebuilds the text in kind:id:amount order; for example, id 7, kind 2 and amount 3 give
	 * "2:7:3".
	 */
	public Requirement(int idx, int kind, int amount) {
		this.id = idx;
		this.kind = kind;
		this.amount = amount;
		this.text = this.kind + ":" + this.id + ":" + this.amount;
		
	}
	
	public Requirement(String text) {
		
		this.text = text;
		String[] tokens = text.split(":");
		kind = Integer.parseInt(tokens[0]);
		id = Integer.parseInt(tokens[1]);
		
		// kinds 201-203 carry only an amount and map to kind 0 with ids 0-2
		if(kind == 201) {
			// For example, "202:50" gives amount 50, kind 0 and id 1.
			amount = id;
			kind = 0;
			id = 0;
		}
		else if(kind == 202) {
			amount = id;
			kind = 0;
			id = 1;
		}
		else if(kind == 203) {
			amount = id;
			kind = 0;
			id = 2;
		}
		else {
			amount = Integer.parseInt(tokens[2]);
		}
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getText() {
		return text;
	}

	public int getId() {
		return id;
	}

	public int getKind() {
		return kind;
	}

	public int getAmount() {
		return amount;
	}
	
	
	public String resolveName() {
		
		switch(kind) {
			case 2: { // Equipment
				Gear e = DataCache.getInstance().getEquipment(id);
				return e.getMiniImagePath();
			}
			
			case 3: { // Weapon
				ArenaMonster w = DataCache.getInstance().getWeapon(id);
				return w.getMiniImagePath();
			}
			
			case 4: { // skin
				CharacterSkin s = DataCache.getInstance().getSkin(id, false);
				return s.getMiniImagePath();
			}
			
			case 6: { // Pet
				Hero p = DataCache.getInstance().getPet(id);
				return p.getMiniImagePath();
			}
			
			case 9: { // Consumable2
				RestrictedItem c = DataCache.getInstance().getConsumable(id);
				return c.getMiniImagePath();
			}
			
			case 17: { // Material
				BonusTask m = DataCache.getInstance().getMaterial(id);
				return m.getMiniImagePath();
			}
			
			// Kinds without a lookup, including the folded kind 0, yield null.
			default:
				return null;
		}
	}
}
