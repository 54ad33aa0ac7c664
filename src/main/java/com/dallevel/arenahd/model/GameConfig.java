/*
 * Holds one of two kinds of game configuration parsed from JSON. When ID is 1, parse fills skill
 * values and a free item list; otherwise it fills a sorted level list, a reward for each level and
 * the daily reward lists. Fields of the other kind stay null or zero. So the level and reward
 * getters need a level config, and getFreeItems returns null on one.
 */
package com.dallevel.arenahd.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig extends ResourceLoader implements Identifiable{

	private int robLevel, robLevelValue;
	private int battle, block,dodge,firstStrike,damage,squad,critical,drop;
	private int version, id;
	private ArrayList freeItems;
	private HashMap levelRewards, dailyRewards;
	private ArrayList levels;
	
	public GameConfig(String baseDir) throws IOException, JSONException {
		super(baseDir);
	}

	private void loadSkills(JSONObject obj) throws JSONException{
		robLevel = obj.getInt("ATK");
		battle = obj.getInt("BAT");
		block = obj.getInt("BLK");
		dodge = obj.getInt("DOD");
		firstStrike = obj.getInt("FST");
		damage = obj.getInt("DMG");
		squad = obj.getInt("SQU");
		critical = obj.getInt("CRT");
		drop = obj.getInt("DRP");
		robLevelValue = obj.getInt("ROBLV");
		// Each FRW string becomes a Requirement in freeItems, in array order.
		JSONArray array = obj.getJSONArray("FRW");
		int count = array.length();
		freeItems = new ArrayList();
		for(int k=0;k<count;k++){
			String name = array.getString(k);
			freeItems.add(new Requirement(name));
		}
	}
	
	private void loadLevels(JSONObject obj) throws JSONException{
		levels = new ArrayList();
		levelRewards = new HashMap();
		dailyRewards = new HashMap();
		JSONObject jobj = obj.getJSONObject("LST");
		JSONObject rewards = jobj.getJSONObject("LVRWD");
		Iterator<String> keys = rewards.keys();
		while(keys.hasNext()){
			String text = keys.next();
			String val = rewards.getString(text);
			// Both the LVRWD key and its value must be integer text, or Integer.valueOf throws
			// NumberFormatException.
			levelRewards.put(Integer.valueOf(text), Integer.valueOf(val));
			levels.add(Integer.valueOf(text));
		}
		LevelComparator bvc = new LevelComparator(this);
		// JSON key order is not fixed, so the levels are sorted ascending before getNextLevel
		// scans them.
		Collections.sort(levels, bvc);
		String v = "";
		for(int p:(ArrayList<Integer>)levels){
			v += p + "  ";
		}
		Iterator<String> keys2 = jobj.keys();
		while(keys2.hasNext()){
			String key2 = keys2.next();
			// Only keys with exactly this prefix spelling are read as daily reward lists.
			// getDailyRewards builds the same key from a day number.
			if(key2.startsWith("DEAILYREWARD")){
				ArrayList items = new ArrayList();
				JSONArray array = jobj.getJSONArray(key2);
				for(int p=0;p<array.length();p++){
					JSONObject jobj2 = array.getJSONObject(p);
					Requirement req = null;
					// The first present key wins, checked in the order GOLD, DMD, EXP, ITEM. For
					// example, {"DMD":5} becomes Requirement "202:5:0". An entry with none of
					// these keys is dropped.
					if(jobj2.has("GOLD")){
						req = new Requirement("201:" + jobj2.getInt("GOLD") + ":0");
					}else if(jobj2.has("DMD")){
						req = new Requirement("202:" + jobj2.getInt("DMD") + ":0");
					}else if(jobj2.has("EXP")){
						req = new Requirement("203:" + jobj2.getInt("EXP") + ":0");
					}else if(jobj2.has("ITEM")){
						req = new Requirement(jobj2.getString("ITEM"));
					}
					if(req != null){
						items.add(req);
					}
				}
				dailyRewards.put(key2, items);
			}
		}
	}

	public int getRobLevel() {
		// Returns the ROBLV value, not the ATK value held in robLevel.
		return robLevelValue;
	}

	public int getNextLevel(int currentLevel) {
		// Returns the first level above currentLevel from the ascending list. With levels 5, 10
		// and 20 and a current level of 10, it returns 20; from 20 or higher it returns -1.
		for(int k=0;k<levels.size();k++){
			int pp = (Integer)levels.get(k);
			if(pp > currentLevel){
				return pp;
			}
		}
		return -1;
	}

	@Override
	protected void parse(JSONObject obj) throws JSONException {
		version = obj.getInt("VER");
		id = obj.getInt("ID");
		if(id == 1){
			loadSkills(obj);
		}else{
			loadLevels(obj);
		}
	}

	public int getLevelReward(int nextLevel) {
		// -1 marks a level that has no reward entry.
		if(levelRewards.containsKey(Integer.valueOf(nextLevel))){
			return ((Integer)levelRewards.get(Integer.valueOf(nextLevel))).intValue();
		}else{
			return -1;
		}
	}

	@Override
	public int getVersion() {
		return version;
	}

	public ArrayList getDailyRewards(int day) {
		// Day 3 looks up "DEAILYREWARD3"; a day with no list gives null.
		return (ArrayList)dailyRewards.get("DEAILYREWARD" + day);
	}

	@Override
	public String getKey2() {
		return "config";
	}

	@Override
	public String getDescription() {
		return "config";
	}

	public ArrayList getFreeItems() {
		return freeItems;
	}

	@Override
	public int getId() {
		return id;
	}

}
