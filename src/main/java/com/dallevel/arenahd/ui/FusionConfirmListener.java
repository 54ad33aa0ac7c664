/*
 * Drives the fusion dialog's single button through two steps, using the slot index and chosen
 * recipe held in one-element arrays shared with FusionDialog.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageButton;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.ItemRequirements;

import java.util.ArrayList;

class FusionConfirmListener implements View.OnClickListener {
	private final View optionsPanel;
	final FusionDialog owner;
	private final ImageButton button;
	private final View confirmPanel;
	private final int[] selection;
	private final ItemRequirements[] chosen;
	private final View dialogView;
	private final ArrayList candidates;

	FusionConfirmListener(FusionDialog fusiondialog, View view, View view1,
			ItemRequirements aitemrequirements[], ArrayList arraylist,
			int ai[], View view2, ImageButton imagebutton) {
		super();
		owner = fusiondialog;
		optionsPanel = view;
		confirmPanel = view1;
		chosen = aitemrequirements;
		candidates = arraylist;
		selection = ai;
		dialogView = view2;
		button = imagebutton;
	}

	public void onClick(View view) {
		// First click: the option list is still showing, so it is swapped for the confirm panel,
		// the selected candidate is stored and bound, and the button becomes the fusion button.
		if (optionsPanel.getVisibility() == View.VISIBLE) {
			optionsPanel.setVisibility(View.GONE);
			confirmPanel.setVisibility(View.VISIBLE);
			chosen[0] = (ItemRequirements) candidates.get(selection[0]);
			owner.bindItem(dialogView, chosen[0]);
			button.setImageResource(R.drawable.btn_fusion);
		} else {
			owner.dialog.dismiss();
			owner.activity.setBusy(true);
			owner.activity.showLoadingMessage(owner.activity
					.getString(R.string.txt_msg_loading));
			owner.dataManager.requestFusion(
					chosen[0].getId(),
					owner.guildId);
		}
	}
}
