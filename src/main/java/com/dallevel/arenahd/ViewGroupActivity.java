/*
 * Draws one group's screen from the PlayerProfile that gameService returns for groupId. Most
 * refresh methods first check that the data they need is loaded. When it is missing, stale or
 * inactive, they send a requestAction, reloadWars or requestBattle call and stop without drawing.
 * The server's answer comes back as an onAdded event, which calls the matching refresh again, and
 * failures arrive in onRemoved. Flags such as pendingWarId, pendingAuction, pendingFlag,
 * fuseSuccess and resultExpected remember what a request was for across that round trip. Several
 * dialogs reuse adapters built once in setupViews, so a dialog shows whatever the last load put
 * into them.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaStanding;
import com.dallevel.arenahd.model.AuctionBid;
import com.dallevel.arenahd.model.BattleRecord;
import com.dallevel.arenahd.model.BattleSide;
import com.dallevel.arenahd.model.Player2;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.PlayerInfo;
import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.model.PlayerProfile2;
import com.dallevel.arenahd.model.ProfileInfo;
import com.dallevel.arenahd.model.RematchRecord;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.model.TableRow;
import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.FuseRequest;
import com.dallevel.arenahd.ui.AuctionViewItem;
import com.dallevel.arenahd.ui.AuctionsLogInfo;
import com.dallevel.arenahd.ui.DonateItem;
import com.dallevel.arenahd.ui.FuseCrownView;
import com.dallevel.arenahd.ui.FusionDialog;
import com.dallevel.arenahd.ui.GameListAdapter;
import com.dallevel.arenahd.ui.GroupMemberAdapter;
import com.dallevel.arenahd.ui.GroupMsgView;
import com.dallevel.arenahd.ui.GuildAuctionDialog;
import com.dallevel.arenahd.ui.GuildAuctionView;
import com.dallevel.arenahd.ui.GuildDialogs;
import com.dallevel.arenahd.ui.GuildShopDialog;
import com.dallevel.arenahd.ui.HonorsDialog;
import com.dallevel.arenahd.ui.RotateView;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.arenahd.ui.WarReportDialog;
import com.dallevel.arenahd.ui.WarsDialog;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;
import com.garvonor.android.timer.CountdownListener;
import com.garvonor.android.timer.IntervalTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Screen for one group, chosen by the "KEY" extra, with profile, league, war and storage tabs.
 * Most screen updates arrive through onAdded events, and refreshTimer calls onTick each
 * second to update countdowns.
 */
public class ViewGroupActivity extends NavigationActivity implements GuildActionCallback, CountdownListener {
	/**
	 * Together with forceNoLoad, this gates loadWarList. needsLoad turns true the first time
	 * loadWarList takes its load branch, and after that cached calls load again. forceNoLoad turns
	 * true once a member list has been handed to the adapter, and after that uncached calls only
	 * invalidate the message view.
	 */
	private boolean needsLoad = false;
	private boolean forceNoLoad = false;
	/**
	 * When true, refreshWar reloads the wars even though trade offers are already present.
	 * refreshWar clears the flag before asking, so each time it is set it causes one reload, not a
	 * loop.
	 */
	boolean forceReload = false;
	ImageView memberIcon2;
	ImageView memberIcon3;
	ImageView memberIcon4;
	ImageView memberIcon1;
	private View tabProfile, tabLeague, tabWar, tabStorage;
	private View contentProfile, contentLeague, contentWar, contentStorage;
	/**
	 * The current player's relation code to this group, from getRole(groupId). setupViews reads it
	 * first, refreshProfile reads it again partway through, and event 38 updates it. Visibility
	 * and permission checks compare it with 0, 1, 2, 3 and 16.
	 */
	int role;
	String groupId;
	private TextView groupNameText,
			groupDescText,
			chairmanNameText,
			chairmanLevelText,
			groupHonorText,
			groupMembersText,
			groupGoldsText;
	
	private TextView rankText;
	private TextView avgText;

	private ImageView chairmanPicView;

	private ImageView newLandIcon;

	private ImageView chairmanIcon;
	private TextView leagueLv1Text;
	private TextView leagueLv2Text;
	private TextView leagueLv3Text;
	private TextView leagueLv4Text;
	private TextView chairmanLvText;
	private View memberView1;
	private View memberView2;
	private View memberView3;
	private View memberView4;
	private View chairmanView;
	SeparatedButton operationButton;
	private SeparatedButton settingButton;
	private View enrollView;
	private View messageView;
	private View membersView;
	private View newsView;
	private View prisonView;
	private View wealthView;
	private View auctionView;
	private View donateView;
	private View honorsView;
	private View twitterView;
	private View facebookView;
	private View goLeagueView;
	GroupMemberAdapter memberAdapter;
	/**
	 * Number of members whose rank is 3, counted by loadWarList. confirmMemberAction refuses op 6
	 * once the count reaches 2, and onSwipeDown returns it.
	 */
	private int adminCount;
	PrisonItemAdapter prisonAdapter;
	private LeagueReportAdapter reportAdapter;
	private ListView reportList;
	private ListView warList;
	/**
	 * TableRow entries that refreshWar rebuilds from finished battles, one row per opposing group
	 * id. onSlotSelected reads it by position, so positions are only valid for the latest draw.
	 */
	private ArrayList warGroups;
	private View fightView;
	private GridView storageGrid;
	StoreItemAdapter storageAdapter;
	private GroupStoreAdapter donateAdapter;
	/**
	 * Id of the battle whose fight details were requested. While it is set, event 45 opens that
	 * battle's report instead of redrawing the war list. onRemoved clears it on any failure.
	 */
	private String pendingWarId;
	/**
	 * Group name waiting for a lookup. While pendingFlag is set, event 261 looks it up with
	 * findProfile and opens showDeclareWarToGroup when a profile is found.
	 */
	String pendingKey;
	/**
	 * sellItem sets this, and it stays set until event 49 or a failure with code 6 arrives.
	 * auctionUp keeps the isTop choice of that sale so the success path knows whether to update
	 * the auction button.
	 */
	private boolean pendingAuction;
	private boolean auctionUp;
	/**
	 * requestGroupOperation sets this. Event 49 clears it when no sale is pending.
	 */
	private boolean waitingAuction;
	private IntervalTimer refreshTimer;
	private View declareWarView;
	boolean pendingFlag;
	/**
	 * Opening the war tab sets this. It lets one failure with error code 617 cause exactly one war
	 * reload in onRemoved, which then clears it.
	 */
	private boolean needsWarRefresh = false;
	/**
	 * Source object of the last event 257. onActivityResult uses it after the fight returns to
	 * show the reward dialog.
	 */
	private Requirement rewardItem;
	private View watermarkView;
	private ImageView crownIcon;
	/**
	 * True between onStop and onRestart. Events 259 and 257 are ignored while it is set, so no
	 * prison refresh or fight starts while the screen is stopped.
	 */
	private boolean stopped;
	/**
	 * setBusy sets this, and a failing FuseRequest clears it. When event 46 sees it, it shows the
	 * fusion success toast once and clears it.
	 */
	private boolean fuseSuccess;
	/**
	 * Auction view created by the latest showGroupSearchView call. Timer ticks and events 49, 50
	 * and 52 push countdown, selection and list updates into it while it is non-null.
	 */
	GuildAuctionView groupSearchView;
	HonorsDialog challengeDialog;
	/**
	 * Event 36 sets this. It is passed to a newly built HonorsDialog so the dialog knows whether
	 * that data has already arrived.
	 */
	boolean needsRefresh;
	GuildShopDialog crownFuseDialog;
	/**
	 * showNewsDialog creates a new adapter on each call. refreshNews fills it only while it is
	 * non-null.
	 */
	GameListAdapter newsAdapter;
	/**
	 * Like challengeDialog and crownFuseDialog, groupWallView and groupMsgView act as guards:
	 * their show methods do nothing while the field is non-null. onAdded also uses them to push
	 * updates into a dialog that is open.
	 */
	GuildDialogs groupWallView;
	GroupMsgView groupMsgView;
	/**
	 * 设置栏目——仓库
	 */
	private void setupStorage() {
		// Expects the group's item list to be loaded already. refreshStorage and event 46 both
		// check getItemList before they call this.
		PlayerProfile player = gameService.getPlayer(groupId);
		ArrayList items = player.getItemList();
		storageAdapter.setItems(items);
		storageGrid.setAdapter(storageAdapter);
		// The click listener gets the same list reference that was given to the adapter, so a
		// click position points at the entry drawn in that cell.
		storageGrid.setOnItemClickListener(new ViewGroupItemClickListener(this, items));
	}

	final void showChallengeDialog() {
		// Builds the dialog only when none is held. needsRefresh tells the new dialog whether
		// event 36 data has already come in.
		if(challengeDialog == null){
			challengeDialog = new HonorsDialog(this, groupId,needsRefresh);
			challengeDialog.setOnDismissListener(new ClearPendingDialogListener(this));
			challengeDialog.show();
		}
	}

	private void hideSearchDialog() {
		// Despite its name, this only asks the open auction view to refresh its selection. Event
		// 50 calls it.
		if (groupSearchView != null) {
			groupSearchView.refreshSelected();
		}
	}
	
	/**
	 *显示交战提示框
	 */
	final void showChallengeGroupDialog() {
		// Picks the group the challenge is sent from: the player's main group first, otherwise the
		// player's own group, but only when isHighRank is true for it.
		Player3 profile = gameService.getPlayer();
		String id = null;
		if (profile.getMainGroup() != null) {
			id = profile.getMainGroup().getId();
		} else if (profile.getGroup() != null && profile.getGroup().isHighRank()) {
			id = profile.getGroup().getId();
		}
		// no permission, error to close
		if (id == null) {
			showErrorDialog(getString(R.string.txt_error_group_no_permission), false);
			return;
		}

		// The dialog is shown before its content view is set. The layout, listeners and margins
		// below are applied to a dialog that is already on screen.
		final Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		d.show();
		d.setOnDismissListener(new ClearBusyOnDismissListener2(this));
		View v = View.inflate(this, R.layout.group_challenge, null);

		View back = v.findViewById(R.id.close_challenge);
		View challenge = v.findViewById(R.id.challenge);
		TextView promiseTxt = (TextView) v.findViewById(R.id.tv_promise);
		promiseTxt.setText(getString(R.string.txt_msg_promise2, gameService.getPlayer(groupId).getProfile().getName()));

		d.setContentView(v);
		d.getWindow().setFlags(1024, 1024);
		d.getWindow().setLayout(-1, -1);
		back.setOnClickListener(new CancelAndClearBusyListener(this, d));
		// The submit listener gets the chosen sending group id and the dialog, so it can send the
		// challenge and close the dialog.
		challenge.setOnClickListener(new SubmitTextListener(this, id, d));

		ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(back, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(challenge, 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.tv_promise), BitmapCache.size50, 0, BitmapCache.size50, 0);
	}

	/**
	 *显示宣战提示框
	 */
	final void showDeclareWarDialog() {
		View v = View.inflate(this, R.layout.group_challenge_2, null);
		Dialog d = ViewHelper.createDialog(this, getString(R.string.txt_declare_war), true, v);
		d.setOnDismissListener(new ClearBusyOnDismissListener3(this));

		View challenge = v.findViewById(R.id.challenge);
		TextView declareNametxt = (TextView) v.findViewById(R.id.declare_name);
		TextView guild_name_1 = (TextView) v.findViewById(R.id.guild_name_1);
		TextView guild_name_2 = (TextView) v.findViewById(R.id.guild_name_2);
		View guild_1 = v.findViewById(R.id.guild_1);
		View guild_2 = v.findViewById(R.id.guild_2);
		ImageView guild_btn_1 = (ImageView) v.findViewById(R.id.guild_btn_1);
		ImageView guild_btn_2 = (ImageView) v.findViewById(R.id.guild_btn_2);

		// Both getMainGroup and getGroup are read without null checks. Callers must open this
		// dialog only when the player has both groups.
		Player3 self = gameService.getPlayer();
		declareNametxt.setText(gameService.getPlayer(groupId).getProfile().getName());
		String nameone = self.getMainGroup().getName();
		guild_name_1.setText(nameone);
		String nameTwo = self.getGroup().getName();
		guild_name_2.setText(nameTwo);

		// A one-element array shared by both option listeners and the submit listener, so a click
		// changes the selection they all see. It starts at 0, which matches guild_1 starting
		// disabled and drawn with check_box_1.
		final int[] index = new int[1];
		guild_1.setEnabled(false);
		guild_2.setEnabled(true);

		guild_1.setOnClickListener(new SelectOptionZeroListener(this, index, guild_btn_1, guild_btn_2, guild_1, guild_2));

		guild_2.setOnClickListener(new SelectOptionOneListener(this, index, guild_btn_1, guild_btn_2, guild_2, guild_1));

		// The submit listener reads the shared index when the button is clicked, not the value it
		// holds now.
		challenge.setOnClickListener(new SubmitSelectedTargetListener(this, index, self, d));

		// /declare war layout style set begin

		ViewHelper.setRelativeMargins(challenge, 0, 0, 0, BitmapCache.size40);

		ViewHelper.setScaledRelativeMargins(v.findViewById(R.id.declare_title), 100, 50, 100, 0);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.declare_txt), BitmapCache.size50, 0, 0, 0);
		ImageView img = (ImageView) v.findViewById(R.id.title_icon);
		ViewHelper.setImage(img, R.drawable.icon_main_scene_group_big);
		ViewHelper.setRelativeMargins(img, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(declareNametxt, BitmapCache.size10, 0, 0, 0);

		ViewHelper.setScaledRelativeMargins(guild_1, 150, 20, 100, 0);
		guild_1.setPadding(0, BitmapCache.size10, 0, BitmapCache.size10);

		ViewHelper.setImage(guild_btn_1, R.drawable.check_box_1);
		ViewHelper.setImage(guild_btn_2, R.drawable.check_box_0);

		ImageView guild_icon_1 = (ImageView) v.findViewById(R.id.guild_icon_1);
		ViewHelper.setImage(guild_icon_1, R.drawable.icon_main_scene_group_big);
		ViewHelper.setRelativeMargins(guild_icon_1, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.guild_name_1), BitmapCache.size10, 0, 0, 0);

		ViewHelper.setScaledRelativeMargins(guild_2, 150, 20, 100, 0);
		guild_2.setPadding(0, BitmapCache.size10, 0, BitmapCache.size10);

		ImageView guild_icon_2 = (ImageView) v.findViewById(R.id.guild_icon_2);
		ViewHelper.setImage(guild_icon_2, R.drawable.icon_main_scene_group_big);
		ViewHelper.setRelativeMargins(guild_icon_2, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.guild_name_2), BitmapCache.size10, 0, 0, 0);

		// declare war layout style set end
	}

	TextView[] countdownTexts;

	private void refreshProfile() {
		PlayerProfile group = gameService.getPlayer(groupId);
		// If the group is missing or inactive at the server time, the group is reloaded with
		// request type 97, using the forced onEntryReady step, and nothing is drawn. The screen is
		// drawn later, when onAdded calls refreshProfile again.
		if ((group == null) || group.isInactive(gameService.getServerTime())) {
			reloadGroup(true, 97);
			return;
		}

		// A group that is present but has no profile is reloaded with type 97 without the forced
		// onEntryReady step.
		if (group.getProfile() == null) {
			reloadGroup(false, 97);
			return;
		}

		ProfileInfo profile = group.getProfile();
		
		String des = profile.getDescription();
		// Only an empty or null description gets a hint. This check uses role as it was last read,
		// because role is read again further down in this method.
		if (des == null || des.equals("")) {
			 // Role 16, and role 3 when the profile's points are 3 or 1, get the no-description
			 // hint. Everyone else gets the hint that names the group.
			 if (role == 16 || (role == 3 && (group.getProfile().getPoints() == 3 || group.getProfile().getPoints() == 1))) {
				 groupDescText.setHint(getString(R.string.txt_msg_no_group_des));
				
			} else {
				groupDescText.setHint(getString(R.string.txt_msg_guild_des2, profile.getName()));
			}
			 
		}
		groupDescText.setText(des);
		
		// Empty text is centred so the hint sits in the middle of the box. Real text starts at the
		// top-left.
		groupDescText.setGravity(TextUtils.isEmpty(des) ? Gravity.CENTER : Gravity.TOP|Gravity.LEFT);

		groupNameText.setText(profile.getName());
		// rank text
		groupHonorText.setText(profile.getHonor() + " [#" + profile.getRank() + "]");

		boolean disableSelf = false;

		Player2 selfGroup = gameService.getPlayer().getGroup();
		// disableSelf is true when this screen shows the player's own group. It hides the fight
		// button below.
		if ((selfGroup != null) && selfGroup.getId().equals(groupId)) {
			disableSelf = true;
		}

		// The member count comes from the loaded buff list when there is one, otherwise from the
		// profile's stored count. The fight button is hidden when the count is under 5, for role
		// 16, and on the player's own group. Example: a count of 4 hides it whatever the role.
		if (group.getBuffs() != null) {
			groupMembersText.setText(new StringBuilder().append(group.countActiveBuffs()).toString());
			fightView.setVisibility(((group.countActiveBuffs() < 5) || (role == 16) || disableSelf) ? View.INVISIBLE : View.VISIBLE);
		} else {
			groupMembersText.setText(new StringBuilder().append(profile.getCount()).toString());
			fightView.setVisibility(((profile.getCount() < 5) || (role == 16) || disableSelf) ? View.INVISIBLE : View.VISIBLE);
		}
		// average
		avgText.setText(getString(R.string.txt_group_avg, (int) profile.getAverage()));
		settingButton.setVisibility(View.VISIBLE);
		// Roles 16 and 3 get the settings button, role 0 gets the loot button, and any other role
		// gets neither.
		if ((role == 16) || (role == 3)) {
			settingButton.setImageResource(R.drawable.btn_settings);
			settingButton.setOnClickListener(new RefreshListListener(this));
		} else if (role == 0) {
			settingButton.setImageResource(R.drawable.btn_loot);
			settingButton.setOnClickListener(new StartActionIfIdleListener(this));
		} else {
			settingButton.setVisibility(View.INVISIBLE);
		}

		groupGoldsText.setText(AppUtils.formatCount(group.getCoins()));

		PlayerInfo leader = profile.getAvatar();
		chairmanNameText.setText(leader.getName());
		chairmanLevelText.setText(new StringBuilder().append(getString(R.string.txt_msg_level)).append(" ").append(leader.getLevel()).toString());
		chairmanPicView.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(leader.getSkin(), true).getMiniImagePath()));
		
		// Read again so the visibility checks below, and every later method, use the current role.
		role = gameService.getPlayer().getRole(groupId);
		twitterView.setVisibility(View.GONE);
		facebookView.setVisibility(View.GONE);
		// Roles 0 and 1 lose the news, wealth and storage-tab views. Here the storage tab becomes
		// GONE, while setupViews made it INVISIBLE.
		newsView.setVisibility(role != 0 && role != 1 ? View.VISIBLE : View.GONE);
		wealthView.setVisibility(role != 0 && role != 1 ? View.VISIBLE : View.GONE);
		if (role != 0 && role != 1) {
			tabStorage.setVisibility(View.VISIBLE);
		} else {
			tabStorage.setVisibility(View.GONE);
		}
		chairmanPicView.setOnClickListener(new ShowGroupDetailListener(this, leader));
		messageView.setOnClickListener(new PromoteMemberListener(this, group));
		membersView.setOnClickListener(new RemoveMemberListener(this, group));
		newsView.setOnClickListener(new KickMemberListener(this, group));
		prisonView.setOnClickListener(new ShowMemberListener(this, group));
		wealthView.setOnClickListener(new OpenGroupMineListener(this));
		fightView.setOnClickListener(new StartGroupActionListener(this, group));
		// op is the action the confirm listener will send. -1 and -100 mark the blocked cases, and
		// text holds the prompt to show.
		int op = -1;
		String text = null;
		switch (role) {
		case 0:
			op = 1;
			operationButton.setImageResource(R.drawable.btn_join);
			Player2 myGroup = gameService.getPlayer().getGroup();
			// For role 0, a quality under 20 blocks joining, and a clear lowest bit in getVip asks
			// the player to set up a profile first (op -100). Membership in another group also
			// blocks joining and names that group. Only a player who passes all three checks gets
			// the join prompt with op 1.
			if (gameService.getPlayer().getQuality() < 20) {
				// HIDE
				op = -1;
				text = getString(R.string.txt_error_lv_too_low_join_group);
			} else if ((gameService.getPlayer().getVip() & 1) == 0) {
				op = -100;
				text = getString(R.string.txt_msg_must_setup_profile);
			} else {
				if (myGroup == null) {
					// not in a group
					text = getString(R.string.txt_msg_confirm_join_group, profile.getName());
				} else {
					text = getString(R.string.txt_error_already_join_group, myGroup.getName());
					// HIDE
					op = -1;
				}
			}
			break;
		case 1:
			operationButton.setImageResource(R.drawable.btn_quit);
			text = getString(R.string.txt_msg_confirm_cancel_group, profile.getName());
			op = 2;
			break;
		case 2:
		case 3:
			operationButton.setImageResource(R.drawable.btn_quit);
			text = getString(R.string.txt_msg_confirm_exit_group, profile.getName());
			op = 3;
			break;
		}
		// Roles without a case, such as 16, leave text null. Then no new listener is attached and
		// the button keeps any listener it had.
		if (text != null)
			operationButton.setOnClickListener(new ConfirmActionListener(this, op, text));
		// The watermark and crown show only for a crowned group. Event 4098 can also make them
		// visible.
		watermarkView.setVisibility(group.getProfile().isCrowned() ? View.VISIBLE : View.GONE);
		crownIcon.setVisibility(group.getProfile().isCrowned() ? View.VISIBLE : View.GONE);
	}

	private void hideMessageDialog() {
		// Despite its name, this only reloads the open auction view's list. Event 52 calls it.
		if (groupSearchView != null) {
			groupSearchView.refreshList();
		}
	}

	private void refreshWall() {
		// Replaces the prison rows with the group's current prisoners. Event 259 calls it while
		// the screen is not stopped.
		prisonAdapter.setItems(gameService.getPlayer(groupId).getPrisoners());
	}

	/**
	 * 刷新新闻
	 */
	private void refreshNews(){
		
		// Fills the list only while the news dialog has created its adapter. Event 258 calls it.
		if(newsAdapter!= null){
			PlayerProfile player = gameService.getPlayer(groupId);
			ArrayList list = player.getClaimedRewards();
			
			newsAdapter.setItems(list);
		}
	}
	
	/**
	 * 设置栏目——联盟战
	 */
	private void refreshLeague() {
		PlayerProfile group = gameService.getPlayer(groupId);
		// The same rules as refreshProfile, but the reload uses request type 1.
		if ((group == null) || group.isInactive(gameService.getServerTime())) {
			reloadGroup(true, 1);
			return;
		}

		if (group.getProfile() == null) {
			reloadGroup(false, 1);
			return;
		}

		// Without team data, action 24 is requested and drawing stops. Event 42 calls
		// refreshLeague again.
		if (group.getTeam() != null) {
			ArrayList bundles = group.getPendingGifts();
			// The report list is replaced only when pending gifts exist. Otherwise it keeps
			// whatever it last showed.
			if (bundles != null) {
				reportAdapter.setReports(bundles);

				reportList.setAdapter(reportAdapter);
				reportList.setOnItemClickListener(new ListItemClickListener(this, bundles));
			}
		} else {
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.requestAction(groupId, 24);
			return;
		}

		ArrayList challenger = group.getRecentBattles();
		// Slot 0 is overwritten with the leader's avatar, so the chairman slot always shows the
		// leader and the other entries fill the member slots. The list must already hold at least
		// one entry, because set replaces an entry and does not add one.
		challenger.set(0, new PlayerProfile2(group.getProfile().getAvatar()));

		boolean enabled = true;
		// A player who is already in the line-up cannot challenge again. Roles 0 and 1 cannot
		// challenge at all.
		Iterator iter = challenger.iterator();
		while (iter.hasNext()) {
			PlayerProfile2 c = (PlayerProfile2) iter.next();
			if (c.getKey().equals(gameService.getPlayer().getKeyName())) {
				enabled = false;
				break;
			}
		}

		if ((role == 0) || (role == 1)) {
			enabled = false;
		}

		leagueLv1Text.setText("");
		leagueLv2Text.setText("");
		leagueLv3Text.setText("");
		leagueLv4Text.setText("");
		chairmanLvText.setText("");
		String lv = new StringBuilder().append(getString(R.string.txt_msg_level)).append(".").toString();
		// The cases fall through from the list size downward, so each size fills its own slot and
		// every lower slot. Example: size 3 fills memberIcon2, memberIcon1 and chairmanIcon. A
		// size with no case, such as 6, fills no slot and leaves the earlier pictures in place.
		switch (challenger.size()) {
		case 5:
			memberIcon4.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(((PlayerProfile2) challenger.get(4)).getSkin(), true).getMiniImagePath()));
			leagueLv4Text.setText(new StringBuilder().append(lv).append(((PlayerProfile2) challenger.get(4)).getLevel()).toString());
		case 4:
			memberIcon3.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(((PlayerProfile2) challenger.get(3)).getSkin(), true).getMiniImagePath()));
			leagueLv3Text.setText(new StringBuilder().append(lv).append(((PlayerProfile2) challenger.get(3)).getLevel()).toString());
		case 3:
			memberIcon2.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(((PlayerProfile2) challenger.get(2)).getSkin(), true).getMiniImagePath()));
			leagueLv2Text.setText(new StringBuilder().append(lv).append(((PlayerProfile2) challenger.get(2)).getLevel()).toString());
		case 2:
			memberIcon1.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(((PlayerProfile2) challenger.get(1)).getSkin(), true).getMiniImagePath()));
			leagueLv1Text.setText(new StringBuilder().append(lv).append(((PlayerProfile2) challenger.get(1)).getLevel()).toString());
		case 1:
			chairmanIcon.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(((PlayerProfile2) challenger.get(0)).getSkin(), true).getMiniImagePath()));
			chairmanLvText.setText(new StringBuilder().append(lv).append(((PlayerProfile2) challenger.get(0)).getLevel()).toString());
			break;
		}

		// These cases also fall through. Size n sets the enabled state on memberView n through
		// memberView4: size 1 sets all four, size 2 sets memberView2 to memberView4, size 4 sets
		// only memberView4, and size 5 sets none.
		switch (challenger.size()) {
		case 1:
			memberView1.setEnabled(enabled);
		case 2:
			memberView2.setEnabled(enabled);
		case 3:
			memberView3.setEnabled(enabled);
		case 4:
			memberView4.setEnabled(enabled);
			break;
		}

		// Every slot listener gets the whole line-up and the group. Which entry each one uses is
		// fixed by its listener class.
		chairmanView.setOnClickListener(new FirstSlotClickListener(this, challenger, group));
		memberView1.setOnClickListener(new SecondSlotClickListener(this, challenger, group));
		memberView2.setOnClickListener(new ThirdSlotClickListener(this, challenger, group));
		memberView3.setOnClickListener(new FourthSlotClickListener(this, challenger, group));
		memberView4.setOnClickListener(new FifthSlotClickListener(this, challenger, group));

		int a = group.getTeam().getRank();

		// Enrolling needs a full line-up of 5 and a team rank of 0 or below, and only role 16 sees
		// the button. The rank text appears only for a nonzero rank, and this method does not hide
		// it again when the rank falls back to 0.
		boolean canEnroll = (group.getRecentBattles().size() == 5) && (a <= 0);
		enrollView.setVisibility(canEnroll && (role == 16) ? View.VISIBLE : View.GONE);
		if (a != 0) {
			rankText.setText(getString(R.string.txt_league_rank) + " " + a);
			rankText.setVisibility(View.VISIBLE);
		}

		enrollView.setOnClickListener(new FullGroupEnrollListener(this, group));
		goLeagueView.setOnClickListener(new OpenGuildLeagueListener(this));
	}
	/**
	 * 设置栏目——战事
	 */
	private void refreshWar() {
		PlayerProfile group = gameService.getPlayer(groupId);
		// The same missing or inactive check as the profile tab, reloading with type 97.
		if ((group == null) || group.isInactive(gameService.getServerTime())) {
			reloadGroup(true, 97);
			return;
		}

		if (group.getProfile() == null) {
			reloadGroup(false, 97);
			return;
		}
		// Also reloads when forceReload is set. The flag is cleared first, so the event 45 that
		// follows redraws the list instead of reloading again.
		if (forceReload || (group.getTradeOffers() == null)) {
			forceReload = false;
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.reloadWars(groupId);
			return;
		}

		ArrayList battles = group.getTradeOffers();
		// Sorts the offer list in place with ValueDescendingComparator before splitting it, so
		// each sublist keeps that order.
		Collections.sort(battles, new ValueDescendingComparator(this));

		ArrayList myWars = new ArrayList();
		ArrayList warWithMe = new ArrayList();
		ArrayList mergedBattles = new ArrayList();

		// Rows are rebuilt from nothing on each call, so a position given earlier to
		// onSlotSelected may point at a different row after a redraw.
		warGroups.clear();

		Iterator iter = battles.iterator();
		while (iter.hasNext()) {
			BattleRecord b = (BattleRecord) iter.next();
			// Battles in status 1 or 3 are split by side: this group as attacker goes to myWars,
			// otherwise to warWithMe. Status 2 or 4 battles are grouped by opponent below, and any
			// other status is dropped.
			if ((b.getStatus() == 1) || (b.getStatus() == 3)) {
				if (b.getAttacker().getPlayerId().equals(groupId)) {
					myWars.add(b);
				} else {
					warWithMe.add(b);
				}
			} else if ((b.getStatus() == 4) || (b.getStatus() == 2)) {
				mergedBattles.add(b);
			}
		}

		// merge
		if (!mergedBattles.isEmpty()) {
			iter = mergedBattles.iterator();
			while (iter.hasNext()) {
				BattleRecord merged = (BattleRecord) iter.next();
				boolean isAttacker, merge;
				// merge is true when isAttacker matches isWon (this group attacked and isWon is
				// true, or this group defended and isWon is false). It is false when the two
				// differ.
				isAttacker = merged.getAttacker().getPlayerId().equals(groupId);
				if (isAttacker && !merged.isWon()) {
					merge = false;
				} else if (!isAttacker && merged.isWon()) {
					merge = false;
				} else {
					merge = true;
				}

				boolean combined = false;

				// Each finished battle is added to any row whose name equals its attacker id or
				// its defender id. Otherwise it starts a new row named after the opponent, so rows
				// are keyed by the other group's id.
				Iterator iter2 = warGroups.iterator();
				while (iter2.hasNext()) {
					TableRow g = (TableRow) iter2.next();

					if (g.getName().equals(merged.getAttacker().getPlayerId())) {
						combined = true;
						// When the row matches the attacker, cost counts merge battles that are
						// not in status 2. duration counts the rest, including every status 2
						// battle.
						if (merge && (merged.getStatus() != 2)) {
							g.setCost(g.getCost() + 1);
						} else {
							g.setDuration(g.getDuration() + 1);
						}
						g.getOptions().add(merged);
					} else if (g.getName().equals(merged.getDefender().getPlayerId())) {
						combined = true;
						// When the row matches the defender, the rule is reversed: duration counts
						// non-merge battles that are not in status 2, and cost counts the rest,
						// including every status 2 battle.
						if (!merge && (merged.getStatus() != 2)) {
							g.setDuration(g.getDuration() + 1);
						} else {
							g.setCost(g.getCost() + 1);
						}
						g.getOptions().add(merged);
					}
				}

				// Example: this group attacks X, isWon is true and the status is 4. merge is true,
				// so a new row for X starts with cost 1. If X later attacks with isWon true and
				// status 4, merge is false, the row matches by attacker id, and its duration rises
				// to 1.
				if (!combined) {
					ArrayList options = new ArrayList();
					options.add(merged);

					TableRow g = null;
					if (isAttacker) {
						g = new TableRow(merged.getDefender().getPlayerId(), merged.getDefender().getName(), 0, 0, options);
						if (!merge && (merged.getStatus() != 2)) {
							g.setDuration(1);
						} else {
							g.setCost(1);
						}
					} else {
						g = new TableRow(merged.getAttacker().getPlayerId(), merged.getAttacker().getName(), 0, 0, options);
						if (merge && (merged.getStatus() != 2)) {
							g.setCost(1);
						} else {
							g.setDuration(1);
						}
					}

					warGroups.add(g);
				}
			}
		}

		// A new adapter is built for each draw with the three lists and role. This activity is set
		// as its listener, so its callbacks reach this screen.
		WarListAdapter adapter = new WarListAdapter(this);
		adapter.setData(myWars, warWithMe, warGroups, role);
		adapter.setListener(this);
		warList.setAdapter(adapter);
		warList.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();

		// Declare war appears for role 16, or for role 3 when points are 3 or 2. Even then it
		// needs at least 5 members and no active war started by this group.
		if ((role == 16) || ((role == 3) && (group.getProfile().getPoints() == 3 || group.getProfile().getPoints() == 2))) {
			declareWarView.setVisibility(group.getProfile().getCount() >= 5 && myWars.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			declareWarView.setVisibility(View.GONE);
		}

		findViewById(R.id.search_group).setOnClickListener(new OnceRunClickListener(this));
	}
	/**
	 * 更新新领地图标的状态
	 */
	private void updateNewLandIcon() {
		PlayerProfile group = gameService.getPlayer(groupId);
		// Without land data, the icon is left as it is.
		if ((group == null) || (group.getLands() == null)) {
			return;
		}

		boolean visible = true;
		// A ready group always shows the icon. Otherwise it shows only when some land record has a
		// rematch count of exactly 4.
		if (!group.isReady()) {
			visible = false;

			ArrayList set = group.getLands();
			for (int i = 0; i < set.size(); i++) {
				RematchRecord r = (RematchRecord) set.get(i);
				if ((r != null) && (r.getRematchCount() == 4)) {
					visible = true;
					break;
				}
			}
		}

		setNewLandVisible(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onSlotSelected(int objId) {
		// objId is a position in warGroups as built by the latest refreshWar. It must be below
		// that list's size.
		TableRow w = (TableRow) warGroups.get(objId);
		new WarsDialog(this, w, groupId).show();

	}

	final void showWallDialog() {
		if (groupWallView == null) {
			groupWallView = new GuildDialogs(this, groupId);
			groupWallView.setOnDismissListener(new ClearTempOnDismissListener(this));
			groupWallView.show();
		}
	}
	/**
	 * 显示抢劫弹出窗口
	 */
	final void showRobDialog() {
		PlayerProfile group = gameService.getPlayer(groupId);
		// The confirm listener gets the group so it can act on it once the player agrees.
		showOptionalDialog(getString(R.string.txt_group_rob, group.getProfile().getName()), true, new RobCheckClickListener(this, group));
	}

	@Override
	public void onTick(long entryId, long arenaLevel, long time, long status) {
		if (groupSearchView != null) {
			groupSearchView.updateCountdowns();
		}
		if (countdownTexts != null) {
			for (int i = 0; i < countdownTexts.length; i++) {
				// rem is the number of milliseconds left until the entry's timestamp. Once it is
				// negative the row is removed and i steps back, so the entry that moved into this
				// index is checked in the same pass.
				long rem = prisonAdapter.getEntry(i).getPresentTimestamp() - gameService.getServerTime();
				if (rem < 0) {
					prisonAdapter.removeItem(i);
					i--;
				} else if (countdownTexts[i] != null) {
					// Example: 3,725,000 ms left gives 1 hour, 2 minutes and 5 seconds, shown as
					// "01:02:05".
					countdownTexts[i].setText(formatCountdown(rem));
				}
			}
		}
		// New Land
		updateNewLandIcon();
	}

	final void showCrownFuseDialog() {
		// Builds the dialog only when none is held. The dismiss listener is set before it is
		// shown.
		if(crownFuseDialog == null){
			crownFuseDialog = new GuildShopDialog(this, groupId);
			crownFuseDialog.setDismissListener(new ClearPendingOnDismissListener(this));
			crownFuseDialog.show();
		}
	}
	/**
	 * 显示战争报告
	 */
	public void onWarItemClick(BattleRecord b) {
		// Without the war list, the list is reloaded and the method stops. The event 45 that
		// follows redraws the list and does not reopen this report.
		if (gameService.getPlayer(groupId).getTradeOffers() == null) {
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.reloadWars(groupId);
			return;
		}
		// Without fight details, the battle id is stored and the details are requested. Event 45
		// then finds this battle in the refreshed list and calls back here.
		if (b.getFights() == null) {
			pendingWarId = b.getBattleId();
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.requestBattle(groupId, b.getBattleId());
			return;
		}
		// Reached only when both the war list and this battle's fights are loaded.
		WarReportDialog crd=new WarReportDialog(this, b, groupId);
		crd.show();
	}
	/**
	 * 显示皇冠对话框
	 */
	final void showCrownDialog() {
		View v = View.inflate(this, R.layout.fuse_crown, null);
		Dialog d = ViewHelper.createDialog(this, getString(R.string.txt_crown), true, v);
		FuseCrownView fuseCrownView = (FuseCrownView) v.findViewById(R.id.crown_view);
		d.show();
		View fuse = v.findViewById(R.id.fuse);
		fuse.setOnClickListener(new DismissAndReloadClickListener(this, d));
		// The fuse button starts visible only for role 16, and the loop below can still hide it.
		// The order matters: setting visibility by role after the loop would undo the hiding.
		fuse.setVisibility(role == 16 ? View.VISIBLE : View.INVISIBLE);
		
		PlayerProfile player = gameService.getPlayer(groupId);
		ArrayList items = player.getItemList();
		// The requirements come from forge entry 1000. Each one needs an owned item of the same
		// kind and id with an amount above 0.
		ArrayList require = DataCache.getInstance().getForge(1000).getItems();
		ArrayList hasCrowns = new ArrayList();
		
		for(int i=0;i<require.size();i++){
			Requirement2 r=(Requirement2)require.get(i);
			boolean isExist=false;
			for(int j=0;j<items.size();j++){
				Requirement profileItem=(Requirement)items.get(j);
				if(profileItem.getKind()==r.getTypeCode() && profileItem.getId()==r.getId() && profileItem.getAmount()>0){
					isExist=true;
					try {
						// A fresh Requirement2 is built from the requirement's raw text for
						// display. If parsing fails, the failure is logged and that crown is left
						// out of the view, but it still counts as present.
						hasCrowns.add(new Requirement2(r.getRaw(),DataCache.getInstance()));
					} catch (UnknownItemException e) {
						e.printStackTrace();
					}
					break;
				}
			}
			// Any missing requirement hides the fuse button, so it shows only for role 16 when
			// every requirement is owned.
			if(!isExist){
				fuse.setVisibility(View.INVISIBLE);
			}
		}
		fuseCrownView.setData(hasCrowns);
		ViewHelper.setRelativeMargins(fuse, 0, 0, 0, BitmapCache.size50);
		ViewHelper.setRelativeMargins(fuseCrownView, 0, 0, 0, BitmapCache.size30);
		
	}
	void showMessageDialog(PlayerProfile group) {
		// Builds the dialog only while no message view is held. The dismiss listener is set after
		// setContentView.
		if (groupMsgView == null) {
			Dialog d = new Dialog(this, R.style.dialog);
			d.setCancelable(true);
			d.show();

			View v = View.inflate(this, R.layout.group_message, null);
			View back = v.findViewById(R.id.close_message);
			TextView name = (TextView) v.findViewById(R.id.tv_title);
			name.setMaxWidth(BitmapCache.toPixels(400));
			groupMsgView = (GroupMsgView) v.findViewById(R.id.content_msg);
			// The view is bound to this activity and the service before it is asked to refresh.
			// Events 38, 37, 2 and 36 invalidate it later.
			groupMsgView.bind(this, gameService, groupId);
			groupMsgView.requestRefresh();
			d.getWindow().setLayout(-1, -1);
			d.getWindow().setFlags(1024, 1024);
			d.setContentView(v);
			d.setOnDismissListener(new ClearDialogRefOnDismissListener(this));
			name.setText(group.getProfile().getName());

			back.setOnClickListener(new DismissDialogListener22(this, d));

			ViewHelper.setRelativeMargins(groupMsgView, 0, BitmapCache.size10, 0, 0);
		}
	}

	void showChallengeMemberDialog(PlayerProfile2 member, PlayerProfile group, boolean selected) {
		// restarted works as a busy flag. It is set on entry, so a second tap does nothing until
		// something clears it.
		if (restarted) {
			return;
		}
		restarted = true;

		ArrayList battles = group.getRecentBattles();
		boolean enabled = true;
		// The same rule as refreshLeague: a player already in the line-up, role 0 or 1, or a slot
		// passed in as selected gets a read-only view. That view has the member title and no
		// challenge button.
		for (PlayerProfile2 c : (ArrayList<PlayerProfile2>) battles) {
			if (gameService.getPlayer().getKeyName().equals(c.getKey())) {
				enabled = false;
				break;
			}
		}

		if ((role == 0) || (role == 1)) {
			enabled = false;
		}
		if (selected) {
			enabled = false;
		}

		View v = View.inflate(this, R.layout.challenge, null);
		Dialog d = ViewHelper.createDialog(this, getString(enabled ? R.string.txt_challenge : R.string.txt_league_member), true, v);
		ImageView img = (ImageView) v.findViewById(R.id.challenge_obj);
		SeparatedButton button = (SeparatedButton) v.findViewById(R.id.challenge);
		TextView name = (TextView) v.findViewById(R.id.name);
		TextView tvlv = (TextView) v.findViewById(R.id.tv_lv);
		TextView des = (TextView) v.findViewById(R.id.prompt);

		name.setText(member.getName());
		tvlv.setText(new StringBuilder().append(getString(R.string.txt_msg_level)).append(".").append(member.getLevel()).toString());
		img.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(member.getSkin(), true).getMiniImagePath()));
		d.setOnDismissListener(new ClearBusyOnDismissListener(this));

		if (enabled == false) {
			des.setVisibility(View.INVISIBLE);
			button.setVisibility(View.INVISIBLE);
		}
		// The listener is attached even when the button is hidden, and an invisible view receives
		// no taps.
		button.setOnClickListener(new LoadAfterDismissListener(this, d, member));
		// Tapping the portrait opens details only for other players, not for the player's own
		// entry.
		if (!gameService.getPlayer().getKeyName().equals(member.getKey())) {
			img.setOnClickListener(new ShowItemDetailListener(this, member));
		}

		ViewHelper.setRelativeMargins(button, 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(name, BitmapCache.size40, 0, 0, 0);
		ViewHelper.setRelativeMargins(tvlv, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(des, BitmapCache.size40, BitmapCache.size30, BitmapCache.size40, 0);
	}

	void requestGroupOperation(final String objId, int op, boolean stage) {
		// stage chooses submitBid, otherwise requestGroupLeave, with the same id and op.
		// waitingAuction stays set until event 49 clears it.
		waitingAuction = true;
		showLoadingMessage(getString(R.string.txt_msg_loading));
		if (stage) {
			gameService.submitBid(objId, op);
		} else {
			gameService.requestGroupLeave(objId, op);
		}
	}

	boolean isAllowedOperation(int op, int rank) {
		// Rank 9 allows only the listed ops, ranks 2 and 3 allow every op, and every other rank
		// allows none. Example: op 17 returns false for rank 9 and true for rank 3.
		boolean allowed = true;
		if (rank == 9) {
			switch (op) {
			case 14:
			case 15:
			case 16:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 34:
				// allowed operations
				break;
			default:
				allowed = false;
				break;
			}
		} else if ((rank != 2) && (rank != 3)) {
			allowed = false;
		}
		return allowed;
	}

	private void setNewLandVisible(int visible) {
		// Any value other than INVISIBLE starts the bling animation, and INVISIBLE clears it. So
		// calling this again with a visible value restarts the animation.
		newLandIcon.setVisibility(visible);
		if (visible == View.INVISIBLE) {
			newLandIcon.clearAnimation();
		} else {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.bling);
			newLandIcon.startAnimation(anim);
		}
	}
	
	/**
	 * Types 0, 12, 13 and 17 use fixed names and icons. Any other type reads its name and icon
	 * from its consumable entry, which must exist. max is put into the title.
	 */
	void showDonateInfoDialog(int type, int max) {
		
		final Dialog d = new Dialog(this,R.style.dialog);
		d.setCancelable(true);
		d.show();
		View v = View.inflate(getApplicationContext(), R.layout.show_info, null);
		View close = v.findViewById(R.id.close);
		TextView title = (TextView) v.findViewById(R.id.title);
		TextView name = (TextView)v.findViewById(R.id.name);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		
		d.setContentView(v);
		d.getWindow().setFlags(1024, 1024);
		d.getWindow().setLayout(-1, -1);
		
		close.setOnClickListener(new DismissOnlyClickListener(this, d));
		switch (type) {
		case 0:
			title.setText(getString(R.string.txt_donate_title, getString(R.string.txt_msg_gold), max));
			name.setText(getString(R.string.txt_msg_gold));
			ViewHelper.setImage(icon, R.drawable.icon_gold_item);
			break;
		case 12:
			title.setText(getString(R.string.txt_donate_title, getString(R.string.txt_msg_wood), max));
			name.setText(getString(R.string.txt_msg_wood));
			icon.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getConsumable(12).getMiniImagePath()));
			break;
		case 13:
			title.setText(getString(R.string.txt_donate_title, getString(R.string.txt_msg_iron), max));
			name.setText(getString(R.string.txt_msg_iron));
			icon.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getConsumable(13).getMiniImagePath()));
			break;
		case 17:
			title.setText(getString(R.string.txt_donate_title, getString(R.string.txt_msg_stone), max));
			name.setText(getString(R.string.txt_msg_stone));
			icon.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getConsumable(17).getMiniImagePath()));
			break;
		default:
			RestrictedItem spec = DataCache.getInstance().getConsumable(type);
			title.setText(getString(R.string.txt_donate_title, spec.getKey2(), max));
			name.setText(spec.getKey2());
			icon.setImageBitmap(BitmapCache.loadUiBitmap(spec.getMiniImagePath()));
			break;
		}

		ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
		
		ViewHelper.setRelativeMargins(v.findViewById(R.id.nums), 0, BitmapCache.size40, 0, 0);
		ViewHelper.setLinearMargins(name, BitmapCache.size20, 0, 0, 0);
		
	}

	void showMemberDialog(PlayerProfile group) {
		// Shows the shared memberAdapter as loadWarList last filled it. The list itself sends no
		// request.
		final Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		d.show();

		View v = View.inflate(this, R.layout.group_member, null);
		View back = v.findViewById(R.id.close_member);
		TextView name = (TextView) v.findViewById(R.id.tv_title);
		ListView lv = (ListView) v.findViewById(R.id.lv_members);

		d.getWindow().setLayout(-1, -1);
		d.getWindow().setFlags(1024, 1024);
		d.setContentView(v);
		name.setText(group.getProfile().getName());
		name.setMaxWidth(BitmapCache.toPixels(400));
		back.setOnClickListener(new DismissDialogListener42(this, d));

		lv.setAdapter(memberAdapter);
		lv.setOnItemClickListener(new SelectAdapterItemListener(this));

		ViewHelper.setRelativeMargins(v.findViewById(R.id.content_member), BitmapCache.size10, 0, BitmapCache.size10, BitmapCache.size10);
		lv.setDividerHeight(BitmapCache.size10);
		lv.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
	}

	/**
	 * 显示捐赠详情
	 */
	void showDonateDetailDialog(final int submitType) {
		final Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		d.show();

		View v = View.inflate(this, R.layout.donate_detail_dialog, null);
		View back = v.findViewById(R.id.close_donate);
		SeparatedButton submit = (SeparatedButton) v.findViewById(R.id.donate);
		View plus = v.findViewById(R.id.plus);
		View minus = v.findViewById(R.id.minus);
		TextView title = (TextView) v.findViewById(R.id.title);
		TextView cur = (TextView) v.findViewById(R.id.my_store);
		TextView target = (TextView) v.findViewById(R.id.group_store);
		TextView num_donate = (TextView) v.findViewById(R.id.num_donate);
		TextView tv_my_c = (TextView) v.findViewById(R.id.tv_my_store);
		TextView group_c = (TextView) v.findViewById(R.id.tv_group_store);

		d.setContentView(v);
		d.getWindow().setFlags(1024, 1024);
		d.getWindow().setLayout(-1, -1);
		back.setOnClickListener(new ViewGroupDialogCloseListener(this, d));
		final PlayerProfile player = gameService.getPlayer(groupId);
		// One-element arrays let the minus, plus and submit listeners share and change three
		// numbers: the amount to give, the player's stock left after giving, and the group's total
		// after giving.
		final int[] cnt = new int[1];
		final int[] mine = new int[1];
		final int[] group = new int[1];
		switch (submitType) {
		// Gold moves in steps of 100 and resources in steps of 10, and the previews start as if
		// one step were already given. Example: with 500 gold and 2,000 group coins, the dialog
		// shows 100 to give, 400 left and 2,100 for the group.
		case 0:{
			int pc = gameService.getPlayer().getGold();
			mine[0] = pc - 100;
			// The stock count is added to the title only when it is above 1.
			if (pc > 1) {
				title.setText(getString(R.string.txt_msg_gold) + "(x" + pc + ")");
			} else {
				title.setText(getString(R.string.txt_msg_gold));
			}
			group[0] = player.getCoins() + 100;
			tv_my_c.setText(getString(R.string.txt_msg_my_store, getString(R.string.txt_msg_gold)));
			group_c.setText(getString(R.string.txt_msg_group_store, getString(R.string.txt_msg_gold)));
			cnt[0] = 100;
		}
			break;
		case 12: {
			int pc = gameService.getResourceCount(12);
			mine[0] = pc - 10;
			if (pc > 1) {
				title.setText(getString(R.string.txt_msg_wood) + "(x" + pc + ")");
			} else {
				title.setText(getString(R.string.txt_msg_wood));
			}
			group[0] = player.getQuantityByCategory(12) + 10;
			tv_my_c.setText(getString(R.string.txt_msg_my_store, getString(R.string.txt_msg_wood)));
			group_c.setText(getString(R.string.txt_msg_group_store, getString(R.string.txt_msg_wood)));
			cnt[0] = 10;
		}
			break;
		case 13: {
			int pc = gameService.getResourceCount(13);
			mine[0] = pc - 10;
			if (pc > 1) {
				title.setText(getString(R.string.txt_msg_iron) + "(x" + pc + ")");
			} else {
				title.setText(getString(R.string.txt_msg_iron));
			}
			group[0] = player.getQuantityByCategory(13) + 10;
			tv_my_c.setText(getString(R.string.txt_msg_my_store, getString(R.string.txt_msg_iron)));
			group_c.setText(getString(R.string.txt_msg_group_store, getString(R.string.txt_msg_iron)));
			cnt[0] = 10;
		}
			break;
		case 17: {
			int pc = gameService.getResourceCount(17);
			mine[0] = pc - 10;
			if (pc > 1) {
				title.setText(getString(R.string.txt_msg_stone) + "(x" + pc + ")");
			} else {
				title.setText(getString(R.string.txt_msg_stone));
			}
			group[0] = player.getQuantityByCategory(17) + 10;
			tv_my_c.setText(getString(R.string.txt_msg_my_store, getString(R.string.txt_msg_stone)));
			group_c.setText(getString(R.string.txt_msg_group_store, getString(R.string.txt_msg_stone)));
			cnt[0] = 10;
		}
			break;
		}
		// Any other submitType leaves all three numbers at 0 and sets no title or store labels.
		num_donate.setText(getString(R.string.txt_msg_mine_num, cnt[0]));
		cur.setText(getString(R.string.txt_msg_mine_num, mine[0]));
		target.setText(getString(R.string.txt_msg_mine_num, group[0]));
		
		minus.setOnClickListener(new ViewGroupCounterClickListener(this, cnt, submitType, mine,  group, num_donate, cur, target));
		plus.setOnClickListener(new ResourceExchangeListener(this, submitType, mine, cnt, group, num_donate, cur, target));
		submit.setOnClickListener(new DonateConfirmListener(this, cnt, mine, submitType, d));
		ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(back, 0, 0, BitmapCache.size20, 0);
		submit.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(submit, 0, 0, 0, BitmapCache.size30);
		ImageView ar = (ImageView) v.findViewById(R.id.donate_arrow);
		ViewHelper.setImage(ar, R.drawable.donate_arrow);
		ViewHelper.setLinearMargins(ar, BitmapCache.size40, BitmapCache.size20, BitmapCache.size40, 0);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.nums), 0, BitmapCache.size40, 0, 0);
		ViewHelper.setLinearMargins(num_donate, BitmapCache.size40, 0, BitmapCache.size40, 0);
	}

	/**
	 * 显示监狱小组信息
	 */
	void showPrisonDialog(PlayerProfile group) {
		final Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		d.show();

		View v = View.inflate(this, R.layout.group_prison, null);
		View back = v.findViewById(R.id.close_prison);
		TextView name = (TextView) v.findViewById(R.id.tv_title);
		ListView lv = (ListView) v.findViewById(R.id.lv_prison);

		d.getWindow().setLayout(-1, -1);
		d.getWindow().setFlags(1024, 1024);
		d.setContentView(v);
		name.setText(group.getProfile().getName());
		back.setOnClickListener(new DismissDialogListener52(this, d));

		// Shows the shared prisonAdapter as it is, then requests action 512. Event 259 later
		// refreshes the rows through refreshWall.
		lv.setAdapter(prisonAdapter);
		lv.setOnItemClickListener(new SelectGroupItemListener(this));
		name.setMaxWidth(BitmapCache.toPixels(400));

		View v2 = v.findViewById(R.id.content_member);
		v2.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		ViewHelper.setRelativeMargins(v2, BitmapCache.size20, 0, BitmapCache.size20, BitmapCache.size20);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.gp_txt_prisoners), BitmapCache.size20, 0, 0, 0);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.gp_txt_prisoner_fine), 0, 0, BitmapCache.size40, 0);
		ViewHelper.setFixedSize(v.findViewById(R.id.gp_txt_release_time), 200, -2);
		lv.setDividerHeight(BitmapCache.toPixels(4));
		ViewHelper.setRelativeMargins(lv, 0, BitmapCache.size10, 0, 0);
		lv.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		showLoadingMessage(getString(R.string.txt_msg_submitting));
		gameService.requestAction(groupId, 512);
	}

	String toHttpUrl(String url) {
		if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://")) {
			return "http://" + url;
		}
		return url;
	}

	/**
	 *显示新闻信息
	 */
	void showNewsDialog(PlayerProfile group) {
		final Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		d.show();

		View v = View.inflate(this, R.layout.group_news, null);
		View back = v.findViewById(R.id.close_news);
		TextView name = (TextView) v.findViewById(R.id.tv_title);
		ListView lv_news = (ListView) v.findViewById(R.id.list_news);
		name.setMaxWidth(BitmapCache.toPixels(400));
		// A new adapter is made for each dialog. Event 258 fills it through refreshNews.
		newsAdapter = new GameListAdapter(this);
		
		lv_news.setAdapter(newsAdapter);

		d.getWindow().setLayout(-1, -1);
		d.getWindow().setFlags(1024, 1024);
		d.setContentView(v);
		name.setText(group.getProfile().getName());
		back.setOnClickListener(new DismissDialogListener62(this, d));
		
		// The dismiss listener is set so closing the dialog is noticed.
		d.setOnDismissListener(new ClearSecondaryDialogOnDismissListener(this));
		
		ViewHelper.setRelativeMargins(lv_news, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		lv_news.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		lv_news.setDividerHeight(BitmapCache.size10);
	}

	void showItemRewardDialog(Requirement item) {
		// Only roles 16, 3 and 2 open the sale dialog. Other roles get no response.
		if (role == 16 || role == 3 || role == 2) {
			GuildAuctionDialog dialog=new GuildAuctionDialog(this);
			// The dialog gets the role and the group's points so it can decide what the seller may
			// do.
			dialog.setSellTarget(role, gameService.getPlayer(groupId).getProfile().getPoints(), groupId);
			dialog.bindItem(item,false);
			dialog.show();
		}
	}
	
	/**
	 * 拍卖按钮处理
	 */
	private void updateAuctionButton(long capturedAt) {
		// Role 2 is checked against the creation time of the player's own group, not the group on
		// this screen. Any other role except 0 and 1 always sees the button.
		if (role != 0 && role != 1) {
			if (role == 2) {
				// members may use the auction only after one day in the group
				if (gameService.getServerTime() - gameService.getPlayer().getGroup().getCreatedAt() < 86400000L) {
					auctionView.setVisibility(View.GONE);
					return;
				}
				auctionView.setVisibility(View.VISIBLE);
			} else {
				auctionView.setVisibility(View.VISIBLE);
			}
			auctionView.setOnClickListener(new ShowCrownFuseClickListener(this));
		} else {
			auctionView.setVisibility(View.GONE);
		}
	}

	private void showOpenRewardDialog(final Requirement item) {
		View v = View.inflate(this, R.layout.get_reward_dialog, null);
		ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg_content), R.drawable.lottery_back, true);
		ViewHelper.setScaledRelativeMargins(v.findViewById(R.id.click_close), 0, 0, 0, 100);
		ViewHelper.setScaledRelativeMargins(v.findViewById(R.id.ll_reward), 60, 0, 60, 0);
		RotateView rv = (RotateView) v.findViewById(R.id.bg);
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(getString(R.string.txt_msg_open_item));
		ViewHelper.setScaledRelativeMargins(title, 0, 180, 0, 0);

		v.findViewById(R.id.reward1).setVisibility(View.VISIBLE);
		try {
			String itemRaw = item.getText();
			// The raw text is split on ':'. Field 0 selects the reward kind, and for the two fixed
			// kinds field 1 is the count shown.
			String[] items = itemRaw.split(":");
			ImageView img = (ImageView) v.findViewById(R.id.icon1);
			TextView cnt = (TextView) v.findViewById(R.id.cnt1);
			ViewHelper.setRelativeMargins(cnt, 0, BitmapCache.size10, 0, 0);
			// 201 is gold, 202 is diamonds, anything else is an item
			if (Integer.parseInt(items[0]) == 201) {
				v.findViewById(R.id.gold).setVisibility(View.VISIBLE);
				ViewHelper.setImage(img, R.drawable.task_icon_gold);
				cnt.setVisibility(View.VISIBLE);
				cnt.setText(items[1] + "");
			} else if (Integer.parseInt(items[0]) == 202) {
				ViewHelper.setImage(img, R.drawable.icon_diamond_item);
				cnt.setVisibility(View.VISIBLE);
				cnt.setText(items[1] + "");
			} else {
				// Any other kind parses the whole raw text as an item. Its count shows only when
				// the amount is above 1.
				Requirement2 bg = new Requirement2(itemRaw, DataCache.getInstance());
				img.setImageBitmap(BitmapCache.loadUiBitmap(bg.getMiniImagePath()));
				if (bg.getAmount() > 1) {
					cnt.setVisibility(View.VISIBLE);
					cnt.setText(bg.getAmount() + "");
				}
			}
			// The dialog is built inside the try block, so an unknown item is logged and no dialog
			// appears.
			final Dialog d = new Dialog(this, R.style.dialog);
			d.setCancelable(true);
			// The show listener is set before show so the rotation starts once the dialog is
			// visible. The dismiss listener below stops it.
			d.setOnShowListener(new StartRotateOnShowListener(this, rv));
			d.show();

			d.setContentView(v);
			d.getWindow().setFlags(1024, 1024);
			d.getWindow().setLayout(-1, -1);

			d.setOnDismissListener(new StopRotateOnDismissListener(this, rv));
			d.setOnKeyListener(new BackKeyClickListener(this, v));
			v.setOnClickListener(new ConfirmSubmitClickListener(this, d));

		} catch (UnknownItemException itemExp) {
			itemExp.printStackTrace();
		}
	}

	private void loadGroupInfo(String battleId) {
		// Asks for one battle's details, the same call onWarItemClick makes before its report can
		// open.
		showLoadingMessage(getString(R.string.txt_msg_loading));
		gameService.requestBattle(groupId, battleId);
	}

	private void setupViews() {
		
		ImageView info_honor = (ImageView)findViewById(R.id.info_honor_icon);
		ImageView info_gold = (ImageView) findViewById(R.id.info_gold_icon);
		info_gold.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4)); 
		info_honor.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 7)); 
		
		tabProfile = findViewById(R.id.tab_profile);
		tabLeague = findViewById(R.id.tab_league);
		tabWar = findViewById(R.id.tab_war);
		tabStorage = findViewById(R.id.tab_storage);

		contentProfile = findViewById(R.id.content_profile);
		contentLeague = findViewById(R.id.content_league);
		contentWar = findViewById(R.id.content_war);
		contentStorage = findViewById(R.id.content_storage);

		groupNameText = (TextView) findViewById(R.id.group_name);
		groupDescText = (TextView) findViewById(R.id.group_des);
		chairmanNameText = (TextView) findViewById(R.id.name_chairman);
		chairmanLevelText = (TextView) findViewById(R.id.level_chairman);
		groupHonorText = (TextView) findViewById(R.id.group_honor);
		groupMembersText = (TextView) findViewById(R.id.group_members);
		groupGoldsText = (TextView) findViewById(R.id.group_golds);
		rankText = (TextView) findViewById(R.id.rank);
		chairmanPicView = (ImageView) findViewById(R.id.pic_hero);
		newLandIcon = (ImageView) findViewById(R.id.new_land);

		enrollView = findViewById(R.id.enroll);
		messageView = findViewById(R.id.message);
		membersView = findViewById(R.id.members);
		newsView = findViewById(R.id.news);
		prisonView = findViewById(R.id.prison);
		wealthView = findViewById(R.id.wealth);
		auctionView = findViewById(R.id.auction);
		donateView = findViewById(R.id.donate);
		honorsView = findViewById(R.id.honors);
		settingButton = (SeparatedButton) findViewById(R.id.setting);
		operationButton = (SeparatedButton) findViewById(R.id.operation);
		fightView = findViewById(R.id.fight);
		twitterView = findViewById(R.id.twitter);
		facebookView = findViewById(R.id.facebook);
		twitterView.setVisibility(View.GONE);
		facebookView.setVisibility(View.GONE);
		declareWarView = findViewById(R.id.declareWar);
		
		avgText = (TextView) findViewById(R.id.avl_txt);
		goLeagueView = findViewById(R.id.go_league);
		watermarkView = findViewById(R.id.shuiyin);
		crownIcon = (ImageView) findViewById(R.id.icon_crown);
		RestrictedItem crown = DataCache.getInstance().getConsumable(44);
		crownIcon.setImageBitmap(BitmapCache.loadUiBitmap(crown.getMiniImagePath()));
		avgText.setText(getString(R.string.txt_group_avg, 0));

		// role is read here first, because the tab, button and adapter setup below depend on it.
		role = gameService.getPlayer().getRole(groupId);
		if (role != 0 && role != 1) {
			tabStorage.setVisibility(View.VISIBLE);
		} else {
			tabStorage.setVisibility(View.INVISIBLE);
		}

		chairmanPicView.setEnabled(role != 16);

		wealthView.setVisibility(role != 0 && role != 1 ? View.VISIBLE : View.GONE);
		donateView.setEnabled(role != 0 && role != 1);
		donateView.setOnClickListener(new ViewGroupButtonClickListener(this));
		honorsView.setOnClickListener(new RefreshMembersListener(this));
		// The operation button is hidden for role 0 when the player already has a group, and for
		// role 16. Every other case shows it.
		if ((gameService.getPlayer().getGroup() != null) && (role == 0)) {
			operationButton.setVisibility(View.INVISIBLE);
		} else {
			if (role != 16) {
				operationButton.setVisibility(View.VISIBLE);
			} else if (role == 16) {
				operationButton.setVisibility(View.INVISIBLE);
			}
		}
		// The member adapter is built with the role as it is now.
		memberAdapter = new GroupMemberAdapter(this, groupId, gameService.getPlayer().getKeyName(), role);
		prisonAdapter = new PrisonItemAdapter(this);
		memberIcon1 = (ImageView) findViewById(R.id.member1);
		memberIcon2 = (ImageView) findViewById(R.id.member2);
		memberIcon3 = (ImageView) findViewById(R.id.member3);
		memberIcon4 = (ImageView) findViewById(R.id.member4);
		chairmanIcon = (ImageView) findViewById(R.id.chairman);

		leagueLv1Text = (TextView) findViewById(R.id.leagueLv1);
		leagueLv2Text = (TextView) findViewById(R.id.leagueLv2);
		leagueLv3Text = (TextView) findViewById(R.id.leagueLv3);
		leagueLv4Text = (TextView) findViewById(R.id.leagueLv4);
		chairmanLvText = (TextView) findViewById(R.id.chairmanLv);

		memberView1 = findViewById(R.id.memberView1);
		memberView2 = findViewById(R.id.memberView2);
		memberView3 = findViewById(R.id.memberView3);
		memberView4 = findViewById(R.id.memberView4);
		chairmanView = findViewById(R.id.chairmanView);
		reportList = (ListView) findViewById(R.id.report);
		warList = (ListView) findViewById(R.id.my_wars);
		reportAdapter = new LeagueReportAdapter(this, getApplicationContext());
		warGroups = new ArrayList();

		storageGrid = (GridView) findViewById(R.id.storage);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Uses the longer screen side, so the column count is the same in either orientation.
		int sw = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;

		int sm = BitmapCache.size10;
		// Each column takes one size10 gap plus a toPixels(94) cell, fitted into the long side
		// minus one gap. Example: with size10 at 10 and toPixels(94) at 94 on a 1280-pixel side,
		// (1280 - 10) / 104 gives 12 columns.
		int storageCols = (sw - sm) / (sm + BitmapCache.toPixels(94));
		storageGrid.setNumColumns(storageCols);
		ViewHelper.setFixedSize(storageGrid, storageCols * 104 - 10, -1);

		storageAdapter = new StoreItemAdapter(this, 4, storageCols, getApplicationContext());
		donateAdapter = new GroupStoreAdapter(this, 3, 5, getApplicationContext());
		ImageView watermark = (ImageView) watermarkView;
		ViewHelper.setImage(watermark, R.drawable.shuiyin);

		View nameLayout = findViewById(R.id.ll_group_name);
		ViewHelper.setBackgroundWithSize(nameLayout, R.drawable.bg_guild_title, true);
		nameLayout.setPadding(BitmapCache.size20 + BitmapCache.size40, 0, BitmapCache.size20 + BitmapCache.size40, 0);
		ViewHelper.setRelativeMargins(nameLayout, 0, 0, 0, BitmapCache.size20);

		ViewHelper.setFixedSize(crownIcon, 40, 40);
		groupNameText.setPadding(0, 0, 0, BitmapCache.size10);

		ViewHelper.setFixedSize(findViewById(R.id.tabs), -1, 84);
		ViewHelper.setStateBackground(tabProfile, R.drawable.tab_guild_summary_0, R.drawable.tab_guild_summary_1);
		ViewHelper.setStateBackground(tabLeague, R.drawable.tab_guild_league_0, R.drawable.tab_guild_league_1);
		ViewHelper.setStateBackground(tabWar, R.drawable.tab_guild_war_0, R.drawable.tab_guild_war_1);
		ViewHelper.setStateBackground(tabStorage, R.drawable.tab_guild_warehouse_0, R.drawable.tab_guild_warehouse_1);
		ViewHelper.setLinearMargins(tabLeague, BitmapCache.size20, 0, 0, 0);
		ViewHelper.setLinearMargins(tabWar, BitmapCache.size20, 0, 0, 0);
		ViewHelper.setLinearMargins(tabStorage, BitmapCache.size20, 0, 0, 0);

		// The styling methods use the views found above, so they run last.
		showProfileDialog();
		setupLeagueTab();
		setupWarTab();
		setupStorageTab();
	}

	/**
	 * 设置栏目——联盟战
	 */
	private void setupLeagueTab() {
		View contentLegue = contentLeague;
		// Sets padding, backgrounds and margins for the league tab's slots and lists. It draws no
		// data.
		contentLegue.setPadding(BitmapCache.size30, 0, BitmapCache.size20, BitmapCache.size10);
		ViewHelper.setRelativeMargins(contentLegue.findViewById(R.id.txt_league_team), 0, 0, 0, BitmapCache.size10);

		ViewHelper.setBackgroundWithSize(memberView1, R.drawable.rival_back, true);
		ViewHelper.setBackgroundWithSize(memberView2, R.drawable.rival_back, true);
		ViewHelper.setBackgroundWithSize(memberView3, R.drawable.rival_back, true);
		ViewHelper.setBackgroundWithSize(memberView4, R.drawable.rival_back, true);
		ViewHelper.setBackgroundWithSize(chairmanView, R.drawable.rival_back, true);

		ViewHelper.setRelativeMargins(memberIcon1, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(memberIcon2, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(memberIcon3, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(memberIcon4, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(chairmanIcon, 0, BitmapCache.size10, 0, 0);

		ViewHelper.setRelativeMargins(memberView2, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(chairmanView, BitmapCache.size10, 0, 0, 0);

		ViewHelper.setRelativeMargins(memberView3, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(memberView4, BitmapCache.size10, BitmapCache.size10, 0, 0);

		ViewHelper.setScaledRelativeMargins(leagueLv1Text, 0, 0, 0, 6);
		ViewHelper.setScaledRelativeMargins(leagueLv2Text, 0, 0, 0, 6);
		ViewHelper.setScaledRelativeMargins(chairmanLvText, 0, 0, 0, 6);
		ViewHelper.setScaledRelativeMargins(leagueLv3Text, 0, 0, 0, 6);
		ViewHelper.setScaledRelativeMargins(leagueLv4Text, 0, 0, 0, 6);

		ViewHelper.setRelativeMargins(enrollView, 0, 0, BitmapCache.size30, 0);
		ViewHelper.setRelativeMargins(contentLegue.findViewById(R.id.league_left_layout), 0, 0, BitmapCache.size40, 0);

		reportList.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		ViewHelper.setLinearMargins(reportList, 0, BitmapCache.size10, 0, 0);
		reportList.setDividerHeight(BitmapCache.size10);

		View v = contentLegue.findViewById(R.id.glv_right_title);
		v.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
	}

	/**
	 * 设置栏目——战事
	 */
	private void setupWarTab() {
		View contentWar = this.contentWar;
		// Sets padding and spacing for the war tab's search view and list only.
		contentWar.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		ViewHelper.setRelativeMargins(contentWar.findViewById(R.id.search_group), BitmapCache.size10, 0, 0, 0);
		warList.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		warList.setDividerHeight(BitmapCache.size10);
	}

	/**
	 * 设置栏目——仓库
	 */
	private void setupStorageTab() {
		View contentStorage = this.contentStorage;
		// Sets padding, margins and spacing for the storage tab's buttons and grid only.
		contentStorage.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		View btns = contentStorage.findViewById(R.id.btns);
		ViewHelper.setRelativeMargins(btns, 0, 0, 0, BitmapCache.size10);

		ViewHelper.setRelativeMargins(donateView, BitmapCache.size20, 0, 0, 0);
		ViewHelper.setRelativeMargins(auctionView, 0, 0, BitmapCache.size20, 0);
		donateView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		honorsView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		auctionView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

		storageGrid.setHorizontalSpacing(BitmapCache.size10);
		storageGrid.setVerticalSpacing(BitmapCache.size10);

		ViewHelper.setRelativeMargins(storageGrid, 0, 0, 0, BitmapCache.size10);
		storageGrid.setPadding(0, 0, 0, 0);
	}

	public void onClick(View v) {
		// Only the facebook and twitter ids are handled, and other views are ignored.
		switch (v.getId()) {
		case R.id.facebook:
			showFacebookDialog();
			break;
		case R.id.twitter:
			showTwitterDialog();
			break;
		}
	}

	private void showTwitterDialog() {
		final Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		d.show();

		View v = View.inflate(getApplicationContext(), R.layout.confirm_link, null);
		TextView title = (TextView) v.findViewById(R.id.title);
		TextView prompt = (TextView) v.findViewById(R.id.prompt);
		TextView ur = (TextView) v.findViewById(R.id.twitter_facebook);
		View close = v.findViewById(R.id.close);
		View go = v.findViewById(R.id.go);

		d.setContentView(v);
		d.getWindow().setFlags(1024, 1024);
		d.getWindow().setLayout(-1, -1);
		title.setText(getString(R.string.txt_twitter_title));
		prompt.setText(getString(R.string.txt_msg_twitter_des));
		// get twitter url
		String twlink = gameService.getPlayer(groupId).getProfile().getTagline();
		// Shows the group profile's tagline as the link text.
		ur.setText(twlink);
		close.setOnClickListener(new DismissDialogListener6(this, d));
		go.setOnClickListener(new OpenUrlListener2(this));
	}

	private void showFacebookDialog() {
		final Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		d.show();

		View v = View.inflate(getApplicationContext(), R.layout.confirm_link, null);
		TextView title = (TextView) v.findViewById(R.id.title);
		TextView prompt = (TextView) v.findViewById(R.id.prompt);
		TextView ur = (TextView) v.findViewById(R.id.twitter_facebook);
		View close = v.findViewById(R.id.close);
		View go = v.findViewById(R.id.go);

		d.setContentView(v);
		d.getWindow().setFlags(1024, 1024);
		d.getWindow().setLayout(-1, -1);
		title.setText(getString(R.string.txt_facebook_title));
		prompt.setText(getString(R.string.txt_msg_facebook_des));
		// get facebook url
		String facelink = gameService.getPlayer(groupId).getProfile().getFooter();
		// Shows the group profile's footer as the link text.
		ur.setText(facelink);
		close.setOnClickListener(new DismissDialogListener7(this, d));
		go.setOnClickListener(new OpenUrlClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(1024, 1024);
		setContentView(R.layout.view_group_activity);
		super.showCloseButton(true);

		pendingFlag = false;
		// groupId must be set before setupViews, which reads the role for it.
		groupId = getIntent().getStringExtra("KEY");
		setupViews();

		// The profile tab starts visible and disabled, which marks it as the selected tab, and
		// then it is drawn.
		contentProfile.setVisibility(View.VISIBLE);
		tabProfile.setEnabled(false);
		
		refreshProfile();
		// Ticks drive onTick; onDestroy stops the timer.
		refreshTimer = new IntervalTimer(1000, 0L);
		refreshTimer.setListener(this);
		// The timer is started after the first refreshProfile, so the first tick finds the views
		// already set up.
		refreshTimer.start2();
	}

	@Override
	public void onDestroy() {
		// Stops the ticks before the base class tears down, so onTick does not run on a destroyed
		// screen.
		if (refreshTimer != null) {
			refreshTimer.stop();
		}
		super.onDestroy();
	}

	/**
	 * 重启一个Activity
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Clearing this lets events 259 and 257 act again.
		stopped = false;
	}

	/**
	 * 停止一个Activity
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// While this is set, onAdded skips the prison refresh and fight start.
		stopped = true;
	}

	private void refreshStorage() {
		PlayerProfile player = gameService.getPlayer(groupId);
		// A missing or inactive group is reloaded with type 33, using the forced step.
		if ((player == null) || player.isInactive(gameService.getServerTime())) {
			reloadGroup(true, 33);
			return;
		}

		// The grid is drawn only when items are loaded and the service is not busy. Otherwise
		// action 32 is requested, and event 46 draws the grid.
		if ((player.getItemList() != null) && !gameService.isBusy()) {
			setupStorage();
		} else {
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.requestAction(groupId, 32);
		}
	}

	public void onTabClick(View v) {
		// Hides every content view and enables every tab, then shows and disables only the clicked
		// one.
		contentProfile.setVisibility(View.GONE);
		contentLeague.setVisibility(View.GONE);
		contentWar.setVisibility(View.GONE);
		contentStorage.setVisibility(View.GONE);
		tabProfile.setEnabled(true);
		tabLeague.setEnabled(true);
		tabWar.setEnabled(true);

		// The storage tab is enabled again only while it is visible, so roles 0 and 1 cannot click
		// it back into use.
		if (tabStorage.getVisibility() == View.VISIBLE) {
			tabStorage.setEnabled(true);
		}

		switch (v.getId()) {
		case R.id.tab_profile:
			contentProfile.setVisibility(View.VISIBLE);
			tabProfile.setEnabled(false);
			refreshProfile();
			break;
		case R.id.tab_league:
			tabLeague.setEnabled(false);
			refreshLeague();
			contentLeague.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_war:
			tabWar.setEnabled(false);
			// Arms needsWarRefresh so that one failure with code 617 triggers one reload.
			needsWarRefresh = true;
			refreshWar();
			contentWar.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_storage:
			tabStorage.setEnabled(false);
			refreshStorage();
			contentStorage.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void showProfileDialog() {
		// Styles the profile tab's views. Despite its name, it shows no dialog.
		View p = this.contentProfile;
		p.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size20);

		View info_layout = p.findViewById(R.id.info_layout);
		ViewHelper.setFixedSize(info_layout, 386, -1);
		ViewHelper.setRelativeMargins(info_layout, BitmapCache.size30, 0, 0, 0);

		ViewHelper.setBackgroundImage(membersView, R.drawable.bg_guild_enters);
		ViewHelper.setBackgroundImage(messageView, R.drawable.bg_guild_enters);
		ViewHelper.setBackgroundImage(wealthView, R.drawable.bg_guild_enters);
		ViewHelper.setBackgroundImage(newsView, R.drawable.bg_guild_enters);
		ViewHelper.setBackgroundImage(prisonView, R.drawable.bg_guild_enters);
		
		ViewHelper.setFixedSize(membersView, -1, 64);
		ViewHelper.setFixedSize(messageView, -1, 64);
		ViewHelper.setFixedSize(wealthView, -1, 64);
		ViewHelper.setFixedSize(newsView, 186, 64);
		ViewHelper.setFixedSize(prisonView, -1, 64);

		ViewHelper.setRelativeMargins(membersView, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(messageView, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(wealthView, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(newsView, 0, BitmapCache.size10, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(prisonView, 0, BitmapCache.size10, 0, 0);

		membersView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		messageView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		wealthView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		newsView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		prisonView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		
		ImageView iv1 = (ImageView) p.findViewById(R.id.icon_group_members);
		ImageView iv2 = (ImageView) p.findViewById(R.id.icon_msg_wall);
		ImageView iv3 = (ImageView) p.findViewById(R.id.icon_land);
		ImageView iv5 = (ImageView) p.findViewById(R.id.icon_group_scene_news);
		ImageView iv6 = (ImageView) p.findViewById(R.id.icon_group_prison);
		ViewHelper.setFixedSize(iv6, 36, 36);

		ViewHelper.setImage(iv1, R.drawable.icon_main_scene_friend);
		ViewHelper.setImage(iv2, R.drawable.icon_main_scene_message);
		ViewHelper.setImage(iv3, R.drawable.icon_group_land);
		ViewHelper.setImage(iv5, R.drawable.icon_group_scene_news);
		ViewHelper.setImage(iv6, R.drawable.icon_group_prison);

		ViewHelper.setRelativeMargins(iv1, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(iv2, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(iv3, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setLinearMargins(iv5, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setLinearMargins(iv6, 0, 0, BitmapCache.size10, 0);

		ImageView v1 = (ImageView) p.findViewById(R.id.new_land);
		ViewHelper.setImage(v1, R.drawable.new_msg);

		ViewHelper.setRelativeMargins(chairmanPicView, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(chairmanNameText, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(facebookView, BitmapCache.size20, 0, 0, 0);
		ViewHelper.setRelativeMargins(p.findViewById(R.id.sv_group_des), 0, BitmapCache.size30, 0, 0);
	}

	public void showDeclareWarToGroup(String groupId) {
		// The argument is compared, ignoring case, with this group's name, not its id. A match
		// shows an error toast instead of the dialog. Inside this method, this.groupId is the
		// field and groupId is the argument.
		if (groupId.toLowerCase().equals(gameService.getPlayer(this.groupId).getProfile().getName().toLowerCase())) {
			// 宣战自己, 显示错误消息
			ViewHelper.showToast(this, getString(R.string.txt_error_cannot_declarewar_with_oneself));
		} else {
			final Dialog d = new Dialog(this, R.style.dialog);
			d.setCancelable(true);
			d.show();

			View v = View.inflate(getApplicationContext(), R.layout.group_challenge, null);
			TextView promise = (TextView) v.findViewById(R.id.tv_promise);
			View back = v.findViewById(R.id.close_challenge);
			View challenge = v.findViewById(R.id.challenge);
			TextView challengeTxt = (TextView) v.findViewById(R.id.tv_challenge);
			challengeTxt.setText(R.string.txt_declare_war);
			d.setContentView(v);
			d.getWindow().setFlags(1024, 1024);
			d.getWindow().setLayout(-1, -1);
			back.setOnClickListener(new EntryCancelClickListener(this, d));

			challenge.setVisibility(View.VISIBLE);
			promise.setText(getString(R.string.txt_msg_promise2, groupId));

			// The submit listener gets the typed name and the dialog to close.
			challenge.setOnClickListener(new MinimumCountSubmitListener(this, groupId, d));

			ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
			ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
			ViewHelper.setRelativeMargins(back, 0, 0, BitmapCache.size20, 0);
			ViewHelper.setRelativeMargins(challenge, 0, 0, 0, BitmapCache.size30);
			ViewHelper.setRelativeMargins(v.findViewById(R.id.tv_promise), BitmapCache.size50, 0, BitmapCache.size50, 0);
		}
	}

	public void loadWarList(boolean fromCache) {
		// Example: the first loadWarList(true) only invalidates, because needsLoad is false.
		// loadWarList(false) then loads and sets needsLoad and forceNoLoad. After that, true calls
		// load again and false calls only invalidate.
		if (fromCache && !needsLoad || !fromCache && forceNoLoad) {
			if(groupMsgView != null){
				groupMsgView.invalidate();
			}
		} else {
			needsLoad = true;
			PlayerProfile group = gameService.getPlayer(groupId);
			if ((group == null) || group.isInactive(gameService.getServerTime())) {
				reloadGroup(true, 2);
				return;
			}

			// The member list comes from getBuffs. If it is missing, the group is reloaded with
			// type 2 without the forced step.
			if (group.getBuffs() == null) {
				reloadGroup(false, 2);
				return;
			}
			ArrayList list = group.getBuffs();

			// The admin count is worked out again from nothing on each load, so demoted members
			// are not counted twice.
			adminCount = 0;
			for (ArenaStanding s : (ArrayList<ArenaStanding>) list) {
				if (s.getRank() == 3) {
					adminCount++;
				}
			}

			memberAdapter.setMembers(list);
			forceNoLoad = true;
		}

	}

	public void reloadGroup(boolean forceReload, int requestType) {
		// The parameter hides the field of the same name. True first calls onEntryReady for the
		// group, and every call then shows loading and requests requestType.
		if (forceReload) {
			gameService.onEntryReady(groupId);
		}
		showLoadingMessage(getString(R.string.txt_msg_loading));
		gameService.requestAction(groupId, requestType);
	}

	public int onSwipeDown() {
		// Returns the rank-3 count from the last loadWarList.
		return adminCount;
	}

	public int getRole() {
		return role;
	}

	@Override
	public void onMemberInvited(BattleSide stance, String targetId) {
		// The submit listener carries targetId, so accepting acts on that side.
		showFullConfirmDialog(getString(R.string.txt_msg_if_accept, stance.getName()), getString(R.string.txt_group_war), true, false, new SubmitStringClickListener(this, targetId), false, null);
	}

	@Override
	public void onRemoved(CollectionEvent event) {
		super.onRemoved(event);
		
		// Any failure clears the pending war lookup and the declare-war lookup.
		pendingWarId = null;
		pendingFlag = false;

		// A failing fusion cancels the success toast event 46 would otherwise show.
		if (event.getSource() instanceof FuseRequest) {
			fuseSuccess = false;
		}
		if (event.getSource() instanceof BaseRequest) {
			BaseRequest req = (BaseRequest) event.getSource();
			int ec = req.getErrorCode();
			// Code 617 reloads the wars only once per opening of the war tab, because
			// needsWarRefresh is cleared after the reload.
			if (ec == 617) {
				// reload wars
				if (needsWarRefresh) {
					showLoadingMessage(getString(R.string.txt_msg_loading));
					gameService.reloadWars(groupId);
					needsWarRefresh = false;
				}
			}
			// Code 6 while a sale is pending clears both sale flags and reloads storage with
			// action 32.
			if (ec == 6) {
				// reload auctions
				if (pendingAuction) {
					pendingAuction = false;
					auctionUp = false;
					showLoadingMessage(getString(R.string.txt_msg_loading));
					gameService.requestAction(groupId, 32);
				}
			}
		}
	}

	@Override
	public void onMemberRemoved(BattleSide stance, String targetId) {
		showFullConfirmDialog(getString(R.string.txt_msg_if_surrender, stance.getName()), getString(R.string.txt_group_war), true, false, new SubmitNameClickListener(this, targetId), false, null);
	}

	@Override
	public void onAdded(CollectionEvent event) {
		// An event can carry several codes. Each branch below checks its own codes, so one event
		// can run several refreshes, in the order written.
		super.onAdded(event);
		
		if (event.containsAny(4098)) {
			watermarkView.setVisibility(View.VISIBLE);
			crownIcon.setVisibility(View.VISIBLE);
		}

		if (!stopped && event.containsAny(259)) {
			refreshWall();
		}
		if (!stopped && event.containsAny(257)) {
			// resultExpected and rewardItem are set before the fight opens so onActivityResult can
			// handle the outcome.
			resultExpected = true;
			rewardItem = (Requirement) event.getSource();
			openFightingActivity(-1L);
		}
		if(event.containsAny(258)){
			refreshNews();
		}

		if (event.containsAny(38)) {
			// Event 38 updates role before the member reload further down in this same call.
			role = gameService.getPlayer().getRole(groupId);
		}
		// A profile set through join's prompt (its flag raised, then event 2) makes join confirm.
		if (event.containsAny(2) && confirmPending) {
			confirmPending = false;
			refreshProfile();
		}

		// While a name lookup is pending, a found profile clears the flag and opens the confirm
		// dialog. A missing profile shows loading and calls findProfile again.
		if (event.containsAny(261) && pendingFlag) {
			if (gameService.findProfile(pendingKey, true) != null) {
				pendingFlag = false;
				showDeclareWarToGroup(pendingKey);
			} else {
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.findProfile(pendingKey, true);
			}
		}

		if (event.containsAny(262)) {
			refreshProfile();
		}
		if (event.containsAny(35) && gameService.getPlayer(groupId) != null) {
			// The name is updated only when the leader's level is above 1, and the description
			// only when it is not null. The auction button is updated in both cases.
			if (gameService.getPlayer(groupId).getProfile().getAvatar().getLevel() > 1) {
				groupNameText.setText(gameService.getPlayer(groupId).getProfile().getName());
				if(groupWallView != null){
					groupWallView.refreshName();
				}
			}
			if (gameService.getPlayer(groupId).getProfile().getDescription() != null) {
				groupDescText.setText(gameService.getPlayer(groupId).getProfile().getDescription());
				if(groupWallView != null){
					groupWallView.refreshDescription();
				}
			}
			updateAuctionButton(gameService.getPlayer(groupId).getProfile().getTimestamp());
		}
		if (event.containsAny(35) && groupWallView != null) {
			// Passes the group's points to the open wall dialog.
			groupWallView.setApStatus(gameService.getPlayer(groupId).getProfile().getPoints());
		}
		if (event.containsAny(261)) {
			// Event 261 redraws the profile whether or not a lookup was pending.
			refreshProfile();
			if (gameService.getPlayer(groupId) != null) {
				updateAuctionButton(gameService.getPlayer(groupId).getProfile().getTimestamp());
			}
		}

		if (event.containsAny(36)) {
			// needsRefresh is kept for later HonorsDialog instances, and an open one is told the
			// data arrived. The profile is redrawn only while the honor text is visible.
			needsRefresh = true;
			if(challengeDialog != null){
				challengeDialog.onDataLoaded();
			}
			// refresh
			if ((groupHonorText != null) && (groupHonorText.getVisibility() == View.VISIBLE)) {
				refreshProfile();
			}
		}
		
		if (event.containsAny(36, 38, 2)) {
			// Loads members from cache, and that load only runs once needsLoad is true.
			loadWarList(true);
			if(crownFuseDialog != null){
				crownFuseDialog.selectCurrentItem();
			}
		}
		
		if (event.containsAny(38, 37, 2, 36) && groupMsgView != null) {
			groupMsgView.invalidate();
		}

		// LEAGUE
		if (event.containsAny(42)) {
			refreshLeague();
		}

		// WARS
		if (event.containsAny(45)) {
			// With a battle pending, the report opens if that battle is in the list, and the id is
			// then cleared whether or not it was found. Without one, the war list is redrawn.
			if (pendingWarId != null) {
				// 显示特定战争报告
				ArrayList battles = gameService.getPlayer(groupId).getTradeOffers();
				for (int i = 0; i < battles.size(); i++) {
					BattleRecord b = (BattleRecord) battles.get(i);
					if (b.getBattleId().equals(pendingWarId)) {
						onWarItemClick(b);
						break;
					}
				}
				pendingWarId = null;
			} else {
				refreshWar();
			}
		}

		if (event.containsAny(46)) {
			// While busy, action 32 is requested again and the method returns. That skips every
			// later branch for this event, including toasts.
			if(gameService.isBusy()){
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestAction(groupId, 32);
				return;
			}
			if (gameService.getPlayer(groupId).getItemList() != null) {
				setupStorage();
				donateAdapter.setItems(gameService.getPlayer().getSortedBag());
			}
			if (fuseSuccess) {
				fuseSuccess = false;
				ViewHelper.showToast(this, getString(R.string.txt_msg_fusion_success));
			}
			
			if(crownFuseDialog != null){
				crownFuseDialog.onGroupUpdated();
			}
		}
		if (event.containsAny(51)) {
			// A pending load also returns early and skips the branches after this one.
			if(gameService.isPendingLoad()){
				showLoadingMessage(getString(R.string.txt_msg_loading));
				return;
			}
			if(challengeDialog != null){
				challengeDialog.refreshDonations();
			}
		}
		// NEW LAND
		if (event.containsAny(48)) {
			PlayerProfile m = gameService.getPlayer(groupId);
			// The icon follows isReady only, without the rematch check that updateNewLandIcon
			// makes. The gold count is refreshed together with it.
			setNewLandVisible(m.isReady() ? View.VISIBLE : View.INVISIBLE);

			groupGoldsText.setText(AppUtils.formatCount(gameService.getPlayer(groupId).getCoins()));
		}
		
		// 拍卖屋
		if(event.containsAny(49)){
			// A pending sale is finished here: the flags are cleared, the auction button is
			// updated only for a top sale, storage is reloaded and a toast is shown. Without a
			// pending sale, only waitingAuction is cleared. Either way the auction list reloads.
			if (pendingAuction) {
				pendingAuction = false;

				if (auctionUp) {
					auctionUp = false;
					updateAuctionButton(gameService.getPlayer(groupId).getProfile().getTimestamp());
				}
				gameService.requestAction(groupId, 32);
				ViewHelper.showToast(this, getString(R.string.txt_msg_up_auction_info_succeed));
			} else if (waitingAuction) {
				waitingAuction = false;
			}
			refreshSearch();
		}

		if (event.containsAny(50)) {
			hideSearchDialog();
		}
		if (event.containsAny(52)) {
			hideMessageDialog();
			if(crownFuseDialog != null){
				crownFuseDialog.onPendingDone();
			}
		}
		if (event.containsAny(276)) {
			// Events 276, 277 and 4104 each show only their success toast.
			ViewHelper.showToast(this, getString(R.string.txt_msg_group_sell_success));
		}
		if (event.containsAny(277)) {
			ViewHelper.showToast(this, getString(R.string.txt_msg_group_buy_success));
		}
		if (event.containsAny(4104)) {
			ViewHelper.showToast(this, getString(R.string.txt_msg_disassemble_item_succeed));
		}

	}

	public void showSetTitleDialog(ArenaStanding member) {
		View v = View.inflate(this, R.layout.set_title, null);
		Dialog d = ViewHelper.createDialog(this, getString(R.string.txt_setTitle), true, v);
		d.show();
		View appoint = v.findViewById(R.id.appoint);
		View normal = v.findViewById(R.id.normal);
		View general = v.findViewById(R.id.general);
		View colonel = v.findViewById(R.id.colonel);
		View captain = v.findViewById(R.id.captain);
		ImageView normalCheck = (ImageView) v.findViewById(R.id.normal_check);
		ImageView generalCheck = (ImageView) v.findViewById(R.id.general_check);
		ImageView colonelCheck = (ImageView) v.findViewById(R.id.colonel_check);
		ImageView captainCheck = (ImageView) v.findViewById(R.id.captain_check);
		TextView tv1 = (TextView) v.findViewById(R.id.tv1);
		// tv4, tv3 and tv2 show the general, colonel and captain counts.
		TextView generalText = (TextView) v.findViewById(R.id.tv4);
		TextView colonelText = (TextView) v.findViewById(R.id.tv3);
		TextView captainText = (TextView) v.findViewById(R.id.tv2);
		generalText.setText(getString(R.string.txt_msg_general, gameService.getPlayer(groupId).getGeneralCount()));
		colonelText.setText(getString(R.string.txt_msg_colonel, gameService.getPlayer(groupId).getColonelCount()));
		captainText.setText(getString(R.string.txt_msg_captain, gameService.getPlayer(groupId).getCaptainCount()));
		// A one-element array holds the selected title, starting at the member's current total. It
		// is shared by the option listener and the submit listener.
		final int[] selected = {member.getTotal()};
		ViewHelper.setImage(normalCheck, R.drawable.check_box_0);
		ViewHelper.setImage(generalCheck, R.drawable.check_box_0);
		ViewHelper.setImage(colonelCheck, R.drawable.check_box_0);
		ViewHelper.setImage(captainCheck, R.drawable.check_box_0);
		// Totals 0, 1, 2 and 3 check normal, captain, colonel and general. Any other value leaves
		// every box unchecked.
		switch (member.getTotal()) {
		case 0:
			ViewHelper.setImage(normalCheck, R.drawable.check_box_1);
			break;
		case 1:
			ViewHelper.setImage(captainCheck, R.drawable.check_box_1);
			break;
		case 2:
			ViewHelper.setImage(colonelCheck, R.drawable.check_box_1);
			break;
		case 3:
			ViewHelper.setImage(generalCheck, R.drawable.check_box_1);
			break;
		}
		// One listener serves all four options and updates the shared selection and check images.
		RankSelectionClickListener optionListener = new RankSelectionClickListener(this, normalCheck, generalCheck, colonelCheck, captainCheck, selected);
		normal.setOnClickListener(optionListener);
		general.setOnClickListener(optionListener);
		colonel.setOnClickListener(optionListener);
		captain.setOnClickListener(optionListener);
		appoint.setOnClickListener(new RankSubmitClickListener(this, selected, member, d));
		ViewHelper.setRelativeMargins(appoint, 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(normalCheck, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(generalCheck, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(colonelCheck, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(captainCheck, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setLinearMargins(general, 0, BitmapCache.size20, 0, 0);
		ViewHelper.setLinearMargins(colonel, 0, BitmapCache.size20, 0, 0);
		ViewHelper.setLinearMargins(captain, 0, BitmapCache.size20, 0, 0);
	}

	public void confirmMemberAction(ArenaStanding member, int op) {
		String text = null;
		switch (op) {
		case 4:
			text = getString(R.string.txt_msg_confirm_refuse_join_group, member.getName());
			break;
		case 5:
			text = getString(R.string.txt_msg_confirm_pass_join_group, member.getName());
			break;
		case 6:
			// Op 6 is refused once there are 2 admins, using the count from the last member load.
			// Ops not listed produce no dialog.
			if (adminCount >= 2) {
				showErrorDialog(getString(R.string.txt_error_too_many_admin, 2), false);
				return;
			}
			text = getString(R.string.txt_msg_confirm_appoint_admin, member.getName());
			break;
		case 7:
			text = getString(R.string.txt_msg_confirm_kick_member, member.getName());
			break;
		case 12:
			text = getString(R.string.txt_msg_confirm_dismiss_admin, member.getName());
			break;
		}
		if (text != null) {
			// The confirm listener carries the member and op, so the request is sent only after
			// the player agrees.
			showOptionalDialog(text, true, new SubmitChoiceClickListener(this, member, op));
		}
	}

	public void showFusion(Requirement item, ArrayList list) {
		// Opens a fusion dialog for the item in this group.
		new FusionDialog(this, groupId, item).show();
	}

	public void showDecompose(Requirement obj) {
		View v = View.inflate(this, R.layout.confirm_decompose, null);
		Dialog d = ViewHelper.createDialog(this, getString(R.string.txt_decompose), true, v);
		ImageView img = (ImageView) v.findViewById(R.id.addmsg_content);
		ViewHelper.setImage(img, R.drawable.decompose_lines);
		ViewHelper.setRelativeMargins(img, 0, BitmapCache.size40, 0, 0);
		View confirm = v.findViewById(R.id.confirm);
		ViewHelper.setRelativeMargins(confirm, 0, BitmapCache.size20, 0, BitmapCache.size30);
		String itemRaw = obj.getText();
		ArrayList materialRaw = new ArrayList();
		
		// A one-element array holds the parsed item. If parsing fails, items[0] stays null and the
		// material list stays empty.
		Requirement2[] items = new Requirement2[1];
		try {
			items[0] = new Requirement2(itemRaw, DataCache.getInstance());
			materialRaw = items[0].getSourceList();
		} catch (UnknownItemException e) {
			e.printStackTrace();
		}
		confirm.setOnClickListener(new ViewGroupSubmitClickListener(this, itemRaw, d));

		ImageView img1 = (ImageView) v.findViewById(R.id.decompose_main);
		ImageView img2 = (ImageView) v.findViewById(R.id.decompose_item1);
		TextView t2 = (TextView) v.findViewById(R.id.decompose_item1_cnt);
		ImageView img3 = (ImageView) v.findViewById(R.id.decompose_item2);
		TextView t3 = (TextView) v.findViewById(R.id.decompose_item2_cnt);
		ImageView img4 = (ImageView) v.findViewById(R.id.decompose_item3);
		TextView t4 = (TextView) v.findViewById(R.id.decompose_item3_cnt);
		img1.setImageBitmap(BitmapCache.loadUiBitmap(items[0].getMiniImagePath()));

		ViewHelper.setRelativeMargins(img2, 0, 0, BitmapCache.size40, 0);
		ViewHelper.setRelativeMargins(img3, BitmapCache.size40, 0, BitmapCache.size40, 0);
		ViewHelper.setRelativeMargins(img4, BitmapCache.size40, 0, 0, 0);
		
		ArrayList arrayList = new ArrayList();
		// Materials that fail to parse are logged and skipped, so only valid ones are counted.
		for(int i=0;i<materialRaw.size();i++){
			String materialText = ((Requirement) materialRaw.get(i)).getText();
			Requirement2 material;
			try {
				material = new Requirement2(materialText, DataCache.getInstance());
			} catch (UnknownItemException e) {
				e.printStackTrace();
				material = null;
			}
			if (material != null) {
				arrayList.add(material);
			}
		}
		// The three images are fixed to consumables 17, 12 and 13 in slots 2, 3 and 4. The loop
		// writes counts only for materials with those ids, so any other material is not shown.
		RestrictedItem spec = DataCache.getInstance().getConsumable(17);
		RestrictedItem spec2 = DataCache.getInstance().getConsumable(12);
		RestrictedItem spec3 = DataCache.getInstance().getConsumable(13);
		img2.setImageBitmap(BitmapCache.loadUiBitmap(spec.getMiniImagePath()));
		img3.setImageBitmap(BitmapCache.loadUiBitmap(spec2.getMiniImagePath()));
		img4.setImageBitmap(BitmapCache.loadUiBitmap(spec3.getMiniImagePath()));
		
		for(int j =0;j<arrayList.size();j++){
			if (((Requirement2)arrayList.get(j)).getId()==17) {
				t2.setText("x" +((Requirement2) arrayList.get(j)).getAmount());
			} else if (((Requirement2)arrayList.get(j)).getId()==12) {
				t3.setText("x" + ((Requirement2) arrayList.get(j)).getAmount());
			} else if (((Requirement2)arrayList.get(j)).getId()==13) {
				t4.setText("x" + ((Requirement2) arrayList.get(j)).getAmount());
			}
		}
		
	}

	public void setBusy(boolean fuseSuccess) {
		// Stores the flag that event 46 reads to show the fusion success toast.
		this.fuseSuccess = fuseSuccess;
	}

	public void refreshSearch() {
		// Reloads the auction list only while an auction view is held.
		if(groupSearchView != null){
			 groupSearchView.reloadAuctions();
		}
	}
	public void showGroupSearchView() {
		final Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		d.show();
		
		// Each call builds a new view and replaces the field, so ticks and events go to the newest
		// one.
		groupSearchView = new GuildAuctionView(this, groupId);
		
		d.getWindow().setFlags(1024, 1024);
		d.getWindow().setLayout(-1, -1);
		
		d.setContentView(groupSearchView);
		
		View close = groupSearchView.findViewById(R.id.close);
		
		close.setOnClickListener(new ClearPendingDialogClickListener(this, d));
	}

	public void sellItem(Requirement item, boolean isTop) {
		// The flags are set before the request, so event 49, or failure code 6, can tell that this
		// sale is what finished.
		pendingAuction = true;
		auctionUp = isTop;
		showLoadingMessage(getString(R.string.txt_msg_loading));
		gameService.requestAuctionSell(item.getKind(), item.getId(), auctionUp, groupId, 0);
	}

	/**
	 * 拍卖
	 */
	public void showAuctionLog(Team team) {
		// Nothing opens for a missing team or a team with no bundles.
		if ((team == null) || (team.getBundles().size() == 0)) {
			return;
		}
		Dialog d = new Dialog(this, R.style.dialog);
		d.show();
		View view = View.inflate(this, R.layout.aucs_log_info, null);
		d.getWindow().setLayout(-1, -1);
		d.getWindow().setFlags(1024, 1024);
		d.setCancelable(true);
		d.setContentView(view);
		View close = view.findViewById(R.id.close);
		close.setOnClickListener(new DismissDialogListener32(this, d));
		TextView teamTitleTxt = (TextView) view.findViewById(R.id.aucs_log_info_title);
		teamTitleTxt.setText(team.getTargetName());
		AuctionsLogInfo auctionLogInfo = (AuctionsLogInfo) view.findViewById(R.id.aucs_log_info_view);
		auctionLogInfo.setData(team);
	}
	
	public void showAuctionDialog(Team team, boolean accepted) {
		Player3 p = gameService.getPlayer();
		// Roles 0 and 1 get an error and no dialog.
		if (role == 0 || role == 1) {
			showErrorDialog(getString(R.string.txt_error_auction_only_for_guild), false);
			return;
		}
		Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		d.show();
		
		View view = View.inflate(this, R.layout.view_auction_item, null);
		d.setContentView(view);
		d.getWindow().setFlags(1024, 1024);
		d.getWindow().setLayout(-1, -1);
		AuctionViewItem item = (AuctionViewItem) view.findViewById(R.id.auction_view_item);
		item.setCloseDialog(d);
		
		ArrayList bids = team.getBundles();
		// The top bidder is the last bundle's bidder name, or empty when there are no bids.
		String bidder = "";
		if(bids.size() > 0){
			bidder = ((AuctionBid)bids.get(bids.size()-1)).getBidderName();
		}
		item.bindAuction(team , gameService);
		SeparatedButton one = (SeparatedButton) view.findViewById(R.id.auction_bid_btn_one);
		SeparatedButton five = (SeparatedButton) view.findViewById(R.id.auction_bid_btn_five);
		
		// The current top bidder cannot bid again, so both buttons are hidden.
		if(p.getKeyName().equals(bidder)){
			one.setVisibility(View.INVISIBLE);
			five.setVisibility(View.INVISIBLE);
		} else if(accepted){ 
			// Accepted auctions use steps of 100 and 500. Gold below price plus 100 hides both
			// buttons, below price plus 500 shows only the first, and otherwise both show.
			// Example: price 2000 and gold 2300 show only the first button.
			if(p.getGold()<team.getPrice()+100){
				one.setVisibility(View.INVISIBLE);
				five.setVisibility(View.INVISIBLE);
			}else if(p.getGold()<team.getPrice()+500){
				one.setVisibility(View.VISIBLE);
				five.setVisibility(View.GONE);
			}else{
				one.setVisibility(View.VISIBLE);
				five.setVisibility(View.VISIBLE);
			}
			Player2 ownGroup = gameService.getPlayer().getGroup();
			Player2 selectedGroup = null;
			if(ownGroup != null && ownGroup.getId().equals(groupId)){
				selectedGroup = ownGroup;
			} else {
				selectedGroup = gameService.getPlayer().getMainGroup();
			}
			
			// A team ttl above 0 also needs the chosen group's ttl to be at least as large.
			// Otherwise both buttons are hidden.
			if(team.getTtl() > 0 && selectedGroup.getTtl() < team.getTtl()){
				one.setVisibility(View.INVISIBLE);
				five.setVisibility(View.INVISIBLE);
			}
		} else if(p.getGold()<team.getPrice()+1000){
			// Other auctions use steps of 1000 and 5000 with the same thresholds, measured from
			// price plus 1000 and price plus 5000.
			one.setVisibility(View.INVISIBLE);
			five.setVisibility(View.INVISIBLE);
		}else if(p.getGold()<team.getPrice()+5000){
			one.setVisibility(View.VISIBLE);
			five.setVisibility(View.GONE);
		}else{
			one.setVisibility(View.VISIBLE);
			five.setVisibility(View.VISIBLE);
		}
		
		// Role 2 members in their first day in the group cannot bid on accepted auctions.
		if(role == 2 && (gameService.getServerTime() - gameService.getPlayer().getGroup().getCreatedAt()) < 86400000L && accepted){
			one.setVisibility(View.GONE);
			five.setVisibility(View.GONE);
		}
		
		// Images and listeners are set only on buttons that are still visible. Accepted auctions
		// get the 100 and 500 listeners, others the 1k and 5k ones.
		if (one.getVisibility() == View.VISIBLE) {
			if(accepted){
				one.setImageResource(R.drawable.btn_bid_100);
				one.setOnClickListener(new DonateFixed100Listener(this, team, d));
			} else {
				one.setImageResource(R.drawable.btn_bid_1k);
				one.setOnClickListener(new DonateFixed1000Listener(this, team, d));
			}
		}
		if (five.getVisibility() == View.VISIBLE) {
			if(accepted){
				five.setImageResource(R.drawable.btn_bid_500);
				five.setOnClickListener(new DonateFixed500Listener(this, team, d));
			} else { 
				five.setImageResource(R.drawable.btn_bid_5k);
				five.setOnClickListener(new DonateFixed5000Listener(this, team, d));
			}
		}

		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.dialog_back, true);
		one.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		five.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

		ViewHelper.setLinearMargins(one, 0, 0, BitmapCache.size50, 0);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.auction_bid_standard), 0, 0, 0, BitmapCache.size30 + BitmapCache.size30);
	}
	
	public String formatCountdown(long span) {
		// A negative span gives "00:00:00", so formatDuration's own negative branch is not reached
		// from this method.
		return span < 0 ? "00:00:00" : formatDuration(span);
	}

	public String formatDuration(long span) {
		String value = null;
		if (span < 0) {
			value = getString(R.string.txt_error_auction_time_over);
		} else {
			// Hours are taken modulo one day, so whole days drop out. Example: 90,061,000 ms gives
			// 1 hour, 1 minute and 1 second, shown as "01:01:01".
			long h = (span % (60 * 60 * 1000 * 24)) / (60 * 60 * 1000);
			long m = (span % (60 * 60 * 1000)) / (60 * 1000);
			long s = (span % (60 * 1000)) / 1000;
			value = new StringBuilder().append(padTwoDigits(h)).append(":").append(padTwoDigits(m)).append(":").append(padTwoDigits(s)).toString();
		}
		return value;
	}

	public String padTwoDigits(long value) {
		// 0 and negative values give "00", 1 to 9 get a leading zero, and 10 and above are printed
		// as they are.
		return (value > 0) && (value < 10) ? new StringBuilder().append("0").append(value).toString() : value > 0 ? String.valueOf(value) : "00";
	}

	public void showDonateDialog(Requirement objId) {
		View v = View.inflate(this, R.layout.donate_weapon, null);
		Dialog d = ViewHelper.createDialog(this, "", true, v);
		d.show();
		DonateItem dv = (DonateItem) v.findViewById(R.id.donate_item);
		SeparatedButton bn = (SeparatedButton) v.findViewById(R.id.donate);
		
		// A one-element array shared with the donate listener. If parsing fails, bg[0] stays null
		// and that null is what setData and the listener receive.
		Requirement2[] bg = new Requirement2[1];
		try {
			bg[0] = new Requirement2(objId.getText(), DataCache.getInstance());
		} catch (UnknownItemException ex) {
			ex.printStackTrace();
		}
		
		// The title view is read from a keyed tag on the inflated root, and then the root's plain
		// tag is cleared.
		TextView txt = (TextView) v.getTag(R.id.title);
		dv.setTitle(txt);
		v.setTag(null);
		dv.setData(bg[0]);
		bn.setOnClickListener(new DonateClickListener(this, bg, objId, d));

		ViewHelper.setRelativeMargins(bn, 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(dv, 0, BitmapCache.size10, 0, 0);
		bn.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
	}

	public void showDonateListDialog() {
		View v = View.inflate(this, R.layout.donate, null);
		Dialog d = ViewHelper.createDialog(this, getString(R.string.txt_donate), true, v);
		d.show();

		GridView grid = (GridView) v.findViewById(R.id.myStores);
		
		ArrayList items = gameService.getPlayer().getSortedBag();
		
		// Fills the shared donateAdapter with the player's sorted bag. Event 46 later refills it
		// the same way.
		donateAdapter.setItems(items);
		
		grid.setAdapter(donateAdapter);
		grid.setOnItemClickListener(new ItemTypeClickListener(this));

		ViewHelper.setRelativeMargins(grid, BitmapCache.size50, 0, BitmapCache.size50, BitmapCache.size50);
		grid.setPadding(BitmapCache.size30, 0, BitmapCache.size30, BitmapCache.size20);
		grid.setHorizontalSpacing(BitmapCache.size10);
		grid.setVerticalSpacing(BitmapCache.size10);
	}
	
	public void showSearchDialog(){
		final Dialog dialog = new Dialog(this , R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		dialog.setOnDismissListener(new ResetFlagOnDismissListener(this));
		
		View view = View.inflate(getApplicationContext(), R.layout.search_group, null);
		final EditText edtGroup = (EditText) view.findViewById(R.id.group_name);
		View close = view.findViewById(R.id.close);
		final SeparatedButton btnOk = (SeparatedButton) view.findViewById(R.id.ok);

		dialog.setContentView(view);
		dialog.getWindow().setFlags(1024, 1024);
		dialog.getWindow().setLayout(-1, -1);
		
		close.setOnClickListener(new SearchCancelClickListener(this, dialog));
		// OK starts disabled, and the text watcher enables it as the typed group name changes.
		btnOk.setEnabled(false);
		btnOk.setOnClickListener(new SubmitTextClickListener(this, edtGroup, dialog));
		
		edtGroup.addTextChangedListener(new ButtonEnableTextWatcher(this, edtGroup, btnOk));

		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(btnOk, 0, 0, 0, BitmapCache.size30);
		ViewHelper.styleInputLine(edtGroup);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Acts only when event 257 started the fight, and clears the flag so later results are
		// ignored.
		if (resultExpected) {
			resultExpected = false;
			// A "win" with a reward item shows the reward. A "win" without one, or any result
			// other than "win" and "lose" including no data, requests action 97. A "lose" shows
			// the loss message.
			if (data != null && data.getStringExtra("type") != null && data.getStringExtra("type").equals("win")) {
				if (rewardItem != null) {
					showOpenRewardDialog(rewardItem);
				} else {
					showLoadingMessage(getString(R.string.txt_msg_submitting));
					gameService.requestAction(groupId, 97);
				}
			} else if (data != null && data.getStringExtra("type")!=null && data.getStringExtra("type").equals("lose")) {
				showOptionalDialog(getString(R.string.txt_msg_rob_lose, gameService.getPlayer(groupId).getProfile().getName()), false, null);
			}else {
				showLoadingMessage(getString(R.string.txt_msg_submitting));
				gameService.requestAction(groupId, 97);
			}
			// After any expected result, the group's history is cleared and the prison rows are
			// emptied before the base class handles the result.
			gameService.getPlayer(groupId).setHistory(null);
			prisonAdapter.setItems(new ArrayList());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
