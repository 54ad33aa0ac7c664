/*
 * A compound view for one purchasable item. It shows the title, description, an icon with optional
 * cooldown, the required level coloured by whether the player meets it, and up to four stat rows.
 * bindItem chooses the stats by the item's type code, and showProperties packs the nonzero ones
 * into the first rows and clears the rest. The title view comes from outside through setTitleView,
 * and updateTitle adds a bag count to it.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.Gear;
import com.dallevel.arenahd.model.Hero;
import com.dallevel.arenahd.model.ItemRequirements;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Purchasable;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.StatCalculator;
import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class ViewItem extends RelativeLayout {
	private TextView titleView;
	/**
	 * The four stat row ids in display order; rows are filled from the front.
	 */
	private static final int[] PROPERTY_IDS = new int[] {R.id.pro_1,R.id.pro_2,R.id.pro_3,R.id.pro_4};
	private Context context;
	public ViewItem(Context context) {
		super(context);
		setupUi(context);
	}

	public ViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUi(context);
	}

	public ViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupUi(context);
	}

	/**
	 * Every constructor inflates view_item into this layout first, so the child ids looked up
	 * below exist only after this call.
	 */
	private void setupUi(Context context) {
		inflate(context,R.layout.view_item, this);
		this.context = context;
		ViewHelper.setImage((ImageView)findViewById(R.id.decompose), R.drawable.btn_break);
		ViewHelper.setImage((ImageView)findViewById(R.id.upgrade), R.drawable.btn_dialog_upgrade);
		ViewHelper.setRelativeMargins(findViewById(R.id.upgrade), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.icon), BitmapCache.size30, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.des), BitmapCache.size20, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.txt_lv), 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.layout_propertys), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.pro_3), 0, BitmapCache.size20, 0, 0);
	}
	
	public void bindItem(Purchasable item,Player3 player3, boolean showCD) {
		// If setTitleView has not been called, the title is skipped.
		if(titleView != null) {
			titleView.setText(item.getKey2());
		}
		TextView txtDes = (TextView) findViewById(R.id.des);
		txtDes.setText(item.getDescription());
		Bitmap img = BitmapCache.loadUiBitmap(item.getMiniImagePath());
		CDView imageIcon = (CDView) findViewById(R.id.icon);
		imageIcon.setImageBitmap(img);
		// When showCD is false, setDuration and setCD are not called for this bind.
		if(showCD) {
			imageIcon.setDuration(item.getDuration());
			imageIcon.setCD(new RemainingTimeTask(this,player3,item));
		}
		int reqLevel = item.getRequiredLevel();
		int dLevel = player3.getQuality();
		int playerLevel = player3.getLevelBonus();
		// The gap is how far the requirement exceeds the player's bonus; e.g. required 20, bonus
		// 15, quality 5 gives 5 <= 5, shown in text_contest, while a gap of 6 would use text_err.
		int detalLevel =reqLevel-playerLevel;
		TextView tvRequiredLevel = (TextView) findViewById(R.id.txt_lv);
		// A required level of 0 or below is displayed as 1, but the colour check uses the raw
		// value.
		tvRequiredLevel.setText(context.getString(R.string.txt_required_lv) + (reqLevel>0?reqLevel:1));
		if(detalLevel<=dLevel) {
			tvRequiredLevel.setTextColor(context.getResources().getColor(R.color.text_contest));
		} else {
			tvRequiredLevel.setTextColor(context.getResources().getColor(R.color.text_err));
		}
		PropertyView[] propertyViews = new PropertyView[PROPERTY_IDS.length];
		for(int i = 0;i < propertyViews.length;i++) {
			propertyViews[i] = (PropertyView)findViewById(PROPERTY_IDS[i]);
		}
		// Type codes not listed below, and code 12 with an inner type other than 2 or 3, leave the
		// stat rows as an earlier bind left them.
		switch(item.getTypeCode()){
			case 1:{
				Weapon weapon = (Weapon) item;
				showProperties(0, weapon.getMinStrength(), weapon.getMaxStrength(), weapon.getAgility(), weapon.getSpeed(), propertyViews);
			}
			break;
			case 2:{
				Gear gear = (Gear) item;
				showProperties(gear.getHp(),0,gear.getStrength(),gear.getAgility(),gear.getSpeed(),propertyViews);
			}
			break;
			case 3:{
				ArenaMonster monster = (ArenaMonster) item;
				showProperties(0, monster.getMinStrength(), monster.getMaxStrength(), monster.getAgility(), monster.getSpeed(), propertyViews);
			}
			break;
			case 6:{
				Hero hero = (Hero) item;
				// Code 6 fills all four rows directly from StatCalculator in fixed order, so zero
				// values are shown too, unlike showProperties.
				StatCalculator sc = new StatCalculator(player3,hero,false);
				propertyViews[0].setProperty(0, sc.getFourthBonus()+"");
				propertyViews[1].setProperty(1, sc.getFirstBonus()+"");
				propertyViews[2].setProperty(2, sc.getMainBonus()+"");
				propertyViews[3].setProperty(3, sc.getSecondBonus()+"");
			}
			break;
			case 12:{
				ItemRequirements requirements = (ItemRequirements) item;
				Requirement2 requirement2 = requirements.getItem();
				switch(requirement2.getTypeCode()){
					case 2:{
						// Code 12 looks up the stats of the item it refers to in DataCache by id:
						// equipment for inner type 2, a weapon entry for 3.
						Gear gear = DataCache.getInstance().getEquipment(requirement2.getId());
						showProperties(gear.getHp(),0,gear.getStrength(),gear.getAgility(),gear.getSpeed(),propertyViews);
					}
					break;
					case 3:{
						ArenaMonster weapon = DataCache.getInstance().getWeapon(requirement2.getId());
						showProperties(0, weapon.getMinStrength(), weapon.getMaxStrength(), weapon.getAgility(), weapon.getSpeed(), propertyViews);
					}
					break;
				}
				
			}
			break;
			case 4:
			case 9:
			case 11:
			case 17:
			// All-zero stats make showProperties clear every row.
			showProperties(0, 0, 0, 0, 0, propertyViews);
			break;
		}
	}
	
	public void updateTitle(Purchasable item, Player3 player) {
		if(titleView != null) {
			// The title changes only when the bag holds the item; the count is appended only for
			// amounts above 1, e.g. name(x3).
			Requirement2 foundRequirement = player.findBagItem(item.getTypeCode(), item.getId());
			if(foundRequirement != null) {
				int amount = foundRequirement.getAmount();
				if(amount>1) {
					titleView.setText(foundRequirement.getKey2() + "(x" + amount + ")");
				} else {
					titleView.setText(foundRequirement.getKey2());
				}
			}
		}
	}

	private static String formatBonus(int value) {
		// Only positive values get a "+", zero and negatives print as they are: 5 gives "+5%", -3
		// gives "-3%".
		return (value>0?"+":"")+value+"%";
	}
	
	/**
	 * Always prefixed with "+", e.g. 10 and 25 give "+10~25%".
	 */
	private static String formatBonusRange(int minBonus,int maxBonus) {
		return "+"+minBonus+"~"+maxBonus+"%";
	}
	
	/**
	 * Each nonzero stat takes the next free row, so the row index follows count while
	 * setProperty's first argument keeps the stat kind; four stats at most for four rows keeps
	 * count in range. E.g. (0, 10, 10, 5, 0) puts "+10%" strength in row 0, "+5%" agility in row 1
	 * and clears rows 2 and 3.
	 */
	private static void showProperties(int heath,int minStrengh,int maxStength,int agi,int speed,PropertyView[] views) {
		int count = 0;
		if(heath!=0) {
			views[count].setProperty(0, formatBonus(heath));
			count++;
		}
		// Strength shows as a range only when both ends are nonzero and differ; otherwise the
		// maximum alone is used, so a nonzero minimum with a zero maximum shows no strength row.
		if(minStrengh!=0 && maxStength!=0 && minStrengh!=maxStength) {
			views[count].setProperty(1, formatBonusRange(minStrengh, maxStength));
			count++;
		} else if(maxStength!=0) {
			views[count].setProperty(1, formatBonus(maxStength));
			count++;
		}
		if(agi!=0) {
			views[count].setProperty(2, formatBonus(agi));
			count++;
		}
		if(speed!=0) {
			views[count].setProperty(3, formatBonus(speed));
			count++;
		}
		// Clears the unused trailing rows so values from an earlier bind do not remain.
		for (int i = count; i < views.length; i++) {
			views[i].clear();
		}
	}

	public void setCloseDialog(Dialog dialog) {
		View tapHelp = findViewById(R.id.close);
		tapHelp.setOnClickListener(new ViewItemCancelListener(this, dialog));
	}

	/**
	 * Passing null leaves the title unset, so bindItem and updateTitle skip it.
	 */
	public void setTitleView(TextView title) {
		this.titleView = title;
		if(title != null) {
			title.setVisibility(VISIBLE);
		}
	}
	
}
