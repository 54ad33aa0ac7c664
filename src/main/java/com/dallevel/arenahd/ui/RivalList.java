/*
 * Shows up to six rival slots in a fixed table and tracks which one is selected. setData rebuilds
 * the item list from a map of rival to flag and restores or resets the selection. refresh then
 * copies level, picture and flag into the first slots and hides the rest. Clicks map a slot's view
 * id back to its index and go through select, which moves the highlight and notifies the listener.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class RivalList extends TableLayout implements View.OnClickListener {
	/**
	 * Holds ItemSelection entries in the order the map's key set was iterated; slot i shows entry
	 * i.
	 */
	private ArrayList items = new ArrayList();
	private BitmapDrawable selectedBg;
	private BitmapDrawable normalBg;
	private RelativeLayout[] itemViews;
	private int[] itemIds = {R.id.r_1, R.id.r_2, R.id.r_3, R.id.r_4, R.id.r_5, R.id.r_6};
	/**
	 * -1 means no slot is highlighted.
	 */
	private int selectedIndex = -1;
	private AdapterView.OnItemSelectedListener selectedListener;

	public RivalList(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.rivallist, this);
		ViewHelper.setScaledRelativeMargins(findViewById(R.id.r_1), 0, 0, 10, 6);
        ViewHelper.setScaledRelativeMargins(findViewById(R.id.r_3), 0, 0, 10, 6);
        ViewHelper.setScaledRelativeMargins(findViewById(R.id.r_5), 0, 0, 10, 6);
		itemViews = new RelativeLayout[6];

		for (int i = 0; i < 6; ++i) {
			RelativeLayout view = (RelativeLayout) findViewById(itemIds[i]);
			ViewHelper.setBackgroundWithSize(view, R.drawable.rival_back, true);
            ViewHelper.setRelativeMargins(view.findViewById(R.id.iv_pic), 0, BitmapCache.size10, 0, 0);
			ViewHelper.setImage((ImageView) view.findViewById(R.id.fight_flag), R.drawable.defeat_mark);
			ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.tv_level), 0, 0, 0, 5);
			itemViews[i] = view;
			itemViews[i].setOnClickListener(this);
		}

		normalBg = new BitmapDrawable(BitmapCache.loadUiResource(R.drawable.rival_back));
		normalBg.setTargetDensity(BitmapCache.rawOptions.inDensity);
		selectedBg = new BitmapDrawable(BitmapCache.loadUiResource(R.drawable.selected_rival_back));
		selectedBg.setTargetDensity(BitmapCache.rawOptions.inDensity);
		// With the list still empty, this hides all six slots.
		refresh();
	}

	private void refresh() {
		// Entries past the sixth are kept in items but never shown.
		int size = Math.min(items.size(), 6);
		int i = 0;

		while (i < size) {
			ItemSelection cursor = (ItemSelection) items.get(i);
			((TextView) itemViews[i].findViewById(R.id.tv_level)).
                setText(new StringBuilder(String.valueOf(getContext().getString(R.string.txt_msg_level)))
					.append(".").append(cursor.item.getQuality()).toString());
            ((ImageView) itemViews[i].findViewById(R.id.iv_pic)).
                setImageBitmap(BitmapCache.loadUiBitmap(cursor.item.getSkin().getMiniImagePath()));
			((ImageView) itemViews[i].findViewById(R.id.fight_flag)).setVisibility(cursor.selected ? VISIBLE : INVISIBLE);
			itemViews[i].setVisibility(View.VISIBLE);
            ++i;
        }

		while (i < 6) {
			itemViews[i].setVisibility(View.INVISIBLE);
            ++i;
        }
    }

	private void select(int index) {
		if (index != selectedIndex) {
			// The previous slot gets the normal background and color_1 level text back before the
			// new slot is highlighted.
			if (selectedIndex >= 0) {
                ((TextView) itemViews[selectedIndex].findViewById(R.id.tv_level))
						.setTextColor(getContext().getResources().getColor(R.color.color_1));
                itemViews[selectedIndex].setBackgroundDrawable(normalBg);
			}

			selectedIndex = index;
			itemViews[selectedIndex].setBackgroundDrawable(selectedBg);
			((TextView) itemViews[selectedIndex].findViewById(R.id.tv_level))
					.setTextColor(getContext().getResources().getColor(R.color.white));
		}
		
		// Fires even when the index is unchanged, so re-clicking the selected slot, or setData
		// keeping the old index, still notifies the listener.
		if (selectedListener != null)
			selectedListener.onItemSelected(null, this.itemViews[index], index, (long) index);
	}

	public ItemSelection getSelectedItem() {
		// Null when the list is empty or no valid slot is selected.
		return !items.isEmpty() && selectedIndex >= 0 && selectedIndex < items.size()
				? (ItemSelection) items.get(selectedIndex)
				: null;
	}

	@Override
	public void onClick(View view) {
		int i = 0;

		while (i < 6) {
			// Clicks from views that are not one of the six slots match no id and are ignored.
			if (view.getId() == itemIds[i]) {
                select(i);
                break;
            }
			++i;
        }
    }
	
	public void setData(HashMap rivals) {
		items.clear();
		if (rivals.size() > 0) {
			// The map's value for each rival becomes the selected flag, which refresh uses to show
			// or hide the fight flag.
			for (Player3 rival : (Set<Player3>) rivals.keySet()) {
				items.add(new ItemSelection(rival, ((Boolean) rivals.get(rival)).booleanValue()));
			}

			// Example: with index 3 selected and a new map of two rivals, 3 is out of range, so
			// slot 0 is selected instead.
			if (selectedIndex >= 0 && selectedIndex < items.size()) {
				select(selectedIndex);
			} else {
				select(0);
			}
		} else {
			if (selectedIndex >= 0) {
				((TextView) itemViews[selectedIndex].findViewById(R.id.tv_level))
						.setTextColor(getContext().getResources().getColor(R.color.color_1));
				itemViews[selectedIndex].setBackgroundDrawable(normalBg);
			}
			selectedIndex = -1;
			if (selectedListener != null) {
				selectedListener.onNothingSelected(null);
			}
		}

		refresh();
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		selectedListener = listener;
	}
}
