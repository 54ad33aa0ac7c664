/*
 * Builds a monster from a data directory: the constructor sorts its image files into attack
 * images, defend images and one sprite sheet, and the parse override reads its combat stats from
 * JSON. The constructor picks the file source by whether basePath lies under DataCache.cacheRoot.
 * A few ids get fixed answers from isFinished and getAttackRange instead of using their stored
 * data.
 */
package com.dallevel.arenahd.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.arenahd.request.DataCache;

public class ArenaMonster extends Commodity implements HasSounds{

	private int maxStrength, minStrength, monsterType, actType;
	private ArrayList attackImages = new ArrayList();
	private String backgroundPath;
	private ImageFrame imageFrame;
	private int agility, speed;
	private ArrayList defendImages = new ArrayList();
	private int effect;
	private int attackSound, defendSound;
	private boolean multi;
	private int range;
	
	public ArenaMonster(String baseDir) throws IOException, JSONException {
		super(baseDir);
		// Cache paths list the real directory and join each file name with no separator. Other
		// paths use the name list that DataCache holds for this basePath and insert
		// File.separator.
		if(basePath.contains(DataCache.cacheRoot)){
			File dir = new File(basePath);
			for(String file:dir.list()){
				// m.png and b.png are skipped here; b.png is reached only through backgroundPath.
				if(file.endsWith(".png") && !file.equals("m.png") && !file.equals("b.png")){
					if(file.startsWith("a-")){
						attackImages.add(basePath + file);
					}else if(file.startsWith("d-")){
						defendImages.add(basePath + file);
					}else{
						// A sprite sheet name must look like frames_rows.png. For example,
						// "8_2.png" splits on the underscore and the dot into 8, 2 and png, giving
						// 8 frames in 2 rows. A name that does not fit makes parseInt throw
						// NumberFormatException. If several names fit, the last one listed wins.
						String[] parts = file.split("_|\\.");
						int numFrames = Integer.parseInt(parts[0]);
						int rows = Integer.parseInt(parts[1]);
						imageFrame = new ImageFrame(basePath + file, numFrames, rows);				
					}
				}
			}
			backgroundPath = basePath + "b.png";			
		}else{
			JSONArray array = (JSONArray) DataCache.getInstance().getFileUrls().get(basePath);
			for(int k=0;k<array.length();k++){
				String file = array.optString(k);
				if(file.endsWith(".png") && !file.equals("m.png") && !file.equals("b.png")){
					if(file.startsWith("a-")){
						attackImages.add(basePath + File.separator + file);
					}else if(file.startsWith("d-")){
						defendImages.add(basePath + File.separator + file);
					}else{
						String[] parts = file.split("_|\\.");
						int numFrames = Integer.parseInt(parts[0]);
						int rows = Integer.parseInt(parts[1]);
						imageFrame = new ImageFrame(basePath + File.separator + file, numFrames, rows);				
					}
				}
			}
			backgroundPath = basePath + File.separator + "b.png";			
		}
		// Sorting uses string order, so "a-10.png" comes before "a-2.png".
		Collections.sort(attackImages);
		Collections.sort(defendImages);
	}

	@Override
	public int getTypeCode() {
		return 3;
	}
	
	@Override
	protected void parse(JSONObject obj) throws JSONException {
		// optInt gives 0 for a missing key, but getInt throws JSONException. So MINSTR, MAXSTR,
		// TYPE, ACT and RNG must all be present.
		super.parse(obj);
		speed = obj.optInt("SPD");
		agility = obj.optInt("AGL");
		minStrength = obj.getInt("MINSTR");
		maxStrength = obj.getInt("MAXSTR");
		monsterType = obj.getInt("TYPE");
		actType = obj.getInt("ACT");
		range = obj.getInt("RNG");
		// multi is true only when MUL equals 1.
		multi = obj.optInt("MUL") == 1;
		effect = obj.optInt("EFF");
		attackSound = obj.optInt("ASND");
		defendSound = obj.optInt("DSND");
	}

	public ImageFrame getImageFrame(){
		return imageFrame;
	}

	public ArrayList getAttackImages(){
		return attackImages;
	}

	public String getBackgroundPath(){
		return backgroundPath;
	}
	
	public int getEffect(){
		return effect;
	}
	
	public int getAttackSound(){
		return attackSound;
	}
	
	@Override
	public int getDefenseSoundId(){
		return defendSound;
	}


	@Override
	public ArrayList getDefenseFiles(){
		return defendImages;
	}
	
	
	public int getMinStrength() {
		return minStrength;
	}

	
	public int getActType(){
		return actType;
	}
	
	/**
	 * Returns true only for ids 14 and 15, and for those ids plus 100, 200, 300 or 400.
	 */
	public boolean isFinished(){
		switch(getId()){
		case 14:
		case 15:
		case 114:
		case 115:
		case 214:
		case 215:
		case 314:
		case 315:
		case 414:
		case 415:
			return true;
		default:
			return false;
		}
	}
	
	public int getAgility(){
		return agility;
	}
	
	public int getSpeed(){
		return speed;
	}

	public void setEffect(int effect) {
		this.effect = effect;
	}

	public void setAttackImages(ArrayList attackImages) {
		this.attackImages = attackImages;
	}

	public void setBackgroundPath(String backgroundPath) {
		this.backgroundPath = backgroundPath;
	}

	public void setAttackSound(int sound){
		this.attackSound = sound;
	}

	public void setDefendSound(int sound){
		this.defendSound = sound;
	}

	public int getMaxStrength() {
		return maxStrength;
	}
	
	public int getAttackRange(){
		// Ids 15, 115, 215, 315 and 415 always get range 40. Any other id gets the magnitude of
		// RNG, so -3 becomes 3.
		switch(getId()){
		case 15:
		case 115:
		case 215:
		case 315:
		case 415:
			return 40;
		default: return Math.abs(range);
		}
	}

	public boolean isMulti() {
		return multi;
	}

	public int getBaseValue() {
		// Reports the inherited id field as the base value.
		return id;
		
	}

	
}
