/*
 * Drives the account settings screen. onCreate lays out the setting rows through showProfileDialog
 * and setupRow and fills them from gameService's player. Row clicks go through onClick, which
 * either opens a full-screen Dialog or sends a gameService request. Replies arrive as
 * CollectionEvent objects in onAdded, which checks them by code to refresh rows and to clear the
 * pending flags, showing one success message per flag. onRemoved clears every pending flag. Skin
 * browsing shares skinList, skinIndex and skinSwitcher among showSkinDialog, refreshWorldMessage
 * and makeView.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dallevel.arenahd.model.CharacterSkin;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.ui.AvatarView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.CityInfo;
import com.dallevel.arenahd.util.CountryList;
import com.dallevel.arenahd.util.FunnyPreferences;
import com.dallevel.arenahd.util.SoundPrefs;
import com.dallevel.arenahd.util.ViewHelper;
import com.jz.b.GcmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * Implements ViewSwitcher.ViewFactory so that skinSwitcher builds its child AvatarViews through
 * makeView, which reads skinList and skinIndex.
 */
public class AccountActivity extends NavigationActivity implements View.OnClickListener, ViewSwitcher.ViewFactory {
	/**
	 * The first four views are bound once in showProfileDialog. winFsText and loseFsText are bound
	 * only when showTaskCompleteDialog runs, and topupEmptyText only when refreshEventEntrance
	 * finds no records.
	 */
	private TextView emailText, nameText, languageText, emailStatusText, winFsText, loseFsText, topupEmptyText;
	/**
	 * leaveMsgBox and notifyBox are the checkbox images of the leave-message and notify rows,
	 * bound in showProfileDialog.
	 */
	ImageView leaveMsgBox, notifyBox, placeholderIcon;
	private ImageView soundBox;
	private ImageButton nextSkinButton;
	AvatarView avatarView;
	private ViewSwitcher skinSwitcher;
	/**
	 * leaveMsgState holds the leave-message checkbox value, 1 checked or 0 unchecked, copied from
	 * the wall's getMaxPeriod or toggled in onClick. skinIndex is the skinList position the
	 * switcher shows. locationIndex stays -1 until onSwipeDown computes it.
	 */
	int leaveMsgState, skinIndex = 0, locationIndex = -1;
	/**
	 * Raw list of CharacterSkin loaded by showSkinDialog and reordered so the player's current
	 * skin sits at index 0.
	 */
	ArrayList skinList;
	/**
	 * Built once by startPurchase; while it is non-null, startPurchase does nothing.
	 */
	Dialog termsDialog;
	private View skinDialogView, closeSkinView, emailRow;
	/**
	 * Each pending flag is consumed in onAdded by the first event that contains code 2: it is
	 * cleared and its success message is shown. refreshWinFs and refreshLoseFs tell onAdded which
	 * feed text to reload on that event.
	 */
	boolean skinSavePending, fsEditPending, refreshWinFs = false, refreshLoseFs = false, mailSavePending;
	String pendingText;
	/**
	 * Created in onCreate and shared by every location dialog that onSwipeDown opens.
	 */
	LocationAdapter locationAdapter;
	/**
	 * Created lazily by the first topup dialog and reused, so items from an earlier dialog stay in
	 * it.
	 */
	private TopupAdapter topupAdapter;

	@Override
	public void onAdded(CollectionEvent event) {
		super.onAdded(event);
		Player3 player = gameService.getPlayer();

		// Code 56 gets the set-location success toast and clears fsEditPending, then redisplays
		// the location name.
		if (event.containsAny(56)) {
			ViewHelper.showToast(this, getString(R.string.txt_set_location_success));
			fsEditPending = false;
			// The city is looked up from ServerRequests' player, not gameService's. A null result
			// or a city whose code is empty shows the set-language prompt instead.
			final CityInfo city = CountryList.findByCode(ServerRequests.getInstance().getPlayer().getLocation());
			if (city != null && !city.getCode().equals("")) {
				languageText.setText(city.getName());
			} else {
				languageText.setText(getString(R.string.txt_msg_set_language));
			}
		}
		// Code 2 refreshes the name, avatar and email. The email text changes only when the new
		// value is non-empty, so a blank value leaves the previous text on screen.
		if (event.containsAny(2)) {
			nameText.setText("" + player.getKey2());
			avatarView.setAvatarData(player.getSkin(), null, null);
			if (!TextUtils.isEmpty(player.getEmail())) {
				emailText.setText("" + player.getEmail());
			}
			if (fsEditPending) {
				ViewHelper.showToast(this, getString(R.string.txt_msg_fs_edit_success));
				fsEditPending = false;
			}
			// The status label appears only when the email is non-empty and quality is at least
			// 11. Bit 8 of getVip picks the text: vip 9 (binary 1001) gives 9 & 8 = 8, so
			// verified; vip 1 gives 0, so not verified. onCreate applies the same rule.
			if (player.getEmail().length() >= 1 && player.getQuality() >= 11) {
				if ((player.getVip() & 8) > 0) {
					emailStatusText.setVisibility(View.VISIBLE);
					emailStatusText.setText("(" + getString(R.string.txt_msg_success_verify) + ")");
				} else {
					emailStatusText.setVisibility(View.VISIBLE);
					emailStatusText.setText("(" + getString(R.string.txt_msg_not_verify) + ")");
				}
			} else {
				emailStatusText.setVisibility(View.INVISIBLE);
			}
		}
		// Code 29 opens a fresh topup-history dialog from gameService.getTopupRecords().
		if (event.containsAny(29)) {
			refreshEventEntrance();
		}
		// Inside the if the flag is true, so negating it sets it to false. The message therefore
		// shows once per pending request.
		if (event.containsAny(2) && mailSavePending) {
			mailSavePending = !mailSavePending;
			showOptionalDialog(getString(R.string.txt_msg_suc_mail), false, null);
		}
		if (event.containsAny(2) && confirmPending) {
			confirmPending = !confirmPending;
			ViewHelper.showToast(this, getString(R.string.txt_msg_suc_name));
		}
		if (event.containsAny(2) && exitPending) {
			exitPending = !exitPending;
			ViewHelper.showToast(this, getString(R.string.txt_msg_suc_pw));
		}
		if (event.containsAny(2) && skinSavePending) {
			skinSavePending = !skinSavePending;
			ViewHelper.showToast(this, getString(R.string.txt_msg_suc_skin));
		}
		// Code 15 starts a wall reload and returns when no wall is cached or new messages exist.
		// That return skips the feed refresh and the code 272 block for this event.
		if (event.containsAny(15)) {
			if (gameService.getMyWall() == null || gameService.hasNewMsg()) {
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.loadMyWall();
				return;
			}
			// A value of 1 shows the box checked; any other value shows it unchecked.
			leaveMsgState = gameService.getMyWall().getMaxPeriod();
			if (leaveMsgState == 1) {
				ViewHelper.setImage(leaveMsgBox, R.drawable.check_box_1);
			} else {
				ViewHelper.setImage(leaveMsgBox, R.drawable.check_box_0);
			}
			// The listener is re-attached each time code 15 reaches this point.
			leaveMsgBox.setOnClickListener(new RememberCheckBoxListener(this));
		}
		// The feed views exist only after showTaskCompleteDialog has bound them. Each is reloaded
		// only when its flag is set, and the flag is then cleared.
		if (event.containsAny(2)) {
			if (refreshLoseFs) {
				loseFsText.setText(gameService.getPlayer().getLastFeed());
				refreshLoseFs = false;
			}
			if (refreshWinFs) {
				winFsText.setText(gameService.getPlayer().getWallFeed());
				refreshWinFs = false;
			}
		}
		// Code 272 applies the same verification rule as code 2. A verified email also disables
		// the email row so it no longer takes clicks. This branch does not make the label visible;
		// it only sets the text.
		if (event.containsAny(272)) {
			gameService.getPlayer();
			if (player.getEmail().length() >= 1 && player.getQuality() >= 11) {
				if ((player.getVip() & 8) > 0) {
					emailRow.setEnabled(false);
					emailStatusText.setText("(" + getString(R.string.txt_msg_success_verify) + ")");
				} else {
					emailStatusText.setText("(" + getString(R.string.txt_msg_not_verify) + ")");
				}
			} else {
				emailStatusText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Asks, through a confirm dialog, whether to rate the app; AccountLoginClickListener handles
	 * the answer. The rate row calls this.
	 */
	private void showNavMenu() {
		showConfirmDialog(getString(R.string.txt_msg_af_rate), getString(R.string.txt_title_af_rate), true,
				new AccountLoginClickListener(this));
	}

	/**
	 * Shows the help and contact confirm dialog, handled by AccountHelpClickListener. The
	 * contact_us row calls this.
	 */
	private void selectCurrentMenuItem() {
		showConfirmDialog(getString(R.string.txt_msg_find_help), getString(R.string.txt_msg_contact), true,
				new AccountHelpClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name:
			// With bit 1 of getVip set, the name row only shows a toast. The password row always
			// calls showAddMessageDialog, which uses the same bit to choose between changing the
			// password and creating a profile.
			if ((gameService.getPlayer().getVip() & 1) > 0) {
				ViewHelper.showToast(this, getString(R.string.txt_error_can_modify_name_only_once));
			} else {
				showAddMessageDialog();
			}
			break;
		case R.id.password:
			showAddMessageDialog();
			break;
		case R.id.sound:
			// The preference and the checkbox image are switched together, so the image always
			// shows the stored value.
			if (SoundPrefs.getInstance().getSoundEnabled()) {
				ViewHelper.setImage(soundBox, R.drawable.check_box_0);
				SoundPrefs.getInstance().setSoundEnabled(false);
			} else {
				ViewHelper.setImage(soundBox, R.drawable.check_box_1);
				SoundPrefs.getInstance().setSoundEnabled(true);
			}
			break;
		case R.id.funny_saying:
			showTaskCompleteDialog();
			break;
		case R.id.terms:
			startPurchase();
			break;
		case R.id.email:
			Player3 player = gameService.getPlayer();
			// A verified email (bit 8) only shows a toast. With quality below 11 or no email, the
			// edit dialog from onSwipeUp opens; otherwise showEmailDialog offers modify and
			// validate.
			if ((player.getVip() & 8) > 0) {
				ViewHelper.showToast(this, getString(R.string.txt_msg_validationed_email));
			} else {
				if (player.getQuality() < 11 || player.getEmail() == null || player.getEmail().length() < 1) {
					onSwipeUp();
				} else {
					showEmailDialog();
				}
			}
			break;
		case R.id.topup_history:
			// Only sends the request; the dialog appears when onAdded receives code 29.
			onSwipeLeft();
			break;
		case R.id.leave_msg:
			// The checkbox is toggled locally before the server call, and a loading message stays
			// up until the reply.
			if (leaveMsgState == 1) {
				leaveMsgState = 0;
				ViewHelper.setImage(leaveMsgBox, R.drawable.check_box_0);
			} else {
				leaveMsgState = 1;
				ViewHelper.setImage(leaveMsgBox, R.drawable.check_box_1);
			}
			showLoadingMessage(getString(R.string.txt_msg_submitting));
			gameService.setLeaveMessageMode(leaveMsgState);
			break;
		case R.id.contact_us:
			selectCurrentMenuItem();
			break;
		case R.id.rate:
			showNavMenu();
			break;
		case R.id.language:
			// The language row opens the location picker.
			onSwipeDown();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds and shows a full-screen terms dialog that cannot be cancelled by the back key.
	 */
	private void startPurchase() {
		if (termsDialog == null) {
			termsDialog = new Dialog(this, R.style.dialog);
			termsDialog.show();
			termsDialog.setCancelable(false);
			final View view = View.inflate(this, R.layout.terms_dialog, null);
			ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.list_back, true);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.sv_text), BitmapCache.size50, BitmapCache.size10,
					BitmapCache.size50, BitmapCache.size10);
			termsDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			termsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			termsDialog.setContentView(view);
			final View closeView = view.findViewById(R.id.close);
			ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
			((ImageView) view.findViewById(R.id.confirm)).setVisibility(View.INVISIBLE);
			closeView.setOnClickListener(new DismissAccountDialogListener(this));
			termsDialog.setOnDismissListener(new ClearOnDismissListener(this));
		}
	}

	/**
	 * Builds a new full-screen topup-history dialog on every call; the close view dismisses it
	 * through DismissClickListener4.
	 */
	private void refreshEventEntrance() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		final View view = View.inflate(this.getApplicationContext(), R.layout.topup_history, null);
		dialog.setContentView(view);
		dialog.show();
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		final View closeView = view.findViewById(R.id.close_topup);
		closeView.setOnClickListener(new DismissClickListener4(this, dialog));
		ArrayList list = gameService.getTopupRecords();
		final ListView listView = (ListView) view.findViewById(R.id.topup_recs);
		if (topupAdapter == null) {
			topupAdapter = new TopupAdapter(this);
		}
		listView.setAdapter(topupAdapter);
		// With null or empty records, the empty message is shown and the adapter keeps whatever
		// items it already had.
		if (list == null || list.isEmpty()) {
			topupEmptyText = (TextView) view.findViewById(R.id.empty_topup);
			topupEmptyText.setText(getString(R.string.txt_error_no_topup_record));
		} else {
			// Sorts the service's list in place with DescendingComparator before handing it to the
			// adapter.
			Collections.sort(list, new DescendingComparator(this));
			topupAdapter.setItems(list);
		}
		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(listView, BitmapCache.size50, 0, BitmapCache.size50, BitmapCache.size40);
	}

	/**
	 * Does nothing unless the current skin is both standard and elite.
	 */
	void showSkinDialog(View view) {
		final CharacterSkin skin = gameService.getPlayer().getSkin();
		if (skin.isStandard() && skin.isElite()) {
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setCancelable(true);
			skinDialogView = View.inflate(this.getApplicationContext(), R.layout.skin_modify, null);
			if (BitmapCache.baseScale == 0.5) {
				dialog.setContentView(skinDialogView);
			} else {
				dialog.setContentView(skinDialogView);
			}
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			dialog.show();
			// Loads the skin list and reorders it in place.
			skinList = DataCache.getInstance().getSkins(true, true);
			// Bring the current skin to the front of the list
			final int index = indexOfSkin(skin);
			final CharacterSkin tempSkin = (CharacterSkin) skinList.get(0);
			skinList.set(index, tempSkin);
			skinList.set(0, skin);
			skinSwitcher = (ViewSwitcher) skinDialogView.findViewById(R.id.account_skin);
			// setFactory calls makeView, which reads skinList[skinIndex]. skinList must be loaded
			// before this line, and the factory must be set before refreshWorldMessage asks for
			// the next view.
			skinSwitcher.setFactory(this);
			nextSkinButton = (ImageButton) skinDialogView.findViewById(R.id.next_skin);
			closeSkinView = skinDialogView.findViewById(R.id.close_skin);
			// Browsing restarts from the player's current skin, which the swap moved to index 0.
			skinIndex = 0;
			nextSkinButton.setOnClickListener(new AccountSwitchClickListener(this));
			closeSkinView.setOnClickListener(new DialogDismissListener3(this, dialog));
			if (skinList == null) {
				showErrorDialog(getString(R.string.txt_error_data_corrupt), true);
			} else {
				nextSkinButton.setEnabled(true);
				// Shows the skin at index 0 in the switcher.
				refreshWorldMessage();
				nextSkinButton.setVisibility(View.VISIBLE);
				final View changeView = skinDialogView.findViewById(R.id.modify_skin);
				changeView.setOnClickListener(new LoginConfirmListener(this, dialog));
				ViewHelper.setBackgroundWithSize(skinDialogView.findViewById(R.id.bg), R.drawable.dialog_back, true);
				ViewHelper.setRelativeMargins(closeSkinView, 0, BitmapCache.size20, BitmapCache.size20, 0);
				ViewHelper.setRelativeMargins(skinDialogView.findViewById(R.id.ll_content), 0, BitmapCache.size40, 0,
						BitmapCache.size30);
				ViewHelper.setLinearMargins(skinSwitcher, 0, 0, 0, BitmapCache.size10);
				ViewHelper.setRelativeMargins(changeView, BitmapCache.size30, 0, 0, BitmapCache.size50);
				ViewHelper.setRelativeMargins(nextSkinButton, 0, 0, BitmapCache.size30, BitmapCache.size50);
			}
		}
	}

	/**
	 * Opens an edit dialog for one feed text. isWin selects getWallFeed and the win title;
	 * otherwise it uses getLastFeed and the lose title.
	 */
	final void initWorldMessageBar(boolean isWin) {
		String text;
		if (isWin) {
			text = gameService.getPlayer().getWallFeed();
		} else {
			text = gameService.getPlayer().getLastFeed();
		}
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		final View view = View.inflate(this, R.layout.confirm_group_addmsg, null);
		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.dialog_back, true);
		dialog.setContentView(view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TextView head = (TextView) view.findViewById(R.id.title);
		final TextView limit = (TextView) view.findViewById(R.id.addmsg_count);
		ViewHelper.setRelativeMargins(head, BitmapCache.size50, BitmapCache.size40, 0, 0);
		ViewHelper.setRelativeMargins(limit, 0, BitmapCache.size40, BitmapCache.size20, 0);
		if (isWin) {
			head.setText(getString(R.string.txt_msg_winFs));
		} else {
			head.setText(getString(R.string.txt_msg_loseFs));
		}
		View closeView = view.findViewById(R.id.close);
		ViewHelper.setRelativeMargins(closeView, 0, BitmapCache.size20, BitmapCache.size20, 0);
		View confirmView = view.findViewById(R.id.confirm);
		ViewHelper.setRelativeMargins(confirmView, 0, 0, 0, BitmapCache.size30);
		final EditText editText = (EditText) view.findViewById(R.id.addmsg_content);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(28));
		ViewHelper.setRelativeMargins(editText, BitmapCache.size50, BitmapCache.size10, BitmapCache.size50,
				BitmapCache.size10);
		editText.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		editText.setText(text);
		// The counter starts from the prefilled text; 12 characters give "12/50".
		final int contentLength = editText.getText().length();
		limit.setText(new StringBuilder(String.valueOf(contentLength)).append("/").append(50).toString());
		editText.setTextColor(Color.WHITE);
		// The 50-character LengthFilter matches the counter's limit. It is set after setText, so
		// it limits later edits but does not trim the prefilled text.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		editText.addTextChangedListener(new CharCountWatcher(this, limit, editText));
		closeView.setOnClickListener(new DismissDialogListener2(this, dialog));
		// SubmitInputListener gets isWin so the submitted text goes to the feed this dialog
		// opened.
		confirmView.setOnClickListener(new SubmitInputListener(this, editText, isWin, dialog));
	}

	/**
	 * Shows both feed texts and the funny-saying checkbox in one dialog. The checkbox image
	 * reflects FunnyPreferences. Each text view gets its own click listener.
	 */
	private void showTaskCompleteDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		final View view = View.inflate(this, R.layout.funny_dialog, null);
		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.dialog_back, true);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.check_layout), BitmapCache.size50, 0, 0,
				BitmapCache.size20);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.ll_content), BitmapCache.size50, BitmapCache.size10,
				BitmapCache.size50, BitmapCache.size10);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.winfs_txt), BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.losefs_txt), BitmapCache.size10, 0, 0, 0);
		final View closeView = view.findViewById(R.id.close);
		ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
		winFsText = (TextView) view.findViewById(R.id.winfs_content);
		loseFsText = (TextView) view.findViewById(R.id.losefs_content);
		ViewHelper.setRelativeMargins(winFsText, BitmapCache.size30, 0, BitmapCache.size30, 0);
		winFsText.setPadding(0, 0, 0, BitmapCache.size10);
		ViewHelper.setRelativeMargins(loseFsText, BitmapCache.size30, 0, BitmapCache.size30, 0);
		loseFsText.setPadding(0, 0, 0, BitmapCache.size10);
		final ImageView funny = (ImageView) view.findViewById(R.id.fs_play_or_not);
		funny.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		String winFs = gameService.getPlayer().getWallFeed();
		// A null or empty feed is shown as the fs_empty placeholder string.
		if (winFs == null || winFs.equals("")) {
			winFs = getString(R.string.txt_msg_fs_empty);
			winFsText.setText(winFs);
		} else {
			winFsText.setText(winFs);
		}
		String loseFs = gameService.getPlayer().getLastFeed();
		if (loseFs == null || loseFs.equals("")) {
			loseFs = getString(R.string.txt_msg_fs_empty);
			loseFsText.setText(loseFs);
		} else {
			loseFsText.setText(loseFs);
		}

		if (FunnyPreferences.getInstance().getFunny()) {
			ViewHelper.setImage(funny, R.drawable.check_box_1);
		} else {
			ViewHelper.setImage(funny, R.drawable.check_box_0);
		}
		dialog.setContentView(view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		closeView.setOnClickListener(new CancelClickListener(this, dialog));
		winFsText.setOnClickListener(new EnableClickListener(this));
		loseFsText.setOnClickListener(new DisableClickListener(this));
		funny.setOnClickListener(new AutoToggleListener(this, funny));
	}

	/**
	 * Loads skinList[skinIndex] into the switcher's hidden child and then flips to it, so the two
	 * children alternate. skinIndex must be within the list's bounds.
	 */
	final void refreshWorldMessage() {
		final AvatarView newAvatar = (AvatarView) skinSwitcher.getNextView();
		newAvatar.setAvatarData((CharacterSkin) skinList.get(skinIndex), null, null);
		skinSwitcher.showNext();
	}

	/**
	 * Returns the number of loaded skins; skinList must already be set by showSkinDialog.
	 */
	final int showWorldMessageDialog() {
		return skinList.size();
	}

	private void showAddMessageDialog() {
		// Players below quality 7 get a toast and no dialog.
		if (gameService.getPlayer().getQuality() < 7) {
			ViewHelper.showToast(this, getString(R.string.txt_msg_rename_require_level));
			return;
		}
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		final View view = View.inflate(this, R.layout.profile_dialog, null);
		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.oldPsw), 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.confirmPsw), 0, 0, 0, BitmapCache.size30);
		dialog.setContentView(view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Uses the display's pixel size for the window instead of MATCH_PARENT.
		dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
		final View closeView = view.findViewById(R.id.close);
		ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
		closeView.setOnClickListener(new CancelDialogListener2(this, dialog));
		final TextView head = (TextView) view.findViewById(R.id.title);
		final TextView txt1 = (TextView) view.findViewById(R.id.txt1);
		View txt2 = view.findViewById(R.id.tv_psw);
		View txt3 = view.findViewById(R.id.tv_psw1);
		// All three labels get the same fixed width of 190 so their input fields line up.
		ViewHelper.setFixedSize(txt1, 190, LayoutParams.WRAP_CONTENT);
		ViewHelper.setFixedSize(txt2, 190, LayoutParams.WRAP_CONTENT);
		ViewHelper.setFixedSize(txt3, 190, LayoutParams.WRAP_CONTENT);
		final EditText txt11 = (EditText) view.findViewById(R.id.et1);
		final EditText pswEdit = (EditText) view.findViewById(R.id.psw);
		final EditText pswEdit1 = (EditText) view.findViewById(R.id.psw1);
		final View reviseView = view.findViewById(R.id.submit);
		ViewHelper.setRelativeMargins(txt11, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(pswEdit, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(pswEdit1, BitmapCache.size10, 0, 0, 0);
		ViewHelper.styleInputLine(txt11);
		ViewHelper.styleInputLine(pswEdit);
		ViewHelper.styleInputLine(pswEdit1);
		ViewHelper.setRelativeMargins(reviseView, 0, 0, 0, BitmapCache.size30);
		// The fields are cleared because each call inflates and fills a fresh layout.
		txt11.setText("");
		pswEdit.setText("");
		pswEdit1.setText("");
		boolean canSetName;
		// Bit 1 of getVip selects the mode. When set, the first field becomes a masked
		// old-password input under a change-password title; when clear, it asks for a username
		// under a create-profile title. The watcher and submit listener get the same mode.
		if ((gameService.getPlayer().getVip() & 1) > 0) {
			canSetName = true;
		} else {
			canSetName = false;
		}
		if (canSetName) {
			head.setText(R.string.txt_change_psw);
			txt1.setText(R.string.txt_old_psw);
			((TextView) view.findViewById(R.id.tv_psw)).setText(getString(R.string.txt_msg_new_psw));
			txt11.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			head.setText(R.string.txt_create_profile);
			txt1.setText(R.string.txt_msg_username);
		}
		txt11.addTextChangedListener(new AccountTextWatcher(this, txt11, canSetName));
		reviseView.setOnClickListener(new AccountSubmitListener(this, txt11, pswEdit, pswEdit1, canSetName, dialog));
	}

	/**
	 * Linear search by getId equality. It returns 0 both for a match at index 0 and for no match,
	 * so callers cannot tell these apart.
	 */
	public int indexOfSkin(CharacterSkin skin) {
		for (int i = 0; i < skinList.size(); i++) {
			final CharacterSkin sc = (CharacterSkin) skinList.get(i);
			if (sc.getId() == skin.getId()) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Lays out the account screen and binds the row fields that later code writes to. It must run
	 * after setContentView(R.layout.account) and before onCreate fills nameText, avatarView and
	 * the email views.
	 */
	public void showProfileDialog() {
		final Player3 player = gameService.getPlayer();
		ViewHelper.setRelativeMargins(findViewById(R.id.ll_content), 0, BitmapCache.size30, BitmapCache.size20,
				0);
		findViewById(R.id.ll_content_left).setPadding(0, 0, BitmapCache.size40, 0);
		final View bottom = findViewById(R.id.bottom_layout);
		ViewHelper.setRelativeMargins(bottom, BitmapCache.size30, 0, BitmapCache.size30,
				BitmapCache.size20);
		ViewHelper.setRelativeMargins(findViewById(R.id.separate_line), BitmapCache.size20, 0,
				BitmapCache.size20, BitmapCache.size10);
		String title = getString(R.string.txt_contact_us);
		String content = getString(R.string.txt_msg_help_link);
		setupRow(findViewById(R.id.contact_us), title, content);
		title = getString(R.string.txt_rate);
		content = getString(R.string.txt_msg_click_rate);
		setupRow(findViewById(R.id.rate), title, content);
		title = getString(R.string.txt_funny_saying);
		content = getString(R.string.txt_msg_set_funny);
		setupRow(findViewById(R.id.funny_saying), title, content);
		title = getString(R.string.txt_msg_title_terms);
		content = getString(R.string.txt_msg_click_to_view);
		setupRow(findViewById(R.id.terms), title, content);
		title = getString(R.string.txt_topup2);
		content = getString(R.string.txt_msg_click_check);
		setupRow(findViewById(R.id.topup_history), title, content);
		final View notify = findViewById(R.id.notify);
		title = getString(R.string.txt_msg_notify);
		content = getString(R.string.txt_msg_sound_on);
		setupRow(notify, title, content);
		// Only the notify, sound and leave_msg rows make their checkbox image visible.
		notifyBox = (ImageView) notify.findViewById(R.id.content_box);
		notifyBox.setVisibility(View.VISIBLE);
		final View name = findViewById(R.id.name);
		title = getString(R.string.txt_user_name);
		// The name row shows the player's getKey2 value directly.
		content = player.getKey2();
		setupRow(name, title, content);
		nameText = (TextView) name.findViewById(R.id.content_txt);
		final View password = findViewById(R.id.password);
		title = getString(R.string.txt_user_password);
		content = getString(R.string.txt_msg_secret);
		setupRow(password, title, content);
		final View sound = findViewById(R.id.sound);
		title = getString(R.string.txt_sound_effect);
		content = getString(R.string.txt_msg_sound_on);
		setupRow(sound, title, content);
		soundBox = (ImageView) sound.findViewById(R.id.content_box);
		soundBox.setVisibility(View.VISIBLE);
		final View leaveMsg = findViewById(R.id.leave_msg);
		title = getString(R.string.txt_leave_msg);
		content = getString(R.string.txt_msg_setting_friends_only);
		setupRow(leaveMsg, title, content);
		leaveMsgBox = (ImageView) leaveMsg.findViewById(R.id.content_box);
		leaveMsgBox.setVisibility(View.VISIBLE);
		final View language = findViewById(R.id.language);
		title = getString(R.string.txt_language);
		content = getString(R.string.txt_msg_set_language);
		setupRow(language, title, content);
		languageText = (TextView) language.findViewById(R.id.content_txt);
		ImageView emailIcon = (ImageView) findViewById(R.id.email_icon);
		ViewHelper.setImage(emailIcon, R.drawable.icon_hand);
		ViewHelper.setScaledRelativeMargins(emailIcon, 0, 4, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.email_txt), BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.email_stat), BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.tv_email), BitmapCache.size10, 0, 0, 0);
		View skinLayout = findViewById(R.id.skin);
		ViewHelper.setFixedSize(skinLayout, 240, LayoutParams.MATCH_PARENT);
		ViewHelper.setRelativeMargins(skinLayout, BitmapCache.size20, BitmapCache.size30, 0, 0);
		final ImageView skinIcon = (ImageView) findViewById(R.id.skin_icon);
		ViewHelper.setImage(skinIcon, R.drawable.icon_hand);
		ViewHelper.setRelativeMargins(skinIcon, 0, 0, BitmapCache.size10, 0);
		avatarView = (AvatarView) findViewById(R.id.account_pic);
		emailText = (TextView) findViewById(R.id.tv_email);
		emailStatusText = (TextView) findViewById(R.id.email_stat);
		emailRow = (View) findViewById(R.id.email);
	}

	/**
	 * Shared row template. It sets icons and margins, writes the title and content only when they
	 * are non-null (otherwise the layout's text stays), and gives every row an
	 * AccountClickDelegate click listener.
	 */
	public void setupRow(View view, String title, String content) {
		final ImageView titleIcon = (ImageView) view.findViewById(R.id.title_icon);
		ImageView contentIcon = (ImageView) view.findViewById(R.id.content_icon);
		final TextView titleText = (TextView) view.findViewById(R.id.title_txt);
		final TextView contentText = (TextView) view.findViewById(R.id.content_txt);
		ViewHelper.setImage(titleIcon, R.drawable.icon_hand);
		ViewHelper.setImage(contentIcon, R.drawable.icon_hand);
		ViewHelper.setLinearMargins(titleText, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setLinearMargins(contentText, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setLinearMargins(view.findViewById(R.id.content_box), BitmapCache.size10, 0, 0, 0);
		if (title != null) {
			titleText.setText(title);
		}
		if (content != null) {
			contentText.setText(content);
		}
		view.setOnClickListener(new AccountClickDelegate(this));
	}

	@Override
	public void onRemoved(CollectionEvent event) {
		super.onRemoved(event);
		confirmPending = false;
		fsEditPending = false;
		exitPending = false;
		skinSavePending = false;
		mailSavePending = false;
	}

	/**
	 * Shows the current email with modify and validate buttons. The dialog comes from
	 * ViewHelper.createDialog rather than the manual full-screen setup the other dialogs use.
	 */
	public void showEmailDialog() {
		final View view = View.inflate(this, R.layout.dialog_email, null);
		view.setPadding(0, BitmapCache.size40, 0, 0);
		final Dialog dialog = ViewHelper.createDialog(this, getString(R.string.txt_msg_email_account), true, view);
		dialog.show();
		final View modifyEmail = view.findViewById(R.id.modify_email);
		final View validation = view.findViewById(R.id.validation_email);
		final TextView emailStr = (TextView) view.findViewById(R.id.email);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.btn_layout), 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(validation, BitmapCache.size50, 0, 0, 0);
		ViewHelper.setRelativeMargins(emailStr, BitmapCache.size50, 0, BitmapCache.size50, 0);
		final Player3 player = gameService.getPlayer();
		emailStr.setText("" + player.getEmail());
		modifyEmail.setOnClickListener(new AccountDialogCloseListener(this, dialog));
		validation.setOnClickListener(new VerifyAccountListener(this, player, dialog));
	}

	public void openMarket(boolean confirmed) {
		// Does nothing unless confirmed. If no app handles the market URI, startActivity throws,
		// and the exception is only printed.
		if (confirmed) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + getPackageName())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pattern.matches must match the whole string against the regex stored in the
	 * txt_msg_check_email resource.
	 */
	public boolean isValidEmail(String email) {
		return Pattern.matches(getString(R.string.txt_msg_check_email), email);
	}

	/**
	 * Opens the location picker. locationIndex comes from the player's current location code and
	 * is stored before the list is shown.
	 */
	protected void onSwipeDown() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		final View view = View.inflate(this, R.layout.location_dialog, null);
		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.dialog_back, true);
		View settingView = view.findViewById(R.id.set_location);
		dialog.setContentView(view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		final String location = gameService.getPlayer().getLocation();
		locationIndex = CountryList.indexOfCode(location, 20);
		final ListView listView = (ListView) view.findViewById(R.id.location_list);
		// A cache color hint of 0 keeps the list background transparent while it scrolls.
		listView.setCacheColorHint(0);
		listView.setAdapter(locationAdapter);
		listView.setOnItemClickListener(new ItemSelectListener(this));
		settingView.setOnClickListener(new ConfirmClickListener(this, dialog));
		View closeView = view.findViewById(R.id.close);
		closeView.setOnClickListener(new DismissClickListener(this, dialog));
		ViewHelper.setRelativeMargins(view.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(settingView, 0, 0, 0, BitmapCache.size30);
		// Horizontal margins are twice size50, so this list is narrower than the lists in the
		// other dialogs.
		ViewHelper.setRelativeMargins(listView, BitmapCache.size50 + BitmapCache.size50, 0,
				BitmapCache.size50 + BitmapCache.size50, BitmapCache.size20);
		listView.setDividerHeight(BitmapCache.size10);
	}

	public void onSwipeUp() {
		// With bit 1 of getVip clear, the player gets a toast and no dialog; this is the same bit
		// under which showAddMessageDialog offers a password change.
		if ((gameService.getPlayer().getVip() & 1) == 0) {
			ViewHelper.showToast(this, getString(R.string.txt_error_cannot_set_email));
			return;
		}
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		final View view = View.inflate(this, R.layout.modify_email_dialog, null);
		ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setFixedSize(view.findViewById(R.id.email2), 190, LayoutParams.WRAP_CONTENT);
		ViewHelper.setFixedSize(view.findViewById(R.id.psw2), 190, LayoutParams.WRAP_CONTENT);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.psw), 0, BitmapCache.size40, 0, 0);
		ViewHelper.setRelativeMargins(view.findViewById(R.id.prompt), 0, BitmapCache.size40, 0, 0);
		final EditText pswEditText = (EditText) view.findViewById(R.id.account_psw);
		final EditText emailEditText = (EditText) view.findViewById(R.id.new_email);
		emailEditText.setText(gameService.getPlayer().getEmail());
		final View confirmView = view.findViewById(R.id.save_email);
		dialog.setContentView(view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
		ViewHelper.setRelativeMargins(pswEditText, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(emailEditText, BitmapCache.size10, 0, 0, 0);
		// The input-line bitmap sets both fields' width and is drawn under each field. Its target
		// density is set to the raw load density so it draws at the same pixel size as that width.
		final Bitmap background = BitmapCache.loadUiResource(R.drawable.input_line);
		pswEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(28));
		emailEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(28));
		ViewHelper.setFixedSize(pswEditText, background.getWidth(), LayoutParams.WRAP_CONTENT);
		ViewHelper.setFixedSize(emailEditText, background.getWidth(), LayoutParams.WRAP_CONTENT);
		final BitmapDrawable drawable = new BitmapDrawable(background);
		drawable.setTargetDensity(BitmapCache.rawOptions.inDensity);
		pswEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
		emailEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
		ViewHelper.setRelativeMargins(confirmView, 0, 0, 0, BitmapCache.size30);
		confirmView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		confirmView.setOnClickListener(new EmailSubmitListener(this, emailEditText, pswEditText, dialog));
		final View closeView = view.findViewById(R.id.close_email);
		ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
		closeView.setOnClickListener(new AccountDismissListener(this, dialog));
	}

	public void onSwipeRight() {
		// Asks for confirmation with the player's email inserted into the message;
		// AccountSubmitClickListener handles the answer.
		showOptionalDialog(getString(R.string.txt_msg_confirm_validation_email, gameService.getPlayer().getEmail()), true,
				new AccountSubmitClickListener(this));
	}

	public void onSwipeLeft() {
		// Only sends the request; the records dialog opens from onAdded on code 29.
		showLoadingMessage(getString(R.string.txt_msg_loading));
		gameService.requestTopupRecords();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState);
		this.setContentView(R.layout.account);
		showProfileDialog();
		final Player3 player = gameService.getPlayer();
		nameText.setText("" + player.getKey2());
		avatarView.setAvatarData(player.getSkin(), null, null);
		final String location = gameService.getPlayer().getLocation();
		// A null or empty location, or a code CountryList does not know, leaves the row's
		// set-language prompt in place.
		if (location != null && !location.equals("")) {
			if (CountryList.findByCode(location) != null) {
				languageText.setText(CountryList.findByCode(location).getName());
			}
		}
		// onSwipeDown depends on this adapter being created here.
		locationAdapter = new LocationAdapter(this);
		if (player.getEmail().length() >= 1 && player.getQuality() >= 11) {
			if ((player.getVip() & 8) > 0) {
				emailStatusText.setVisibility(View.VISIBLE);
				emailStatusText.setText("(" + getString(R.string.txt_msg_success_verify) + ")");
			} else {
				emailStatusText.setVisibility(View.VISIBLE);
				emailStatusText.setText("(" + getString(R.string.txt_msg_not_verify) + ")");
			}
		} else {
			emailStatusText.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(player.getEmail())) {
			emailText.setText("" + player.getEmail());
		}

		findViewById(R.id.skin).setOnClickListener(new SelectorClickListener(this));
		// The notify checkbox reflects GcmManager.isEnabled when the screen opens.
		if (GcmManager.isEnabled(this)) {
			ViewHelper.setImage(notifyBox, R.drawable.check_box_1);
		} else {
			ViewHelper.setImage(notifyBox, R.drawable.check_box_0);
		}
		notifyBox.setOnClickListener(new AccountRememberToggleListener(this));
		if (SoundPrefs.getInstance().getSoundEnabled()) {
			ViewHelper.setImage(soundBox, R.drawable.check_box_1);
		} else {
			ViewHelper.setImage(soundBox, R.drawable.check_box_0);
		}
		// Same wall check as the code 15 block in onAdded. When a reload starts, the checkbox is
		// set later from that block.
		if (gameService.getMyWall() == null || gameService.hasNewMsg()) {
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.loadMyWall();
		} else {
			leaveMsgState = gameService.getMyWall().getMaxPeriod();
			if (leaveMsgState == 1) {
				ViewHelper.setImage(leaveMsgBox, R.drawable.check_box_1);
			} else {
				ViewHelper.setImage(leaveMsgBox, R.drawable.check_box_0);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds a new AvatarView that fills its FrameLayout parent, centred, showing
	 * skinList[skinIndex]. skinList must be non-null when it runs.
	 */
	public AvatarView showWoodLotteryDialog() {
		final AvatarView avatarView = new AvatarView(this);
		avatarView.setLayoutParams(
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		avatarView.setAvatarData((CharacterSkin) skinList.get(skinIndex), null, null);
		return avatarView;
	}

	@Override
	public View makeView() {
		return showWoodLotteryDialog();
	}

}
