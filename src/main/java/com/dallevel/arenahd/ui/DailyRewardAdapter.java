/*
 * Supplies the grid cells of the daily reward dialog from a list of Requirement entries, one per
 * day. getView builds and sizes a cell layout once per new view, then on every call binds the
 * icon, amount and 1-based day label. It also sets a past or current marker from the player's
 * daily day and records the current day's entry in the dialog's todayReward.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class DailyRewardAdapter extends BaseAdapter {
	final DailyRewardDialog owner;
	ArrayList rewards = new ArrayList();

	public DailyRewardAdapter(DailyRewardDialog owner, ArrayList rewards) {
		this.owner = owner;
		this.rewards = rewards;
	}

	/**
	 * Returns null for a day at or past the end of the list, and getView then leaves the cell
	 * unbound.
	 */
	public Requirement getReward(int day) {
		if (day < rewards.size()) {
			return (Requirement) rewards.get(day);
		}
		return null;
	}

	public int getCount() {
		return rewards.size();
	}

	public Object getItem(int p1) {
		return getReward(p1);
	}

	public long getItemId(int p1) {
		return (long) p1;
	}

	public View getView(int day, View rewView, ViewGroup group) {
		// Sizing and fixed images are applied only when a cell is inflated; recycled cells keep
		// them.
		if (rewView == null) {
			rewView = View.inflate(owner.activity, R.layout.daily_reward_item, null);
			View content = rewView.findViewById(R.id.rl_content);
			View icon = rewView.findViewById(R.id.icon);
			View dayv = rewView.findViewById(R.id.day);
			ImageView clear = (ImageView)rewView.findViewById(R.id.clear);
			
			ViewHelper.setBackgroundWithSize(content, R.drawable.bg_daily_reward, true);
			ViewHelper.setScaledRelativeMargins(content, 0, 10, 0, 0);
			
			ViewHelper.setFixedSize(icon, 94, 94);
			
			ViewHelper.setScaledRelativeMargins(dayv, 0, -8, 0, 0);
			
			
			ViewHelper.setImage((ImageView)rewView.findViewById(R.id.login_current), R.drawable.login_current);
			ViewHelper.setImage(clear, R.drawable.clear);
			ViewHelper.setRelativeMargins(clear, 0, BitmapCache.size30, 0, 0);
			
			
		}
		Requirement reward = getReward(day);
		if (reward != null) {
			Player3 player = owner.player.getPlayer();
			ImageView icon = (ImageView) rewView.findViewById(R.id.icon);
			TextView cnt = (TextView) rewView.findViewById(R.id.cnt);
			TextView daytv = (TextView) rewView.findViewById(R.id.day);
			ImageView current = (ImageView) rewView
					.findViewById(R.id.login_current);
			ImageView clear = (ImageView) rewView.findViewById(R.id.clear);

			// Both markers are hidden first because a recycled cell may still show them from an
			// earlier day.
			current.setVisibility(View.GONE);
			clear.setVisibility(View.GONE);
			int cntVl = reward.getAmount();
			// Kind 0 ids 0, 1 and 2 multiply the amount by the dialog's gold, diamond or
			// experience factor, so amount 100 with goldReward 2 shows 200. Other kinds load an
			// icon by resolveName.
			if (reward.getKind() == 0) {
				switch (reward.getId()) {
				case 0:
					cntVl = cntVl * owner.goldReward;
					ViewHelper.setImage(icon, R.drawable.task_icon_gold);
					break;
				case 1:
					cntVl = cntVl * owner.diamondReward;
					ViewHelper.setImage(icon, R.drawable.icon_task_diamond_2);
					break;
				case 2:
					cntVl = cntVl * owner.expReward;
					ViewHelper.setImage(icon, R.drawable.task_icon_exp);
					break;
				}

			} else {
				Bitmap bitmap = BitmapCache.loadUiBitmap(reward.resolveName());
				icon.setImageBitmap(bitmap);
			}
			cnt.setText(cntVl + "");

			daytv.setText(owner.activity.getString(
					R.string.txt_msg_daily_day, day + 1));
			// With dailyDay 3, positions 0 and 1 get the cleared mark and position 2 the current
			// mark; todayReward is set only when that cell is bound.
			if (player.getDailyDay() > day + 1) {
				clear.setVisibility(View.VISIBLE);
				
			} else if (player.getDailyDay() == day + 1) {
				current.setVisibility(View.VISIBLE);
				owner.todayReward = reward;
			}
		}
		return rewView;
	}
}
