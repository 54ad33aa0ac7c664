/*
 * Builds a character skin's animation frames from the names of its image files. For a cache
 * directory it lists the files on disk; for a bundled asset path it uses the file list that
 * DataCache holds. Each file name encodes its frame parameters. parse reads the sex, elite and
 * custom flags. Cache paths are joined without a separator and asset paths with File.separator,
 * both when frames are built and in the image getters.
 */
package com.dallevel.arenahd.model;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import com.dallevel.arenahd.request.DataCache;
import com.jz.billing.BillingDebug;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CharacterSkin extends Commodity
{

	private boolean female, elite;
	/**
	 * Maps a frame name prefix to its AnimationFrame. A later file with the same prefix replaces
	 * the earlier one.
	 */
	private HashMap frames = new HashMap();
	private boolean standard;

	public CharacterSkin(String path) throws IOException, JSONException
	{
		super(path);
		if(basePath.contains(DataCache.cacheRoot))
		{
			File file = new File(basePath);
			String[] names = file.list();
			for (String name : names)
			{
				// Skips big images, the mini image m.png and any non-PNG file, none of which are
				// read as frames.
				if (name.startsWith("big") || name.equals("m.png") || !name.endsWith(".png"))
					continue;
				// Splits on underscores and dots, so "walk_8_3_100.png" gives key "walk", 8
				// frames, speed 3 and interval 100.
				String[] nameSplit = name.split("_|\\.");
				try
				{
					int frameCount = Integer.parseInt(nameSplit[1]);
					int speed = Integer.parseInt(nameSplit[2]);
					int interval = Integer.parseInt(nameSplit[3]);
					frames.put(nameSplit[0], new AnimationFrame(
							basePath + name, frameCount, speed,
							interval));
				} catch (Exception e)
				{
					if (BillingDebug.enabled)
						Log.e("---Skin---", basePath + name);
					e.printStackTrace();
					// One malformed name (too few parts, or a part that is not a number) fails the
					// whole skin with an IOException.
					throw new IOException();

				}
			}
		}
		else
		{
			// An asset directory cannot be listed like a file, so the names come from DataCache's
			// file list, keyed by the path.
			JSONArray fnames= (JSONArray) DataCache.getInstance().getFileUrls().get(path);
			for(int a =0;a<fnames.length();a++)
			{
				String name = fnames.optString(a);
				if (name.startsWith("big") || name.equals("m.png") || !name.endsWith(".png"))
					continue;
				String[] nameSplit = name.split("_|\\.");
				try
				{
					int frameCount = Integer.parseInt(nameSplit[1]);
					int speed = Integer.parseInt(nameSplit[2]);
					int interval = Integer.parseInt(nameSplit[3]);
					frames.put(nameSplit[0], new AnimationFrame(
							basePath + File.separator+name, frameCount, speed,
							interval));
				} catch (Exception e)
				{
					if (BillingDebug.enabled)
						Log.e("---Skin---", basePath + File.separator+name);
					e.printStackTrace();
					throw new IOException();

				}
			}
		}
	}

	@Override
	public int getTypeCode()
	{
		return 4;
	}

	public AnimationFrame getFrame(String key)
	{
		return (AnimationFrame) frames.get(key);
	}

	@Override
	protected void parse(JSONObject jo_weapon) throws JSONException
	{
		super.parse(jo_weapon);
        // getInt makes SEX and TYPE required; if either is missing, a JSONException is thrown.
        female = jo_weapon.getInt("SEX") == 1;
        elite = jo_weapon.getInt("TYPE") == 1;
        // An absent CUS reads as 0, so the skin counts as standard unless CUS is nonzero.
        standard = jo_weapon.optInt("CUS")==0;
	}

	public boolean isFemale()
	{
		return female;
	}

	public boolean isElite()
	{
		return elite;
	}

	public String[] getStandImages()
	{
		// Returns the paths for bigStand-1.png through bigStand-5.png.
		String[] result = new String[5];
		for (int a = 0; a < result.length; a++) {
			if(basePath.contains(DataCache.cacheRoot))
				result[a] = basePath + "bigStand-" + (a + 1) + ".png";
			else
				result[a] = basePath + File.separator+"bigStand-" + (a + 1) + ".png";
		}
		return result;
	}

	public String getBlinkImage()
	{
		if(basePath.contains(DataCache.cacheRoot))
			return basePath + "bigBlink.png";
		else
			return basePath + File.separator + "bigBlink.png";

	}

	public String getMidImage()
	{
		if(basePath.contains(DataCache.cacheRoot))
			return basePath + "m.png";
		else
			return basePath + File.separator+"m.png";
	}

	public boolean isStandard()
	{
		return standard;
	}
}
