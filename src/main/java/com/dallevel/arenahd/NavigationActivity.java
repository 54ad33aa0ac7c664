/*
 * Base screen for the game's navigation activities. It adds a bottom bar with a mail ticker and a
 * world-message ticker, a full-screen grid menu that opens the other screens, and the reward,
 * task, level-up and lottery pop-ups. Pop-ups built through showDialog(View, ...) join
 * dialogQueue, and showNextDialog shows the queue head only while dialogs are enabled, the
 * activity is resumed and no fight has been launched. Game events reach onAdded, which refreshes
 * counters and message lists and, only when this activity is the current one, shows the matching
 * dialog. addNavBar must run before initAddZongziDialog and initLvUpDialog, because those two look
 * up views that only the added bar contains.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.ItemRequirementSet;
import com.dallevel.arenahd.model.Mail;
import com.dallevel.arenahd.model.MailBox;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Quest;
import com.dallevel.arenahd.model.RecordList;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.Stage;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.GuidePreferences;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.ui.BitmapTextView;
import com.dallevel.arenahd.ui.MarqueeTextView;
import com.dallevel.arenahd.ui.MenuSelectView;
import com.dallevel.arenahd.ui.RotateView;
import com.dallevel.billing.BillingManager;
import com.dallevel.tools.BitmapLoader;
import com.dallevel.tools.FileCache;
import com.garvonor.android.ads.TapjoyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class NavigationActivity extends BaseActivity {
	/**
	 * True while the mail panel is unfolded. onKeyDown and onKeyUp read it so that the back key
	 * closes the panel instead of reaching the superclass.
	 */
	private boolean msgPanelOpen = false;

	TextView speakerNumText;

	ListView worldMsgList;

	/**
	 * Pending pop-ups in display order. showDialog adds to it and showNextDialog shows the head
	 * without removing it, so the head is the dialog on screen or the next one due. Removal is
	 * left to the dismiss listener that showDialog installs.
	 */
	LinkedList dialogQueue = new LinkedList();

	/**
	 * Set once a task dialog is built, and showTaskCompleteDialog returns early after that.
	 * Nothing in this class sets it back to false.
	 */
	boolean taskDialogShown = false;

	/**
	 * Switched by setDialogsEnabled. While false, showNextDialog shows nothing and queued dialogs
	 * wait.
	 */
	protected boolean dialogsEnabled = true;

	/**
	 * Rows of the level-up dialog. Each row takes its icon from attrIconIds at the same index, so
	 * both arrays need the same length and order.
	 */
	private final static int proProgressIds[] = { R.id.pro_1, R.id.pro_2,
			R.id.pro_3, R.id.pro_4 };

	private ListView msgList;

	private ItemListAdapter msgAdapter;

	private TextView taskCountText;

	private WorldMessageAdapter worldMsgAdapter;

	ImageView eventImage;

	private MarqueeTextView msgText;

	private MarqueeTextView worldMsgText;

	/**
	 * Set in setupActivity (always true) or setupActivityWithMessages. When false the message
	 * views are hidden and msgCover and the list models are never set up.
	 */
	private boolean showMessages;

	/**
	 * Full-screen layer that consumes touches while the mail panel is open. It is only assigned
	 * when showMessages is true.
	 */
	private View msgCover;

	/**
	 * When set, the next showNextDialog call that finds an empty queue clears it and shows the
	 * clear-event confirmation once.
	 */
	protected boolean clearEventPending = false;

	Dialog menuDialog;

	boolean speakerBusy;

	private View menuView;

	/**
	 * Builds and shows the navigation menu each time it is called, and replaces menuDialog,
	 * menuView, eventImage, eventText and taskCountText with the new views. refreshMenu and
	 * startDialogButtonsAnimations work on these fields, so they need this method to have run.
	 */
	void showDialog() {
		menuDialog = new Dialog(this, R.style.dialog);

		menuView = View.inflate(this, R.layout.nav_menu, null);

		ViewHelper.setFixedSize(menuView.findViewById(R.id.menu_bg), 952, 286);

		int menu_ids[] = new int[] { R.id.l_home, R.id.l_backpack, R.id.l_pet,
				R.id.l_skill, R.id.l_shop, R.id.l_explore, R.id.l_arena,
				R.id.l_contest, R.id.l_match, R.id.l_region, R.id.l_rank,
				R.id.l_gj, };
		int menu_icons[] = new int[] { R.drawable.main_ic,
				R.drawable.backpack_ic, R.drawable.pet_ic, R.drawable.skill_ic,
				R.drawable.shop_ic, R.drawable.btn_explore, R.drawable.pk_ic,
				R.drawable.arena_ic, R.drawable.btn_league,
				R.drawable.region_ic, R.drawable.rank_ic,
				R.drawable.menu_account, };
		int menu_names[] = new int[] { R.string.txt_home,
				R.string.txt_backpack, R.string.txt_pet, R.string.txt_skill,
				R.string.txt_shop, R.string.txt_explore, R.string.txt_arena,
				R.string.txt_contest, R.string.txt_tower, R.string.txt_region,
				R.string.txt_rank, R.string.txt_menu_account, };

		// menu_ids, menu_icons and menu_names are parallel arrays, and index i of each describes
		// the same grid cell. All three must keep the same length and order, and refreshMenu
		// relies on that order too.
		for (int i = 0; i < menu_ids.length; i++) {
			View menu_item = menuView.findViewById(menu_ids[i]);
			ViewHelper.setFixedSize(menu_item, 150, 120);
			TextView text = (TextView) menu_item.findViewById(R.id.text);
			ImageView icon = (ImageView) menu_item.findViewById(R.id.icon);

			text.setText(menu_names[i]);
			icon.setImageBitmap(BitmapCache.loadUiResource(menu_icons[i]));
		}

		eventImage = (ImageView) menuView.findViewById(R.id.go_event);
		eventText = (TextView) menuView.findViewById(R.id.txt_event);
		ViewHelper.setBackgroundWithSize(eventText,
				R.drawable.activities_entrance_default, true);
		ViewHelper.setFixedSize(eventImage, 736, 228);

		// The show listener receives this activity and runs once the dialog is on screen.
		menuDialog.setOnShowListener(new DialogShowListener(this));

		if (gameService.getEventTitle() != null) {
			eventText.setText(gameService.getEventTitle());
		}

		taskCountText = (TextView) menuView.findViewById(R.id.task_count);
		taskCountText.setVisibility(View.GONE);
		ViewHelper.setBackgroundWithSize(taskCountText, R.drawable.bg_num,
				false);
		ViewHelper.setRelativeMargins(taskCountText, 0, 0, BitmapCache.size20,
				0);

		// A tap on the menu background, outside any item, goes to this listener.
		menuView.setOnClickListener(new DismissDialogIfShownListener(this));

		menuDialog.setContentView(menuView);
		menuDialog.show();

		// The window flags and layout are set after show(), so they apply to the window the dialog
		// has already created and it fills the screen.
		menuDialog.setCanceledOnTouchOutside(true);
		menuDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		menuDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// The image and the fallback text share one listener, so tapping whichever is visible does
		// the same thing.
		OpenUrlListener l = new OpenUrlListener(this);
		eventImage.setOnClickListener(l);
		eventText.setOnClickListener(l);
	}

	void refreshMenu() {
		// Each sel value is the index of that screen's cell in menu_ids in showDialog(). Reordering
		// that array without updating these numbers moves the highlight to the wrong cell.
		int sel = -1;
		// Each instanceof test checks one screen class. The final else covers every other
		// subclass, including the main screen, and selects cell 0.
		View iconView = null;
		if (this instanceof ArenaActivity) {
			sel = 6;
			iconView = menuView.findViewById(R.id.l_arena);
		} else if (this instanceof BattleFieldActivity) {
			sel = 7;
			iconView = menuView.findViewById(R.id.l_contest);
		} else if (this instanceof ShopActivity) {
			sel = 4;
			iconView = menuView.findViewById(R.id.l_shop);
		} else if (this instanceof BackpackActivity) {
			sel = 1;
			iconView = menuView.findViewById(R.id.l_backpack);
		} else if (this instanceof SkillActivity) {
			sel = 3;
			iconView = menuView.findViewById(R.id.l_skill);
		} else if (this instanceof RankActivity) {
			sel = 10;
			iconView = menuView.findViewById(R.id.l_rank);
		} else if (this instanceof PetActivity) {
			sel = 2;
			iconView = menuView.findViewById(R.id.l_pet);
		} else if (this instanceof RegionActivity) {
			sel = 9;
			iconView = menuView.findViewById(R.id.l_region);
		} else if (this instanceof LeagueFieldActivity) {
			sel = 8;
			iconView = menuView.findViewById(R.id.l_match);
		} else if (this instanceof ExploreActivity) {
			sel = 5;
			iconView = menuView.findViewById(R.id.l_explore);
		} else {
			sel = 0;
			iconView = menuView.findViewById(R.id.l_home);
		}
		
		// The menu is a grid of 6 columns, each cell 150 x 120
		int x = 100 + 150 * (sel % 6);
		int y = 70 + (sel / 6) * 120; 
		MenuSelectView selectView = (MenuSelectView) menuView.findViewById(R.id.select);
		selectView.setCenter(x, y);
	}

	/**
	 * Chooses the top-up screen. If BillingManager has no instance, or its timeout equals 10000,
	 * it opens TopupActivity. Otherwise it opens BillingActivity, but only after checking that
	 * billing is supported and initialized, and it shows an error dialog when either check fails.
	 */
	void changePVPStateText() {
		int timeout = 10000;

		if (BillingManager.getInstance() != null) {
			timeout = BillingManager.getInstance().getTimeout();
		}

		if (timeout == 10000) {
			startActivity(new Intent(this, TopupActivity.class));
		} else {
			if (BillingManager.getInstance() == null
					|| !BillingManager.getInstance().isSupported()) {
				showErrorDialog(getString(R.string.billing_err_support_purchase),
						false);
			} else if (!BillingManager.getInstance().isInitialized()) {
				showErrorDialog(getString(R.string.billing_err_not_ready),
						false);
			} else {
				startActivity(new Intent(this, BillingActivity.class));
			}
		}
	}

	TextView eventText;

	/**
	 * Picks between the event image and the event text in the menu. If no event or image URL is
	 * set, both are hidden. It returns at once if showDialog has not built the menu yet.
	 */
	void startDialogButtonsAnimations() {
		if (eventImage == null) {
			return;
		}

		if (gameService.getEventUrl() == null || gameService.getEventImageUrl() == null) {
			eventImage.setVisibility(View.GONE);
			eventText.setVisibility(View.GONE);
		} else {
			// A tag of Boolean true means the bitmap was already put on the view, so the file is
			// not loaded again. If the cached file cannot be loaded, the text is shown instead and
			// the tag stays unset, so the next call tries again.
			if (eventImage.getTag() == null || !(Boolean) eventImage.getTag()) {
				Bitmap bitmap = BitmapLoader.loadIconBitmap(
						FileCache.toFileName(gameService.getEventImageUrl(), false), null);
				if (bitmap != null) {
					eventText.setVisibility(View.GONE);
					eventImage.setVisibility(View.VISIBLE);
					eventImage.setImageBitmap(bitmap);
					eventImage.setTag(true);
				} else {
					eventText.setVisibility(View.VISIBLE);
					eventImage.setVisibility(View.GONE);
				}
			} else {
				eventText.setVisibility(View.GONE);
				eventImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Fills the daily reward layout from the quest's day, exp, gold and diamond values and applies
	 * the layout margins. It returns the view without showing it.
	 */
	private View buildDailyRewardView(Quest t) {
		View view = View.inflate(this, R.layout.daily_reward_dialog, null);
		TextView day = (TextView) view.findViewById(R.id.day);
		TextView msg = (TextView) view.findViewById(R.id.msg_b);
		TextView num1 = (TextView) view.findViewById(R.id.num_1);
		TextView num2 = (TextView) view.findViewById(R.id.num_2);
		TextView num3 = (TextView) view.findViewById(R.id.num_3);
		TextView tip = (TextView) view.findViewById(R.id.daily_tip);

		// The day shown is capped at 4. For example, day 6 displays as " 4 ", while the tomorrow
		// tip changes for every day above 3.
		int dv = t.getDay() < 4 ? t.getDay() : 4;
		day.setText(new StringBuilder(" ").append(dv).append(" ").toString());
		if (t.getDay() > 1) {
			msg.setText(new StringBuilder(
					getString(R.string.txt_msg_daily_msg_before)).append(
					getString(R.string.txt_msg_complex_flag)).toString());
		}
		if (t.getDay() > 3) {
			tip.setText(getString(R.string.txt_msg_tomorrow_daily_full));
		}
		num1.setText("" + t.getExp());
		num2.setText("" + t.getGold());
		num3.setText("" + t.getDiamond());

		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg),
				R.drawable.award_back, true);

		ImageView title = (ImageView) view.findViewById(R.id.title);
		ViewHelper.setImage(title, R.drawable.title_daily_award);
		ViewHelper.setRelativeMargins(title, 0, BitmapCache.size50, 0, 0);

		ViewHelper.setRelativeMargins(view.findViewById(R.id.msg), 0,
				BitmapCache.size50, 0, 0);

		ViewHelper.setImage((ImageView) view.findViewById(R.id.icon_1),
				R.drawable.task_icon_exp);
		ViewHelper.setImage((ImageView) view.findViewById(R.id.icon_2),
				R.drawable.task_icon_gold);
		ViewHelper.setImage((ImageView) view.findViewById(R.id.icon_3),
				R.drawable.icon_task_diamond_2);

		ViewHelper.setRelativeMargins(num1, 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(num2, 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(num3, 0, BitmapCache.size20, 0, 0);

		ViewHelper.setScaledRelativeMargins(tip, 0, 0, 0, 100);

		ViewHelper.setScaledRelativeMargins(
				view.findViewById(R.id.reword_layout), 100, 0, 100, 0);

		return view;
	}

	private final static int attrIconIds[] = { R.drawable.strength,
			R.drawable.agility, R.drawable.speed, R.drawable.hp, };

	/**
	 * Queues an optional dialog with the tower tip and a listener that receives this activity.
	 * showLevelUpDialog calls it at level 16.
	 */
	private void showProfileDialog() {
		String msg = getString(R.string.txt_msg_tower_tip);
		showOptionalDialog(msg, true, new LeagueFieldNavListener(this));
	}

	/**
	 * index is passed to the adapter's loadEntries together with the mail box. The ticker text is
	 * then rebuilt from the same box, so the list and the summary always come from one MailBox
	 * read.
	 */
	private void onStep(int index) {
		// Does nothing unless messages are shown and the list exists, so it is safe to call before
		// initAddZongziDialog.
		if (this.showMessages && msgList != null) {
			MailBox box = gameService.getMailBox();
			msgAdapter.loadEntries(box, index);
			msgText.setText(box.buildSummary(this));
		}
	}

	/**
	 * Wires the mail ticker and panel. It needs addNavBar to have added the bar first, because
	 * every view here is looked up on the activity. The adapter and msgList are set up even when
	 * messages are hidden.
	 */
	void initAddZongziDialog(boolean enable) {
		View ivMsg = findViewById(R.id.iv_msg);
		View iconMsg = findViewById(R.id.icon_msg);
		msgText = (MarqueeTextView) findViewById(R.id.tv_msg);

		msgList = (ListView) findViewById(R.id.msg_list);
		msgAdapter = new ItemListAdapter(this);
		msgList.setAdapter(msgAdapter);

		if (!showMessages) {
			ivMsg.setVisibility(View.GONE);
			iconMsg.setVisibility(View.GONE);
			msgText.setVisibility(View.GONE);
		} else {
			View ivHide = findViewById(R.id.iv_hide);
			View rlMsg = findViewById(R.id.rl_msg);
			msgCover = findViewById(R.id.msg_cover);
			msgCover.setOnTouchListener(new ConsumeTouchListener(this));
			rlMsg.setOnTouchListener(new ConsumeTouchListenerB(this));

			MsgIconClickListener l = new MsgIconClickListener(this);
			ivMsg.setOnClickListener(l);
			ivHide.setOnClickListener(l);

			onStep(-1);

			// INVISIBLE keeps the bar's space in the layout, while the GONE above removes it. So a
			// disabled bar still takes up room, but a bar with messages turned off does not.
			if (!enable) {
				ivMsg.setVisibility(View.INVISIBLE);
				iconMsg.setVisibility(View.INVISIBLE);
				msgText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Fills the task-complete layout. The reward line shows diamonds with the diamond icon when
	 * the quest grants any, and otherwise shows gold with the gold icon.
	 */
	private View buildTaskCompleteView(Quest t) {
		View view = View.inflate(this, R.layout.task_complete_dialog, null);

		View rlBg = view.findViewById(R.id.bg);
		rlBg.setPadding(BitmapCache.size50, BitmapCache.size50,
				BitmapCache.size50, BitmapCache.size50);
		ViewHelper.setBackgroundWithSize(rlBg, R.drawable.award_back, true);

		ViewHelper.setImage((ImageView) view.findViewById(R.id.title),
				R.drawable.title_task_complete);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.rl_content),
				BitmapCache.size50, 0, BitmapCache.size50, BitmapCache.size50);
		ViewHelper.setImage((ImageView) view.findViewById(R.id.iv_exp),
				R.drawable.task_icon_exp);

		TextView msg = (TextView) view.findViewById(R.id.msg);
		ImageView iconGold = (ImageView) view.findViewById(R.id.gold_icon);
		TextView gold = (TextView) view.findViewById(R.id.gold);
		TextView exp = (TextView) view.findViewById(R.id.exp);

		ViewHelper.setRelativeMargins(msg, 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(exp, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(gold, BitmapCache.size10, 0, 0, 0);

		msg.setText(t.getDoneText());
		exp.setText("+" + t.getExp());
		// This text is replaced by the if/else below in both branches.
		gold.setText("+" + t.getDiamond());

		if (t.getDiamond() > 0) {
			ViewHelper.setImage(iconGold, R.drawable.icon_task_diamond_2);
			gold.setText("+" + t.getDiamond());
		} else {
			ViewHelper.setImage(iconGold, R.drawable.task_icon_gold);
			gold.setText("+" + t.getGold());
		}

		return view;
	}

	/**
	 * Queues an optional dialog with the explore tip. showLevelUpDialog calls it when the new
	 * level equals the lowest level any explore stage needs.
	 */
	private void onSwipeDown() {
		String msg = getString(R.string.txt_msg_explore_tip);
		showOptionalDialog(msg, true, new ExploreNavListener(this));
	}

	/**
	 * Shows the single-reward pop-up for the secondary mail. If the mail carries more than one
	 * parameter it hands over to onSwipeRight, which can show up to ten rewards.
	 */
	private void onSwipeUp() {
		MailBox box = gameService.getMailBox();
		Mail mail = box.findSecondary();

		JSONArray paramArray = mail.getParamArray();

		if (paramArray.length() > 1) {
			onSwipeRight();
			return;
		}

		View view = View.inflate(this, R.layout.get_reward_dialog, null);
		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg_content),
				R.drawable.lottery_back, true);
		ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.click_close),
				0, 0, 0, 100);
		ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.ll_reward),
				60, 0, 60, 0);

		RotateView bg = (RotateView) view.findViewById(R.id.bg);
		TextView title = (TextView) view.findViewById(R.id.title);

		title.setText(getString(R.string.txt_msg_open_item));
		ViewHelper.setScaledRelativeMargins(title, 0, 180, 0, 0);

		view.findViewById(R.id.reward1).setVisibility(View.VISIBLE);

		try {
			// The first parameter is a colon-separated string. Its first field chooses the
			// display: 201 shows the gold icon and 202 the diamond icon, each with the second
			// field as the count. Any other code is parsed whole by Requirement2 for its image and
			// amount.
			String text = paramArray.getString(0);
			String[] params = text.split(":");

			ImageView icon1 = (ImageView) view.findViewById(R.id.icon1);
			TextView cnt1 = (TextView) view.findViewById(R.id.cnt1);
			ViewHelper.setRelativeMargins(cnt1, 0, BitmapCache.size10, 0, 0);

			if (Integer.parseInt(params[0]) == 201) {
				ViewHelper.setImage(icon1, R.drawable.task_icon_gold);
				cnt1.setVisibility(View.VISIBLE);
				cnt1.setText("" + params[1]);
			} else if (Integer.parseInt(params[0]) == 202) {
				ViewHelper.setImage(icon1, R.drawable.icon_diamond_item);
				cnt1.setVisibility(View.VISIBLE);
				cnt1.setText("" + params[1]);
			} else {
				Requirement2 r = new Requirement2(text,
						DataCache.getInstance());
				icon1.setImageBitmap(BitmapCache.loadUiBitmap(r
						.getMiniImagePath()));
				if (r.getAmount() > 1) {
					cnt1.setVisibility(View.VISIBLE);
					cnt1.setText("" + r.getAmount());
				}
			}

			// The dialog is built inside the try, so a parse error, a missing field or a JSON
			// error prints the trace and no dialog appears. It is shown directly rather than
			// queued through showDialog.
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(view);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			dialog.setOnShowListener(new RotateSpinShowListener(this, bg));
			dialog.setOnDismissListener(new RotateSpinDismissListener(this, bg));
			dialog.show();
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			view.setOnClickListener(new CancelDialogListener3(this, dialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wires the world-message ticker. As with the mail bar, it needs addNavBar first, and enable
	 * false hides the views but keeps their space.
	 */
	void initLvUpDialog(boolean enable) {
		View ivWmsg = findViewById(R.id.iv_wmsg);
		View iconWmsg = findViewById(R.id.icon_wmsg);
		worldMsgText = (MarqueeTextView) findViewById(R.id.tv_wmsg);

		if (!showMessages) {
			ivWmsg.setVisibility(View.GONE);
			iconWmsg.setVisibility(View.GONE);
			worldMsgText.setVisibility(View.GONE);
		} else {
			ivWmsg.setOnClickListener(new RefreshClickListener2(this));

			refreshWorldMessage();

			if (!enable) {
				ivWmsg.setVisibility(View.INVISIBLE);
				iconWmsg.setVisibility(View.INVISIBLE);
				worldMsgText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Shows up to ten rewards from the secondary mail's parameters in two rows of five. The
	 * labelled block lets an empty parameter list leave before any view is inflated.
	 */
	private void onSwipeRight() {
		exec: {
			MailBox box = gameService.getMailBox();
			Mail mail = box.findSecondary();

			JSONArray paramArray = mail.getParamArray();
			if (paramArray.length() <= 0) {
				break exec;
			}

			View view = View.inflate(this, R.layout.open_lottery_dialog, null);
			ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg_content),
					R.drawable.lottery_back, true);
			ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.click_close), 0, 0, 0, 100);

			RotateView bg = (RotateView) view.findViewById(R.id.bg);
			TextView title = (TextView) view.findViewById(R.id.title);

			title.setText(getString(R.string.txt_msg_open_more_item,
					paramArray.length()));
			ViewHelper.setScaledRelativeMargins(title, 0, 180, 0, 0);

			view.findViewById(R.id.reward1).setVisibility(View.VISIBLE);

			try {
				int icon_ids[] = new int[] { R.id.icon1, R.id.icon2, R.id.icon3,
						R.id.icon4, R.id.icon5, };
				int cnt_ids[] = new int[] { R.id.cnt1, R.id.cnt2, R.id.cnt3,
						R.id.cnt4, R.id.cnt5, };

				List<Requirement> reqs = new ArrayList<Requirement>();
				Requirement totalGolds = null;
				Requirement totalDiamond = null;

				// Sum up gold and diamonds separately and merge items of the same kind and id
				for (int i = 0; i < paramArray.length(); i++) {
					// Example: the entries gold 100, item A x1, gold 50 and item A x2 give
					// totalGolds 150 and one item A x3. After the inserts below, the list reads
					// gold 150, then item A x3.
					String text = paramArray.getString(i);

					boolean merged = false;
					Requirement r = new Requirement(text);
					if (r.getKind() == 0 && r.getId() == 0) {
						totalGolds = new Requirement(r.getId(), r.getKind(), r
								.getAmount()
								+ (totalGolds == null ? 0 : totalGolds
										.getAmount()));
					} else if (r.getKind() == 0 && r.getId() == 1) {
						totalDiamond = new Requirement(r.getId(), r.getKind(),
								r.getAmount()
										+ (totalDiamond == null ? 0
												: totalDiamond.getAmount()));
					} else {
						Iterator<Requirement> iter = reqs.iterator();
						while (!merged && iter.hasNext()) {
							Requirement r0 = iter.next();
							if (r0.getKind() == r.getKind()
									&& r0.getId() == r.getId()) {
								// A merged entry is removed and re-added at the end, so merging
								// moves that item after every item not yet merged.
								iter.remove();
								reqs.add(new Requirement(r.getId(), r.getKind(),
										r0.getAmount() + r.getAmount()));
								merged = true;
							}
						}
						if (!merged) {
							reqs.add(r);
						}
					}
				}

				// Diamonds go to index 0 first and gold is then inserted in front of them. When
				// both exist, gold ends up first and diamonds second.
				if (totalDiamond != null) {
					reqs.add(0, totalDiamond);
				}

				if (totalGolds != null) {
					reqs.add(0, totalGolds);
				}

				View reward = null;
				// Entries past the tenth are not shown. Indexes 0–4 fill reward1 and 5–9 fill
				// reward2. reward stays null until i is 0, which the loop always reaches first.
				for (int i = 0; i < reqs.size() && i < 10; i++) {
					if (i == 0) {
						reward = view.findViewById(R.id.reward1);
						reward.setVisibility(View.VISIBLE);
					}
					if (i == 5) {
						reward = view.findViewById(R.id.reward2);
						reward.setVisibility(View.VISIBLE);
					}
					Requirement r = reqs.get(i);

					// i % 5 picks the slot inside the current row. For example, i = 7 uses icon3
					// and cnt3 of reward2.
					ImageView icon1 = (ImageView) reward
							.findViewById(icon_ids[i % 5]);
					ViewHelper.setFixedSize(icon1, 96, 90);
					icon1.setPadding(BitmapCache.toPixels(16), 0, BitmapCache
							.toPixels(16), 0);
					icon1.setVisibility(View.VISIBLE);
					TextView cnt1 = (TextView) reward
							.findViewById(cnt_ids[i % 5]);
					ViewHelper.setScaledRelativeMargins(cnt1, -38, 0, 0, 0);
					if (r.getKind() == 0) {
						if (r.getId() == 0) {
							ViewHelper.setImage(icon1, R.drawable.task_icon_gold);
							cnt1.setVisibility(View.VISIBLE);
							cnt1.setText("" + r.getAmount());
						} else {
							ViewHelper
									.setImage(icon1, R.drawable.icon_diamond_item);
							cnt1.setVisibility(View.VISIBLE);
							cnt1.setText("" + r.getAmount());
						}
					} else {
						// Item rewards are rebuilt from their text through Requirement2. This
						// gives the mini image path and an amount that is shown only when it is
						// above 1.
						String s = r.getText();
						DataCache cache = DataCache.getInstance();
						Requirement2 r0 = new Requirement2(s, cache);
						icon1.setImageBitmap(BitmapCache.loadUiBitmap(r0
								.getMiniImagePath()));
						if (r0.getAmount() > 1) {
							cnt1.setVisibility(View.VISIBLE);
							cnt1.setText("" + r0.getAmount());
						}
					}
				}

				final Dialog dialog = new Dialog(this, R.style.dialog);
				dialog.setContentView(view);
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				dialog.setOnShowListener(new RotateOnShowListener(this, bg));
				dialog
						.setOnDismissListener(new RotateOnDismissListener(this,
								bg));
				dialog.show();
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				view.setOnClickListener(new DismissDialogListener4(this, dialog));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inflates the bottom bar, sizes and styles its views, and adds it over the content. It also
	 * wires the menu button. enable false hides that button and asks the superclass to show its
	 * close button instead.
	 */
	final void addNavBar(boolean enable) {
		View navBar = View.inflate(this, R.layout.nav_bar, null);

		ViewHelper.setRelativeMargins(navBar
				.findViewById(R.id.rl_nav_bar_bottom), BitmapCache.size10, 0,
				BitmapCache.size10, BitmapCache.size10);
		ViewHelper.setFixedSize(navBar.findViewById(R.id.ll_nav_bar_bottom),
				ViewGroup.LayoutParams.MATCH_PARENT, 68);
		ViewHelper.setRelativeMargins(navBar
				.findViewById(R.id.ll_nav_bar_bottom), BitmapCache.size10, 0,
				0, 0);

		ViewHelper.setImage((ImageView) navBar.findViewById(R.id.icon_msg),
				R.drawable.auto_display_icon_2);
		ViewHelper.setScaledRelativeMargins(
				navBar.findViewById(R.id.icon_msg), 8, 0, 0, 0);
		ViewHelper.setScaledRelativeMargins(
				navBar.findViewById(R.id.tv_msg), 60, 0, 10, 0);

		ViewHelper.setLinearMargins(navBar
				.findViewById(R.id.rl_nav_bar_world_msg), BitmapCache.size10,
				0, 0, 0);

		ViewHelper.setImage((ImageView) navBar.findViewById(R.id.icon_wmsg),
				R.drawable.auto_display_icon_1);
		ViewHelper.setScaledRelativeMargins(navBar
				.findViewById(R.id.icon_wmsg), 8, 0, 0, 0);
		ViewHelper.setScaledRelativeMargins(navBar.findViewById(R.id.tv_wmsg),
				60, 0, 10, 0);

		ViewHelper.setBackgroundWithSize(navBar.findViewById(R.id.rl_msg),
				R.drawable.list_back, true);
		ViewHelper.setRelativeMargins(navBar.findViewById(R.id.iv_hide), 0,
				BitmapCache.size20, BitmapCache.size20, 0);

		ViewHelper.setBackgroundImage(
				navBar.findViewById(R.id.iv_msg),
				R.drawable.auto_display_back);
		ViewHelper.setBackgroundImage(
				navBar.findViewById(R.id.iv_wmsg),
				R.drawable.auto_display_back);

		// This local only styles the list. The msgList field is assigned in initAddZongziDialog.
		ListView msgList = (ListView) navBar.findViewById(R.id.msg_list);
		ViewHelper.setRelativeMargins(msgList, BitmapCache.size50,
				BitmapCache.size10, BitmapCache.size50, BitmapCache.size50);
		msgList.setPadding(BitmapCache.size10, 0, 0, 0);
		msgList.setDividerHeight(BitmapCache.size20);

		addContentView(navBar, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		View menu = this.findViewById(R.id.menu);
		menu.setOnClickListener(new ToggleDialogListener(this));

		if (!enable) {
			menu.setVisibility(View.INVISIBLE);
			super.showCloseButton(true);
		} else {
			menu.setVisibility(View.VISIBLE);
			super.showCloseButton(false);
		}
	}

	/**
	 * Queues the lottery pop-up through showDialog. The RotateView is handed to both the show
	 * listener and the click listener that dismisses the dialog.
	 */
	private void onSwipeLeft() {
		View view = View.inflate(this, R.layout.get_lottery_dialog, null);
		RotateView rv = (RotateView) view.findViewById(R.id.bg);

		ImageView lotteryImage = (ImageView) view.findViewById(R.id.lottery);
		ViewHelper.setImage(lotteryImage, R.drawable.lottery);

		Dialog dialog = showDialog(view, new RotateOnShowListenerB(this, rv));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		view.setOnClickListener(new DismissAndStopRotateListener(this, dialog,
				rv));
	}

	/**
	 * Same flow as onSwipeLeft, using the wood lottery layout and image and the C/B listener
	 * classes.
	 */
	private void showWoodLotteryDialog() {
		View view = View.inflate(this, R.layout.get_wood_lottery_dialog, null);
		RotateView rv = (RotateView) view.findViewById(R.id.bg);

		ImageView view_lottery = (ImageView) view.findViewById(R.id.lottery);
		ViewHelper.setImage(view_lottery, R.drawable.lottery_wood);

		Dialog dialog = showDialog(view, new RotateOnShowListenerC(this, rv));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		view.setOnClickListener(new DismissAndStopRotateListenerB(this, dialog,
				rv));
	}

	/**
	 * Shows one completed, visible quest whose category is not 100, at most once per activity
	 * because of taskDialogShown. The tasks come from a HashMap, so which quest is picked when
	 * several qualify depends on map iteration order.
	 */
	private void showTaskCompleteDialog() {
		if (taskDialogShown) {
			return;
		}

		Quest completed = null;

		Player3 user = gameService.getPlayer();
		HashMap<String, Quest> tasks = user.getTasks();
		for (Quest t : tasks.values()) {
			if (t.isVisible() && t.isComplete() && t.getCategory() != 100) {
				if (completed == null) {
					completed = t;
				}
			}
		}

		if (completed != null) {
			View view = null;
			if (completed.getCategory() == 100) {
				view = buildDailyRewardView(completed);
			} else {
				view = buildTaskCompleteView(completed);
			}

			taskDialogShown = true;
			
			// The dialog is queued, so it may wait behind other pop-ups. A tap on it hands the
			// quest key and the dialog to ConfirmLoadUserListener.
			Dialog dialog = showDialog(view, null);

			final String key = completed.getKey();
			view.setOnClickListener(new ConfirmLoadUserListener(this, key,
					dialog));
		}
	}

	/**
	 * Updates the world ticker text and the adapter's entries from one read of the world messages.
	 * It does nothing when messages are off, and creates the adapter the first time it is needed.
	 */
	private void refreshWorldMessage() {
		if (!showMessages) {
			return;
		}

		if (worldMsgAdapter == null) {
			worldMsgAdapter = new WorldMessageAdapter(this);
		}

		RecordList r = gameService.getWorldMessages();

		worldMsgText.setText(r.summarize(this));
		worldMsgAdapter.setMessages(r.getEntries());
	}

	/**
	 * Opens the world-message list with the speaker count and an add button. The dialog is shown
	 * before its content is set, and a dismiss listener receiving this activity is registered.
	 */
	void refreshMessages() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();

		View view = View.inflate(this, R.layout.world_msg_dialog, null);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new ClearDialogRefsListener(this));

		View closeButton = view.findViewById(R.id.close);
		worldMsgList = (ListView) view.findViewById(R.id.lv_world_msg);
		speakerNumText = (TextView) view.findViewById(R.id.speaker_num);
		View addMsgButton = view.findViewById(R.id.addMsg);

		speakerNumText.setTextColor(Color.RED);

		Player3 user = gameService.getPlayer();
		// The speaker count is the amount of bag item (9, 23), or 0 when the player has none.
		// onAdded keeps this text current while speakerNumText is set.
		Requirement2 r = user.findBagItem(9, 23);
		speakerNumText.setText("X " + (r == null ? 0 : r.getAmount()));
		closeButton.setOnClickListener(new DismissDialogListenerB(this, dialog));
		addMsgButton.setOnClickListener(new SpeakerCooldownClickListener(this,
				user));

		// This call creates worldMsgAdapter when messages are shown, so it must come before
		// setAdapter. If messages are off, the adapter may still be null here.
		refreshWorldMessage();
		worldMsgList.setAdapter(worldMsgAdapter);

		view.findViewById(R.id.layout_1).setPadding(BitmapCache.size10,
				BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);

		ImageView speakerImg = (ImageView) view.findViewById(R.id.speaker_img);
		ViewHelper.setImage(speakerImg, R.drawable.icon_speaker);

		ViewHelper.setRelativeMargins(speakerNumText, BitmapCache.size10, 0, 0,
				0);
		ViewHelper.setFixedSize(addMsgButton, 116, 64);

		ViewHelper.setRelativeMargins(worldMsgList, BitmapCache.size10, 0,
				BitmapCache.size10, 0);
		worldMsgList.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
	}

	/**
	 * Opens the compose dialog for a world message. The private-message option is hidden, and the
	 * confirm listener receives the edit field and the dialog.
	 */
	void showSpeakerDialog() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		dialog.setOnDismissListener(new ResetBusyDismissListener(this));

		View addMsgDialog = ViewHelper.createAddMessageView(this);
		View close = addMsgDialog.findViewById(R.id.close);
		dialog.setContentView(addMsgDialog);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		close.setOnClickListener(new DismissDialogListener5(this, dialog));

		TextView toText = (TextView) addMsgDialog.findViewById(R.id.addmsg_to);
		toText.setText(getString(R.string.txt_msg_confirm_addmsg_to,
				getString(R.string.txt_to_world)));

		ImageButton buttonPrivate = (ImageButton) addMsgDialog
				.findViewById(R.id.addmsg_private);
		View privateText = addMsgDialog.findViewById(R.id.addmsg_txt_private);
		buttonPrivate.setVisibility(View.INVISIBLE);
		privateText.setVisibility(View.INVISIBLE);

		TextView countText = (TextView) addMsgDialog
				.findViewById(R.id.addmsg_count);
		EditText contentEdit = (EditText) addMsgDialog
				.findViewById(R.id.addmsg_content);

		contentEdit.setTextColor(Color.WHITE);
		InputFilter[] filters = new InputFilter[1];
		// Input is limited to 200 characters, and TextLengthWatcher is given the count label to
		// update as text changes.
		filters[0] = new InputFilter.LengthFilter(200);
		contentEdit.setFilters(filters);

		contentEdit.addTextChangedListener(new TextLengthWatcher(this,
				countText, contentEdit));

		View confirm = addMsgDialog.findViewById(R.id.confirm);
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) confirm
				.getLayoutParams();
		// A rule value of 0 clears ALIGN_PARENT_RIGHT, so the confirm button moves from the right
		// edge to the horizontal centre.
		l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		l.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		confirm.setOnClickListener(new SubmitMessageListener(this, contentEdit,
				dialog));
	}

	/**
	 * Queues the view as a normal-priority full-screen dialog.
	 */
	public Dialog showDialog(View view, DialogInterface.OnShowListener listener) {
		return showDialog(view, listener, false);
	}

	/**
	 * Wraps view in a non-cancelable full-screen dialog, queues it, and calls showNextDialog. The
	 * dialog is shown now only if it is at the queue head and dialogs may be shown. It is returned
	 * so callers can attach click listeners.
	 */
	public Dialog showDialog(View view, DialogInterface.OnShowListener listener,
			boolean priority) {
		Dialog dialog = new Dialog(this, R.style.dialog);

		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setOnShowListener(listener);
		dialog.setOnDismissListener(new DialogDismissRemover(this, dialog));
		// The back key reaches BackKeyListener instead of cancelling, since the dialog is not
		// cancelable.
		dialog.setOnKeyListener(new BackKeyListener(this, view));

		// A priority dialog goes right after the one currently shown
		if (priority && dialogQueue.size() > 0) {
			// Example: the queue [A shown, B] with priority C becomes [A, C, B]. If A is not
			// showing, it becomes [C, A, B] and C is shown next.
			Dialog t = (Dialog) dialogQueue.peek();
			if (t.isShowing()) {
				dialogQueue.removeFirst();
				dialogQueue.addFirst(dialog);
				dialogQueue.addFirst(t);
			} else {
				dialogQueue.addFirst(dialog);
			}
		} else {
			dialogQueue.offer(dialog);
		}

		showNextDialog();

		return dialog;
	}

	/**
	 * Runs the superclass onCreate with messages on, then posts OnLoadDisabledRunnable. Posting
	 * defers it until the current main-thread work ends, including the rest of the caller's
	 * onCreate.
	 */
	protected void setupActivity(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showMessages = true;

		Handler handler = new Handler();
		handler.post(new OnLoadDisabledRunnable(this));
	}

	/**
	 * Same as setupActivity but with a chosen showMessages value, and it posts
	 * OnLoadEnabledRunnable instead. onCreate uses this with true.
	 */
	protected void setupActivityWithMessages(Bundle savedInstanceState,
			boolean showMessages) {
		super.onCreate(savedInstanceState);
		this.showMessages = showMessages;

		Handler handler = new Handler();
		handler.post(new OnLoadEnabledRunnable(this));
	}

	/**
	 * Queues a lottery pop-up showing the mini image of the material whose id is the requirement's
	 * id, looked up in DataCache.
	 */
	@Override
	protected void onFightResult(Requirement r) {
		View view = View.inflate(this, R.layout.get_lottery_dialog, null);

		RotateView rv = (RotateView) view.findViewById(R.id.bg);

		ImageView lotteryImage = (ImageView) view.findViewById(R.id.lottery);
		DataCache cache = DataCache.getInstance();
		lotteryImage.setImageBitmap(BitmapCache.loadUiBitmap(cache.getMaterial(r.getId()).getMiniImagePath()));

		Dialog dialog = showDialog(view, new RotateViewShowListener2(this, rv));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		view.setOnClickListener(new DismissAndRotateListener(this, dialog, rv));
	}

	/**
	 * Shows up to four fixed rewards of the set. Kind 0 with id 0, 1 or 2 gets the gold, diamond
	 * or exp icon. Any other kind 0 id keeps the layout's icon, and other kinds load the bitmap
	 * named by resolveName.
	 */
	protected void showLevelUpRewards(ItemRequirementSet item) {
		View view = View.inflate(this, R.layout.get_lvup_reward_dialog, null);
		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg_content), R.drawable.lottery_back, true);
		ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.click_close), 0, 0, 0, 100);

		RotateView bg = (RotateView) view.findViewById(R.id.bg);
		TextView title = (TextView) view.findViewById(R.id.title);
		ViewHelper.setScaledRelativeMargins(title, 0, 180, 0, 0);
		view.findViewById(R.id.reward1).setVisibility(View.VISIBLE);

		int reward_ids[] = new int[] { R.id.reward1, R.id.reward2, R.id.reward3, R.id.reward4, };
		View rewards[] = new View[4];
		for (int i = 0; i < 4; i++) {
			rewards[i] = view.findViewById(reward_ids[i]);
		}

		List<Requirement> reqs = item.getFixed();
		for (int i = 0; i < reqs.size() && i < 4; i++) {
			View reward = rewards[i];
			ImageView icon = (ImageView) reward.findViewById(R.id.icon);
			TextView cnt = (TextView) reward.findViewById(R.id.cnt);
			ViewHelper.setFixedSize(icon, 72, 72);

			Requirement r = reqs.get(i);
			int amount = r.getAmount();
			if (r.getKind() == 0) {
				switch (r.getId()) {
				case 0:
					ViewHelper.setImage(icon, R.drawable.task_icon_gold);
					break;
				case 1:
					ViewHelper.setImage(icon, R.drawable.icon_task_diamond_2);
					break;
				case 2:
					ViewHelper.setImage(icon, R.drawable.task_icon_exp);
					break;
				}
			} else {
				String res = r.resolveName();
				Bitmap b = BitmapCache.loadUiBitmap(res);
				icon.setImageBitmap(b);
			}

			cnt.setVisibility(View.VISIBLE);
			cnt.setText(" +" + amount);
		}
		
		// This dialog bypasses dialogQueue and is shown at once, even while queued dialogs are
		// waiting or dialogs are disabled.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setOnShowListener(new RotateViewStartListener(this, bg));
		dialog.setOnDismissListener(new RotateViewDismissListener2(this, bg));
		dialog.show();
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		view.setOnClickListener(new CloseDialogListener3(this, dialog));
		
		// These margins are applied after show(), while the content is already on screen.
		ViewHelper.setRelativeMargins(view.findViewById(R.id.ll_reward), BitmapCache.size50, 0, BitmapCache.size50, 0);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.reward1), 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.reward2), 0, BitmapCache.size10, 0, 0);
	}

	/**
	 * Reacts to a batch of changed data codes. Refreshes of the mail list, speaker count, world
	 * messages and task count happen on every screen. Pop-ups are raised only when gameService
	 * reports this activity as current, so background screens do not queue them.
	 */
	@Override
	public void onAdded(CollectionEvent e) {
		super.onAdded(e);

		if (e.containsAny(12)) {
			onStep(-1);
		}

		if (e.containsAny(260)) {
			if (speakerNumText != null) {
				Player3 user = gameService.getPlayer();
				Requirement2 r = user.findBagItem(9, 23);
				if (r == null) {
					speakerNumText.setText("X 0");
				} else {
					speakerNumText.setText("X " + r.getAmount());
				}
			}
			refreshWorldMessage();
		}

		if (e.containsAny(2)
				|| e.containsAny(23)
				 || e.containsAny(11)
		) {
			refreshTaskCount();
		}
		
		if (gameService.isCurrentActivity(this)) {
			if (e.containsAny(23)) {
				showTaskCompleteDialog();
			}

			if (e.containsAny(11)) {
				// The terms check runs only above quality 9, before the level-up dialog is
				// queued.
				if (gameService.getPlayer().getQuality() > 9) {
					checkTermsAccepted();
				}
				showLevelUpDialog();
			}

			// The top-up notice needs event 27 with a source, and the current activity must be a
			// FightingActivity.
			if (e.containsAny(27) && e.getSource() != null && gameService.getCurrentActivity() instanceof FightingActivity) {
				showOptionalDialog(getString(R.string.txt_msg_topup_ok), false,
						null);
			}

			if (e.containsAny(13)) {
				onSwipeLeft();
			}
			
			if (e.containsAny(153)) {
				showWoodLotteryDialog();
			}
			
			if (e.containsAny(14)) {
				onSwipeUp();
			}
		}
		
		// Runs on every screen once the world adapter exists, whether or not this activity is
		// current.
		if (e.containsAny(264) && worldMsgAdapter != null) {
			worldMsgAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens klass and, when finish is true, closes this screen unless it is the main screen, so
	 * the main screen stays in the back stack. The pet screen is opened only if both pet lists
	 * together hold at least one entry. Otherwise an optional dialog offers the shop.
	 */
	protected void openActivity(Class klass, boolean finish) {
		Intent intent = new Intent(this, klass);

		if (klass.equals(PetActivity.class)) {
			Player3 user = gameService.getPlayer();
			int count = user.getPexList(true).size()
					+ user.getPexList(false).size();
			if (count == 0) {
				String msg = getString(R.string.txt_msg_no_pet);
				showOptionalDialog(msg, true, new OpenShopClickListener(this));
				return;
			}
		}

		if (!(this instanceof MainActivity) && finish) {
			finish();
		}

		startActivity(intent);
	}

	/**
	 * Opening reloads the mail list with step before the panel unfolds, and hides the close button
	 * while open. Closing shows it again, in both cases only when the screen is closeable.
	 */
	protected final void setMessagePanelOpen(boolean open, int step) {
		if (open) {
			onStep(step);
		}

		if (open) {
			if (isCloseable()) {
				getCloseButton().setVisibility(View.INVISIBLE);
			}
		} else {
			if (isCloseable()) {
				getCloseButton().setVisibility(View.VISIBLE);
			}
		}

		this.msgPanelOpen = open;
		RelativeLayout rlMsg = (RelativeLayout) findViewById(R.id.rl_msg);
		Animation animation = AnimationUtils.loadAnimation(this,
				msgPanelOpen ? R.anim.tran_unfold : R.anim.tran_fold);

		// Fill-after is set only when opening, so the panel stays unfolded at the end of the
		// animation. When folding, it goes back to its layout position.
		animation.setFillAfter(this.msgPanelOpen);

		// msgCover is assigned only in initAddZongziDialog when showMessages is true, so this method
		// requires that setup to have run.
		msgCover.setVisibility(msgPanelOpen ? View.VISIBLE : View.GONE);

		rlMsg.startAnimation(animation);
	}

	/**
	 * Called from showDialog and onResume. It shows the queue head, and when the queue is empty it
	 * runs the pending clear-event confirmation at most once.
	 */
	protected void showNextDialog() {
		if (dialogsEnabled && resumed && !fightLaunched) {
			if (!dialogQueue.isEmpty()) {
				Dialog t = (Dialog) dialogQueue.peek();
				// show() on a dialog that is already showing just keeps it on screen, so calling
				// this again does not stack copies.
				t.show();
			} else if (clearEventPending) {
				clearEventPending = false;
				String msg = getString(R.string.txt_msg_confirm_clear_event_item);
				showOptionalDialog(msg, false, new LoadingRefreshListener(this));
			}
		}
	}

	public void setDialogsEnabled(boolean dialogsEnabled) {
		this.dialogsEnabled = dialogsEnabled;
	}

	/**
	 * Returns true only when a request was sent. A search for the player's own name, compared
	 * case-insensitively, shows an error and returns false.
	 */
	protected boolean searchPlayer(String name, boolean showTip) {
		boolean ret = false;

		String user = gameService.getPlayer().getKey2();
		if (user.toLowerCase().equals(name.toLowerCase())) {
			showErrorDialog(
					getString(R.string.txt_error_cannot_search_yourself),
					false);
		} else {
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.requestPlayer(name, showTip);
			ret = true;
		}

		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results with request code 0x1001 make gameService reload the player. Other codes are
		// left to the superclass.
		if (requestCode == 0x1001) {
			gameService.refreshPlayer();
		}
	}

	/**
	 * Screens that do not override this get messages on and the enabled-load runnable.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setupActivityWithMessages(savedInstanceState, true);
	}

	/**
	 * While the mail panel is open, the back key's down event is consumed so the superclass never
	 * sees it, and onKeyUp closes the panel.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (showMessages && keyCode == KeyEvent.KEYCODE_BACK && msgPanelOpen) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (showMessages && keyCode == KeyEvent.KEYCODE_BACK && msgPanelOpen) {
			setMessagePanelOpen(false, -1);
			ret = true;
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

	/**
	 * Dismisses the menu and opens the screen for the tapped cell, finishing this one. l_gj logs
	 * out instead, and l_home or any unknown id opens MainActivity.
	 */
	public void onMenuClick(View v) {
		if (menuDialog != null) {
			menuDialog.dismiss();
		}
		Class kls = MainActivity.class;
		switch (v.getId()) {
		case R.id.l_backpack:
			kls = BackpackActivity.class;
			break;
		case R.id.l_pet:
			kls = PetActivity.class;
			break;
		case R.id.l_skill:
			kls = SkillActivity.class;
			break;
		case R.id.l_shop:
			kls = ShopActivity.class;
			break;
		case R.id.l_explore:
			kls = ExploreActivity.class;
			break;
		case R.id.l_arena:
			kls = ArenaActivity.class;
			break;
		case R.id.l_contest:
			kls = BattleFieldActivity.class;
			break;
		case R.id.l_match:
			kls = LeagueFieldActivity.class;
			break;
		case R.id.l_region:
			kls = RegionActivity.class;
			break;
		case R.id.l_rank:
			kls = RankActivity.class;
			break;
		case R.id.l_gj:
			onBackFromMain();
			return;
		default:
			kls = MainActivity.class;
			break;
		}
		openActivity(kls, true);
	}

	@Override
	protected void onPause() {
		// gameService is marked inactive before the superclass pauses.
		gameService.setActive(false);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// resumed and fightLaunched are set before showNextDialog, because it checks both. This
		// lets dialogs queued while paused or during a fight appear on return.
		resumed = true;
		fightLaunched = false;

		gameService.setActive(true);
		showNextDialog();
		super.onResume();
	}

	/**
	 * direct goes straight to the top-up choice in changePVPStateText. Otherwise an optional
	 * confirmation is shown, worded by has_arena.
	 */
	public void onTopup(boolean direct, boolean has_arena) {
		if (direct) {
			changePVPStateText();
		} else {
			String msg = has_arena ? getString(R.string.txt_msg_confirm_topup)
					: getString(R.string.txt_msg_confirm_topup_diamond);
			showOptionalDialog(msg, true, new RefreshArenaListener(this));
		}
	}

	/**
	 * Logs out, returns to StartActivity and closes this screen.
	 */
	@Override
	public void onBackFromMain() {
		gameService.logout();
		startActivity(new Intent(this, StartActivity.class));
		finish();
	}

	/**
	 * Builds the level-up dialog from the primary mail's parameters: the level followed by four
	 * reward values. It does nothing when there is no primary mail. At level 16 it also queues the
	 * tower tip, and at the lowest explore level it queues the explore tip.
	 */
	protected void showLevelUpDialog() {
		View view = View.inflate(this, R.layout.lvup_dialog, null);
		
		View bg = view.findViewById(R.id.bg);
		ViewHelper.setBackgroundWithSize(bg, R.drawable.bg_dialog_level_up, true);
		bg.setPadding(BitmapCache.size50, 0, BitmapCache.size50, 0);

		BitmapTextView levelText = (BitmapTextView) view
				.findViewById(R.id.tv_level);
		
		ViewHelper.setFixedSize(levelText, 100, 60);
		ViewHelper.setScaledRelativeMargins(levelText, 0, 32, 0, 0);
		ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.rl_content), 66, 200, 66, 0);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.click_close), 0, 0, 0, BitmapCache.size50);
		ViewHelper.setFixedSize(view.findViewById(R.id.center), 100, 1);

		MailBox box = gameService.getMailBox();
		Mail mail = box.findPrimary();
		if (mail != null) {
			int level = 0;
			int reward1 = 0;
			int reward2 = 0;
			int reward3 = 0;
			int reward5 = 0;
			JSONArray paramArray;
			// Values are read in order, so a JSON error keeps the values already read and leaves
			// the rest at 0.
			try {
				paramArray = mail.getParamArray();
				level = paramArray.getInt(0);
				reward1 = paramArray.getInt(1);
				reward2 = paramArray.getInt(2);
				reward3 = paramArray.getInt(3);
				reward5 = paramArray.getInt(4);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			levelText.setText("" + level);

			View proViews[] = new View[proProgressIds.length];
			for (int i = 0; i < proViews.length; i++) {
				proViews[i] = view.findViewById(proProgressIds[i]);
				ImageView icon = (ImageView) proViews[i].findViewById(R.id.icon);
				ViewHelper.setImage(icon, attrIconIds[i]);
				if (i == 2) {
					ViewHelper.setRelativeMargins(proViews[i], 0, BitmapCache.size30, 0, 0);
				}
			}

			// Non-zero rewards fill the rows from the top
			int index = 0;

			// Example: reward values 0, 3, 0, 2 write "+3" in the first row and "+2" in the
			// second. The last two rows keep their layout text.
			if (reward1 != 0) {
				TextView text = (TextView) proViews[index++]
						.findViewById(R.id.txt);
				text.setText("+" + reward1);
			}

			if (reward2 != 0) {
				TextView text = (TextView) proViews[index++]
						.findViewById(R.id.txt);
				text.setText("+" + reward2);
			}

			if (reward3 != 0) {
				TextView text = (TextView) proViews[index++]
						.findViewById(R.id.txt);
				text.setText("+" + reward3);
			}

			if (reward5 != 0) {
				TextView text = (TextView) proViews[index++]
						.findViewById(R.id.txt);
				text.setText("+" + reward5);
			}

			Dialog dialog = this.showDialog(view, null);

			view.setOnClickListener(new DismissOnlyListener(this, dialog));

			// At level 5, an action completion is reported to TapjoyManager.
			if (level == 5) {
				TapjoyManager.getInstance().completeAction(
						"YOUR_ACTION_ID");
			}
			if (level == 16) {
				showProfileDialog();
			} else {
				// The lowest levelNeeded over all explore stages. With no stages, min stays 999,
				// so the explore tip only matches level 999.
				int min = 999;
				DataCache cache = DataCache.getInstance();
				ArrayList<Stage> exps = cache.getExplores();
				for (Stage e : exps) {
					if (e.getLevelNeeded() < min) {
						min = e.getLevelNeeded();
					}
				}
				if (level == min) {
					onSwipeDown();
				}
			}
		}
	}

	/**
	 * Shows the number of all tasks the player holds, whatever their state. The badge is hidden
	 * when the map is null or empty, and nothing happens before showDialog has created the badge.
	 */
	public void refreshTaskCount() {
		if (taskCountText != null) {
			Player3 finder = gameService.getPlayer();
			HashMap<String, Quest> tasks = finder.getTasks();
			if (tasks == null || tasks.isEmpty()) {
				taskCountText.setVisibility(View.GONE);
			} else {
				taskCountText.setVisibility(View.VISIBLE);
				taskCountText.setText("" + tasks.size());
			}
		}
	}

	protected void refreshEventImage() {
		if (gameService.getEventUrl() != null && gameService.getEventImageUrl() != null
				&& gameService.getEventTitle() != null) {
			// confirm is true when the event title differs from the stored one. The new title is
			// stored before the fetch, so a later call with the same title passes false.
			boolean confirm = false;
			if (!gameService.getEventTitle().equals(
					GuidePreferences.getInstance().getEventName())) {
				confirm = true;
			}
			GuidePreferences.getInstance().setEventName(gameService.getEventTitle());
			String url = gameService.getEventImageUrl();
			String imagePath = FileCache.toFileName(gameService.getEventImageUrl(), false);
			// The callback receives the cache file name that startDialogButtonsAnimations later
			// loads the bitmap from.
			BitmapLoaderCallback callback = new BitmapLoaderCallback(this,
					imagePath);
			FileCache.getInstance().fetch(url, true, callback, confirm);
		}
	}
}
