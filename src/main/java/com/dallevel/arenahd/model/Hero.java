/*
 * Loads a hero's base stats from a JSON "data" file. The file is either a cached copy on disk,
 * checked against an MD5 stored in a "crc" file, or a bundled asset. The cache directory is
 * deleted whenever that cached copy is missing, does not match its checksum or cannot be parsed.
 * Per-player stats come later through loadStats, and skills through loadSkills, which reads the
 * same data file again. The price decides whether the hero can be bought and what it sells for.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.Translator;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Hero extends Entity implements Purchasable, Cloneable
{
	private String desc;
	protected int skillId;
	protected int star;
	private int hp;
	private int strength2;
	private int agility2;
	private int speed2;
	private int quality;
	private int version;
	private int reqLevel, price, attack, range, attackSound, defenseSound, effect;
	private boolean multiHit;

	/**
	 * A fixed set holding 5, 6, 9, 11 and 12. The getTypeCode below returns 6, which is in the
	 * set.
	 */
	public static final HashSet typeIds = new HashSet();
	private HashMap extras = new HashMap();
	private String path;

	static
	{
		typeIds.add(5);
		typeIds.add(6);
		typeIds.add(9);
		typeIds.add(11);
		typeIds.add(12);
	}

	/**
	 * Leaves path null, so the path-based methods cannot be called on an instance built this way.
	 */
	public Hero()
	{}

	public Hero(String path) throws IOException, JSONException
	{
		this.path = path;
		if (this.path.contains(DataCache.cacheRoot))
		{

			File enc = new File(this.path + "data");
			File crcFile = new File(this.path + "crc");
			// Both the data and crc files are required. Without either one, the cached directory
			// is removed and an IOException is thrown.
			if (!enc.isFile() || !crcFile.isFile())
			{
				deleteCache();
				throw new IOException();
			}
			else
			{
				String loadBase = ResourceLoader.readTextFile(crcFile);
				String object = ResourceLoader.readFileAsString(enc);
				// the cached data must match its stored checksum
				try {
				// The checksum is the MD5 of a fixed prefix followed by the file text, compared
				// with the crc file's contents. Any difference discards the cache.
				if (!AppUtils.md5("CRC_SALT_PLACEHOLDER" + object).equals(loadBase))
				{
					deleteCache();
					throw new IOException();
				}
				} catch (NoSuchAlgorithmException e) {
					// Reports missing MD5 support as an IOException, so callers deal with only one
					// failure type.
					throw new IOException(e);
				}
				try
				{
					loadBase(new JSONObject(object));
				}
				catch (JSONException e)
				{
					// Data that does not parse as JSON also discards the cache before the
					// exception is rethrown.
					deleteCache();
					throw e;
				}
			}
		}
		else
		{

			String loadBase = ResourceLoader.readStream(DataCache.getInstance().getContext().getAssets()
					.open(this.path + File.separator + "data"));
			try
			{
				loadBase(new JSONObject(loadBase));
			}
			catch (JSONException e)
			{
				// For an asset path deleteCache does nothing, because it only deletes paths under
				// the cache root.
				deleteCache();
				throw e;
			}
		}
	}

	private void loadBase(JSONObject baseObj) throws JSONException
	{
		// getInt makes VER, ID, HP, STR, AGL and SPD required. The other fields fall back to
		// defaults.
		version = baseObj.getInt("VER");
		key = String.valueOf(baseObj.getInt("ID"));
		name = baseObj.optString("NAME");
		desc = baseObj.optString("DES");
		maxHp = baseObj.getInt("HP");
		strength = baseObj.getInt("STR");
		agility = baseObj.getInt("AGL");
		speed = baseObj.getInt("SPD");
		reqLevel = baseObj.optInt("REQLV");
		// A missing price becomes -1, which isPurchasable treats as not for sale.
		price = baseObj.optInt("PRC", -1);
		// attack defaults to 1 when ATK is absent.
		attack = baseObj.optInt("ATK", 1);
		range = baseObj.optInt("RNG");
		attackSound = baseObj.optInt("ASND");
		defenseSound = baseObj.optInt("DSND");
		effect = baseObj.optInt("EFF");
		multiHit = baseObj.optInt("MUL") == 1;
		skillId = baseObj.optInt("SKILL");
		star = baseObj.optInt("STAR");
	}

	public void deleteCache()
	{
		if (path.contains(DataCache.cacheRoot))
			DataCache.deleteRecursively(new File(path));
	}

	public int getEffect()
	{
		return effect;
	}

	public int getSkillId()
	{
		return skillId;
	}

	public int getStar()
	{
		return star;
	}

	@Override
	public int getTypeCode()
	{
		return 6;
	}

	@Override
	public boolean isPurchasable()
	{
		return price >= 0;
	}

	public int calcHp(int level)
	{
		// Example: quality 3 and level 4 give 100 - 30 + 20 = 90. Level 10 gives 120, which is
		// capped to 100.
		int result = 100 - quality * 10 + level * 5;
		if (result <= 100)
			return result;
		else
			return 100;
	}

	public int getQuality()
	{
		return quality;
	}

	public int getStrength2()
	{
		return strength2;
	}

	public int getAgility2()
	{
		return agility2;
	}

	public int getSpeed2()
	{
		return speed2;
	}

	/**
	 * These per-player values are kept apart from the base stats set in loadBase. Any missing key
	 * becomes 0.
	 */
	public void loadStats(JSONObject stats)
	{
		quality = stats.optInt("QUA");
		hp = stats.optInt("HP");
		strength2 = stats.optInt("STR");
		agility2 = stats.optInt("AGL");
		speed2 = stats.optInt("SPD");
	}

	public String resolvePath(String file)
	{
		if (path.contains(DataCache.cacheRoot))
			return path + file;
		else
			return path + File.separator + file;
	}

	public void loadSkills(DataCache dc) throws IOException, JSONException
	{
		String content = null;
		// Reads the data file again without the checksum check that the constructor performs.
		if (path.contains(DataCache.cacheRoot))
		{
			File enc = new File(path + "data");
			content = ResourceLoader.readFileAsString(enc);
		}
		else
			content = ResourceLoader.readStream(dc.getContext().getAssets()
					.open(path + File.separator + "data"));
		JSONObject baseObj = new JSONObject(content);
		// A hero without an SKL array gets no skills loaded and raises no error. Otherwise the
		// array goes to the two-argument loadSkills.
		if(baseObj.has("SKL"))
			loadSkills(baseObj.getJSONArray("SKL"), dc);
	}

	@Override
	public int getVersion()
	{
		return version;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	@Override
	public String getDescription()
	{
		return Translator.getInstance().translate(desc);
	}

	@Override
	public int getRequiredLevel()
	{
		return reqLevel;
	}

	@Override
	public String getMiniImagePath()
	{
		if (path.contains(DataCache.cacheRoot))
			return path + "m.png";
		else
			return path + File.separator + "m.png";
	}

	@Override
	public int getId()
	{
		// loadBase sets key from an integer ID, so this parse succeeds for any instance that was
		// built from a path.
		return Integer.parseInt(key);
	}

	@Override
	public int getSellPrice()
	{
		// The sell price is a fifth of the price, truncated: 99 gives 19, and the -1 of a hero not
		// for sale gives 0.
		return (int) (price * .2f);
	}

	@Override
	public boolean hasDependItems()
	{
		return false;
	}

	@Override
	public boolean hasUpgradeItem()
	{
		return false;
	}

	@Override
	public int getDuration()
	{
		return 0;
	}

	@Override
	public Requirement getUpgradeItem()
	{
		return null;
	}

	@Override
	public boolean isGift()
	{
		return false;
	}

	public int getHp()
	{
		return hp;
	}

	public String getIdString()
	{
		return key;
	}

	public int getAttack()
	{
		return attack;
	}

	public int getRange()
	{
		return range;
	}

	public int getAttackSound()
	{
		return attackSound;
	}

	public int getDefenseSound()
	{
		return defenseSound;
	}
}
