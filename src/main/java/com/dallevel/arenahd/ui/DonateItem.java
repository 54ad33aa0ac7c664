/*
 * Shows one required item as a row: it inflates its layout, sets margins once, then setData fills
 * the title, description, icon, required level and up to four bonus slots from a Requirement2. The
 * title view is supplied from outside, so setTitle has to run before setData for the name to
 * appear. setCloseDialog hooks the close button to a DismissClickListener built with this view and
 * the dialog. Bonus slots are filled in order, with no gaps, by bindProperties.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.Gear;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class DonateItem extends RelativeLayout {
	/**
	 * View ids of the four bonus slots, in the order setData fills them.
	 */
	private static final int[] proViewIds = { R.id.pro_1, R.id.pro_2,
			R.id.pro_3, R.id.pro_4 };

	private Context context;
	private TextView titleView;

	public DonateItem(Context paramContext) {
		super(paramContext);
		setupUi(paramContext);
	}

	public DonateItem(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		setupUi(paramContext);
	}

	public DonateItem(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		setupUi(paramContext);
	}

	/**
	 * Integers already carry their own minus sign, so only positive values get a '+'. For example
	 * 12 gives "+12%", -5 gives "-5%" and 0 gives "0%".
	 */
	private static String formatBonus(int paramInt) {
		StringBuilder localStringBuilder = new StringBuilder(
				String.valueOf(paramInt > 0 ? "+" : ""));
		return localStringBuilder.toString() + paramInt + "%";
	}

	private static String formatBonusRange(int min, int max) {
		return "+" + min + "~" + max + "%";
	}

	/**
	 * Each non-zero bonus goes into the next free slot, with property kinds 0 to 3 for hp,
	 * strength, agility and speed, and every slot left over is cleared. For example hp 0, strength
	 * 5 to 10, agility 0 and speed 3 put "+5~10%" (kind 1) in slot 0 and "+3%" (kind 3) in slot 1,
	 * then clear slots 2 and 3.
	 */
	private static void bindProperties(int hp, int strMin, int strMax,
			int agi, int spd, PropertyView[] views) {
		int k = 0;
		if (hp != 0) {
			views[0].setProperty(0, formatBonus(hp));
			k = 1;
		}
		int l = k;
		// A range is shown only when both ends are non-zero and differ; equal ends, or a zero
		// minimum as Gear passes, fall through to a single value from strMax, and a zero strMax
		// shows no strength at all.
		if ((strMin != 0) && (strMax != 0) && (strMin != strMax)) {
			views[k].setProperty(1, formatBonusRange(strMin, strMax));
			l = k + 1;
		} else {
			l = k;
			if (strMax != 0) {
				views[k].setProperty(1, formatBonus(strMax));
				l = k + 1;
			}
		}
		k = l;
		if (agi != 0) {
			views[l].setProperty(2, formatBonus(agi));
			k = l + 1;
		}
		l = k;
		if (spd != 0) {
			views[k].setProperty(3, formatBonus(spd));
			l = k + 1;
		}
		// clear the slots that got no property
		while (true) {
			if (l >= views.length) {
				return;
			}
			views[l].clear();
			l += 1;
		}
	}

	/**
	 * Also keeps the context, which setData needs to read the required-level string.
	 */
	private void setupUi(Context paramContext) {
		ViewItem.inflate(paramContext, R.layout.donate_weapon_item, this);
		context = paramContext;
		ViewHelper.setScaledRelativeMargins(
				findViewById(R.id.icon), 100, 0, 0, 0);
		ViewHelper.setRelativeMargins(
				findViewById(R.id.des), BitmapCache.size20, 0,
				BitmapCache.size50, 0);
		ViewHelper.setRelativeMargins(
				findViewById(R.id.txt_lv), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(
				findViewById(R.id.pro_3), 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(
				findViewById(R.id.layout_pro), 0, BitmapCache.size20,
				BitmapCache.size50, 0);
	}

	public void setCloseDialog(Dialog paramDialog) {
		findViewById(R.id.close).setOnClickListener(
				new DismissClickListener(this, paramDialog));
	}

	public void setData(Requirement2 paramRequirement2) {
		if (titleView != null) {
			// Amounts above one are appended to the name, so an amount of 3 reads "name(x3)".
			if (paramRequirement2.getAmount() > 1) {
				titleView.setText(new StringBuilder(String
						.valueOf(paramRequirement2.getKey2())).append("(x")
						.append(paramRequirement2.getAmount()).append(")")
						.toString());
			} else {
				titleView.setText(paramRequirement2.getKey2());
			}
		}

		((TextView) findViewById(R.id.des))
				.setText(paramRequirement2.getDescription());
		((ImageView) findViewById(R.id.icon))
				.setImageBitmap(BitmapCache
						.loadUiBitmap(paramRequirement2.getMiniImagePath()));

		// A required level of 0 is shown as level 1.
		if (paramRequirement2.getRequiredLevel() == 0) {
			((TextView) findViewById(R.id.txt_lv)).setText(context
					.getString(R.string.txt_required_lv) + 1);
		} else {
			((TextView) findViewById(R.id.txt_lv)).setText(context
					.getString(R.string.txt_required_lv)
					+ paramRequirement2.getRequiredLevel());
		}

		PropertyView[] views = new PropertyView[4];
		for (int i = 0; i < views.length; i++) {
			views[i] = (PropertyView) findViewById(proViewIds[i]);
		}

		// Only type codes 2 (gear) and 3 (arena monster) touch the bonus slots; any other code
		// leaves them as they were.
		switch (paramRequirement2.getTypeCode()) {
		case 2:
			Gear gear = (Gear) paramRequirement2.getSource();
			bindProperties(gear.getHp(), 0, gear.getStrength(),
					gear.getAgility(), gear.getSpeed(), views);
			break;
		case 3:
			ArenaMonster monster = (ArenaMonster) paramRequirement2
					.getSource();
			bindProperties(0, monster.getMinStrength(),
					monster.getMaxStrength(), monster.getAgility(),
					monster.getSpeed(), views);
			break;
		}
	}

	public void setTitle(TextView titleView) {
		this.titleView = titleView;
		titleView.setVisibility(VISIBLE);
	}
}
