/*
 * Loads a commodity's required items from its data file, read from disk when the path lies under
 * the cache root and from the app's assets otherwise. REQITEMS entries are resolved into
 * Requirement2 objects through the data cache, and FIXED entries are kept as plain Requirement
 * objects. The getters return null until load has run.
 */
package com.dallevel.arenahd.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.arenahd.request.DataCache;

public class ItemRequirementSet extends Commodity {
	
	private ArrayList items;
	private ArrayList fixed;
	
	public ItemRequirementSet(String basePath) throws IOException, JSONException {
		super(basePath);
	}
	
	@Override
	public int getTypeCode() {
		return 11;
	}
	
	public void load(DataCache cache) throws IOException, JSONException {
		
		String info;

		if(basePath.contains(DataCache.cacheRoot)) {
			info = ResourceLoader.readFileAsString(new File(basePath + "data"));
		} 
		else {
			info = ResourceLoader.readStream(cache.getContext().getAssets().open(basePath + File.separator + "data"));
		}
		
		items = new ArrayList();
		JSONObject obj = new JSONObject(info);
		JSONArray requirements = obj.optJSONArray("REQITEMS");
		// A missing array leaves the list empty rather than null.
		if(requirements != null) {
			for(int i = 0; i < requirements.length(); i++) {
				
				try {
					Requirement2 requirement = new Requirement2(requirements.getString(i), cache);
					items.add(requirement);
					
				} 
				catch (UnknownItemException e) {
					e.printStackTrace();
				}
				
			}
		}
		
		fixed = new ArrayList();
		JSONArray fixedReq = obj.optJSONArray("FIXED");
		if(fixedReq != null) {
			for(int i = 0; i < fixedReq.length(); i++) {

				Requirement requirement = new Requirement(fixedReq.getString(i));
				fixed.add(requirement);
			}
		}
		
	}

	public ArrayList getItems() {
		return items;
	}

	public ArrayList getFixed() {
		return fixed;
	}
}
