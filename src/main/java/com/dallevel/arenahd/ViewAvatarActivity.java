/*
 * Screen showing another player's profile, found through the "key" intent extra: stats, win rate,
 * weapon and achievement galleries, group links, and buttons for fight, conquest, friend request,
 * message wall and GM tools. onCreate builds the views in initViews, binds the player, then the
 * update methods set each button from the local player that gameService holds. onAdded runs those
 * updates again when collection events carry matching codes. A gallery tap opens a dialog held in
 * infoDialog. A reward dialog built while fightLaunched is set waits in pendingDialog and is shown
 * on the next onResume.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.model.Commodity;
import com.dallevel.arenahd.model.Player2;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.RankRequest;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.SocialKeyRequest2;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.ui.AvatarView;
import com.dallevel.arenahd.ui.RotateView;
import com.dallevel.arenahd.ui.ViewItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.NameValuePair;

public class ViewAvatarActivity extends NavigationActivity implements AdapterView.OnItemClickListener {
	
	boolean enabled;
	/**
	 * Player being viewed; onAdded replaces it with a fresh lookup when event code 24 arrives.
	 */
	private Player3 avatar;
	
	private View watermarkView;
	private View gmIcon;
	private View gmMuteView;
	private View fightView;
	private View conquestView;
	private View friendView;
	private TextView joinedGroupInfo;
	private TextView createdGroupInfo;
	/**
	 * Package-private so helper classes such as the animation handler can reach it.
	 */
	TextView outTimeView;
	private ImageView crownIcon;
	private ImageView groupCrown1Icon;
	private ImageView groupCrown2Icon;
	private ImageView flagView;
	
	View infoView;
	
	/**
	 * Both fades last 500 ms and keep their end alpha (fillAfter); initViews gives them the
	 * listener classes.
	 */
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	
	/**
	 * Non-null while a gallery info dialog exists; onItemClick builds a new one only when this is
	 * null.
	 */
	Dialog infoDialog;
	/**
	 * Reward dialog held back while a fight is launched; onFightResult shows it and clears it on
	 * its next call.
	 */
	private Dialog pendingDialog;
	
	Handler handler = new AvatarAnimationHandler(this);
	
	/**
	 * Must run after setContentView, because every lookup here uses the view_avatar layout.
	 */
	private void initViews() {
		findViewById(R.id.loot).setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		watermarkView = findViewById(R.id.shuiyin);
		ViewHelper.setImage((ImageView) watermarkView, R.drawable.shuiyin);
		fightView = findViewById(R.id.fight);
		friendView = findViewById(R.id.friend);
		gmIcon = findViewById(R.id.gm_icon);
		ViewHelper.setImage((ImageView) gmIcon, R.drawable.icon_gm);
		conquestView = findViewById(R.id.conquest);
		gmMuteView = findViewById(R.id.gm_mute);
		joinedGroupInfo = (TextView) findViewById(R.id.joinedGroup_info);
		createdGroupInfo = (TextView) findViewById(R.id.createdGroup_info);
		outTimeView = (TextView) findViewById(R.id.outTime);
		flagView = (ImageView) findViewById(R.id.flag);
		crownIcon = (ImageView) findViewById(R.id.icon_crown);
		groupCrown1Icon = (ImageView) findViewById(R.id.groupCrown1);
		groupCrown2Icon = (ImageView) findViewById(R.id.groupCrown2);
		ViewHelper.setFixedSize(crownIcon, 40, 40);
		ViewHelper.setFixedSize(groupCrown1Icon, 36, 36);
		ViewHelper.setFixedSize(groupCrown2Icon, 36, 36);
		
		// All three crown icons use the mini image of the cached consumable with id 44.
		RestrictedItem crown = DataCache.getInstance().getConsumable(44);
		crownIcon.setImageBitmap(BitmapCache.loadUiBitmap(crown.getMiniImagePath()));
		groupCrown1Icon.setImageBitmap(BitmapCache.loadUiBitmap(crown.getMiniImagePath()));
		groupCrown2Icon.setImageBitmap(BitmapCache.loadUiBitmap(crown.getMiniImagePath()));
		
		// Both fade animations are set up here, but nothing else in this class starts them.
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(500);
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setAnimationListener(new AvatarFadeInListener(this));
		fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setDuration(500);
		fadeOutAnimation.setFillAfter(true);
		fadeOutAnimation.setAnimationListener(new AvatarFadeOutListener(this));
		
		ViewHelper.setActivityImage(this, R.id.icon_str, R.drawable.strength);
		ViewHelper.setActivityImage(this, R.id.icon_agi, R.drawable.agility);
		ViewHelper.setActivityImage(this, R.id.icon_spd, R.drawable.speed);
		ViewHelper.setActivityImage(this, R.id.icon_hp, R.drawable.hp);
		ViewHelper.setActivityImage(this, R.id.icon_win, R.drawable.win);
		ViewHelper.setActivityImage(this, R.id.groupIcon2, R.drawable.group_icon);
		ViewHelper.setActivityImage(this, R.id.groupIcon1, R.drawable.group_icon);
		findViewById(R.id.tv_str).setPadding(0, 0, BitmapCache.size50, 0);
		findViewById(R.id.tv_agi).setPadding(0, 0, BitmapCache.size50, 0);
		findViewById(R.id.tv_speed).setPadding(0, 0, BitmapCache.size50, 0);
		findViewById(R.id.tv_hp).setPadding(0, 0, BitmapCache.size50, 0);
		findViewById(R.id.tv_win).setPadding(0, 0, BitmapCache.size50, 0);
		
		ViewHelper.setLinearMargins(findViewById(R.id.pro_1), 0, BitmapCache.size10, 0, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.pro_2), 0, BitmapCache.size10, 0, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.fl_fight), 0, 0, BitmapCache.size20, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.conquest), BitmapCache.size20, 0, BitmapCache.size20, 0);
		findViewById(R.id.conquest).setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.friend), BitmapCache.size20, 0, BitmapCache.size20, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.message_wall), BitmapCache.size20, 0, BitmapCache.size20, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.gm_mute), BitmapCache.size20, 0, 0, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.status), BitmapCache.size10, 0, 0, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.ll_crown), BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.tl_property), 0, BitmapCache.size10, 0, 0);
		
		findViewById(R.id.created_group).setPadding(0, BitmapCache.size10, 0, BitmapCache.size10);
		ViewHelper.setLinearMargins(findViewById(R.id.groupCrown2), BitmapCache.size10, 0, 0, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.createdGroup_info), BitmapCache.size10, 0, 0, 0);
		findViewById(R.id.joined_group).setPadding(0, BitmapCache.size10, 0, BitmapCache.size10);
		ViewHelper.setLinearMargins(findViewById(R.id.groupCrown1), BitmapCache.size10, 0, 0, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.joinedGroup_info), BitmapCache.size10, 0, 0, 0);
		
		// A width of -1 leaves the width open and fixes both galleries at 92 in height.
		ViewHelper.setFixedSize(findViewById(R.id.weapon), -1, 92);
		ViewHelper.setFixedSize(findViewById(R.id.skill), -1, 92);
		ViewHelper.setScaledLinearMargins(findViewById(R.id.weapon), 0, 8, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.pic), BitmapCache.size20, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.outTime), 0, 0, BitmapCache.size50 + BitmapCache.size20, 0);
		
		friendView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		gmMuteView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
	}
	/**
	 * The GM icon follows the viewed player's premium flag, while the mute button is shown only
	 * when the local player is premium and is never hidden here.
	 */
	private void updateGmVisibility() {
		Player3 serverCache = gameService.getPlayer();
		gmIcon.setVisibility(avatar.isPremium() ? View.VISIBLE : View.GONE);
		if (serverCache.isPremium()) {
			gmMuteView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Hides the add-friend button when the viewed player's key is already in the local friend map;
	 * the map must be non-null, which onCreate checks before calling this.
	 */
	private void updateFriendButton() {
		Player3 serverCache = gameService.getPlayer();
		HashMap<String, AvatarRecord> friends = serverCache.getFriends();
		friendView.setVisibility(friends.containsKey(avatar.getKeyName()) ? View.GONE : View.VISIBLE);
	}
	/**
	 * The button is disabled while the local player's next feature time is later than server time,
	 * and it is visible only when getConquestState returns 1 for the viewed player.
	 */
	private void updateConquestButton() {
		if (conquestView != null) {
			Player3 serverCache = gameService.getPlayer();
			long featureTime = serverCache.getNextFeatureTime();
			long energyCap = gameService.getServerTime();
			if (featureTime > energyCap) {
				conquestView.setEnabled(false);
			}
			int flag = serverCache.getConquestState(avatar);
			conquestView.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
		}
	}
	/**
	 * Uses the same feature-time check as conquest; the fl_fight frame is hidden entirely when
	 * gameService reports the viewed player's key as locked.
	 */
	private void updateFightButton() {
		Player3 serverCache = gameService.getPlayer();
		long featureTime = serverCache.getNextFeatureTime();
		long energyCap = gameService.getServerTime();
		if (featureTime > energyCap) {
			fightView.setEnabled(false);
		}
		// fightView may be the loot view after onCreate's swap, and the frame is looked up again
		// here each time.
		findViewById(R.id.fl_fight).setVisibility(gameService.isLocked(avatar.getKeyName()) ? View.GONE : View.VISIBLE);
	}
	/**
	 * Fills the name, level, online status, avatar picture, stats, win rate and both galleries
	 * from avatar.
	 */
	private void bindAvatarInfo() {
		TextView namePlate = (TextView) findViewById(R.id.tv_name);
		namePlate.setText(avatar.getKey2());
		((TextView) findViewById(R.id.tv_level)).setText(getString(R.string.txt_msg_avatar_lv, avatar.getQuality()));
		ImageView statusView = (ImageView) findViewById(R.id.status);
		View nameLayout = findViewById(R.id.rl_name);
		// Status icon and its click handler are set only for a positive last-seen time; otherwise
		// the layout default stays.
		if (0 < avatar.getLastSeen()) {
			int onlineState = TimeFormat.getAgeBucket(avatar.getLastSeen());
			statusView.setImageBitmap(BitmapCache.loadTintedStatus(onlineState));
			nameLayout.setOnClickListener(new OnlineStatusClickListener(this, onlineState));
		}
		AvatarView pic = (AvatarView) findViewById(R.id.pic);
		pic.setAvatarData(avatar.getSkin(), avatar.getPexCards(), avatar.getActiveBuffs(), true);
		// A stat label gets a trailing "+" when the bonus at the matching index (0 to 3) is
		// positive, e.g. a strength of 40 with bonus[0] = 5 shows "40+".
		int[] bonus = avatar.getStatBonuses();
		((TextView) findViewById(R.id.tv_str)).setText(avatar.getStrength() + (bonus[0] > 0 ? "+" : ""));
		((TextView) findViewById(R.id.tv_agi)).setText(avatar.getSpeed() + (bonus[1] > 0 ? "+" : ""));
		((TextView) findViewById(R.id.tv_speed)).setText(avatar.getAgility() + (bonus[2] > 0 ? "+" : ""));
		((TextView) findViewById(R.id.tv_hp)).setText(avatar.getMaxHp() + (bonus[3] > 0 ? "+" : ""));
		TextView text = (TextView) findViewById(R.id.tv_win);
		// Under 20 games shows a fixed message, which also keeps the division below from having a
		// zero total.
		if ((avatar.getLose() + avatar.getWin()) < 20) {
			text.setText(getString(R.string.txt_msg_pk_less20));
		} else {
			// Rounded percentage, e.g. 30 wins and 10 losses gives round(3000 / 40) = 75, shown as
			// "75%".
			int wrate = Math.round(avatar.getWin() * 100f / (avatar.getWin() + avatar.getLose()));
			text.setText(wrate + "%");
		}
		Gallery gallery = (Gallery) findViewById(R.id.weapon);
		AvatarImageAdapter adapter = new AvatarImageAdapter(this, avatar.getWeapons(), false);
		gallery.setAdapter(adapter);
		// Selects the third item when there are at least three, else the last one.
		gallery.setSelection(adapter.getCount() >= 3 ? 2 : adapter.getCount() - 1);
		gallery.setOnItemClickListener(this);
		
		gallery = (Gallery) findViewById(R.id.skill);
		ArrayList<RankRequest> skillList = new ArrayList<>();
		// Achievement keys with no cached definition are skipped, so the gallery may hold fewer
		// items than the map.
		Set<Integer> set = avatar.getAchievements().keySet();
		for (Integer key : set) {
			RankRequest achievement = DataCache.getInstance().getAchievement(key);
			if (achievement != null) {
				skillList.add(achievement);
			}
		}

		adapter = new AvatarImageAdapter(this, skillList, true);
		gallery.setAdapter(adapter);
		gallery.setSelection(adapter.getCount() < 3 ? adapter.getCount() - 1 : 2);
		gallery.setOnItemClickListener(this);

		// A stackable player gets a red name and the crown icon.
		if (avatar.isStackable()) {
			namePlate.setTextColor(Color.RED);
			crownIcon.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Called with a reward when a fight result arrives, and with null from onResume to release a
	 * held dialog.
	 */
	@Override
	protected void onFightResult(Requirement subObject) {
		// A held dialog is shown and cleared first; this call's subObject is then ignored.
		if (pendingDialog != null) {
			pendingDialog.show();
			pendingDialog = null;
			return;
		}
		if (subObject != null) {
			// Full-screen, non-cancelable dialog showing the reward's material image over a
			// RotateView background.
			final Dialog dialog = new Dialog(this, R.style.dialog);
			View view = View.inflate(this, R.layout.get_lottery_dialog, null);
			dialog.setCancelable(false);
			dialog.setContentView(view);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().setLayout(-1, -1);

			final RotateView rotateView = (RotateView) view.findViewById(R.id.bg);
			ImageView lotteryView = (ImageView) view.findViewById(R.id.lottery);
			lotteryView.setImageBitmap(BitmapCache.loadUiBitmap(
					DataCache.getInstance().getMaterial(subObject.getId()).getMiniImagePath()));
			dialog.setOnShowListener(new AvatarDialogShowListener(this, rotateView));

			view.setOnClickListener(new AvatarRotateCloseListener(this, dialog, rotateView));
			// While a fight is launched the dialog is held, and the onResume call shows it when
			// the screen comes back.
			if (fightLaunched) {
				pendingDialog = dialog;
			} else {
				dialog.show();
			}
		}
	}
	/**
	 * Runs the superclass handling, then refreshes only the parts tied to the event codes present.
	 */
	@Override
	public void onAdded(CollectionEvent event) {
		super.onAdded(event);
		if (event.containsAny(9)) {
			// Code 9 with no source refreshes the friend button. With a source, the source is cast
			// to SocialKeyRequest2, and a toast shows when its getHttpClient is 5 (the action code
			// addFriend sends) and this screen is current.
			if (event.getSource() == null) {
				updateFriendButton();
			} else {
				SocialKeyRequest2 request = (SocialKeyRequest2) event.getSource();
				if (request.getHttpClient() == 5 && gameService.isCurrentActivity(this)) {
					ViewHelper.showToast(this, getString(R.string.txt_msg_request_success, avatar.getKey2()));
				}
			}
		}
		if (event.containsAny(10)) {
			updateConquestButton();
		}
		if (event.containsAny(17)) {
			updateFightButton();
		}
		if (event.containsAny(24)) {
			// Code 24 refetches the viewed player by getKey5 before the GM views are updated.
			avatar = gameService.findPlayer(avatar.getKey5());
			updateGmVisibility();
		}
		// Code 263 shows a loading message and asks the server for the viewed player again.
		if (event.containsAny(263)) {
			showLoadingMessage(getString(R.string.txt_msg_updating));
			gameService.requestPlayer(avatar.getKey5(), false);
		}
	}
	
	/**
	 * Builds infoDialog with one of two layouts and sets a dismiss listener on it. For currency
	 * items infoView is the honor layout. Otherwise it becomes the ViewItem inside the backpack
	 * layout, and the title view is taken from the wrapper's tag.
	 */
	final protected void showInfoDialog(boolean isCurrency) {
		infoDialog = new Dialog(this, R.style.dialog);
		if (isCurrency) {
			infoView = View.inflate(this, R.layout.view_honor, null);
			infoDialog = ViewHelper.createDialog(this, getString(R.string.txt_honor), true, infoView);
			ViewHelper.setRelativeMargins(infoView, 0, 0, 0, BitmapCache.size50 + BitmapCache.size50);
			ViewHelper.setScaledRelativeMargins(infoView.findViewById(R.id.icon), 50, 0, 10, 0);
			ViewHelper.setRelativeMargins(infoView.findViewById(R.id.des), 0, BitmapCache.size10, 0, 0);
			infoView.findViewById(R.id.rl_content).setPadding(BitmapCache.toPixels(100), 0, BitmapCache.toPixels(60), 0);
		} else {
			infoView = View.inflate(this, R.layout.view_backpack_item, null);
			View wrapperView = infoView;
			wrapperView.setPadding(BitmapCache.toPixels(70), BitmapCache.size20, BitmapCache.toPixels(70),
					BitmapCache.size40);
			infoDialog = ViewHelper.createDialog(this, "", true, wrapperView);
			
			ViewItem item = (ViewItem) infoView.findViewById(R.id.item_view);
			item.setTitleView((TextView) wrapperView.getTag(R.id.title));
			infoView = item;
		}
		infoDialog.setOnDismissListener(new AvatarDialogDismissListener(this));
	}
	
	/**
	 * Named as a dialog check, but it only returns avatar.isFragment(); onCreate uses it to swap
	 * the fight button for loot.
	 */
	public boolean showProfileDialog() {
		return avatar.isFragment();
	}
	
	/**
	 * Counts friend records with stat 3 and with stat 2; a request is sent with action code 5 only
	 * when there are fewer than 600 of the first and fewer than 100 of the second, else an error
	 * dialog is shown.
	 */
	public void addFriend(View view) {
		HashMap<String, AvatarRecord> friends = gameService.getPlayer().getFriends();
		int friendCount = 0;
		int otherCount = 0;
		if (friends != null) {
			for (AvatarRecord avatar : friends.values()) {
				if (avatar.stat == 3) {
					friendCount++;
				} else if (avatar.stat == 2) {
					otherCount++;
				}
			}
		}
		if (friendCount < 600) {
			if (otherCount < 100) {
				showLoadingMessage(getString(R.string.txt_msg_submitting));
				gameService.submitFriendAction(avatar.getKeyName(), avatar.getKey2(), 5);
			} else {
				showErrorDialog(this.getString(R.string.txt_error_friend_request_less_than_50), false);
			}
		} else {
			showErrorDialog(this.getString(R.string.txt_error_friend_less_than_100), false);
		}
	}
	
	/**
	 * Returns avatar.isStackable(); onCreate uses it to show the watermark.
	 */
	public boolean onSwipeDown() {
		return avatar.isStackable();
	}

	/**
	 * restarted is set before launching, so further taps do nothing until it is cleared.
	 */
	public void conquest(View view) {
		if (!restarted) {
			restarted = true;
			conquest(avatar);
		}
	}

	/**
	 * Same guard as conquest, but the flag is set after fight is called.
	 */
	public void fight(View view) {
		if (!restarted) {
			fight(avatar);
			restarted = true;
		}
	}

	/**
	 * Opens WebActivity with request code 1, passing the local player's key, the current account
	 * pair's value and the viewed player's key as extras that WebActivity reads.
	 */
	public void gmClick(View v) {
		switch (v.getId()) {
		case R.id.gm_mute:
			NameValuePair certificate = AccountManager.getCurrentPair();
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("GM_KEY", gameService.getPlayer().getKeyName());
			intent.putExtra("GM_PPWD", certificate.getValue());
			intent.putExtra("OP_KEY", avatar.getKeyName());
			startActivityForResult(intent, 1);
		default:
			break;
		}
	}

	/**
	 * Opens the viewed player's message wall, passing owner key, skin level and name with TARGET 1
	 * and TYPE 0.
	 */
	public void messageWall(View view) {
		Intent intent = new Intent(this, MsgWallActivity.class);
		intent.putExtra("TARGET", 1);
		intent.putExtra("TYPE", 0);
		intent.putExtra("OWNER", avatar.getKey5());
		intent.putExtra("OWNERSKN", avatar.getSkinLevel());
		intent.putExtra("OWNERNAME", avatar.getKey2());
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which looks up views from it.
		setContentView(R.layout.view_avatar);
		findViewById(R.id.content_view).setPadding(BitmapCache.size20,BitmapCache.size20,0,BitmapCache.size10);
		super.showCloseButton(true);
		initViews();
		String key = getIntent().getStringExtra("key");
		avatar = gameService.findPlayer(key);
		// The screen closes at once when the key does not match a known player.
		if (null==avatar){
			this.finish();
			return;
		}
		Player2 group = avatar.getGroup();
		if (group != null) {
			findViewById(R.id.joined_group).setVisibility(View.VISIBLE);
			joinedGroupInfo.setVisibility(View.VISIBLE);
			groupCrown1Icon.setVisibility(group.isCrown() ? View.VISIBLE : View.GONE);
			joinedGroupInfo.setTextColor(group.isCrown() ? Color.RED : Color.BLUE);
			joinedGroupInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			joinedGroupInfo.getPaint().setAntiAlias(true);
			// A group rank of 1 appends the waiting-for-review text to the joined group's name.
			if (group.getRank() == 1) {
				joinedGroupInfo.setText(group.getName() + getString(R.string.txt_msg_wait_review));
			} else {
				joinedGroupInfo.setText(group.getName());
			}
			final String id = group.getId();
			joinedGroupInfo.setOnClickListener(new AvatarUrlClickListener(this, id));
		}
		// Reuses group for the player's main (created) group, which gets the same styling without
		// the rank suffix.
		group = avatar.getMainGroup();
		if (group != null) {
			findViewById(R.id.created_group).setVisibility(View.VISIBLE);
			createdGroupInfo.setVisibility(View.VISIBLE);
			groupCrown2Icon.setVisibility(group.isCrown() ? View.VISIBLE : View.GONE);
			createdGroupInfo.setTextColor(group.isCrown() ? Color.RED : Color.BLUE);
			createdGroupInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			createdGroupInfo.getPaint().setAntiAlias(true);
			createdGroupInfo.setText(group.getName());
			final String id = group.getId();
			createdGroupInfo.setOnClickListener(new AvatarUrlTapListener(this, id));
		}
		if (avatar == null) {
			showErrorDialog(getString(R.string.txt_error_user_info_not_exists), true);
		} else {
			// Swaps the visible button to loot and points fightView at it, so updateFightButton
			// enables or disables loot instead.
			if (showProfileDialog()) {
				fightView.setVisibility(View.GONE);
				fightView = findViewById(R.id.loot);
				fightView.setVisibility(View.VISIBLE);
			}
			
			watermarkView.setVisibility(onSwipeDown() ? View.VISIBLE : View.GONE);
			
			bindAvatarInfo();
			updateFightButton();
			updateConquestButton();
			updateGmVisibility();
			
			// With no friend map yet, friends are requested and the friend button is left for
			// onAdded to update.
			HashMap<String, AvatarRecord> friends = gameService.getPlayer().getFriends();
			if (friends == null) {
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.loadFriends();
			} else {
				updateFriendButton();
			}
		}
	}

	/**
	 * Shared by both galleries; items are cast to Commodity, and type code 15 picks the honor
	 * layout with icon, name and description. Other items are bound through ViewItem.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (infoDialog == null) {
			
			Adapter adapter = parent.getAdapter();
			Commodity item = (Commodity) adapter.getItem(position);
			boolean isCurrency = item.getTypeCode() == 15;
			showInfoDialog(isCurrency);
			
			if (isCurrency) {
				ImageView iconView = (ImageView) infoView.findViewById(R.id.icon);
				TextView nameView = (TextView) infoView.findViewById(R.id.name);
				TextView desView = (TextView) infoView.findViewById(R.id.des);
				iconView.setImageBitmap(BitmapCache.loadUiBitmap(item.getMiniImagePath()));
				nameView.setText(item.getKey2());
				desView.setText(item.getDescription());
			} else {
				((ViewItem) infoView).bindItem(item, avatar, false);
			}
		}
	}
	
	/**
	 * Passing null releases any reward dialog held while a fight was running.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		onFightResult(null);
	}
}
