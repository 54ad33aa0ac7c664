package com.dallevel.arenahd.model;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.Translator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of everything that fights: the player, pets (Hero) and towers (ArenaUnit). Holds the id
 * key, the name, the base hit points and the three base stats, plus the skills listed under SKL.
 */
public abstract class Entity {

	protected String key;
	protected String name;
	protected int maxHp;
	protected int strength;
	protected int agility;
	protected int speed;
	private ArrayList skills = new ArrayList();

	/**
	 * The translated name.
	 */
	public String getKey2() {
		return Translator.getInstance().translate(name);
	}

	public int getMaxHp() {
		return maxHp;
	}

	public int getStrength() {
		return strength;
	}

	public int getAgility() {
		return agility;
	}

	public int getSpeed() {
		return speed;
	}

	/**
	 * The skills (Weapon) of the last SKL array read, in its order.
	 */
	public ArrayList getItemIds() {
		return skills;
	}

	/**
	 * Replaces the skills with those of the given skill ids. Ids the cache does not know are
	 * skipped.
	 */
	protected void loadSkills(JSONArray ids, DataCache cache) throws JSONException {
		skills.clear();
		for (int i = 0; i < ids.length(); i++) {
			Weapon skill = cache.getSkill(ids.getInt(i));
			if (skill == null)
				continue;
			skills.add(skill);
		}
	}
}
