/*
 * Commodity with type code 13 whose mission details are read from a separate data file by load,
 * after construction. load fills the RMC value, optional challenge modes, an optional target and
 * the required items resolved through DataCache.
 */
package com.dallevel.arenahd.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.dallevel.arenahd.request.DataCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissionTask extends Commodity {
	private ArrayList commodityRequirements;
	private ArrayList modes;
	private int rmc;
	private Requirement target;

	public MissionTask(String key) throws IOException, JSONException {
		super(key);
	}

	@Override
	public int getTypeCode() {
		return 13;
	}

	public void load(DataCache dataCache) throws IOException, JSONException {
		// downloaded data lives on disk, bundled data in the assets
		String jsonData = basePath.contains(DataCache.cacheRoot) ? ResourceLoader.readFileAsString(new File(basePath + "data"))
				: ResourceLoader.readStream(dataCache.getContext().getAssets()
						.open(new StringBuilder(String.valueOf(basePath)).append(File.separator).append("data").toString()));
		// The requirement list is rebuilt on each call; modes stays null when MODES is absent and
		// target stays null when TARGET is absent.
		commodityRequirements = new ArrayList();
		JSONObject jsonObject = new JSONObject(jsonData);
		rmc = jsonObject.optInt("RMC");
		if (jsonObject.has("MODES")) {
			modes = new ArrayList();
			JSONArray modeArray = jsonObject.optJSONArray("MODES");
			if (modeArray != null) {
				for (int i = 0; i < modeArray.length(); i++) {
					JSONObject mode = modeArray.getJSONObject(i);
					int category = mode.optInt("ID");
					int exp = mode.optInt("EX");
					int count = mode.optInt("CNT");
					modes.add(new ChallengeMode(category, exp, count));
				}
			}
		}
		if (jsonObject.has("TARGET")) {
			// TARGET has the form kind:id, and the Requirement constructor takes id first, then
			// kind.
			String[] parts = jsonObject.optString("TARGET").split(":");
			int t_kind = Integer.parseInt(parts[0]);
			int t_id = Integer.parseInt(parts[1]);
			target = new Requirement(t_id, t_kind, 0);
		}
		JSONArray array = jsonObject.optJSONArray("REQITEMS");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				try {
					Requirement2 requirement = new Requirement2(array.getString(i), dataCache);
					commodityRequirements.add(requirement);
				} catch (UnknownItemException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public int getSellPrice() {
		// Sell price is a tenth of price, truncated: 95 gives 9.
		return (int) (((float) price) * 0.1f);
	}

	public int getRmc() {
		return rmc;
	}

	public ArrayList getRequirements() {
		return commodityRequirements;
	}

	public ArrayList getModes() {
		return modes;
	}

	public Requirement getTarget() {
		return target;
	}

}
