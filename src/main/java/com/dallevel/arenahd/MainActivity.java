/*
 * Runs the main game screen. It shows the player's avatar, level, stats, currencies, resource
 * counts, guild labels, task cards and the new friend, message and mine markers. Everything is
 * read from gameService. onCreate binds views, fills the panels, starts a repeating timer and
 * chooses between a pending daily-reward dialog and the queued dialogs. onAdded repaints only the
 * panels tied to the codes in each CollectionEvent. onTick keeps the prison marker, the guide tip
 * and the exp-buff countdown current. Guild buttons open a guild through onNameChecked or open a
 * search or create dialog.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.Announcement;
import com.dallevel.arenahd.model.Character;
import com.dallevel.arenahd.model.Player2;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Quest;
import com.dallevel.arenahd.model.ItemRequirementSet;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.TimedCard;
import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.ui.AvatarView;
import com.dallevel.arenahd.ui.BitmapTextView;
import com.dallevel.arenahd.ui.DailyRewardDialog;
import com.dallevel.arenahd.ui.DialogManager;
import com.dallevel.arenahd.ui.LevelBar;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.GuidePreferences;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.billing.BillingManager;
import com.dallevel.tools.StoreInfo;
import com.jz.b.GcmManager;
import com.garvonor.android.ads.TapjoyManager;
import com.garvonor.android.timer.CountdownListener;
import com.garvonor.android.timer.IntervalTimer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 主界面：显示角色信息、公会、好友、消息、矿场和任务面板。
 */
public class MainActivity extends NavigationActivity implements CountdownListener {

	private final static String className = MainActivity.class
			.getCanonicalName();

	private TextView hpText;

	private TextView createGuildText;
	private TextView joinedGuildText;
	private TextView msgText2;
	private TextView friendText;
	private TextView ironCountText;
	private TextView woodCountText;
	private TextView stoneCountText;
	private View prisonView;
	private ImageView newMsgIcon;
	private ImageView newFriendIcon;
	private ImageView newMineIcon;
	/**
	 * Created once in refreshWorldMessage and refilled from the player's task map on every
	 * showAddMessageDialog call.
	 */
	TaskListAdapter taskAdapter;
	private Gallery taskGallery;
	/**
	 * Stays null when onCreate finishes early for a player without key5, which is why onDestroy
	 * checks it.
	 */
	private IntervalTimer countdownTimer;
	/**
	 * Looked up lazily by showTaskCompleteDialog; hideGuideTip sets it back to null so the next
	 * call looks it up again.
	 */
	private TextView guideTip;
	private TextView honorText;
	private View expBuffView;
	private ImageView expIcon;
	private TextView expTimeText;
	/**
	 * Set only in onCreate when the daily day is in range; onAdded shows its reward dialog on
	 * event 278 and then clears it so that happens once.
	 */
	private DailyRewardDialog pendingView;

	private AvatarView avatarView;
	private LevelBar levelBar;
	private BitmapTextView levelText;
	private TextView nameText;

	private TextView winText;
	private TextView energyText;
	private TextView goldText;
	private TextView diamondText;
	private TextView strText;
	private TextView aglText;
	private TextView speedText;

	/**
	 * Every icon is a cell of the same sprite sheet, picked by index; the index order differs from
	 * the view order, e.g. energy uses cell 6 while win uses 5.
	 */
	private void showNavMenu() {
		ImageView str = (ImageView) findViewById(R.id.icon_str);
		ImageView agl = (ImageView) findViewById(R.id.icon_agl);
		ImageView spd = (ImageView) findViewById(R.id.icon_spd);
		ImageView hp = (ImageView) findViewById(R.id.icon_hp);
		ImageView eng = (ImageView) findViewById(R.id.icon_eng);
		ImageView win = (ImageView) findViewById(R.id.icon_win);
		ImageView gold = (ImageView) findViewById(R.id.icon_gold);
		ImageView digit = (ImageView) findViewById(R.id.icon_diamond);

		// 显示的图片
		str.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 0));
		agl.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 1));
		spd.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 2));
		hp.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 3));
		eng.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 6));
		win.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 5));
		gold.setImageBitmap(BitmapCache
				.loadSpriteCell(R.drawable.icon_40_40, 4));
		digit.setImageBitmap(BitmapCache
				.loadSpriteCell(R.drawable.icon_40_40, 8));
	}

	/**
	 * Shows or hides the new-message marker; any state other than INVISIBLE, GONE included, starts
	 * the blink animation, while INVISIBLE also stops it.
	 */
	private void onStep(int state) {
		newMsgIcon.setVisibility(state);
		if (state == View.INVISIBLE) {
			newMsgIcon.clearAnimation();
		} else {
			// A fresh animation is loaded each call and replaces whatever is running on the icon.
			Animation a = AnimationUtils.loadAnimation(this, R.anim.bling);
			newMsgIcon.startAnimation(a);
		}
	}

	/**
	 * Builds and shows the announcement dialog; the dialog is shown before its margins and texts
	 * are set, and the close button gets a listener bound to this dialog.
	 */
	private void showAnnouncement(Announcement a) {
		View vContent = View.inflate(this, R.layout.annouce_dialog, null);
		Dialog dialog = showDialog(vContent, null);
		ViewHelper.setBackgroundWithSize(vContent.findViewById(R.id.bg),
				R.drawable.list_back, true);
		ViewHelper.setRelativeMargins(vContent.findViewById(R.id.title_layout),
				0, BitmapCache.size20, 0, 0);
		View x = vContent.findViewById(R.id.sv_text);
		ViewHelper.setRelativeMargins(x, BitmapCache.size50, 0,
				BitmapCache.size50, BitmapCache.size50);
		x.setPadding(BitmapCache.size30, BitmapCache.size10,
				+BitmapCache.size30, BitmapCache.size10);
		x = vContent.findViewById(R.id.close);
		ViewHelper.setRelativeMargins(x, 0, 0, BitmapCache.size20, 0);
		x.setOnClickListener(new MainCancelDialogListener(this, dialog));
		TextView titleText = (TextView) vContent.findViewById(R.id.title);
		TextView contentText = (TextView) vContent.findViewById(R.id.content);
		// The cast requires the content text to sit in a FrameLayout; any other parent makes this
		// throw.
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) contentText
				.getLayoutParams();
		flp.bottomMargin = BitmapCache.size50;
		contentText.setLayoutParams(flp);
		contentText.setPadding(BitmapCache.size30, 0, BitmapCache.size30, 0);
		titleText.setText(a.getName());
		// Windows-style CRLF line endings are turned into plain newlines before display.
		contentText.setText(a.getMessage().replace("\r\n", "\n"));
	}

	/**
	 * Opens target and adds an extra chosen from the quest's class id. For example, class id 8
	 * sent to ShopActivity adds cat 6, class id 13 sent to BackpackActivity adds selection 2, and
	 * class id 16 sent to any other target adds task=true; unmapped ids add nothing.
	 */
	void openTargetActivity(Quest q, Class target) {
		Intent intent = new Intent(this, target);
		if (target.equals(ShopActivity.class)) {
			int cat = -1;
			switch (q.getClassId()) {
			case 5:
				cat = 2;
				break;
			case 6:
				cat = 3;
				break;
			case 8:
				cat = 6;
				break;
			case 14:
				cat = 9; // tax
				break;
			default:
				break;
			}
			// -1 marks an unmapped class id, so no extra is added and the shop opens with its own
			// default.
			if (cat != -1) {
				intent.putExtra("cat", cat);
			}
		} else if (target.equals(BackpackActivity.class)) {
			int selection = -1;
			switch (q.getClassId()) {
			case 13:
				selection = 2;
				break;
			case 12:
				selection = 1;
				break;
			default:
				// Reached only for class ids other than 12 and 13, so those two ignore the
				// category; category 9 then selects tab 0.
				if (q.getCategory() == 9) {
					selection = 0;
				}
				break;

			}
			if (selection != -1) {
				intent.putExtra("selection", selection);
			}
		} else if (q.getClassId() == 16) {
			intent.putExtra("task", true);
		}
		startActivity(intent);
	}

	/**
	 * The loading message is put up before the fight request is sent, so it is already showing
	 * when the request starts.
	 */
	void showLoadingAndRequest(String b) {

		showLoadingMessage(getString(R.string.txt_msg_loading));
		gameService.requestFight(b, 0);

	}

	/**
	 * Same contract as onStep, applied to the new-friend marker.
	 */
	private void setNewFriendVisible(int state) {
		newFriendIcon.setVisibility(state);
		if (state == View.INVISIBLE) {
			newFriendIcon.clearAnimation();
		} else {
			Animation a = AnimationUtils.loadAnimation(this, R.anim.bling);
			newFriendIcon.startAnimation(a);
		}
	}

	/**
	 * Each check is independent, so one event can refresh several panels; code 2, for example,
	 * refreshes both the avatar and the personal info.
	 */
	@Override
	public void onAdded(CollectionEvent event) {
		// The base class handles the event first; the checks below only repaint this screen.
		super.onAdded(event);
		// 头像刷新
		if (event.containsAny(2, 7)) {
			showWorldMessageDialog();
		}
		// 个人信息刷新
		if (event.containsAny(2, 5)) {
			showAddMessageDialog();
		}
		// 是不是有公会更新
		if (event.containsAny(38) || event.containsAny(261)) {
			showProfileDialog();
		}
		// 是不是有新的朋友
		if (event.containsAny(9)) {
			setNewFriendVisible(gameService.isFriendListStale() ? View.VISIBLE
					: View.INVISIBLE);
		}
		// 是不是有新的消息
		if (event.containsAny(15)) {
			onStep(gameService.hasNewMsg() ? View.VISIBLE : View.INVISIBLE);
		}
		// 矿场提示
		if (event.containsAny(40)) {
			setNewMineVisible(gameService.hasNewMine() ? View.VISIBLE
					: View.INVISIBLE);
		}

		// Only the three resource counters are repainted here, using the same resource ids as
		// showAddMessageDialog: 13 iron, 17 stone, 12 wood.
		if (event.containsAny(6)) {
			ironCountText.setText("x " + gameService.getResourceCount(13));
			stoneCountText.setText("x " + gameService.getResourceCount(17));
			woodCountText.setText("x " + gameService.getResourceCount(12));
		}

		// pendingView is non-null only while the daily-reward dialog built in onCreate has not
		// been shown yet.
		if (pendingView != null
				&& event.containsAny(278)) {
			pendingView.showGetRewardDialog();
			pendingView = null;
		}
		if (event.containsAny(279)) {
			// The event source is expected to be the ItemRequirementSet of the level bonus. A null source shows nothing.
			ItemRequirementSet rs = (ItemRequirementSet) event.getSource();
			if (rs != null) {
				showLevelUpRewards(rs);
			}
		}
		if (event.containsAny(4101)) {
			ViewHelper.showToast(this,
					getString(R.string.txt_msg_clear_event_success));
		}

	}

	/**
	 * Handles the joined-guild button: a player with a group opens it; a player without one gets
	 * the guild search dialog.
	 */
	public void onSwipeDown() {
		Player2 g = gameService.getPlayer().getGroup();
		if (g != null) {
			onNameChecked(g.getId(), false);
		} else {
			onSwipeUp();
		}
	}

	/**
	 * 公会被移除时清除待处理的公会操作。
	 */
	@Override
	public void onRemoved(CollectionEvent event) {
		// Base handling runs before the pending flag is dropped.
		super.onRemoved(event);
		if (event.containsAny(261)) {
			// Dropping the flag keeps a later showProfileDialog from trying to open a guild that
			// was just removed.
			guildActionPending = 0;
		}
	}

	// 群组申请
	public void onSwipeUp() {
		// Builds the guild search dialog by reusing the create layout with a search title and a
		// find-player button image.
		final Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		// The dialog is shown before its content view and window flags are set; the same order is
		// used in onSwipeLeft.
		d.show();
		View v = View.inflate(getApplicationContext(),
				R.layout.create_af_group, null);
		((TextView) v.findViewById(R.id.tv_createGroup))
				.setText(getString(R.string.txt_tv_searchGroup));
		EditText e2 = (EditText) v.findViewById(R.id.group_name2);
		SeparatedButton btn2 = (SeparatedButton) v.findViewById(R.id.create);
		btn2.setImageResource(R.drawable.btn_find_player);
		d.setContentView(v);
		// 全屏
		d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// -1 is MATCH_PARENT for both width and height, so the dialog fills the screen.
		d.getWindow().setLayout(-1, -1);
		// ------按钮信息响应------------------
		btn2.setEnabled(false);
		btn2.setOnClickListener(new MainInputConfirmListener(this, e2, d));
		View closeBtn2 = v.findViewById(R.id.close_group2);
		closeBtn2.setOnClickListener(new MainCloseDialogListener(this, d));
		e2.addTextChangedListener(new MainButtonEnableWatcher(this, e2, btn2));
		ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg),
				R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout), 0,
				BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(closeBtn2, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(btn2, BitmapCache.size10, 0, 0, 0);
		ViewHelper.styleInputLine(e2);
	}

	/**
	 * When 1, the next showProfileDialog opens the created guild and resets it to 0; onRemoved
	 * with code 261 also resets it.
	 */
	int guildActionPending = 0;

	/**
	 * Handles the created-guild button through ordered checks on VIP bit 1, the main group and
	 * quality. For example, vip 3 with no main group and quality 35 passes every check and reaches
	 * onSwipeLeft; vip 2 has bit 1 clear and always gets the modify-name dialog.
	 */
	public void onSwipeRight() {
		Player3 p = gameService.getPlayer();
		Player2 guild = p.getMainGroup();
		if ((p.getVip() & 1) > 0 && guild != null) {
			onNameChecked(guild.getId(), false);
			return;
		} else if ((p.getVip() & 1) == 0) {
			showOptionalDialog(getString(R.string.txt_msg_modifyName), true,
					new MainEditFocusListener(this));
			return;
		} else if (p.getQuality() < 30) {
			showErrorDialog(getString(R.string.txt_msg_unable_createGroup),
					false);
			return;
		}
		onSwipeLeft();
	}

	// 新建群组
	public void onSwipeLeft() {
		final Dialog d = new Dialog(this, R.style.dialog);
		d.setCancelable(true);
		d.show();
		View v = View.inflate(getApplicationContext(),
				R.layout.create_af_group, null);

		EditText e2 = (EditText) v.findViewById(R.id.group_name2);
		SeparatedButton btn2 = (SeparatedButton) v.findViewById(R.id.create);
		d.setContentView(v);
		d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		d.getWindow().setLayout(-1, -1);
		// ------按钮信息响应------------------
		btn2.setEnabled(false);
		e2.addTextChangedListener(new MainInputValidationWatcher(this, e2, btn2));
		btn2.setOnClickListener(new MainSubmitListener(this, e2, d));
		View closeBtn2 = v.findViewById(R.id.close_group2);
		closeBtn2.setOnClickListener(new MainDismissListener(this, d));
		// ------按钮信息响应------------------
		ViewHelper.setBackgroundWithSize(v.findViewById(R.id.bg),
				R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(v.findViewById(R.id.title_layout), 0,
				BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(closeBtn2, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(btn2, BitmapCache.size10, 0, 0, 0);
		ViewHelper.styleInputLine(e2);
	}

	/**
	 * The dialog manager shows the quest with a click listener bound to that same quest.
	 */
	private void buildTaskCompleteView(Quest q) {
		new DialogManager(this).show(q,
				new MainMenuActionClickListener(this, q));
	}

	/**
	 * Same contract as onStep, applied to the mine marker.
	 */
	private void setNewMineVisible(int state) {
		newMineIcon.setVisibility(state);
		if (state == View.INVISIBLE) {
			newMineIcon.clearAnimation();
		} else {
			Animation a = AnimationUtils.loadAnimation(this, R.anim.bling);
			newMineIcon.startAnimation(a);
		}
	}

	// 设置全局变量 layout头部的信息 底层信息 右面邮件信息 和 任务部分信息
	private void refreshWorldMessage() {
		showNavMenu();
		ViewHelper.setActivityImage(this, R.id.info_bg,
				R.drawable.main_scene_button_1);

		ViewHelper.setActivityImage(this, R.id.account, R.drawable.btn_account);
		ViewHelper.setActivityImage(this, R.id.mine_bg,
				R.drawable.main_scene_button_2);
		ViewHelper.setActivityImage(this, R.id.createdGuild_bg,
				R.drawable.main_scene_button_3);
		ViewHelper.setActivityImage(this, R.id.jiondGuild_bg,
				R.drawable.main_scene_button_3);
		ViewHelper.setActivityImage(this, R.id.frd_bg,
				R.drawable.main_scene_button_3);
		ViewHelper.setActivityImage(this, R.id.msg_bg,
				R.drawable.main_scene_button_3);
		ViewHelper.setActivityImage(this, R.id.createGuild_icon,
				R.drawable.icon_main_scene_group_big);
		ViewHelper.setActivityImage(this, R.id.jionGuild_icon,
				R.drawable.icon_main_scene_group_big);
		ViewHelper.setActivityImage(this, R.id.createGuild_enter,
				R.drawable.img_home_enter);
		ViewHelper.setActivityImage(this, R.id.jionGuild_enter,
				R.drawable.img_home_enter);

		ViewHelper.setActivityImage(this, R.id.frd_icon,
				R.drawable.icon_main_scene_friend);
		ViewHelper.setActivityImage(this, R.id.frd_enter,
				R.drawable.img_home_enter);
		ViewHelper.setActivityImage(this, R.id.new_friend,
				R.drawable.new_msg);
		ViewHelper.setActivityImage(this, R.id.msg_icon,
				R.drawable.icon_main_scene_message);
		ViewHelper.setActivityImage(this, R.id.msg_enter,
				R.drawable.img_home_enter);
		ViewHelper.setActivityImage(this, R.id.new_msg,
				R.drawable.new_msg);
		ViewHelper.setActivityImage(this, R.id.mine_enter,
				R.drawable.img_home_enter);
		ViewHelper.setActivityImage(this, R.id.new_mine,
				R.drawable.new_msg);
		ViewHelper.setActivityImage(this, R.id.icon_small_iron,
				R.drawable.icon_small_iron);
		ViewHelper.setActivityImage(this, R.id.icon_small_wood,
				R.drawable.icon_small_wood);
		ViewHelper.setActivityImage(this, R.id.icon_small_stone,
				R.drawable.icon_small_stone);
		// 设置荣誉墙图标
		ViewHelper.setActivityBackground(this, R.id.hornor,
				R.drawable.bg_home_honor_num, false);
		// 设置监狱的信息
		ViewHelper.setActivityImage(this, R.id.prison,
				R.drawable.icon_group_prison);
		avatarView = (AvatarView) findViewById(R.id.pic);
		levelBar = (LevelBar) findViewById(R.id.lb_level);
		this.nameText = (TextView) findViewById(R.id.tv_name);
		this.levelText = (BitmapTextView) findViewById(R.id.tv_level);
		this.winText = (TextView) findViewById(R.id.tv_win);
		this.goldText = (TextView) findViewById(R.id.tv_gold);
		this.diamondText = (TextView) findViewById(R.id.tv_diamond);
		this.energyText = (TextView) findViewById(R.id.tv_energy);
		this.strText = (TextView) findViewById(R.id.tv_str);
		this.aglText = (TextView) findViewById(R.id.tv_agl);
		this.speedText = (TextView) findViewById(R.id.tv_speed);
		this.hpText = (TextView) findViewById(R.id.tv_hp);
		expBuffView = findViewById(R.id.exp_buff);
		expIcon = (ImageView) findViewById(R.id.exp_icon);
		expTimeText = (TextView) findViewById(R.id.exp_time);
		findViewById(R.id.guide_tip);
		createGuildText = (TextView) findViewById(R.id.tv_createGuild);
		joinedGuildText = (TextView) findViewById(R.id.tv_joinedGuild);
		msgText2 = (TextView) findViewById(R.id.tv_msg2);
		friendText = (TextView) findViewById(R.id.tv_friend);
		ironCountText = (TextView) findViewById(R.id.num_iron);
		woodCountText = (TextView) findViewById(R.id.num_wood);
		stoneCountText = (TextView) findViewById(R.id.num_stone);
		newMsgIcon = (ImageView) findViewById(R.id.new_msg);
		newFriendIcon = (ImageView) findViewById(R.id.new_friend);
		newMineIcon = (ImageView) findViewById(R.id.new_mine);
		honorText = (TextView) findViewById(R.id.hornor);

		taskGallery = (Gallery) findViewById(R.id.tasks);
		taskAdapter = new TaskListAdapter(this);
		// The gallery keeps this adapter for the life of the activity; later updates only refill
		// it.
		taskGallery.setAdapter(taskAdapter);
		taskGallery.setOnItemClickListener(new MainMenuItemClickListener(this));
		prisonView = findViewById(R.id.prison);

		// 设置名人墙按钮点击事件
		honorText.setOnClickListener(new MainHonorWallClickListener(this));

		// 游戏标题
		ViewHelper.setRelativeMargins(findViewById(R.id.title_bg), 0, 0, 0,
				BitmapCache.size20);

		// 等级
		ViewHelper.setScaledRelativeMargins(levelBar, 0, 0, 20, 18);
		ViewHelper.setScaledRelativeMargins(levelText, 18, 10, 0, 0);
		ViewHelper.setRelativeMargins(nameText, 10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.info_bg), 0, 0,
				BitmapCache.size10, BitmapCache.size10);
		ViewHelper.setRelativeMargins(findViewById(R.id.createdGuild_bg), 0, 0,
				0, BitmapCache.size10);
		ViewHelper.setRelativeMargins(findViewById(R.id.tv_createGuild),
				BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.tv_joinedGuild),
				BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.tv_friend),
				BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.new_friend), 0, 0,
				BitmapCache.size10, 0);

		ViewHelper.setRelativeMargins(findViewById(R.id.tv_msg2),
				BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.new_msg), 0, 0,
				BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.mine_bg), 0,
				BitmapCache.size10, 0, 0);

		findViewById(R.id.account).setPadding(BitmapCache.size10,
				BitmapCache.size10, BitmapCache.size20, BitmapCache.size10);
		findViewById(R.id.createdGuild).setPadding(BitmapCache.size10,
				BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		findViewById(R.id.joinedGuild).setPadding(BitmapCache.size10,
				BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		findViewById(R.id.friends).setPadding(BitmapCache.size10,
				BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		findViewById(R.id.message).setPadding(BitmapCache.size10,
				BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		findViewById(R.id.mine).setPadding(BitmapCache.size10,
				BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);

		ViewHelper.setRelativeMargins(findViewById(R.id.new_mine), 0, 0,
				BitmapCache.size10, 0);
		ViewHelper.setScaledLinearMargins(findViewById(R.id.num_iron), 4, 0, 0,
				0);
		ViewHelper.setScaledLinearMargins(findViewById(R.id.num_wood), 4, 0, 0,
				0);
		ViewHelper.setScaledLinearMargins(findViewById(R.id.num_stone), 4, 0,
				0, 0);
		// 任务列表
		ViewHelper.setScaledRelativeMargins(findViewById(R.id.tasks), 0, 6, 20,
				70);
		// 左边的参数
		ViewHelper.setScaledRelativeMargins(findViewById(R.id.rl_left), 10, 0,
				10, 40);

		// 名人墙按钮的缩放
		findViewById(R.id.hornor).setPadding(BitmapCache.toPixels(44), 0,
				BitmapCache.toPixels(12), 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.prison),
				BitmapCache.size20, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.exp_buff),
				BitmapCache.size20, 0, 0, 0);

		// 头像
		ViewHelper.setScaledRelativeMargins(findViewById(R.id.pic), 0, 0, 0, 70);
		ViewHelper.setScaledRelativeMargins(taskGallery, 0, 0, 0, 80);
		// Gallery spacing uses the same size10 unit as the panel margins.
		taskGallery.setSpacing(BitmapCache.size10);
	}

	/**
	 * Repaints the avatar from the player's skin, cards and active buffs; called from onCreate and
	 * on event codes 2 or 7.
	 */
	private void showWorldMessageDialog() {
		Player3 p = gameService.getPlayer();
		avatarView.setAvatarData(p.getSkin(), p.getPexCards(),
				p.getActiveBuffs());
	}

	/**
	 * Fills the personal panel: honor count, name, level, win rate, currencies, markers, stats,
	 * resources, exp bar, tasks, prison and the exp buff.
	 */
	private void showAddMessageDialog() // 右边的个人信息！
	{
		Player3 p = gameService.getPlayer();
		honorText.setText("" + p.getAchievements().size());
		this.nameText.setText(p.getKey2());
		levelText.setText(String.valueOf(p.getQuality()));
		// Measuring with 0, which is UNSPECIFIED, gives the text's natural width. The left margin
		// then centres the text on toPixels(64): with 128 pixels and a 40-pixel width the margin
		// is 108.
		levelText.measure(0, 0);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) levelText
				.getLayoutParams();
		rl.leftMargin = (BitmapCache.toPixels(64) - levelText
				.getMeasuredWidth() / 2);
		levelText.setLayoutParams(rl);

		// Fewer than 20 fights shows a placeholder; this also avoids dividing by zero. For
		// example, 15 wins and 10 losses give round(1500 / 25) = 60, shown as "60%".
		if (p.getLose() + p.getWin() < 20) {
			winText.setText(getString(R.string.txt_msg_pk_less20));
		} else {
			int rate = Math.round(p.getWin() * 100.0f
					/ (p.getWin() + p.getLose()));
			winText.setText(rate + "%");
		}
		goldText.setText(AppUtils.formatCount(p.getGold()));
		diamondText.setText(AppUtils.formatCount(p.getDiamond()));
		energyText.setText(String.valueOf(p.getEnergy()));
		// 是不是有新的朋友
		setNewFriendVisible(gameService.isFriendListStale() ? View.VISIBLE : View.INVISIBLE);
		// 是不是有新的消息
		onStep(gameService.hasNewMsg() ? View.VISIBLE : View.INVISIBLE);
		// 矿场提示
		setNewMineVisible(gameService.hasNewMine() ? View.VISIBLE : View.INVISIBLE);
		// The array is read at indexes 0 to 3, so it must hold at least four entries; a positive
		// entry tints that stat and adds a "+" suffix.
		int[] bonuses = p.getStatBonuses();
		if (bonuses[0] > 0) {
			strText.setTextColor(getResources().getColor(R.color.diamond_color));
		}
		if (bonuses[1] > 0) {
			aglText.setTextColor(getResources().getColor(R.color.diamond_color));
		}
		if (bonuses[2] > 0) {
			speedText.setTextColor(getResources()
					.getColor(R.color.diamond_color));
		}
		if (bonuses[3] > 0) {
			hpText.setTextColor(getResources().getColor(R.color.diamond_color));
		}
		strText.setText(p.getStrength() + (bonuses[0] > 0 ? "+" : ""));
		aglText.setText(p.getSpeed() + (bonuses[1] > 0 ? "+" : ""));
		speedText.setText(p.getAgility() + (bonuses[2] > 0 ? "+" : ""));
		hpText.setText(p.getMaxHp() + (bonuses[3] > 0 ? "+" : ""));

		// 设置铁木石头的数量
		ironCountText.setText("x " + gameService.getResourceCount(13));
		stoneCountText.setText("x " + gameService.getResourceCount(17));
		woodCountText.setText("x " + gameService.getResourceCount(12));

		// 设置经验条
		levelBar.setProgress(p.getLevelUp(), p.getExp());
		// 获取任务的内容
		Collection v = p.getTasks().values();
		taskAdapter.updateItems(v);
		// Position 1 is selected, so the gallery opens on the second task card.
		taskGallery.setSelection(1);

		// The prison marker shows while the present timestamp is still ahead of server time;
		// onTick repeats this check every tick.
		if (p.getPresentTimestamp() > gameService.getServerTime()) {
			prisonView.setVisibility(View.VISIBLE);
			prisonView.setOnClickListener(new MainTowerClickListener(this, p));
		} else {
			prisonView.setVisibility(View.GONE);
		}
		ArrayList<TimedCard> actives = p.getActiveBuffs();
		// The buff view is hidden first and shown only for the first active buff with time left
		// and a positive exp multiplier. Multiplier 2 and multiplier 6 each get their own icon;
		// any other value keeps the previous icon.
		expBuffView.setVisibility(View.GONE);
		for (TimedCard card : actives) {
			Character c = card.getCard();
			long expiry = card.getExpiry();
			long due = expiry - gameService.getServerTime();
			if (due > 0 && c.getExpTimes() > 0) {
				expBuffView.setVisibility(View.VISIBLE);
				if (c.getExpTimes() == 2) {
					// 经验加倍icon
					ViewHelper.setImage(expIcon,
							R.drawable.icon_exp_x2_home);
				} else if (c.getExpTimes() == 6) {
					// 经验加倍icon
					ViewHelper.setImage(expIcon,
							R.drawable.icon_exp_x5_home);
				}
				// The expiry is stored on the view so onTick can recount the remaining
				// time without walking the buff list again.
				expTimeText.setTag(Long.valueOf(expiry));
				String dueStr = TimeFormat.formatDuration(due, true);
				expTimeText.setText(dueStr);
				break;
			}
		}

	}

	// 显示公会信息
	public void showProfileDialog() {
		Player3 p = gameService.getPlayer();
		Player2 g = p.getGroup();
		Player2 creatgroup = p.getMainGroup();
		if (g != null) {
			if (g.getRank() == 1) {
				joinedGuildText.setText(g.getName()
						+ getString(R.string.txt_msg_wait_review));
			} else {
				joinedGuildText.setText(g.getName());
			}
		} else {
			joinedGuildText.setText(R.string.txt_msg_join_guild);
		}
		if (creatgroup != null) {
			createGuildText.setText(creatgroup.getName());
		} else {
			createGuildText.setText(R.string.txt_msg_create_guild);
		}
		if (guildActionPending == 1) {
			// Uses the main group read above, then resets the flag so the guild opens only once.
			onNameChecked(creatgroup.getId(), false);
			guildActionPending = 0;
		}
	}

	/**
	 * Runs on each timer tick. It refreshes the prison marker, calls gameService.refresh,
	 * repositions the guide tip while the guide is shown, and counts the exp buff down.
	 */
	@Override
	public void onTick(long minute, long hours, long day, long week) {
		// 如果监狱时间大于服务器时间 则显示监狱 否则隐藏
		Player3 p = gameService.getPlayer();
		if (p.getPresentTimestamp() > gameService.getServerTime()) {
			prisonView.setVisibility(View.VISIBLE);
		} else {
			prisonView.setVisibility(View.GONE);
		}
		gameService.refresh();
		if (GuidePreferences.getInstance().isGuideShown()) {
			showTaskCompleteDialog();
		}
		if (expBuffView.getVisibility() == View.VISIBLE) {
			// The tag is always set before the buff view becomes visible in showAddMessageDialog,
			// so it holds a Long whenever this branch runs.
			long expiry = (Long) (expTimeText.getTag());
			long due = expiry - gameService.getServerTime();
			if (due > 0) {
				String dueStr = TimeFormat.formatDuration(due, true);
				expTimeText.setText(dueStr);
			} else {
				// Once the buff has run out, the view stays hidden until showAddMessageDialog
				// finds another active buff.
				expBuffView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Daily rewards use the same quest dialog as completed tasks.
	 */
	public void buildDailyRewardView(Quest dailyReward) {
		buildTaskCompleteView(dailyReward);
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped so that no more onTick calls reach a destroyed activity.
		if (countdownTimer != null) {
			countdownTimer.stop();
		}
		BillingManager.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sets up the main screen, or logs out and finishes at once when the player has no key5; in
	 * that case no layout, timer or billing is set up.
	 */
	@Override
	public void onCreate(Bundle b) {
		// Cleared before the base onCreate runs.
		restartPending = false;
		super.onCreate(b);
		// Queued dialogs are held back until the daily-reward decision below either enables them
		// or leaves them waiting.
		dialogsEnabled = false;
		Player3 p = gameService.getPlayer();
		if (p.getKey5() == null) {
			gameService.logout();
			this.finish();
		} else {
			Log.i("mylog", "MainActivity onCreate");
			// GCM is set up only for the "market" store; setup errors are printed and onCreate
			// carries on.
			if (StoreInfo.getStoreName(this).equals("market")) {
				try {
					GcmManager.setup(MainActivity.this, new MainLoginListener(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			BillingManager.init(this, new MainPurchaseListener(
					this), gameService.getPlayer().getKeyName());

			setContentView(R.layout.main);
			// Only players above quality 9 get the terms check.
			if (gameService.getPlayer().getQuality() > 9) {
				checkTermsAccepted();
			}
			// refreshWorldMessage has to come first because the three panel methods after it use
			// the fields it binds.
			refreshWorldMessage();
			showProfileDialog();
			showAddMessageDialog();
			showWorldMessageDialog();
			// Calls the base onAdded directly with code 23, so this class's own event handling is
			// skipped for this event.
			super.onAdded(new CollectionEvent(23, null));

			// Tapjoy is set up once per process; after that, only the user id is updated.
			if (TapjoyManager.getInstance() == null) {
				TapjoyManager.init(getApplication().getBaseContext());
			}
			// The Tapjoy user id is key5 followed by ":2".
			TapjoyManager.getInstance().setUserId(
					gameService.getPlayer().getKey5() + ":" + 2);
			// 显示公告
			Announcement a = gameService.getAnnouncement();
			if (a != null) {
				showAnnouncement(a);
			}
			// Drives onTick, which refreshes the prison view, the guide tip and the exp
			// buff countdown.
			countdownTimer = new IntervalTimer(1000, 0L);
			countdownTimer.setListener(this);
			countdownTimer.start2();

			// show guide tip
			showTaskCompleteDialog();

			refreshEventImage();

			// 显示每日奖励
			if (gameService.getPlayer().getDailyDay() > 0
					&& gameService.getPlayer().getDailyDay() < 25) {
				pendingView = new DailyRewardDialog(this);
			} else {
				dialogsEnabled = true;
				showNextDialog();
			}
			if (gameService.getEventTitle() == null) {

				// Runs only while no event is on. Stops at the first bag item that sets
				// clearEventPending; this loop never clears the flag.
				for (Object item : p.getItemsByCategory(-1)) {
					// The cast requires every bag item to be a Requirement2.
					Requirement2 req = (Requirement2) item;
					// For type 17, only ids 30000 to 30004 are skipped and any other id sets the
					// flag. For type 9, only the listed ids set it, so id 34 does not but id 35
					// does.
					if (req.getTypeCode() == 17) {
						switch (req.getId()) {
						case 30000:
						case 30001:
						case 30002:
						case 30003:
						case 30004:
							break;
						default:
							clearEventPending = true;
							break;
						}
					} else if (req.getTypeCode() == 9) {
						switch (req.getId()) {
						case 31:
						case 32:
						case 33:
						case 35:
						case 36:
						case 37:
						case 38:
						case 39:
						case 41:
						case 42:
						case 43:
							clearEventPending = true;
							break;
						default:
							break;
						}
					}
					if (clearEventPending) {
						break;
					}
				}
			}

		}

	}

	/**
	 * Hides the tip, forgets the view so it is looked up again, and clears the guide user in the
	 * stored preferences.
	 */
	public void hideGuideTip() {
		if (guideTip != null) {
			guideTip.setVisibility(View.GONE);
		}
		guideTip = null;
		GuidePreferences.getInstance().clearGuideUser();
	}

	// show guide tip text
	public void showTaskCompleteDialog() {
		int count = taskGallery.getChildCount();
		if (count > 0) {
			View v = taskGallery.getChildAt(0);
			Quest q = (Quest) (v.getTag());
			if (q.getCategory() == 101 && count < 2) {
				if (guideTip != null) {
					guideTip.setVisibility(View.GONE);
				}
				return;
			}
			Rect bounds = new Rect();
			v.getGlobalVisibleRect(bounds);
			int width = v.getMeasuredWidth();

			// 第一个任务不可用或显示不完整时指向第二个
			if ((q.getCategory() == 101 || width * 3 / 4 > bounds.width())
					&& count > 1) {
				v = taskGallery.getChildAt(1);
				v.getGlobalVisibleRect(bounds);
				q = (Quest) (v.getTag());
			}
			if (guideTip == null) {
				guideTip = (TextView) findViewById(R.id.guide_tip);
			}
			guideTip.setVisibility(View.VISIBLE);
			guideTip.setText(q.getDescription());
			guideTip.setOnClickListener(new MainChallengeClickListener(this, q));

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guideTip
					.getLayoutParams();
			guideTip.measure(0, 0);
			// The tip's bottom edge sits on the card's top edge, and its left margin is the card's
			// right edge minus the card's full width.
			layoutParams.topMargin = bounds.top - guideTip.getMeasuredHeight();
			layoutParams.leftMargin = bounds.right
					- v.getMeasuredWidth();
			guideTip.setLayoutParams(layoutParams);
		}
	}

	@Override
	protected void releaseService() {
		// Billing is released before the base class releases the service; onDestroy releases it
		// too.
		BillingManager.release();
		super.releaseService();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Guild labels are refreshed on every start, so changes made on other screens show up on
		// return.
		showProfileDialog();
	}

	public void viewHornor(View v) {
	}

	/**
	 * Routes the panel clicks by view id; any other id does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_detail:
			startActivity(new Intent(this, AccountActivity.class));
			break;
		case R.id.createdGuild:
			// The created-guild button goes through the VIP, guild and quality checks in
			// onSwipeRight.
			onSwipeRight();

			break;
		case R.id.joinedGuild:
			onSwipeDown();
			break;
		case R.id.friends:
			startActivity(new Intent(this, FriendsActivity.class));
			break;
		case R.id.message:
			startActivity(new Intent(this, MsgWallActivity.class));
			break;
		case R.id.mine:
			startActivity(new Intent(this, MineActivity.class));
			break;
		}
	}

}
