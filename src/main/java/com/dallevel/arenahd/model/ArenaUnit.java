/*
 * Loads a purchasable arena unit from a data directory. The constructor reads and checks its JSON
 * data file, fills its stats through loadFromJson, then gathers attack images and an animation
 * sprite sheet. Directories under DataCache.cacheRoot are read from disk and must pass a checksum;
 * others come from app assets and a name list kept by DataCache. Requirement data is not built in
 * the constructor, so getRequiredItems, getUpgradeItem and getUpgradeReqs depend on a later call
 * to loadRequirements.
 */
package com.dallevel.arenahd.model;

import android.content.Context;

import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.Translator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArenaUnit extends Entity implements Purchasable, Cloneable{
	
	private int version, requiredLevel, price, effect, range;
	private int attackSound, defendSound;
	private boolean multi;
	private String description;
	private ArrayList attackImages = new ArrayList();
	private AnimationFrame frames;
	private ArrayList requiredItems;
	private ArrayList upgradeReqs; // List of List of Requirement
	
	
	private Requirement upgradeItem;
	private String basePath;

	public ArenaUnit(String baseDir) throws IOException, JSONException {
		basePath = baseDir;
		Context context = DataCache.getInstance().getContext();
		String fileName;
		if(basePath.contains(DataCache.cacheRoot)){
			File file1 = new File(basePath + "data");
			File file2 = new File(basePath + "crc");
			// A cached unit needs both its data file and its crc file. If either is missing, the
			// whole directory is deleted and IOException is thrown.
			if(file1.isFile() && file2.isFile()){
				String checksum = ResourceLoader.readTextFile(file2);
				fileName = ResourceLoader.readFileAsString(file1);
				try {
				// The crc file must hold the MD5 of a fixed prefix followed by the data text. On a
				// mismatch the cached directory is deleted before IOException is thrown.
				if(!AppUtils.md5("nkcs0612615" + fileName).equals(checksum)){
					clearCache();
					throw new IOException();
				}
				} catch (NoSuchAlgorithmException e) {
					throw new IOException(e);
				}
			}else{
				clearCache();
				throw new IOException();
			}			
		}else{
		fileName = ResourceLoader.readStream(context.getAssets().open(basePath + File.separator + "data"));
		}
		try {
		JSONObject obj = new JSONObject(fileName);
		loadFromJson(obj);
		}catch(JSONException e){
			clearCache();
			throw e;
		}
		if(basePath.contains(DataCache.cacheRoot)){
			File dir = new File(basePath);
			for(String file:dir.list()){
				// In the cache branch the underscore test runs first, so any name containing an
				// underscore is parsed as a frames_rows sprite sheet. For example, "6_1.png" gives
				// 6 frames in 1 row.
				if(file.contains("_")){
					 String[] parts = file.split("_|\\.");
					 int numFrames = Integer.parseInt(parts[0]);
					 int rows = Integer.parseInt(parts[1]);
					 frames = new AnimationFrame(basePath + file, numFrames, rows, 0);
				}else if(file.startsWith("a-")){
					attackImages.add(basePath + file);
				}
			}			
		}else{
		JSONArray array = (JSONArray) DataCache.getInstance().getFileUrls().get(basePath);
		for (int i = 0; i < array.length(); i++) {
			String file = array.optString(i);
				// In the asset branch the a- prefix is tested first, so an attack image whose name
				// contains an underscore still goes into attackImages.
				if(file.startsWith("a-")){
					attackImages.add(basePath + File.separator + file);
				}else if(file.contains("_")){
				String[] parts = file.split("_|\\.");
		        int numFrames = Integer.parseInt(parts[0]);
		        int rows = Integer.parseInt(parts[1]);
		        frames = new AnimationFrame(basePath + File.separator +file, numFrames, rows, 0);
				}
			}
		}
		// Attack images end up in the string order of their full paths.
		Collections.sort(attackImages);
	}
		
	@Override
	public int getTypeCode() {
		return 14;
	}
	
	@Override
	public String getDescription() {
		return Translator.getInstance().translate(description);
	}
	
	public void clearCache(){
		if(basePath.contains(DataCache.cacheRoot)){
			File dir = new File(basePath);
			DataCache.deleteRecursively(dir);
		}
	}
	

	@Override
	public int getRequiredLevel() {
		return requiredLevel;
	}

	@Override
	public boolean hasDependItems() {
		return false;
	}

	public String getBackgroundPath(){
		return basePath.contains(DataCache.cacheRoot) ? (basePath
				+ "b.png") : (basePath + File.separator
				+ "b.png");				
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public int getSellPrice() {
		// Returns ten percent of the price, truncated: 250 gives 25, 9 gives 0, and the -1 of a
		// non-purchasable unit gives 0.
		return (int)(0.10f * price);
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public String getMiniImagePath() {
		return null;
	}



	@Override
	public int getId() {
		// After loadFromJson, key holds the decimal text of the ID field, or "0" when ID is
		// missing.
		return Integer.parseInt(key);
	}

	@Override
	public boolean isGift() {
		return false;
	}

	public ArrayList getAttackImages(){
		return attackImages;
	}


	public ArrayList getDefaultUpgradeReqs() {
		return getUpgradeReqs(0);
	}

	/**
	 * A level past the last mode falls back to the last one: with three modes, level 5 returns
	 * index 2. upgradeReqs stays null until loadRequirements finds UPREQITEMS or UPREQMODES. An
	 * empty list makes get(-1) throw.
	 */
	public ArrayList getUpgradeReqs(int level){
		if(level<upgradeReqs.size()){
			return (ArrayList)upgradeReqs.get(level);
		}else{
			return (ArrayList)upgradeReqs.get(upgradeReqs.size()-1);
		}
	}
	
	@Override
	public boolean hasUpgradeItem() {
		return upgradeItem != null;
	}

	/**
	 * Re-reads the data file without the checksum step and rebuilds requiredItems on every call.
	 * upgradeItem and upgradeReqs are replaced only when their keys are present.
	 */
	public void loadRequirements(DataCache dcache) throws IOException, JSONException {
		String fileName;
		if(basePath.contains(DataCache.cacheRoot)){
			File file1 = new File(basePath + "data");
			fileName = ResourceLoader.readFileAsString(file1);
		}else{
			Context context = dcache.getContext();
			fileName = ResourceLoader.readStream(context.getAssets().open(basePath + File.separator + "data"));
		}
		requiredItems = new ArrayList();
		JSONObject obj = new JSONObject(fileName);		
		JSONArray reqs = obj.optJSONArray("REQITEMS");
		if(reqs != null){
			for(int k=0;k<reqs.length();k++){
				try {
					// An unknown required item is printed and skipped, so requiredItems can be
					// shorter than REQITEMS.
					requiredItems.add(new Requirement2(reqs.getString(k), dcache));
				} catch (UnknownItemException e) {
					e.printStackTrace();

				}
			}
		}
		if(obj.has("UPITEMS")){
			JSONArray ups = obj.optJSONArray("UPITEMS");
			// Only the first UPITEMS entry is used.
			upgradeItem = new Requirement(ups.getString(0));
		}
		
		// UPREQITEMS takes priority over UPREQMODES. UPREQITEMS becomes a single mode holding all
		// its requirements, while UPREQMODES gives one list per inner array.
		if(obj.has("UPREQITEMS")){
			upgradeReqs = new ArrayList();
			ArrayList items = new ArrayList();
			JSONArray ups2 = obj.optJSONArray("UPREQITEMS");
			if(ups2 != null){
				for(int k=0;k<ups2.length();k++){
					items.add(new Requirement(ups2.getString(k)));
				}
			}
			upgradeReqs.add(items);
		}else if(obj.has("UPREQMODES")){
			upgradeReqs = new ArrayList();
			JSONArray ups2 = obj.optJSONArray("UPREQMODES");
			int length = ups2.length();
			for(int pp=0;pp<length;pp++){
				JSONArray rew = ups2.optJSONArray(pp);
				int length2 = rew.length();
				ArrayList mode = new ArrayList();
				for(int k2=0;k2<length2;k2++){
					mode.add(new Requirement(rew.getString(k2)));
				}
				upgradeReqs.add(mode);
			}			
		}
	}
	
	private void loadFromJson(JSONObject obj){
		version = obj.optInt("VER");
		key = String.valueOf(obj.optInt("ID"));
		name = obj.optString("NAME");
		description = obj.optString("DES");
		maxHp = obj.optInt("HP");
		strength = obj.optInt("STR");
		speed = obj.optInt("SPD");
		agility = obj.optInt("AGL");
		requiredLevel = obj.optInt("REQLV");
		// A missing PRC becomes -1, which isPurchasable treats as not for sale.
		price = obj.optInt("PRC", -1);
		multi = obj.optInt("MUL") == 1;
		range = obj.optInt("RNG");
		attackSound = obj.optInt("ASND");
		defendSound = obj.optInt("DSND");
		effect = obj.optInt("EFF");
		
	}

	public AnimationFrame getFrames() {
		return frames;
	}

	public int getRange() {
		return range;
	}

	public ArrayList getRequiredItems() {
		return requiredItems;
	}

	@Override
	public boolean isPurchasable() {
		
		return price >= 0;
	}

	public boolean isMulti() {
		return multi;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public int getEffect(){
		return effect;
	}
	
	public int getAttackSound(){
		return attackSound;
	}
	
	public int getDefendSound(){
		return defendSound;
	}

	@Override
	public Requirement getUpgradeItem() {
		return upgradeItem;
	}

	public int getPrice() {
		return price;
	}

}
