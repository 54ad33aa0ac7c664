/*
 * Builds and shows a full-screen guild shop for the player with targetId as soon as it is
 * constructed. A ShopAdapter feeds the grid with the profile's guild members and with a user level
 * taken from the local player's standing in that profile's buffs. Package-level fields are shared
 * with the click listeners: GoodsItemClickListener opens item dialogs, BuyClickListener buys, and
 * AuctionLogClickListener sets refreshPending, which onPendingDone later consumes. onGroupUpdated
 * and selectCurrentItem refresh the adapter when new data arrives.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.ShopAdapter;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.model.ArenaStanding;
import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class GuildShopDialog {
	ViewGroupActivity activity;
	String targetId;
	ServerRequests game;
	ShopAdapter adapter;
	private Dialog dialog;
	boolean refreshPending;

	public GuildShopDialog(ViewGroupActivity activity, String targetId) {
		this.activity = activity;
		this.targetId = targetId;
		this.game = ServerRequests.getInstance();
		showSellDialog();
	}

	private void showSellDialog() {
		PlayerProfile profile = this.game.getPlayer(this.targetId);

		// With no cached profile nothing is built and dialog and adapter stay null. show,
		// setDismissListener and the refresh methods therefore depend on the profile having been
		// found here.
		if (profile != null) {
			// An inactive profile asks the activity to reload the group with true, and a profile
			// lacking buffs asks with false. Either way the dialog is built from the data at hand.
			if (profile != null && (profile == null || profile.isInactive(this.game.getServerTime()))) {
				this.activity.reloadGroup(true, 2);
			}
			else if (profile.getBuffs() == null) {
				this.activity.reloadGroup(false, 2);
			}

			Dialog sellDialog = new Dialog(this.activity, R.style.dialog);
			this.dialog = sellDialog;
			sellDialog.show();
			View v = View.inflate(this.activity, R.layout.guild_sell_dialog, null);
			sellDialog.setContentView(v);
			// Flag 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN and -1 is MATCH_PARENT, so
			// the dialog covers the whole screen.
			sellDialog.getWindow().setFlags(1024, 1024);
			sellDialog.getWindow().setLayout(-1, -1);

			v.findViewById(R.id.close).setOnClickListener(new CloseClickListener2(this, sellDialog));
			((TextView) v.findViewById(R.id.title)).setText(this.activity.getString(R.string.txt_msg_guild_shop_title, new Object[] {
				profile.getProfile().getName()
			}));

			GridView gridView = (GridView) v.findViewById(R.id.goods);
			// The level stays 0 when buffs are missing or hold no standing whose key3 equals the
			// local player's key name; the first match wins.
			int i = 0;
			ArrayList buffs = profile.getBuffs();
			if (buffs != null) {
				Iterator iterator = buffs.iterator();
				while (iterator.hasNext()) {
					ArenaStanding record = (ArenaStanding) iterator.next();

					if (record.getKey3().equals(this.game.getPlayer().getKeyName())) {
						i = record.getTotal();
						break;
					}
				}
			}

			this.adapter = new ShopAdapter(this.activity, i);
			gridView.setOnItemClickListener(new GoodsItemClickListener(this));
			gridView.setAdapter(this.adapter);
			this.adapter.setItems(profile.getGuildMembers());
			View auctionLog = v.findViewById(R.id.auction_log);
			auctionLog.setOnClickListener(new AuctionLogClickListener(this));
			auctionLog.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(auctionLog, 0, 0, BitmapCache.size20, BitmapCache.size20);

			gridView.setPadding(BitmapCache.size20, BitmapCache.size20, BitmapCache.size20, BitmapCache.size20);
			ViewHelper.setRelativeMargins(gridView, BitmapCache.size20, BitmapCache.size10, BitmapCache.size20, BitmapCache.size20);
			gridView.setHorizontalSpacing(BitmapCache.size20);
			gridView.setVerticalSpacing(BitmapCache.size20);
		}
	}

	public void show() {
		this.dialog.show();
		this.dialog.getWindow().setLayout(-1, -1);
		this.dialog.getWindow().setFlags(1024, 1024);
	}

	public void setDismissListener(DialogInterface.OnDismissListener listener) {
		this.dialog.setOnDismissListener(listener);
	}

	/**
	 * Recomputes the level the same way showSellDialog does and pushes it into the existing
	 * adapter.
	 */
	public void selectCurrentItem() {
		int i = 0;
		ArrayList buffs = this.game.getPlayer(this.targetId).getBuffs();
		if (buffs != null) {
			Iterator iterator = buffs.iterator();
			while (iterator.hasNext()) {
				ArenaStanding arenastanding = (ArenaStanding) iterator.next();

				if (arenastanding.getKey3().equals(this.game.getPlayer().getKeyName())) {
					i = arenastanding.getTotal();
					break;
				}
			}
		}
		this.adapter.setUserLevel(i);
	}

	public void onGroupUpdated() {
		PlayerProfile profile = this.game.getPlayer(this.targetId);
		// If the profile is no longer cached, passing null clears the grid.
		this.adapter.setItems(profile == null ? null : profile.getGuildMembers());
	}

	public void onPendingDone() {
		// The flag makes this act once per auction log request; later calls do nothing until it is
		// set again.
		if (this.refreshPending) {
			this.refreshPending = false;
			this.activity.showGroupSearchView();
		}
	}
}
