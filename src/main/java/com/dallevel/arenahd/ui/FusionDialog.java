/*
 * Builds the fusion dialog: it lists up to four forge recipes that DataCache returns for the
 * target requirement's kind and id, lets the player pick one, then shows its cost and sends the
 * fusion request. FusionSelectListener writes the picked slot into a one-element array, and
 * FusionConfirmListener reads it to choose the recipe and calls bindItem to fill the confirm
 * panel. bindItem enables the action button only when the player holds enough of the recipe's
 * first material and can afford the coin cost.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.model.ItemRequirements;
import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class FusionDialog {
	Dialog dialog;
	ViewGroupActivity activity;
	ServerRequests dataManager;
	String guildId;
	private Requirement target;

	public FusionDialog(ViewGroupActivity viewgroupactivity, String s,
			Requirement requirement) {
		activity = viewgroupactivity;
		guildId = s;
		target = requirement;
		dataManager = ServerRequests.getInstance();
		buildDialog();
	}

	/**
	 * Does nothing when either argument is null. Only the first entry of getItems is treated as
	 * the material.
	 */
	final void bindItem(View view, ItemRequirements itemrequirements) {
		if (view != null) {
			if (itemrequirements != null) {
				boolean flag; // true while the coin cost is affordable
				PlayerProfile playerprofile = dataManager.getPlayer(guildId);
				View view1 = view.findViewById(R.id.btn);
				ImageView imageview = (ImageView) view.findViewById(R.id.m_icon_1);
				ImageView imageview1 = (ImageView) view.findViewById(R.id.m_icon_2);
				TextView textview = (TextView) view.findViewById(R.id.num_1);
				TextView textview1 = (TextView) view.findViewById(R.id.num_2);
				ImageView imageview2 = (ImageView) view.findViewById(R.id.product);
				Requirement2 requirement2 = (Requirement2) itemrequirements
						.getItems().get(0);
				imageview.setImageBitmap(BitmapCache
						.loadUiBitmap(requirement2.getMiniImagePath()));
				textview.setText((new StringBuilder("X ")).append(
						requirement2.getAmount()).toString());
				// Disabled first; the item loop below is the only place that enables it.
				view1.setEnabled(false);
				// A positive required count shows the diamond cost and leaves flag false, so the
				// button stays disabled on this path.
				if (itemrequirements.getRequiredCount() > 0) {
					imageview1.setBackgroundResource(R.drawable.icon_diamond_item);
					textview1.setText((new StringBuilder("")).append(
							itemrequirements.getRequiredCount()).toString());
					flag = false;
				} else {
					textview1.setText((new StringBuilder(""))
							.append(itemrequirements.getRequiredLevel2())
							.toString());
					// Coin path: for example, a cost of 500 with 300 coins turns the number red
					// and keeps flag false.
					if (itemrequirements.getRequiredLevel2() > playerprofile
							.getCoins()) {
						textview1.setTextColor(Color.RED);
						flag = false;
					} else {
						flag = true;
					}
				}
				ArrayList arraylist = playerprofile.getItemList();
				Iterator iterator = arraylist.iterator();
				// Stops at the first owned item with the material's kind and id; with no match the
				// button stays disabled. Example: 3 needed and 2 owned turns the amount red.
				do {
					if (!iterator.hasNext())
						break;
					Requirement requirement = (Requirement) iterator.next();
					Requirement2 requirement3 = (Requirement2) itemrequirements
							.getItems().get(0);
					if (requirement.getKind() == requirement3.getTypeCode()
							&& requirement.getId() == requirement3.getId()) {
						if (requirement3.getAmount() > requirement.getAmount()) {
							view1.setEnabled(false);
							textview.setTextColor(Color.RED);
							break;
						}
						if (flag)
							view1.setEnabled(true);
						break;
					}
				} while (true);
				imageview2.setImageBitmap(BitmapCache
						.loadUiBitmap(itemrequirements.getItem()
								.getMiniImagePath()));
				ViewHelper.setRelativeMargins(textview, 0,
						BitmapCache.size10, 0, 0);
				ViewHelper.setRelativeMargins(textview1, 0,
						BitmapCache.size10, 0, 0);
				ViewHelper.setRelativeMargins(view.findViewById(R.id.add),
						BitmapCache.size20, BitmapCache.size30,
						BitmapCache.size20, 0);
				ImageView imageview3 = (ImageView) view.findViewById(R.id.m_icon_2);
				// The coin path sets the gold icon as the image of the same view that shows the
				// diamond as its background on the other path.
				if (itemrequirements.getRequiredCount() <= 0)
					ViewHelper.setImage(imageview3, R.drawable.icon_gold_item);
				ImageView imageview4 = (ImageView) view.findViewById(R.id.allow);
				ViewHelper.setImage(imageview4, R.drawable.donate_arrow);
				ViewHelper.setRelativeMargins(imageview4,
						BitmapCache.size50, 0, BitmapCache.size50, 0);
			}
		}
	}

	private void buildDialog() {
		// Recipes matching the target's kind and id; only the first four get a slot.
		ArrayList arraylist = DataCache.getInstance().getForgesByRequirement(
				target.getKind(), target.getId());
		View view = View.inflate(activity, R.layout.fusion_dialog, null);
		dialog = ViewHelper.createDialog(activity, activity
				.getString(R.string.txt_msg_fusion), true, view);
		ImageButton imagebutton = (ImageButton) view.findViewById(R.id.btn);
		final View select = view.findViewById(R.id.select);
		final View fusion_layout = view.findViewById(R.id.fusion_layout);
		final View fusionLayouts[] = {
				view.findViewById(R.id.fusion_1),
				view.findViewById(R.id.fusion_2),
				view.findViewById(R.id.fusion_3),
				view.findViewById(R.id.fusion_4) };
		final ImageView fusionIcons[] = {
				(ImageView) view.findViewById(R.id.fuison_icon_1),
				(ImageView) view.findViewById(R.id.fuison_icon_2),
				(ImageView) view.findViewById(R.id.fuison_icon_3),
				(ImageView) view.findViewById(R.id.fuison_icon_4) };
		final ImageView fusionChecks[] = {
				(ImageView) view.findViewById(R.id.check_1),
				(ImageView) view.findViewById(R.id.check_2),
				(ImageView) view.findViewById(R.id.check_3),
				(ImageView) view.findViewById(R.id.check_4) };
		int j;
		// Index of the picked slot, shared by FusionSelectListener and FusionConfirmListener.
		final int selectedIndex[] = new int[1];
		FusionSelectListener fusionselectlistener = new FusionSelectListener(this, selectedIndex, fusionLayouts, fusionChecks);
		for (j = 0; j < arraylist.size() && j < 4; j++) {

			Requirement2 requirement2 = ((ItemRequirements) arraylist.get(j))
					.getItem();
			fusionLayouts[j].setVisibility(View.VISIBLE);
			fusionIcons[j].setImageBitmap(BitmapCache
					.loadUiBitmap(requirement2.getMiniImagePath()));
			fusionLayouts[j].setOnClickListener(fusionselectlistener);
		}

		// Runs after the loop has attached the listener, so slot 0 starts selected and checked;
		// with an empty list no listener is attached and the index stays at its default 0.
		fusionLayouts[0].performClick();
		// Filled by FusionConfirmListener on the first button click and read on the second.
		final ItemRequirements selectedItem[] = new ItemRequirements[1];
		imagebutton.setOnClickListener(new FusionConfirmListener(this, select, fusion_layout, selectedItem, arraylist, selectedIndex, view, imagebutton));

		ViewHelper.setRelativeMargins(imagebutton, 0, 0, 0,
				BitmapCache.size30);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.select_txt),
				0, 0, 0, BitmapCache.size30);
		ViewHelper.setScaledRelativeMargins(view
				.findViewById(R.id.select_layout), 70, 0, 70, 0);
		for (ImageView imageview : fusionChecks) {
			ViewHelper.setRelativeMargins(imageview, 0,
					BitmapCache.size10, 0, 0);
		}

		imagebutton.setPadding(BitmapCache.size10, 0, BitmapCache.size10,
				0);
	}

	/**
	 * Only shows the dialog; buildDialog already ran in the constructor.
	 */
	public void show() {
		dialog.show();
	}
}
