/*
 * Models either a quest read from JSON or a level-up goal built from a current and a target level.
 * A quest has rewards, progress toward a total, and a visibility flag. Its class id maps to a
 * display category, and the category picks an icon from a fixed table. A quest is complete once
 * progress reaches total; both isComplete and updateProgress apply this check.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.R;

import org.json.JSONObject;

public class Quest {
	/**
	 * Indexed by category 0 to 12; the table has 13 entries.
	 */
	private static final int[] iconIds = { R.drawable.task_0,
			R.drawable.task_1, R.drawable.task_2, R.drawable.task_3,
			R.drawable.task_4, R.drawable.task_5, R.drawable.task_6,
			R.drawable.task_7, R.drawable.task_0, R.drawable.task_1,
			R.drawable.task_10, R.drawable.task_11, R.drawable.task_12 };
    private boolean visible =true;

	/**
	 * 映射分类
	 */
	private static int mapCategory(int classId) {
		int calc;

		// Example: class 7 maps to category 1, class 62 to category 5, and any unlisted class to
		// category 0.
		switch (classId) {
		case 100:
			calc = 101;
			break;
		case 0:
			calc = 100;
			break;
		case 1:
		case 7:
		case 2:
			calc = 1;
			break;
		case 5:
		case 8:
		case 6:
		case 14:
			calc = 3;
			break;
		case 4:
		case 50:
			calc = 2;
			break;
		case 3:
		case 62:
			calc = 5;
			break;
		case 13:
		case 12:
			calc = 6;
			break;
		case 61:
			calc = 7;
			break;
		case 10:
		case 11:
			calc = 8;
			break;
		case 63:
			calc = 9;
			break;
		case 18:
		case 15:
		case 19:
			calc = 10;
			break;
		case 16:
			calc = 11;
			break;
		case 17:
			calc = 12;
			break;
		case 20:
			calc = 4;
			break;
		default:
			calc = 0;
			break;
		}

		return calc;
	}

	private int classId;
	private int gold, exp, diamond, total, progress,reqLevel,day;
	private String name, description, doneText, param,key;

	public Quest(int currentLv, int targetLv) {
		// Class 100 maps to category 101, so every level goal shows the level gift icon.
		classId = 100;
		total = targetLv;
		progress = currentLv;
		description = "Lv " + currentLv;
	}

	public Quest(JSONObject jo) {
		key = jo.optString("KEY");
		classId = jo.optInt("CLS");
		name = jo.optString("NAME");
		description = jo.optString("DES");
		doneText = jo.optString("DONE");
		gold = jo.optInt("GLD");
		exp = jo.optInt("EXP");
		diamond = jo.optInt("DMND");
		total = jo.optInt("TTL");
		progress = jo.optInt("PRG");
		reqLevel = jo.optInt("RQLV");
		day = jo.optInt("DAY");
		// param stays null unless PARA is present.
		if (jo.has("PARA"))
			param = jo.optString("PARA");
	}

	public int getIconId() {
		int cat = getCategory();
		if (cat == 101)
			return R.drawable.lv_gift;
		else if (cat >= iconIds.length)
			return 0;

		return iconIds[cat];
	}

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean updateProgress(int newProgress) {
		this.progress = newProgress;
		// Returns true once the new value reaches or exceeds total, for example 5 of 5.
		return this.progress >= this.total;
	}

	public String getKey() {
		return key;
	}
	
	public int getCategory() {
		return mapCategory(classId);
	}

	public int getClassId() {
		return classId;
	}

	public String getDescription() {
		return description;
	}

	public String getDoneText() {
		return doneText;
	}

	public int getGold() {
		return gold;
	}

	public int getExp() {
		return exp;
	}

	public int getDiamond() {
		return diamond;
	}

	public int getTotal() {
		return total;
	}

	public int getProgress() {
		return progress;
	}

	public String getParam() {
		return param;
	}

	public boolean isComplete() {
		return progress >= total;
	}

	public int getReqLevel() {
		return reqLevel;
	}

	public int getDay() {
		return day;
	}

    public boolean isVisible() {
        return visible;
    }
}
