/*
 * Derives display values for one Hero on behalf of a player. Names and images come straight from
 * the hero. Power is 500 times the sum of the hero's *2 stats and getHp, divided by 800 minus its
 * other four stats. Each bonus scales a player base stat by a hero percentage. getExtraStat and
 * getNextPowerText report the gain from adding 10 to those sums.
 */
package com.dallevel.arenahd.model;

public class StatCalculator {

	private Player3 player;
	private Hero unit;
	private boolean enabled;
	
	public StatCalculator(Player3 player, Hero unit, boolean show) {
		super();
		this.player = player;
		this.unit = unit;
		enabled = show;
	}

	public String getIconName() {
		return unit.getIdString();
	}

	public String getPortrait() {
		return unit.getMiniImagePath();
	}

	public String getHeadImage() {
		return unit.resolvePath("head.png");
	}

	public String getStandImage() {
		return unit.resolvePath("bigStand.png");
	}
	
	public int getLevel() {
		// The level shown is the hero's getSellPrice value.
		return unit.getSellPrice();
	}

	public int getUnitId() {
		return unit.getId();
	}

	public int getCostA() {
		return unit.getSkillId();
	}

	public int getCostB() {
		return unit.getStar();
	}

	public int getMaxPower() {

		// Integer arithmetic throughout: a numerator sum of 100 and a denominator sum of 300 give
		// 500*100/500 = 100. A denominator of 0, when those four stats sum to 800, throws
		// ArithmeticException.
		return 500 * (unit.getStrength2() + unit.getSpeed2() + unit.getAgility2() + unit.getHp()) / (800 - unit.getStrength() - unit.getSpeed()
				- unit.getAgility() - unit.getMaxHp());
	}

	public String getMaxPowerText() {
		// Power is kept as hundredths: 250 becomes "2.5".
		return String.valueOf(((double) getMaxPower()) / 100);
	}

	public String getNextPowerText() {
		int current = getMaxPower();
		int next = 500 * (unit.getStrength2() + unit.getSpeed2() + unit.getAgility2() + unit.getHp() + 10) / (800 - unit.getStrength() - unit.getSpeed()
				- unit.getAgility() - unit.getMaxHp());
		// Both powers are truncated before subtracting, so a small gain can show as "0.0".
		return String.valueOf((double) (next - current) / 100);
	}

	public int getRank() {
		return unit.getQuality();
	}

	public int getMainBonus() {
		// The int product is divided as a float, then truncated: base agility 50 with getSpeed +
		// getAgility2 = 30 gives 50*30/100 = 15.
		return (int) (player.getBaseAgility() * (unit.getSpeed() + unit.getAgility2()) / 100F);
	}

	public int getSecondBonus() {
		return (int) (player.getBaseSpeed() * (unit.getAgility() + unit.getSpeed2()) / 100F);
	}

	public int getFirstBonus() {
		return (int) (player.getBaseStrength() * (unit.getStrength() + unit.getStrength2()) / 100F);
	}

	public int getFourthBonus() {

		return (int) (player.getHp() * (unit.getMaxHp() + unit.getHp()) / 100F);

	}
	
	public int getExtraStat(int builtinAttr) {
		switch (builtinAttr) {
		case 1:
			// Recomputes the first bonus with 10 more points and subtracts the current one: base
			// strength 40 with a sum of 20 gives 40*30/100 = 12, minus 8, so 4.
			return (int) (player.getBaseStrength() * (unit.getStrength() + unit.getStrength2() + 10) / 100.0F) - getFirstBonus();
		case 2:
			return (int) (player.getBaseAgility() * (unit.getSpeed() + unit.getAgility2() + 10) / 100.0F) - getMainBonus();
		case 3:
			return (int) (player.getBaseSpeed() * (unit.getAgility() + unit.getSpeed2() + 10) / 100.0F) - getSecondBonus();
		case 4:
			return (int) (player.getHp() * (unit.getMaxHp() + unit.getHp() + 10) / 100f) - getFourthBonus();
		default:
			// Codes other than 1 to 4 give 0, here and in getBonus.
			return 0;		
		}
	}

	public int getBaseStat(int builtinAttr) {
		return unit.calcHp(builtinAttr);
	}

	public boolean hasAnyBonus() {
		return unit.getStrength2() > 0 || unit.getAgility2() > 0 || unit.getSpeed2() > 0 || unit.getHp() > 0;
	}

	public int getBonus(int builtinAttr) {
		switch (builtinAttr) {
		case 1:
			// Only positive values count, using integer division: 25 gives 2 and 9 gives 0.
			return unit.getStrength2() > 0 ? unit.getStrength2() / 10 : 0;
		case 2:
			return unit.getAgility2() > 0 ? unit.getAgility2() / 10 : 0;
		case 3:
			return unit.getSpeed2() > 0 ? unit.getSpeed2() / 10 : 0;
		case 4:
			return unit.getHp() > 0 ? unit.getHp() / 10 : 0;
		default:
			return 0;
		}
	}
	
	public String getUnitName() {
		return unit.getKey2();
	}

	public boolean isEnabled() {
		return enabled;
	}
	
}
