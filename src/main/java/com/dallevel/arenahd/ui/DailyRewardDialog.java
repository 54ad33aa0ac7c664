/*
 * Shows the daily login reward grid in a full-screen, non-cancelable dialog as soon as the object
 * is constructed, and later a short result dialog for today's reward. The grid adapter fills
 * todayReward while binding cells, and the OK listener dismisses the grid and requests the reward
 * from the server. showGetRewardDialog then reads todayReward and the three multipliers decoded
 * from the player's effect value.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.NavigationActivity;
import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class DailyRewardDialog {

	NavigationActivity activity;
	ServerRequests player;
	Dialog dialog;

	public DailyRewardDialog(NavigationActivity activity) {
		this.activity = activity;
		player = ServerRequests.getInstance();
		showRewardDialog();
	}

	/**
	 * Field initialisers run before the constructor body, so showRewardDialog overwrites these
	 * defaults of 1.
	 */
	int goldReward = 1, diamondReward = 1, expReward = 1;

	private void showRewardDialog() {
		Player3 p = player.getPlayer();
		int effect = p.getEffect();
		// effect packs three two-digit factors in decimal: 20301 gives gold 2, diamond 3 and
		// experience 1.
		goldReward = effect / 10000;
		diamondReward = effect % 10000 / 100;
		expReward = effect % 100;

		dialog = new Dialog(activity, R.style.dialog);
		View view = View.inflate(activity, R.layout.daily_reward_view, null);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		// The size and full-screen flag are set on the shown dialog's window so that it covers the
		// screen.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		TextView title = (TextView) view.findViewById(R.id.title);
		GridView rew = (GridView) view.findViewById(R.id.grid);
		ImageView btn = (ImageView) view.findViewById(R.id.ok);

		ViewHelper.setBackgroundWithSize(title, R.drawable.bg_guild_title, true);
		title.setPadding(0, 0, 0, BitmapCache.toPixels(4));

		ViewHelper.setFixedSize(rew, 930, ViewGroup.LayoutParams.MATCH_PARENT);

		ViewHelper.setRelativeMargins(btn, 0, 0, 0, BitmapCache.size10);


		title.setText(activity.getString(R.string.txt_msg_daily_reward_title,
				p.getDailyMonster()));
		// The grid entries and the title both come from the player's dailyMonster value.
		DailyRewardAdapter adapter = new DailyRewardAdapter(this, DataCache
				.getInstance().getSecondaryConfig()
				.getDailyRewards(p.getDailyMonster()));
		rew.setAdapter(adapter);
		rew.setHorizontalSpacing(0);

		btn.setOnClickListener(new DialogConfirmClickListener(this));
		
		ViewHelper.setRelativeMargins(rew, 0, -BitmapCache.size10, 0, 0);
	}

	Requirement todayReward;

	/**
	 * Requires todayReward to have been set by the adapter while binding the current day's cell.
	 * The amount uses the same multiplier rules as the grid.
	 */
	public void showGetRewardDialog() {
		View view = View.inflate(activity, R.layout.get_daily_reward, null);
		View content = view.findViewById(R.id.rl_content);
		ViewHelper.setBackgroundWithSize(content, R.drawable.login_reward, true);
		
		View title = view.findViewById(R.id.title);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView cnt = (TextView) view.findViewById(R.id.cnt);

		ViewHelper.setScaledRelativeMargins(title, 0, 190, 0, 10);
		
		int cntVl = todayReward.getAmount();
		if (todayReward.getKind() == 0) {
			switch (todayReward.getId()) {
			case 0:
				cntVl = cntVl * goldReward;
				ViewHelper.setImage(icon, R.drawable.task_icon_gold);
				break;
			case 1:
				cntVl = cntVl * diamondReward;
				ViewHelper.setImage(icon, R.drawable.icon_task_diamond_2);
				break;
			case 2:
				cntVl = cntVl * expReward;
				ViewHelper.setImage(icon, R.drawable.task_icon_exp);
				break;
			}

		} else {
			Bitmap bitmap = BitmapCache.loadUiBitmap(todayReward.resolveName());
			icon.setImageBitmap(bitmap);
		}
		cnt.setText(" + " + cntVl);

		activity.setDialogsEnabled(true);
		// The user cannot cancel this dialog; DialogAutoDismissListener closes it two seconds
		// after it is shown.
		activity.showDialog(view, new DialogAutoDismissListener(this), true)
				.setCancelable(false);
	}
}
