/*
 * Loads a weapon's attack and defense file lists. For a cache directory it lists the files on
 * disk; for bundled assets it uses DataCache's file list. parse reads the combat stats. Files
 * prefixed "a-" go to the attack list and "d-" to the defense list, and all other files are
 * ignored. Both lists are sorted once loaded. The defense files and defense sound id are exposed
 * through HasSounds.
 */
package com.dallevel.arenahd.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import com.dallevel.arenahd.request.DataCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weapon extends Commodity implements HasSounds
{
	public Weapon(String path) throws IOException, JSONException
	{
		super(path);
		attackFiles = new ArrayList();
		defenseFiles = new ArrayList();
		if(basePath.contains(DataCache.cacheRoot))
		{
			// Lists the directory at path, whereas the asset branch looks up its files by
			// basePath.
			File file = new File(path);
			String[] fnames = file.list();

			for (String fname : fnames)
			{
				if (fname.startsWith("a-"))
					attackFiles.add(basePath + fname);
				else if (fname.startsWith("d-"))
					defenseFiles.add(basePath + fname);
			}
		}
		else
		{
			JSONArray array= (JSONArray) DataCache.getInstance().getFileUrls().get(basePath);
			for(int a = 0;a<array.length();a++)
			{
				String fname = array.optString(a);
				if (fname.startsWith("a-"))
					attackFiles.add(basePath + File.separator+fname);
				else if (fname.startsWith("d-"))
					defenseFiles.add(basePath + File.separator+fname);
			}
		}
		// The sort is lexicographic, so "a-10.ogg" comes before "a-2.ogg"; the order does not
		// follow numeric suffixes.
		Collections.sort(attackFiles);
		Collections.sort(defenseFiles);
	}

	private int maxStr, minStr;
	private boolean mustHit;
	private int speed, agility;
	private boolean returns;
	private int max, type, targetType, attackFrames;
	private ArrayList attackFiles, defenseFiles;
	private int attackSound,defenseSound;
	private int effect;
	private int weight;

	public int getAttackSound() {
		return attackSound;
	}

	public int getEffect()
	{
		return effect;
	}

	@Override
	public int getTypeCode()
	{
		return 1;
	}

	@Override
	protected void parse(JSONObject baseObj) throws JSONException
	{
		super.parse(baseObj);

		maxStr = baseObj.optInt("MAXSTR");
		minStr = baseObj.optInt("MINSTR");
		speed = baseObj.optInt("SPD");
		agility = baseObj.optInt("AGL");
		max = baseObj.optInt("MAX");
		// TYPE is required and throws JSONException if missing. The other fields default to 0.
		type = baseObj.getInt("TYPE");
		attackFrames = baseObj.optInt("AFC");
		// MUSTHIT and RETURN count as true only when their value is exactly 1.
		mustHit = baseObj.optInt("MUSTHIT") == 1;
		targetType = baseObj.optInt("TARGETTYPE");
		returns = baseObj.optInt("RETURN") == 1;
		attackSound = baseObj.optInt("ASND");
		defenseSound = baseObj.optInt("DSND");
		effect = baseObj.optInt("EFF");
		weight = baseObj.optInt("WEIGHT");
	}

	@Override
	public int getDefenseSoundId() {
		return defenseSound;
	}

	@Override
	public ArrayList getDefenseFiles()
	{
		return defenseFiles;
	}

	public String getMidImagePath()
	{
		// A weapon's mid image is m2.png, joined to basePath by the same rule as its other files.
		if(basePath.contains(DataCache.cacheRoot))
			return basePath + "m2.png";
		else
			return basePath + File.separator+"m2.png";
	}

	/**
	 * The tier is the skill's TYPE.
	 */
	public int getTier()
	{
		return type;
	}

	public int getAgility()
	{
		return agility;
	}

	public int getMaxStrength()
	{
		return maxStr;
	}

	public int getMinStrength()
	{
		return minStr;
	}

	public int getSpeed()
	{
		return speed;
	}

	public ArrayList getAttackFiles()
	{
		return attackFiles;
	}
}
