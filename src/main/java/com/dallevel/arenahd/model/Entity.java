/*
 * Holds the shared stats of a fighting entity and the Weapon items loaded for it by skill id from
 * a DataCache; loadSkills also derives the rank from those items' tiers, and the getters read
 * these fields.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.Translator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class Entity {

	protected String key;
	protected String name;
	protected int maxHp;
	protected int strength;
	protected int speed;
	protected int agility;

	protected ArrayList items = new ArrayList();
	private int rank;

	/**
	 * 加载技能对象，并设置等级
	 */
	protected final void loadSkills(JSONArray itemIds,
			DataCache cache) throws JSONException {
		// Clearing first makes each call replace the list instead of appending to it.
		items.clear();
		int size = itemIds.length();
		for (int i = 0; i < size; i++) {
		    Weapon item = cache.getSkill(itemIds.getInt(i));
			// Ids that the cache does not know are skipped.
			if (item != null) {
				items.add(item);
				// The last matching item wins: tiers [121, 221] give rank 5.
				if (item.getTier() == 121) {
					rank = 3;
				} else if (item.getTier() == 221) {
					rank = 5;
				}
			}
		}
	}
	
	/**
	 * 获得技能列表
	 */
	public final ArrayList getItemIds() {
		return items;
	}

	/**
	 * 获得技能的等级
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * 获得翻译后的名称
	 */
	public final String getKey2() {
		return Translator.getInstance().translate(name);
	}

	public int getMaxHp() {
		return maxHp;
	}

	public int getSpeed() {
		return speed;
	}

	public int getStrength() {
		return strength;
	}

	public int getAgility() {
		return agility;
	}

	public String getNameKey() {
		return name;
	}
	
}
