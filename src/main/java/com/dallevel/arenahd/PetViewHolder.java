/*
 * Holds the child views of one pet grid cell so PetAdapter can rebind a recycled cell without
 * looking them up again.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.ui.StarView;

class PetViewHolder {
	ImageView picture;
	ImageView fightFlag;
	View background;
	StarView starView;
	final PetAdapter adapter;

	PetViewHolder(PetAdapter adapter) {
		this.adapter = adapter;
	}
}
