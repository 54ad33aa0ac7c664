/*
 * Tracks a typed level capped at 40 and derives stars, a score, a display text and category
 * bonuses from it. Static tables map a type to a rank, a type code and a category weight.
 * getCategory decides which bonus getter, if any, returns the level.
 */
package com.dallevel.arenahd.model;

public class LevelStats {

	private int type;
	
	private int level;
	
	public LevelStats(int type, int level){
		this.type = type;
		setLevel(level);
	}
	
	public static int lookupRank(int type){
		// Types 0 and 7, and any type of 9 or more, give 0.
		if(type < rankTable.length){
			return rankTable[type];
		}
		return 0;
	}
	
	public static String formatLevel(int level){
		// The whole part is level/8 and the decimal digit comes from level%8. For example, 13
		// gives "1.7" and 16 gives "2.0"; a remainder of 7 falls to the default "0".
		String value = String.valueOf(level / 8) + ".";
		switch(level % 8){
		case 0:
			value += "0";
			break;
		case 1:
			value += "2";
			break;
		case 2:
			value += "2";
			break;
		case 3:
			value += "5";
			break;
		case 4:
			value += "5";
			break;
		case 5:
			value += "7";
			break;
		case 6:
			value += "7";
			break;
		default:
			value += "0";
			break;
		}
		return value;
	}
	
	public int getType(){
		return type;
	}
	
	public void setLevel(int level){
		this.level = Math.min(40, level);
	}
	
	public int getLevel(){
		return level;
	}
	
	public int getScoreWith(int quantity){
		// The score starts at 100, loses 10 per star and gains 5 per unit of quantity, capped at
		// 100. Level 20 has 5 stars, so quantity 3 scores 65; at level 40 the base is 0.
		return Math.min(100 - getStars() * 10 + quantity*5, 100);
	}
	
	public int getStars(){
		// One star per four levels, so 0 to 10 stars after the cap.
		return level / 4;
	}
	
	public String getLevelText(){
		return formatLevel(level);
	}
	
	public int getScore(){
		return getScoreWith(0);
	}
	
	public static final int [] rankTable = new int[9];
	public static final int [] typeTable = new int[8];

	static{
		rankTable[1] = 1;
		rankTable[2] = 2;	
		rankTable[3] = 6;					
		rankTable[4] = 3;				
		rankTable[5] = 4;				
		rankTable[6] = 5;			
		rankTable[8] = 7;
	}
	
	static{
		typeTable[1] = 1;
		typeTable[2] = 2;	
		typeTable[3] = 4;					
		typeTable[4] = 5;				
		typeTable[5] = 6;				
		typeTable[6] = 3;			
		typeTable[7] = 8;
	}
	
	public static final int [] categoryWeights = new int[9]; 
		static{
			categoryWeights[1] = 4;
			categoryWeights[2] = 4;
			categoryWeights[3] = 4;
			categoryWeights[4] = 3;
			categoryWeights[5] = 3;
			categoryWeights[6] = 2;
			categoryWeights[7] = 2;
			categoryWeights[8] = 1;
		}
		
		public int getCategory(){
			// Type 8 has weight 1, types 6 and 7 weight 2, types 4 and 5 weight 3, and types 1 to
			// 3 weight 4. Type 0 or any type of 9 and up gives 0, which no bonus getter matches.
			return type < categoryWeights.length ? categoryWeights[type] : 0;
		}

		public boolean isMaxed() {
			return level >= 40;
		}
		
		public int getAttackBonus(){
			return getCategory() == 1 ? getLevel() : 0;
		}
		
		public int getDefenseBonus(){
			return getCategory() == 3 ? getLevel() : 0;
		}

		public int getHealthBonus() {
			return getCategory() == 2 ? getLevel() : 0;
		}
		
		public int getSpeedBonus() {
			return getCategory() == 4 ? getLevel() : 0;
		}

}
