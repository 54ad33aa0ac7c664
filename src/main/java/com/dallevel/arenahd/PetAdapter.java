/*
 * Backs PetActivity's pet grid with an array of StatCalculator entries and tracks one selected
 * position. mergePets joins active and inactive pets, sorts them with PetComparator and reselects
 * a position, which pushes the change to the grid and its item-selected listener. getView draws
 * each pet's portrait and rank stars, a fight mark for enabled pets, and a highlighted background
 * for the selected one.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dallevel.arenahd.model.StatCalculator;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.ui.StarView;

import java.util.Arrays;

class PetAdapter extends BaseAdapter {

	final PetActivity activity;
	/**
	 * Starts empty, so getCount is 0 before any merge.
	 */
	private StatCalculator pets[] = new StatCalculator[0];
	/**
	 * -1 means nothing has been selected yet.
	 */
	private int selectedPosition = -1;

	PetAdapter(PetActivity activity) {
		this.activity = activity;
	}

	public void clearPets() {
		pets = new StatCalculator[0];
		this.notifyDataSetChanged();
	}

	/**
	 * Selects every position whose unit ID matches, and each match fires the listener. With
	 * duplicates, the last match stays selected.
	 */
	public void selectById(int id) {
		for (int i = 0; i < pets.length; i++) {
			if (pets[i].getUnitId() == id) {
				select(i, true);
			}
		}
	}

	/**
	 * With force set, the position is re-applied and the listener notified even when it is already
	 * selected. Without force, repeating the current selection does nothing.
	 */
	public void select(int position, boolean force) {
		if (force || selectedPosition != position) {
			selectedPosition = position;
			activity.petGrid.setSelection(position);
			AdapterView.OnItemSelectedListener listener = activity.petGrid
					.getOnItemSelectedListener();
			if (listener != null) {
				listener.onItemSelected(activity.petGrid,
						activity.petGrid.getChildAt(position), position,
						getItemId(position));
			}
			this.notifyDataSetChanged();
		}
	}

	public void mergePets(StatCalculator[] active, StatCalculator[] inactive) {
		pets = new StatCalculator[active.length + inactive.length];
		System.arraycopy(active, 0, pets, 0, active.length);
		System.arraycopy(inactive, 0, pets, active.length, inactive.length);
		// After sorting, enabled pets come first, then pets ordered by icon number from high to
		// low.
		Arrays.sort(pets, new PetComparator(this));
		// Keeps the previous index if it is still in range after the merge, otherwise falls back
		// to 0. The index is kept, not the same pet.
		select(selectedPosition >= 0 && selectedPosition < pets.length ? selectedPosition
				: 0,
				true);
	}

	public StatCalculator getSelected() {
		return getPet(selectedPosition);
	}

	public StatCalculator getPet(int position) {
		return pets[position];
	}

	@Override
	public int getCount() {
		return pets.length;
	}

	@Override
	public Object getItem(int position) {
		return getPet(position);
	}

	@Override
	public long getItemId(int position) {
		// The item ID is the icon name parsed as an int, so a non-numeric name throws
		// NumberFormatException.
		return Integer.parseInt(getPet(position).getIconName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatCalculator pet = getPet(position);
		PetViewHolder holder;
		// A new cell is inflated and styled only when no recycled view is given. Recycled cells
		// reuse the PetViewHolder stored in their tag.
		if (convertView == null) {
			RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(
					activity, R.layout.pet_item, null);
			holder = new PetViewHolder(this);
			holder.picture = (ImageView) layout.findViewById(R.id.iv_pic);
			holder.starView = (StarView) layout.findViewById(R.id.star);
			holder.fightFlag = (ImageView) layout
					.findViewById(R.id.fight_flag);
			holder.background = layout.findViewById(R.id.bg);
			ViewHelper.setBackgroundWithSize(holder.background, R.drawable.rival_back, true);
			ViewHelper.setRelativeMargins(holder.picture, 0, BitmapCache.size10, 0, 0);
			ViewHelper.setScaledRelativeMargins(holder.starView, 0, 0, 0, 8);
			ViewHelper.setImage(holder.fightFlag, R.drawable.pet_fight_mark);
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (PetViewHolder) convertView.getTag();
		}
		Bitmap bm = BitmapCache.loadUiBitmap(pet.getPortrait());
		holder.picture.setImageBitmap(bm);
		holder.fightFlag.setVisibility(pet.isEnabled() ? View.VISIBLE : View.INVISIBLE);
		// The background is set on every bind because a recycled cell may last have shown the
		// other selection state.
		int bgResId = position == selectedPosition ? R.drawable.selected_rival_back
				: R.drawable.rival_back;
		ViewHelper.setBackgroundWithSize(holder.background, bgResId, true);
		holder.starView.setQuality(pet.getRank());
		return convertView;
	}

}
