/*
 * Shared base for the game's screens. Each activity registers as a listener on the ServerRequests
 * singleton in onCreate and unregisters in releaseService. Added and removed collection events
 * then close the loading dialog, finish deferred navigation or show errors. Actions that need data
 * not yet cached store a pending key or rid, show the loading dialog and send a request. The
 * matching added event completes the action, and the matching removed event clears the pending
 * value. The reused loading dialog is guarded by two delayed runnables, and the static
 * restartPending flag carries a forced restart from any screen back to MainActivity, which logs
 * out and opens StartActivity.
 */
package com.dallevel.arenahd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.ChangeListener;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.ErrorMessages;
import com.dallevel.arenahd.request.HeartRequest;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.ui.GetCrownView;
import com.dallevel.arenahd.ui.LodingView;
import com.dallevel.arenahd.ui.RotateView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.tools.FileCache;
import com.jz.billing.BillingDebug;

import java.sql.Date;
import java.text.SimpleDateFormat;

public abstract class BaseActivity extends Activity implements ChangeListener {
	/**
	 * Static, so every screen shares it. A non-main screen sets it on event 265, and onResume
	 * consumes it: other screens finish, while MainActivity clears it and restarts.
	 */
	static protected boolean restartPending = false;

	/**
	 * Package-private so LoadingTimeoutTask can read it. showLoadingDialog creates it once and
	 * then reuses it; hideLoading only dismisses it and never nulls it.
	 */
	Dialog loadingDialog = null;
	/**
	 * Used only when showErrorDialogOrReuse is asked to reuse a dialog; while it is showing,
	 * further reused errors are dropped.
	 */
	private Dialog errorDialog = null;
	/**
	 * Fight waiting for its result. fightOrLoad sets it, the event 18 handler in onAdded opens it,
	 * and openFightingActivity or a failed event 18 clears it.
	 */
	private Long pendingFightRid = null;
	/**
	 * Avatar key waiting for player data. openAvatar sets it, onAdded retries on event 24, and a
	 * successful open or a failed event 24 clears it.
	 */
	private String pendingAvatarId;
	/**
	 * Master key and target key of a pending snatch. conquest sets them, and on event 24 they are
	 * consumed by showSnatchDialog, which clears both.
	 */
	private String pendingGroupId;
	private String pendingGroupKey;
	/**
	 * Name shown in the snatch prompt; conquest sets it before choosing a branch, so it must run
	 * before showSnatchDialog.
	 */
	private String pendingSlaveName;
	/**
	 * Built lazily by showProfileDialog and rebuilt by onSwipeDown; profileView holds its content
	 * views.
	 */
	Dialog profileDialog;
	private View profileView;
	/**
	 * Kept so edit can detach the previous watcher before attaching a new one.
	 */
	private InputValidationWatcher profileWatcher;
	protected View closeButton;
	/**
	 * Holds the visibility passed to the first showCloseButton call only.
	 */
	private boolean closeable;
	Dialog termsDialog;

	/**
	 * Created with the activity on the main thread, so its runnables run on the main looper; it
	 * drives the loading timers.
	 */
	protected Handler uiHandler = new Handler();
	/**
	 * Set in onPause when finishing, after the listener is released, so onDestroy does not release
	 * it a second time.
	 */
	protected boolean exiting = false;
	/**
	 * First timer: makes the loading dialog cancelable and runs loadingCallback.
	 */
	private Runnable loadingTimeout = new LoadingTimeoutTask(this);
	/**
	 * Second timer, 10 seconds after the first, closes the dialog.
	 */
	private Runnable loadingCancelTimeout = new DismissDialogRunnable(this);
	/**
	 * Set when a fight screen starts and cleared on every onResume.
	 */
	protected boolean fightLaunched;
	/**
	 * When true, openFightingActivity starts the fight for a result with request code 0.
	 */
	protected boolean resultExpected;
	protected boolean confirmPending;
	protected boolean exitPending;

	/**
	 * Run by LoadingTimeoutTask when the first timer fires; it is null for showLoadingMessage.
	 */
	BaseAction loadingCallback;

	protected boolean resumed;
	protected ServerRequests gameService;
	protected boolean restarted;
	private String pendingViewGroupKey;
	/**
	 * Lets onStart fetch the event background image at most once per instance.
	 */
	boolean firstStart = true;

	/**
	 * Builds and sizes the profile dialog only when none exists and does not show it. edit() calls
	 * show() afterwards and refills the fields on each call.
	 */
	private void showProfileDialog(){
		if (profileDialog == null) {
			profileDialog = new Dialog(BaseActivity.this, R.style.dialog);
			profileView = View.inflate(BaseActivity.this, R.layout.profile_dialog, null);
			ViewHelper.setBackgroundWithSize(profileView.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
			ViewHelper.setRelativeMargins(profileView.findViewById(R.id.title_layout), 0,
					BitmapCache.size20, 0, 0);
			ViewHelper.setRelativeMargins(profileView.findViewById(R.id.oldPsw), 0, 0, 0, BitmapCache.size30);
			ViewHelper.setRelativeMargins(profileView.findViewById(R.id.confirmPsw), 0, 0, 0, BitmapCache.size30);
			profileDialog.setContentView(profileView);
			// Fullscreen flags plus a layout of the display's pixel size make the dialog cover the
			// whole screen.
			profileDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			profileDialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, 
					getResources().getDisplayMetrics().heightPixels);
			View close = profileView.findViewById(R.id.close);
			ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
			close.setOnClickListener(new DismissClickListener2(this));
			ViewHelper.setFixedSize(profileView.findViewById(R.id.txt1), 190, -2);
			ViewHelper.setFixedSize(profileView.findViewById(R.id.tv_psw), 190, -2);
			ViewHelper.setFixedSize(profileView.findViewById(R.id.tv_psw1), 190, -2);
			EditText et1 = (EditText)profileView.findViewById(R.id.et1);
			EditText psw = (EditText)profileView.findViewById(R.id.psw);
			EditText psw1 = (EditText)profileView.findViewById(R.id.psw1);
			View confirm = profileView.findViewById(R.id.submit);
			ViewHelper.setRelativeMargins(et1, BitmapCache.size10, 0, 0, 0);
			ViewHelper.setRelativeMargins(psw, BitmapCache.size10, 0, 0, 0);
			ViewHelper.setRelativeMargins(psw1, BitmapCache.size10, 0, 0, 0);
			ViewHelper.styleInputLine(et1);
			ViewHelper.styleInputLine(psw);
			ViewHelper.styleInputLine(psw1);
			ViewHelper.setRelativeMargins(confirm, 0, 0, 0,BitmapCache.size30);
		}
	}

	/**
	 * Prompts to snatch a slave from master; key is the target player's key, which is handed to
	 * ConfirmPicClickListener.
	 */
	private void showSnatchDialog(Player3 master, String key) {
		// Cleared first so that a later event 24 in onAdded does not open this prompt again.
		pendingGroupId = null;
		pendingGroupKey = null;
		View groupView = View.inflate(BaseActivity.this, R.layout.view_group_mail_dialog, null);
		Dialog dialog = ViewHelper.createDialog(BaseActivity.this, getString(R.string.txt_snatch), true, groupView);
		dialog.setOnDismissListener(new ClearBusyOnDismiss(this));
		dialog.show();
		ViewHelper.setRelativeMargins(groupView.findViewById(R.id.confirm), 0, 0, 0, 
				BitmapCache.size50 + BitmapCache.size50);
		ViewHelper.setRelativeMargins(groupView.findViewById(R.id.rl_content), 
				BitmapCache.size50*2, 0, BitmapCache.size50*2, 0);
		ViewHelper.setLinearMargins(groupView.findViewById(R.id.txt), BitmapCache.size10, 0, 0, 0);
		TextView txt = (TextView)groupView.findViewById(R.id.txt);
		txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		ImageView pic = (ImageView)groupView.findViewById(R.id.pic);
		View confirm = groupView.findViewById(R.id.confirm);
		pic.setVisibility(View.VISIBLE);
		txt.setText(getString(R.string.txt_msg_confirm_snatch, pendingSlaveName, master.getKey2()));
		pic.setImageBitmap(BitmapCache.loadUiBitmap(master.getSkin().getMiniImagePath()));
		// One listener serves both the picture and the confirm button, so tapping either one
		// confirms.
		ConfirmPicClickListener l = new ConfirmPicClickListener(this,master,dialog,key);
		pic.setOnClickListener(l);
		confirm.setOnClickListener(l);
		ViewHelper.setLinearMargins(txt, 0, BitmapCache.size20, 0, 0);
	}

	/**
	 * Earlier timers are removed before new ones are posted, so each new message gets a full
	 * period. The pair of delays is 20 s and 30 s normally, and 30 s and 40 s when longTimeout is
	 * true.
	 */
	private void showLoadingDialog(String msg, boolean longTimeout, BaseAction callback) {
		loadingCallback =  callback;
		uiHandler.removeCallbacks(loadingCancelTimeout);
		uiHandler.removeCallbacks(loadingTimeout);

		TextView txt;

		if (loadingDialog == null) {
			loadingDialog = new Dialog(BaseActivity.this, R.style.dialog);
			// The dialog stays non-cancelable until the first timer fires.
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			final View loading = View.inflate(BaseActivity.this, R.layout.loading, null);
			loadingDialog.setContentView(loading, new LayoutParams(-2,-2));
			((LodingView)loading.findViewById(R.id.flag)).startSpin();
			txt = (TextView)loading.findViewById(R.id.msg);
			ViewHelper.setLinearMargins(txt, 0, BitmapCache.size20, 0, 0);
		} else {
			loadingDialog.show();
			txt = (TextView)loadingDialog.getWindow().findViewById(R.id.msg);
		}
		txt.setText(msg);
		// Example: showLoading takes this short branch, so the dialog becomes cancelable after 20
		// s and is closed at 30 s.
		if (!longTimeout) {
			uiHandler.postDelayed(loadingTimeout, 20000L);
			uiHandler.postDelayed(loadingCancelTimeout, 30000L);
		} else {
			uiHandler.postDelayed(loadingTimeout, 30000L);
			uiHandler.postDelayed(loadingCancelTimeout, 40000L);
		}
	}
	/**
	 * Discards the profile dialog and rebuilds it without showing it, so later edit() calls use
	 * fresh views. It does nothing if no dialog was ever built.
	 */
	private void onSwipeDown(){
		if (profileDialog != null) {
			profileDialog.dismiss();
			profileDialog = null;
			profileView = null;
			showProfileDialog();
		}
	}
	/**
	 * Clearing pendingFightRid keeps the event 18 handler from opening the same fight a second
	 * time.
	 */
	protected void openFightingActivity(long rid) {
		fightLaunched = true;
		pendingFightRid = null;
		Intent intent = new Intent(BaseActivity.this, FightingActivity.class);
		intent.putExtra("rid", rid);
		if (resultExpected) {
			startActivityForResult(intent, 0);
		} else {
			startActivity(intent);
		}
	}
	/**
	 * Opens the fight at once when lookupFight returns an entry. Otherwise it remembers rid and
	 * shows the loading message, and onAdded opens the fight on event 18 once getResult returns
	 * non-null.
	 */
	public void fightOrLoad(long rid, String key1, String key2, String key3, int source) {
		if (gameService.lookupFight(rid, key1, key2, key3, source) != null) {
			openFightingActivity(rid);
		} else {
			pendingFightRid = rid;
			showLoadingMessage(getString(R.string.txt_msg_loading));
		}
	}
	/**
	 * Hook called from onAdded on event 4099 with the event's source; the default does nothing.
	 */
	protected void onFightResult(Requirement req) {
	}
	@Override
	public void onAdded(CollectionEvent nm) {
		// Debug log of the event ids in hex; for example, ids 268 and 24 log "10c; 18; ".
		if (BillingDebug.enabled) {
			String ids = "";
			for (int id : nm.getIds()) {
				ids += Integer.toHexString(id) + "; ";
			}
			Log.d("#UPDATE#" + getClass().getSimpleName(), ids);
		}

		//events 23 and 25 and heart requests leave the loading dialog open
		if (!nm.containsAny(23) && 
				(nm.getSource() == null || 
				(!(nm.getSource() instanceof HeartRequest) && !nm.containsAny(25)))) {
			// Example: ids {25} with a null source still close the dialog, while the same ids from
			// a non-null, non-heart source keep it open.
			hideLoading();
		}

		// On the current screen, event 27 without a source shows a loading message; with a source
		// it shows a confirmation.
		if (nm.containsAny(27) && gameService.isCurrent(this)) {
			if (nm.getSource() == null) {
				showLoadingMessage(getString(R.string.txt_msg_topuping));
			} else {
				showOptionalDialog(getString(R.string.txt_msg_topup_ok), 
						false, null);
			}
		}
		// Retries openAvatar once the player is cached; openAvatar clears the pending key when it
		// succeeds.
		if (nm.containsAny(24) && pendingAvatarId != null) {
			Player3 p = gameService.findPlayer(pendingAvatarId);
			if (p != null) {
				openAvatar(pendingAvatarId);
			} 
		}
		if (nm.containsAny(18) && pendingFightRid != null) {
			if (gameService.getResult(pendingFightRid) != null) {
				openFightingActivity(pendingFightRid);
			}
		}
		// Completes a snatch that conquest deferred until the master's data arrived.
		if (nm.containsAny(24) && pendingGroupId != null) {
			Player3 p = gameService.findPlayer(pendingGroupId);
			if (p != null) {
				showSnatchDialog(p, pendingGroupKey);
			}
		}
		// Passes the loaded profile's account id back to onNameChecked, which opens
		// ViewGroupActivity.
		if (nm.containsAny(261) && pendingViewGroupKey != null) {
			PlayerProfile profile = gameService.findProfile(pendingViewGroupKey, true);
			if (profile != null) {
				onNameChecked(profile.getAccountId(), false);
			}
		}
		// Rebuilds the profile dialog on event 2 if this screen is current or already owns one.
		if (nm.containsAny(2) && (gameService.isCurrent(this) 
				|| profileDialog != null)) {
			onSwipeDown();
		}
		
		if (nm.containsAny(268) && gameService.isCurrent(this) 
				&& !gameService.isBusy()) {
			// Event 268 carries the fight rid as a Long source; a source of any other type throws
			// ClassCastException here.
			long rid = (Long)nm.getSource();
			openFightingActivity(rid);
		}
		// The player is refreshed only when a single event carries both ids 12 and 4097.
		if (gameService.isCurrent(this) && nm.containsAny(12) 
				&& nm.containsAny(4097)) {
			gameService.refreshPlayer();
		}
		if (gameService.isCurrent(this) && nm.containsAny(4098)) {
			showCrownSuccess();
		}
		if (gameService.isCurrent(this) && nm.containsAny(4099)) {
			onFightResult((Requirement)nm.getSource());
		}
		
		// This check runs on every added event, not only on player updates.
		if (gameService.getPlayer().getFirstTrainTime() > 0) {
			AccountManager.disableAd(this);
		}
	}
	protected final void showLoading(String msg, BaseAction i) {
		showLoadingDialog(msg, false, i);
	}
	/**
	 * Always cancelable, with no title and no cancel button.
	 */
	public final void showConfirmDialog(String msg, String title, 
			boolean longTimeout, final OnClickListener callback) {
		showFullConfirmDialog(msg, title, longTimeout, true, callback, false, null);
	}
	/**
	 * Builds a new dialog on each call. Confirm dismisses it and then runs callback. The cancel
	 * button appears only when cancelCallback is true, and it dismisses before running cancel.
	 * ClearPendingOnDismiss runs on any dismissal.
	 */
	public final void showFullConfirmDialog(String msg, String title, boolean longTimeout,
			boolean cancelable, final OnClickListener callback, boolean cancelCallback, final OnClickListener cancel) {
		final Dialog dialog = new Dialog(BaseActivity.this, R.style.dialog);
		dialog.setCancelable(cancelable);
		dialog.setOnDismissListener(new ClearPendingOnDismiss(this));
		final View confirm = View.inflate(BaseActivity.this, R.layout.cancelable_confirm_dialog, null);
		ViewHelper.setBackgroundWithSize(confirm.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		dialog.show();
		dialog.setContentView(confirm);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ViewHelper.setRelativeMargins(confirm.findViewById(R.id.rl_title), 0,  
				BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(confirm.findViewById(R.id.controls), 0, 0, 0, BitmapCache.size30);
		View close = confirm.findViewById(R.id.close);
		ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
		// Here longTimeout only decides whether the close icon is shown.
		if (longTimeout) {
			close.setOnClickListener(new CancelClickListener2(this, dialog));
		} else {
			close.setVisibility(View.GONE);
		}

		if (title != null) {
			TextView txt = (TextView)confirm.findViewById(R.id.title);
			txt.setVisibility(View.VISIBLE);
			txt.setText(title);
		}
		TextView text = (TextView)confirm.findViewById(R.id.txt);
		ViewHelper.setRelativeMargins(text, BitmapCache.size40, 0, BitmapCache.size40, 0);
		text.setText(msg);
		confirm.findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener2(this, dialog, callback));
		if (cancelCallback) {
			View cancelButton = confirm.findViewById(R.id.cancel);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new DismissThenClickListener(this, dialog, cancel));
		}
	}
	public void showErrorDialog(String msg,  boolean finish) {
		showErrorDialogOrReuse(msg, finish, true);
	}
	/**
	 * The cancelable argument is forwarded as longTimeout, so it decides whether the close icon
	 * shows; the dialog itself is always cancelable.
	 */
	public final void showOptionalDialog(String msg, boolean cancelable, 
			final OnClickListener confirm) {
		showDialogWithOptions(msg, cancelable, true, confirm, false, null);
	}
	/**
	 * With reuse, an error that arrives while the previous one still shows is dropped; without
	 * reuse, each call builds a new dialog. The content is inflated again on every call.
	 */
	final protected void showErrorDialogOrReuse(String msg, boolean finish, boolean reuse) {
		Dialog dialog;
		if (reuse) {
			if (errorDialog == null) {
				errorDialog = new Dialog(BaseActivity.this, R.style.dialog);
			} else if (errorDialog.isShowing()) {
				return;
			}
			dialog = errorDialog;
		} else {
			dialog = new Dialog(BaseActivity.this, R.style.dialog);
		}

		View errView = View.inflate(BaseActivity.this, R.layout.error_dialog, null);
		ViewHelper.setBackgroundWithSize(errView.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		dialog.show();
		dialog.setContentView(errView);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TextView txt = (TextView)errView.findViewById(R.id.tv_err);
		ViewHelper.setRelativeMargins(txt, BitmapCache.size40*2, 0, BitmapCache.size40*2, 0);
		txt.setText(msg);
		ImageView iv = (ImageView)errView.findViewById(R.id.iv_close);
		ViewHelper.setRelativeMargins(iv, 0, BitmapCache.size20, BitmapCache.size20, 0);
		iv.setOnClickListener(new CloseDialogClickListener(this, dialog));
		// When finish is true, FinishOnDismiss runs as the dialog closes; otherwise
		// ClearLoadingOnDismiss runs.
		if (finish) {
			dialog.setOnDismissListener(new FinishOnDismiss(this));
		} else {
			dialog.setOnDismissListener(new ClearLoadingOnDismiss(this));
		}
	}
	public final void showDialogWithOptions(String msg, 
			boolean longTimeout, boolean cancelable, 
			final OnClickListener confirm, boolean cancelCallback, final OnClickListener cancel) {
		showFullConfirmDialog(msg, null, longTimeout, cancelable, confirm, cancelCallback, cancel);
	}
	@Override
	public void onRemoved(CollectionEvent nm) {
		if (BillingDebug.enabled) {
			String ids = "";
			for (int id : nm.getIds()) {
				ids += Integer.toHexString(id) + "; ";
			}
			Log.d("#ERROR#" + getClass().getSimpleName(), ids);
		}

		if (nm.containsAny(4096)) {
			showErrorDialog((String)nm.getSource(), false);
		} else if (nm.getSource() != null && 
				(nm.containsAny(25) || (nm.getSource() instanceof HeartRequest))) {
			//do nothing
		} else {
			hideLoading();
			if (nm.containsAny(265)) {
				// MainActivity restarts directly. Other screens set the static flag and finish, so
				// the flag propagates back down to MainActivity. The terms dialog was closed when
				// its confirm sent the request, and screens that never showed it have none.
				if (this instanceof MainActivity) {
					restartToStart();
				} else {
					restartPending = true;
					finish();
				}
				return;
			}

			// Only the pending state tied to the failed event id is cleared, so a failed event 18
			// keeps the avatar and snatch state.
			if (nm.containsAny(24)) {
				pendingAvatarId = null;
				pendingGroupId = null;
				pendingGroupKey = null;
				pendingSlaveName = null;
			} else if (nm.containsAny(18)) {
				pendingFightRid = null;
			} else if (nm.containsAny(35)) {
				pendingViewGroupKey = null;
			}
			//do not display error if current activity is not the current game activity
			if (!gameService.isCurrent(this)) return;

			// The source must be a BaseRequest or null. A null source gives the bad-format message
			// and leaves code at -1.
			BaseRequest r = (BaseRequest)nm.getSource();
			String errMsg;
			int code = -1;
			boolean toast = false;
			if (r == null) {
				errMsg = getString(R.string.txt_error_bad_format_data);
			} else {
				code = r.getErrorCode();
				// On EnterGameActivity, an event carrying id 16 shows a message only for codes 5,
				// 101, 102, 116 and 7; other screens show every code.
				if (!(this instanceof EnterGameActivity) || 
						code == 5 || 
						code == 102 || 
						code == 101 || 
						code == 116 || 
						code == 7 || 
						!nm.containsAny(16)) {
					errMsg = ErrorMessages.getErrorMessage(this, code);
					// Code 5 shows a dialog whose confirm runs ErrorConfirmClickListener, instead
					// of the plain error dialog.
					if (code == 5) {
						showOptionalDialog(errMsg, false, new ErrorConfirmClickListener(this));
						return;
					} else if (code == 116) {
						errMsg = getString(R.string.txt_error_psw_incorrect_1, 
								TimeFormat.formatShortDuration(gameService.getLockoutTime(), this));
					} else if (code == 7) {
						// Code 7 has three cases. A lockout of 0 gives a generic message, and one
						// more than 31536000000 ms (365 days) ahead gives the permanent message.
						// Otherwise the end date is shown; for example, a lockout two days ahead
						// prints that day as yyyy-MM-dd in the device's time zone.
						long lockout = gameService.getLockoutTime();
						if (lockout == 0) {
							errMsg = getString(R.string.txt_error_account_lockout_2);
						} else if (lockout - System.currentTimeMillis() > 31536000000L) {
							errMsg = getString(R.string.txt_error_account_lockout_forever);
						} else {
							Date d = new Date(lockout);
							SimpleDateFormat sdf = 
									new SimpleDateFormat("yyyy-MM-dd");
							errMsg = getString(R.string.txt_error_account_lockout, sdf.format(d));
						}
					}
					// Code 303 is shown as a toast instead of a dialog.
					if (code == 303) {
						toast = true;
					}
				} else {
					return;
				}
			}
			if (toast) {
				ViewHelper.showToast(this, errMsg);
			} else {
				showErrorDialog(errMsg, false);
			}

		}
	}
	/**
	 * Long timeouts and no callback, so on timeout the dialog only becomes cancelable and then
	 * closes.
	 */
	public final void showLoadingMessage(String msg) {
		showLoadingDialog(msg, true, null);
	}

	/**
	 * With check false, key is the entry opened in ViewGroupActivity. With check true the key is
	 * looked up first: a cached profile recurses with its account id. Otherwise the key is stored
	 * and loadProfile is sent, and onAdded finishes the call on event 261.
	 */
	public void onNameChecked(String key, boolean check) {
		if (!check) {
			pendingViewGroupKey = null;
			gameService.onEntryReady(key);
			Intent intent = new Intent(this, ViewGroupActivity.class);
			intent.putExtra("KEY", key);
			startActivity(intent);
		} else {
			PlayerProfile player = gameService.findProfile(key, true);
			if (player != null) {
				onNameChecked(player.getAccountId(), false);
			} else {
				this.pendingViewGroupKey = key;
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.loadProfile(key);
			}
		}
	}
	/**
	 * Adds the close button overlay once. Later calls return immediately, so visible and closeable
	 * take effect only on the first call.
	 */
	public void showCloseButton(boolean visible) {
		if (closeButton == null) {
			View v = View.inflate(this, R.layout.base_close, null);
			addContentView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			closeButton = v.findViewById(R.id.close);
			ViewHelper.setImage((ImageView)closeButton, R.drawable.close);
		} else {
			return;
		}

		closeable = visible;
		if (visible) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.INVISIBLE);
		}

		closeButton.setOnClickListener(new BackOrFinishClickListener(this));
	}
	/**
	 * Ignores the player's own key. It opens ViewAvatarActivity only for a cached player who is
	 * active at server time. Otherwise it stores the key, shows loading and requests the player,
	 * and onAdded retries on event 24.
	 */
	public void openAvatar(String key) {
		if (key.equals(gameService.getPlayer().getKeyName())) return;
		Player3 p = gameService.findPlayer(key);
		if (p != null && !p.isInactive(gameService.getServerTime())) {
			pendingAvatarId = null;
			Intent intent = new Intent(this, ViewAvatarActivity.class);
			intent.putExtra("key", key);
			this.startActivity(intent);
		} else {
			pendingAvatarId = key;
			showLoadingMessage(getString(R.string.txt_msg_loading));
			gameService.requestPlayer(key, false);
		}
	}

	/**
	 * Requires energy. Without a master key it asks to catch the player. With one, it shows the
	 * snatch prompt now if the master is cached, or after the master loads on event 24.
	 */
	protected void conquest(Player3 player) {
		if (!checkEnergy()) return;
		pendingSlaveName = player.getKey2();
		String masterKey = player.getMasterKey();
		if (masterKey == null) {
			showOptionalDialog(getString(R.string.txt_msg_catch_slave, 
					player.getKey2()), true, new SubmitLoadClickListener(this,player));
		} else {//snatch
			Player3 master = gameService.findPlayer(masterKey);
			if (master == null) {
				pendingGroupId = masterKey;
				pendingGroupKey = player.getKeyName();
				showLoadingMessage(getString(R.string.txt_msg_loading));
				gameService.requestPlayer(masterKey, false);
			} else {
				showSnatchDialog(master, player.getKeyName());	
			}
		}
	}
	/**
	 * Opens the profile dialog with empty fields. Bit 1 of the vip flags selects change-password
	 * mode, in which the first field asks for the old password and is masked; otherwise it asks
	 * for a username.
	 */
	public void edit(View v) {
		showProfileDialog();
		profileDialog.show();
		TextView title = (TextView)profileView.findViewById(R.id.title);
		TextView txt1 = (TextView)profileView.findViewById(R.id.txt1);
		EditText et1 = (EditText)profileView.findViewById(R.id.et1);
		EditText psw = (EditText)profileView.findViewById(R.id.psw);
		EditText psw1 = (EditText)profileView.findViewById(R.id.psw1);
		et1.setText("");
		psw.setText("");
		psw1.setText("");
		View confirm = profileView.findViewById(R.id.submit);
		boolean changePsw = ((gameService.getPlayer().getVip() & 1) > 0);
		if (changePsw) {
			title.setText(R.string.txt_change_psw);
			txt1.setText(R.string.txt_old_psw);
			et1.setInputType(InputType.TYPE_CLASS_TEXT | 
					InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			title.setText(R.string.txt_create_profile);
			txt1.setText(R.string.txt_msg_username);
		}
		// Removing the old watcher keeps exactly one watcher on the reused field across calls.
		if (profileWatcher != null) {
			et1.removeTextChangedListener(profileWatcher);
		}
		profileWatcher = new InputValidationWatcher(this, et1, changePsw);
		et1.addTextChangedListener(profileWatcher);
		confirm.setOnClickListener(new RegisterClickListener(this,et1,psw,psw1,changePsw));
	}
	/**
	 * Requires energy, then requests a fight for the selected player under the long-timeout
	 * loading dialog.
	 */
	protected void fight(Player3 selected) {
		if (!checkEnergy()) return;
		showLoadingMessage(getString(R.string.txt_msg_loading));
		gameService.requestFight(selected.getKey5(), 1);
	}
	/**
	 * Does nothing if no loading dialog was ever built. Both timers are cancelled so neither runs
	 * after the dialog closes.
	 */
	protected final void hideLoading() {
		if (loadingDialog != null) {
			uiHandler.removeCallbacks(loadingTimeout);
			uiHandler.removeCallbacks(loadingCancelTimeout);
			loadingDialog.dismiss();
		}
	}

	protected void confirmExit() {
		showOptionalDialog(getString(R.string.txt_msg_confirm_exit), true, 
				new ExitAppClickListener(this));
	}

	/**
	 * Energy of zero or less shows an error and returns false, so callers abort.
	 */
	protected boolean checkEnergy() {
		if (gameService.getPlayer().getEnergy() <= 0) {
			showErrorDialog(getString(R.string.txt_error_no_energy), false);
			return false;
		}
		return true;
	}
	/**
	 * callback when back key is pressed
	 */
	public void onBackFromMain() {
	}

	public void showCloseButtonVisible() {
		showCloseButton(true);
	}
	public View getCloseButton() {
		return closeButton;
	}
	public boolean isCloseable() {
		return closeable;
	}
	/**
	 * Returns true when bit 4 of the vip flags is set; otherwise it shows the terms dialog and
	 * returns false.
	 */
	public boolean checkTermsAccepted() {
		if ((gameService.getPlayer().getVip() & 4) != 0) {
			return true;
		}
		showTermsDialog();
		return false;
	}
	/**
	 * Builds and shows the terms dialog only while termsDialog is null; once it exists, this
	 * method does nothing.
	 */
	public void showTermsDialog() {
		if (termsDialog == null) {
			termsDialog = new Dialog(BaseActivity.this, R.style.dialog);
			termsDialog.show();
			termsDialog.setCancelable(false);
			View view = View.inflate(BaseActivity.this, R.layout.terms_dialog, null);
			ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg), R.drawable.list_back, true);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.sv_text), 
					BitmapCache.size50, BitmapCache.size10, BitmapCache.size50, BitmapCache.size10);
			termsDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			termsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			termsDialog.setContentView(view);
			View close = view.findViewById(R.id.close);
			ViewHelper.setRelativeMargins(close, 0, 0, BitmapCache.size20, 0);
			View confirmButton = view.findViewById(R.id.confirm);
			ViewHelper.setRelativeMargins(confirmButton, 0, 0, 0, BitmapCache.size30);
			// Close runs ExitDialogClickListener and confirm runs ResendClickListener; back cannot
			// cancel the dialog.
			close.setOnClickListener(new ExitDialogClickListener(this));
			confirmButton.setOnClickListener(new ResendClickListener(this));
			termsDialog.setOnDismissListener(new ClearDialogOnDismiss(this));
		}
	}
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		BitmapCache.init(this, getApplicationContext().getResources().getDisplayMetrics().density);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ServerRequests.init(getApplicationContext());
		this.gameService = ServerRequests.getInstance();
		// Registration is undone by releaseService, from onPause when finishing or otherwise from
		// onDestroy.
		this.gameService.addListener(this);
	}
	@Override
	protected void onDestroy() {
		// The listener is released here only if onPause has not already done it.
		hideLoading();
		if (!exiting) {
			releaseService();
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on MainActivity goes to onBackFromMain, and on EnterGameActivity it asks to confirm
		// exit; other screens use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this instanceof MainActivity) {
				onBackFromMain();
				return true;
			} else if (this instanceof EnterGameActivity) {
				confirmExit();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		resumed = false;
		// Releasing here stops events from reaching a screen that is finishing.
		if (isFinishing()) {
			releaseService();
			exiting = true;
		}
		super.onPause();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		restarted = false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		fightLaunched = false;
		// Only MainActivity clears the flag, so each other screen finishes as it resumes until
		// MainActivity is reached.
		if (restartPending) {
			if (this instanceof MainActivity) {
				restartPending = false;
				restartToStart();
			} else {
				finish();
			}
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Loads the event background only on the first start, and only if the layout has an
		// event_bg view.
		if (firstStart && gameService.getEventImageUrl() != null) {
			firstStart = false;
			String filename = FileCache.toFileName(gameService.getEventImageUrl(), false);
			View bg = findViewById(R.id.event_bg);
			if (bg != null) {
				final String imageURL = gameService.getEventImageUrl();
				FileCache.getInstance().fetch(imageURL, true, new ImageLoadCallback(this,bg,filename));
			}
		}
	}
	protected void releaseService() {
		gameService.removeListener(this);
	}
	/**
	 * Logs out, closes this screen and opens StartActivity.
	 */
	protected void restartToStart() {
		gameService.logout();
		finish();
		startActivity(new Intent(this, StartActivity.class));
	}
	/**
	 * The listeners start the rotation when the dialog shows and stop it on dismiss; a tap
	 * anywhere on the view goes to CrownDismissClickListener.
	 */
	protected void showCrownSuccess() {
		View view = View.inflate(this, R.layout.fuse_crown_success, null);
		final RotateView rotateView = (RotateView)view.findViewById(R.id.bg);
		final GetCrownView crown = (GetCrownView)view.findViewById(R.id.crown);
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.setOnShowListener(new ShowRotateListener(this, rotateView, crown));
		dialog.setOnDismissListener(new StopRotateOnDismiss(this, rotateView));
		dialog.show();
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setOnClickListener(new CrownDismissClickListener(this, crown, dialog));
	}
}
