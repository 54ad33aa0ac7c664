/*
 * Shows a tower ranking in four player slots, plus a dialog for challenging a listed player.
 * initViews lays out the slots once and then calls onSwipeUp. onSwipeUp either asks gameService
 * for the ranking or, when it is already cached, fills the slots through onSwipeRight and
 * bindUserItem. Collection events 270 and 271 redraw or reload the slots, and a removed request
 * with error code 11 requests the ranking again. startChallenge checks the target rank and the
 * player's energy before it calls gameService.challengeTower.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.RankList;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.GuidePreferences;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.ui.TowerImgView;

import java.util.ArrayList;

public class TowerActivity extends NavigationActivity {
	/**
	 * The userViews array is filled in this same order, so a slot's index is its position in the
	 * list shown.
	 */
	private static final int[] userSlotIds = new int[] { R.id.user1, R.id.user2, R.id.user3, R.id.user4 };
	private View userViews[] = new View[4];
	/**
	 * While this is set, showChallengeDialog returns early, so only one challenge dialog opens at
	 * a time.
	 */
	Dialog challengeDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState);
		setContentView(R.layout.tower_activity);
		initViews();
		showCloseButtonVisible();
		GuidePreferences.getInstance().setEntertowe(false);
	}

	private void initViews() {
		View goTop = findViewById(R.id.go_top);
		ViewHelper.setFixedSize(goTop, 140, 130);
		ViewHelper.setRelativeMargins(goTop, 0, BitmapCache.size50, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.user_layout), BitmapCache.size20, BitmapCache.size50, BitmapCache.size10 + BitmapCache.size50, BitmapCache.size10);
		for (int i = 0; i < userSlotIds.length; i++) {
			userViews[i] = findViewById(userSlotIds[i]);
			ViewHelper.setBackgroundWithSize(userViews[i], R.drawable.bg_tower_list_other, true);
			View rank = userViews[i].findViewById(R.id.rank);
			ViewHelper.setScaledRelativeMargins(rank, 80, 0, 0, 0);
			View info = userViews[i].findViewById(R.id.rl_tower_item);
			ViewHelper.setScaledRelativeMargins(info, 236, 0, 20, 0);
			View icon = userViews[i].findViewById(R.id.icon);
			ViewHelper.setRelativeMargins(icon, 0, 0, BitmapCache.size10, 0);
			ViewHelper.setFixedSize(userViews[i].findViewById(R.id.icon_crown), 32, 32);
			GridView attr = (GridView) userViews[i].findViewById(R.id.attr_grid);
			attr.setHorizontalSpacing(0);
			ViewHelper.setFixedSize(attr, LayoutParams.MATCH_PARENT, 72);
		}
		((TowerImgView) findViewById(R.id.tower_img)).setBm(BitmapCache.loadResource(R.drawable.img_tower_personal));
		// The slots are laid out before this call, so ranking data can be bound into them at once
		// if it is already cached.
		onSwipeUp();
	}

	@SuppressWarnings("deprecation")
	private void bindUserItem(View view, final Player3 player, boolean isme) {
		// isme picks the highlighted background and red text for the current player's own row.
		// Every other row gets the plain background and color_2.
		view.setBackgroundResource(isme ? R.drawable.bg_tower_list_me : R.drawable.bg_tower_list_other);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView lv = (TextView) view.findViewById(R.id.lv);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setTextColor(getResources().getColor(isme ? R.color.red : R.color.color_2));
		lv.setTextColor(getResources().getColor(isme ? R.color.red : R.color.color_2));
		ImageView crown = (ImageView) view.findViewById(R.id.icon_crown);
		if (player.isStackable()) {
			crown.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getConsumable(44).getMiniImagePath()));
			crown.setVisibility(View.VISIBLE);
		} else {
			crown.setVisibility(View.GONE);
		}
		GridView attrs = (GridView) view.findViewById(R.id.attr_grid);
		TextView rank = (TextView) view.findViewById(R.id.rank);
		view.findViewById(R.id.click).setOnClickListener(new TowerItemClickListener(this, isme, player));

		icon.setVisibility(View.VISIBLE);
		icon.setImageBitmap(BitmapCache.loadUiBitmap(player.getSkin().getMiniImagePath()));
		lv.setText("Lv." + player.getQuality() + "  ");
		name.setText(player.getKey2());

		// The grid gets four entries with indexes 0 to 3: strength, speed, agility and max HP.
		// showChallengeDialog builds the same list.
		AttrItemAdapter attradapter = new AttrItemAdapter(this);
		ArrayList<ItemCount> attrlist = new ArrayList<ItemCount>();
		attrlist.add(new ItemCount(0, player.getStrength()));
		attrlist.add(new ItemCount(1, player.getSpeed()));
		attrlist.add(new ItemCount(2, player.getAgility()));
		attrlist.add(new ItemCount(3, player.getMaxHp()));
		attradapter.setItems(attrlist);
		attrs.setAdapter(attradapter);
		int pointRank = player.getPointRank();
		rank.setText("# " + pointRank);
		// Ranks up to 999 use a size of 36. From 1000 on, the size drops to 28, so "# 1000" is
		// drawn smaller than "# 999".
		if (pointRank < 1000) {
			rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(36));
		} else {
			rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(28));
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.go_top:
			goToTop();
			break;
		default:
			break;
		}
	}

	/**
	 * A null player or an open dialog leaves the screen unchanged.
	 */
	void showChallengeDialog(final Player3 player) {
		if (player == null || challengeDialog != null) {
			return;
		}
		View content = View.inflate(this, R.layout.tower_cirfrom, null);
		challengeDialog = ViewHelper.createDialog(this,getString(R.string.txt_msg_tower_avatar), true, content);
		challengeDialog.show();
		challengeDialog.setOnDismissListener(new TowerDismissListener(this));
		View rl_con = content.findViewById(R.id.rl_content);
		ViewHelper.setScaledRelativeMargins(rl_con, 100, 80, 50, 0);
		ImageView icon = (ImageView) content.findViewById(R.id.icon);
		ViewHelper.setRelativeMargins(icon, BitmapCache.size50, BitmapCache.size10, BitmapCache.size10, 0);
		TextView name = (TextView) content.findViewById(R.id.name);
		GridView attr = (GridView) content.findViewById(R.id.attr_grid);
		View challenge = content.findViewById(R.id.challenge);
		ViewHelper.setRelativeMargins(challenge, 0, 0, 0, BitmapCache.size50);
		challenge.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		icon.setImageBitmap(BitmapCache.loadUiBitmap(player.getSkin().getMiniImagePath()));
		name.setText("Lv." + player.getQuality() + "  " + player.getKey2());
		challenge.setOnClickListener(new TowerOptionClickListener(this, player));

		AttrItemAdapter attradapter = new AttrItemAdapter(this);
		ArrayList<ItemCount> attrlist = new ArrayList<ItemCount>();
		attrlist.add(new ItemCount(0, player.getStrength()));
		attrlist.add(new ItemCount(1, player.getSpeed()));
		attrlist.add(new ItemCount(2, player.getAgility()));
		attrlist.add(new ItemCount(3, player.getMaxHp()));
		attradapter.setItems(attrlist);
		attr.setAdapter(attradapter);
		// Only players ranked above the current player can be challenged
		challenge.setVisibility(player.getPointRank() > gameService.getPlayer().getPointRank() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onAdded(CollectionEvent event) {
		super.onAdded(event);
		// Event 270 redraws from the cached ranking. Event 271 goes through onSwipeUp, which
		// requests the ranking if none is cached.
		if (event.containsAny(270)) {
			onSwipeRight();
		}
		if (event.containsAny(271)) {
			onSwipeUp();
		}
	}
	
	/**
	 * A target with a larger rank number than the player's own is ignored silently, the same rule
	 * that hides the challenge button. With no energy left, an error is shown. Otherwise a loading
	 * message appears while the challenge request is sent.
	 */
	void startChallenge(String token,int rank){
		Player3 me = gameService.getPlayer();
		if (rank > me.getPointRank()) {
			return;
		}
		if (me.getEnergy() < 1) {
			showErrorDialog(getString(R.string.txt_error_no_energy), false);
		} else {
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.challengeTower(token,rank);
		}
	}

	private void goToTop() {
		// The caller receives result code 254 when this activity finishes.
		setResult(254);
		finish();
	}

	/**
	 * With no ranking cached, this shows a loading message and requests one. With a ranking
	 * cached, it redraws the slots directly.
	 */
	private void onSwipeUp() {
		if (gameService.getTowerRanking() == null) {
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.requestTowerRanking();
		} else {
			onSwipeRight();
		}
	}
	
	// Fills the four slots with the ranking, placing the current player at his own position
	private void onSwipeRight(){
		RankList rankList = gameService.getTowerRanking();
		if (rankList != null) {
			// getRank is the current player's own rank. The entries list holds only the other
			// players.
			int myRank = rankList.getRank();
			ArrayList<Player3> ranklist = rankList.getEntries();
			for (int i = 0; i < userViews.length; i++) {
				View uv = userViews[i];
				// Each slot is made visible again first, so a slot hidden on an earlier pass comes
				// back once the list is long enough.
				uv.setVisibility(View.VISIBLE);
				// Only slots with an index past the list size are hidden. With three entries, slot
				// 3 stays visible and is filled below.
				if (i > ranklist.size()) {
					uv.setVisibility(View.GONE);
				} else if (myRank < 4) {
					if (i == myRank - 1) {
						bindUserItem(uv, gameService.getPlayer(), true);
					} else if (i > myRank - 1) {
						bindUserItem(uv, ranklist.get(i - 1), false);
					} else {
						bindUserItem(uv, ranklist.get(i), false);
					}
				} else {
					// Otherwise entries fill the slots in order, and a slot at the list size shows
					// the player. Example: three entries fill slots 0 to 2, and slot 3 shows the
					// player.
					if (i < ranklist.size()) {
						bindUserItem(uv, ranklist.get(i), false);
					} else {
						bindUserItem(uv, gameService.getPlayer(), true);
					}
				}
			}
		}
	}


	@Override
	public void onRemoved(CollectionEvent event) {
		super.onRemoved(event);
		if (event.getSource() instanceof BaseRequest) {
			BaseRequest msg = (BaseRequest) event.getSource();
			// Error code 11 on a finished request triggers a fresh ranking request, shown behind a
			// loading message.
			if (msg.getErrorCode() == 11) {
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestTowerRanking();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen reloads or redraws the ranking.
		onSwipeUp();
	}

}
