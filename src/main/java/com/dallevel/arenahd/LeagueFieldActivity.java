/*
 * Shows two entrance buttons, personal and kingdom, and sends a tap on either toward a tower
 * screen once the player passes a level check and, for the kingdom entrance, a slave-count check;
 * a failed check shows a full-screen error dialog instead. onCreate lays out the screen and makes
 * this activity the click listener of both buttons. A kingdom tap from a player without a positive
 * kill rank only sends enterKingdomTower, and onAdded opens the kingdom tower when a later event
 * contains 272. Results 255 and 254 from the launched screens replace this activity with the rank
 * screen, and onRemoved asks for tower ranking again after a rank request fails with code 11.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.RankRequest;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class LeagueFieldActivity extends NavigationActivity implements View.OnClickListener {

	private View personalButton;
	private View guildButton;

	/**
	 * Shows no dialog despite its name. It positions the title and content, finds both entrance
	 * views, registers this activity for their clicks and sets their drawables. It must run after
	 * setContentView, because every lookup searches the activity layout.
	 */
	private void showProfileDialog() {
		ViewHelper.setRelativeMargins(this
				.findViewById(R.id.title), 0, BitmapCache.size10, 0, 0);
		ViewHelper.setScaledRelativeMargins(findViewById(R.id.ll_content),
				0, 10, 0, 90);
		
		personalButton = findViewById(R.id.leaguefield_personal);
		guildButton = findViewById(R.id.leaguefield_guild);
		
		personalButton.setOnClickListener(this);
		guildButton.setOnClickListener(this);
		
		ViewHelper.setBackgroundWithSize(personalButton, R.drawable.img_tower_entrance_personal, true);
		ViewHelper.setBackgroundWithSize(guildButton, R.drawable.img_tower_entrance_kingdom, true);
		
		ViewHelper.setRelativeMargins(this
				.findViewById(R.id.contest_txt), 0, BitmapCache.size10, 0, BitmapCache.size10);
		ViewHelper.setRelativeMargins(this
				.findViewById(R.id.guild_txt), 0, BitmapCache.size10, 0, BitmapCache.size10);
	}
	
	/**
	 * Builds a full-screen dialog whose title comes from isKingdom and whose body is msg. The
	 * close view gets a LeagueFieldDismissListener that holds this dialog.
	 */
	private void showErrorDialog(boolean isKingdom, String msg) {
		final View dialogView = View.inflate(this, R.layout.tower_err_dialog,
				null);
		
		ViewHelper.setBackgroundWithSize(dialogView
				.findViewById(R.id.dialog_layout),
				R.drawable.error_dialog_back, true);

		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(dialogView);
		dialog.show();
		// The fullscreen flag and the fill-parent layout make the dialog window cover the whole
		// screen.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		ViewHelper.setRelativeMargins(dialogView
				.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		View close = dialogView.findViewById(R.id.close);
		ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
		close.setOnClickListener(new LeagueFieldDismissListener(this,dialog));

		TextView title = (TextView) dialogView.findViewById(R.id.title);
		TextView content = (TextView) dialogView.findViewById(R.id.content);
		
		ViewHelper.setScaledRelativeMargins(content, 80, 0, 80, 50);
		
		if(isKingdom){
			title.setText(getString(R.string.txt_msg_tower_kingdom));
		}else{
			title.setText(getString(R.string.txt_msg_tower_avatar));
		}
		content.setText(msg);
	}
	
	/**
	 * Returns true only when quality is at least 16 and, for the kingdom entrance, the player has
	 * at least 4 slaves. The first check that fails shows its message and returns false. Example:
	 * quality 20 with 3 slaves passes for personal but fails for kingdom with the slave-count
	 * text.
	 */
	private boolean initMessageBar(boolean isKingdom){
		Player3 p = gameService.getPlayer();
		if(p.getQuality() < 16){
			showErrorDialog(isKingdom, getString(R.string.txt_error_level_tower));
			return false;
		}
		if(isKingdom && p.getSlaves().size() < 4){
			showErrorDialog(isKingdom, getString(R.string.txt_error_level_slv_count));
			return false;
		}
		return true;
	}

	@Override
	public void onAdded(CollectionEvent e) {
		super.onAdded(e);
		// The enterKingdomTower branch of onClick opens no screen itself; the kingdom tower is
		// opened here whenever an added-event contains 272.
		if (e.containsAny(272)) {
			openActivity(KingdomTowerActivity.class, false);
		}
	}

	@Override
	public void onRemoved(CollectionEvent e) {
		super.onRemoved(e);
		// Reacts only while this activity is current. A RankRequest that ends with error code 11
		// is answered with a loading message and a fresh tower-ranking request.
		if(gameService.isCurrentActivity(this)) {
			BaseRequest req = (BaseRequest) e.getSource();
			if (req != null && req instanceof RankRequest) {
				if(req.getErrorCode() == 11) {
					showLoadingMessage(getString(R.string.txt_msg_loading));
					gameService.requestTowerRanking();
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 255 opens the rank screen with selection 2, and 254 with selection 1. finish()
		// runs before startActivity, so the rank screen takes this screen's place.
		if(resultCode == 255){
			Intent i = new Intent(this, RankActivity.class);
			i.putExtra("selection", 2);
			finish();
			startActivity(i);
		}else if(resultCode == 254){
			Intent i = new Intent(this, RankActivity.class);
			i.putExtra("selection", 1);
			finish();
			startActivity(i);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leaguefield_personal:
			if(initMessageBar(false)){
				Intent i = new Intent(this, TowerActivity.class);
				startActivityForResult(i, 1);
			}
			break;
		case R.id.leaguefield_guild:
			// A positive kill rank opens the kingdom tower at once with request code 1 and skips
			// the checks in initMessageBar.
			if(gameService.getPlayer().getKillRank() > 0){
				Intent i = new Intent(this, KingdomTowerActivity.class);
				startActivityForResult(i, 1);
			}else{
				if(initMessageBar(true)){
					showLoadingMessage(getString(R.string.txt_msg_loading));
					gameService.enterKingdomTower();
				}
			}
			
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivityWithMessages(savedInstanceState, false);
		setContentView(R.layout.leaguefield_activity);
		// Must follow setContentView because it looks up views in leaguefield_activity.
		showProfileDialog();
	}

}
