/*
 * Runs the launcher screen. The screen shows the last account's name, a row of the other games
 * from DataCache and a start button, and it turns account results from the ServerRequests
 * singleton into dialogs, automatic login and game entry. onCreate sets the content view and
 * registers this activity with ServerRequests before initBadge builds the views; onResume
 * registers again and ends the process when the session holds neither a user id nor a login token.
 * Request outcomes arrive as CollectionEvents: onAdded acts on the numeric flags 16, 11, 25 and
 * 267 and, after a registration, logs in with the stored credentials before enterGame starts
 * MainActivity or loads a resource package first. onRemoved maps error codes to field errors, info
 * dialogs, a retry dialog or a line switch. Loading messages share the requestId key, the
 * auto-login state lives in autoLoginPending with accountName and accountPassword, and the error
 * and retry dialogs share confirmDialog.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.dallevel.app.DefaultDialogManager;
import com.dallevel.app.Manager;
import com.dallevel.app.activity.GameBaseActivity;
import com.dallevel.arenahd.request.AbstractSessionRequest;
import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.ChangeListener;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ErrorMessages;
import com.dallevel.arenahd.request.HeartRequest;
import com.dallevel.arenahd.request.LineManager;
import com.dallevel.arenahd.request.RegisterRequest;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.ui.GameImgView;
import com.dallevel.arenahd.ui.LodingView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.GuidePreferences;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.data.AppInfo;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.core.RequestEvent;
import com.dallevel.net.request.ChangePasswordRequest;
import com.dallevel.tools.ResourceLoader;
import com.dallevel.tools.Tools;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import org.apache.http.NameValuePair;

/**
 * Acts as the ChangeListener that ServerRequests notifies, so login, registration, version-check
 * and password request outcomes reach this activity through onAdded, onRemoved, onEventCompleted
 * and onEventFailed.
 */
public class GameLuncherActivity extends GameBaseActivity implements
		ChangeListener {
	// -------------------------------account
	// manage---------------------------------------

	AccountDialogViews accountDialog;
	/**
	 * Views of the change-password dialog built by getFirstClass; this stays null until that
	 * dialog is first opened, so every callback checks it before hiding its loading view.
	 */
	LoginFormViews passwordDialog;
	/**
	 * Name and password pair of the last login, read from AccountManager; it is refreshed in
	 * onResume, initBadge and after a flag-267 event, and it is null when no login is stored.
	 */
	NameValuePair currentAccount;
	TextView currentNameView;
	private View userNameLayout;
	private LinearLayout appListLayout;
	private Button startButton;

	/**
	 * Random id assigned once in onCreate; loading messages from showMessage are keyed to it, so
	 * dismissLoadingDialog(requestId) in the callbacks and in cancelRequest closes them.
	 */
	private UUID requestId;

	private TextView gjNameView;
	/**
	 * Set when an added event carries flag 11 and read by enterGame, which then adds the
	 * "pop_lvup" extra for MainActivity; nothing in this class sets it back to false.
	 */
	boolean popLevelUp = false;
	/**
	 * Credentials copied from a RegisterRequest in onAdded; the deferred doLogin call uses them
	 * when flag 25 later arrives with no source.
	 */
	private String accountName;
	private String accountPassword;
	/**
	 * Name passed in the launching intent as "LOGINED_NAME"; when it is non-null, login clears it
	 * and logs out first, so a new login does not start on top of that session.
	 */
	String loginedName;
	/**
	 * True from a registration result until the flag-267 event that follows the automatic login;
	 * onRemoved clears it on any failure, so a later flag-267 event closes the account dialog
	 * instead of entering the game.
	 */
	private boolean autoLoginPending;

	/**
	 * Builds a progress message from the cache counts: with 3 of 10 items loaded it reads the
	 * matching-version text followed by ":3/10". The message is then shown as the loading message
	 * keyed to requestId.
	 */
	private void showVersionInfo(final DataCache data,
			final boolean failsWhenNotMatching) {
		int minsion = data.getTotalCount();
		int version = data.getLoadedCount();

		showMessage(new StringBuilder().append(
				getString(R.string.txt_msg_matching_version)).append(":")
				.append(version).append("/").append(minsion).toString());
	}

	/**
	 * All messages shown here share requestId as their key, so one dismissLoadingDialog(requestId)
	 * call closes them.
	 */
	private void showMessage(String message) {
		dialogHelper.showLoading(message, requestId);
	}

	@Override
	public void onClick(View view) {

		// Only the help view is handled here; the start button, name layout and badge get their
		// own listeners in initBadge.
		switch (view.getId()) {
		case R.id.help:
			openHelp();
			break;
		}
	}

	/**
	 * The ServerRequests singleton. It is fetched again after every ServerRequests.init call
	 * (onCreate, onResume, login and error 118), and this activity is added as its listener each
	 * time.
	 */
	ServerRequests loginManager;

	/**
	 * Logs out first when an earlier login name is held, then initializes ServerRequests,
	 * registers this listener and starts the login. The loading dialog is keyed to the UUID that
	 * the login returns, and onAdded and onRemoved close it through the request's getUuid.
	 */
	private void login(String accountName, String password, boolean newAccount) {
		if (loginedName != null) {
			loginedName = null;
			ServerRequests.getInstance().logout();
		}
		try {
			ServerRequests.init(getApplicationContext());
			loginManager = ServerRequests.getInstance();
			loginManager.addListener(this);
			UUID reqid = loginManager.login(accountName, password, newAccount);
			dialogHelper.showLoading(getString(R.string.txt_msg_logining),
					reqid);

		} catch (NoSuchAlgorithmException e) {
			// When the digest algorithm is missing, the login ends with the critical-error message
			// and no loading dialog is opened.
			dialogHelper.showFormattedMessage(R.string.txt_error_critical);
			e.printStackTrace();
		}
	}

	/**
	 * Shared by showErrorDialog and showRetryDialog; each one builds a dialog only while this
	 * field is null, so whichever is created first blocks the other until the field is cleared.
	 */
	Dialog confirmDialog;

	@Override
	public void onDestroy() {
		// Ad SDK lifecycle calls are forwarded only when AccountManager allows ads, the same
		// condition under which onCreate started the SDK.
		if (AccountManager.shouldShowAd(this))
			Chartboost.onDestroy(this);
		super.onDestroy();
	}

	private void showErrorDialog(String message) {
		// Built only while confirmDialog is null, so a second error shows nothing new while one is
		// held. The no button is hidden, and the yes button is relabelled OK and triggers the
		// account-login retry listener.
		if (confirmDialog == null) {
			View view = View.inflate(this, R.layout.social_confirm_dialog, null);
			confirmDialog = new Dialog(this, R.style.dialog);
			confirmDialog
					.setOnDismissListener(new DialogResetOnDismissListener(this));
			confirmDialog.setContentView(view);
			confirmDialog.show();
			Window window = confirmDialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			view.findViewById(R.id.close).setOnClickListener(
					new DismissActiveDialogClickListener(this));
			view.findViewById(R.id.no).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.info)).setText(message);
			View okbt = view.findViewById(R.id.yes);
			if (okbt instanceof Button) {
				((Button) okbt).setText(R.string.txt_ok);
			}
			okbt.setOnClickListener(new RetryAccountLoginClickListener(this));

		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Initializes ServerRequests and registers this listener on every resume, not only in
		// onCreate, so loginManager and the listener are in place whenever this screen is visible.
		ServerRequests.init(getApplicationContext());
		loginManager = ServerRequests.getInstance();
		loginManager.addListener(this);

		currentAccount = AccountManager.getLastLoginPair(this);
		if (currentAccount != null) {
			currentNameView.setText(currentAccount.getName());
		}
		// When the session has neither a user id nor a login token, finish plus System.exit(0)
		// ends the whole process instead of leaving an earlier activity on screen.
		if (session.getUserInfo().getUserId() == null
				&& session.getLoginToken() == null) {
			finish();
			System.exit(0);
		}
		// While ads are allowed, each resume also requests an interstitial named "Game Screen".
		if (AccountManager.shouldShowAd(this)) {
			Chartboost.onResume(this);
			Chartboost.showInterstitial("Game Screen");
		}
	}

	/**
	 * Rebuilds the row of other games from scratch. It is cleared first so repeated AppList events
	 * do not duplicate entries, the games are sorted with AccountIndexComparator, and each entry
	 * gets an icon, a label and a click listener.
	 */
	private void loadAppList() {

		appListLayout.removeAllViews();
		ArrayList<AppInfo> appList = DataCache.getInstance()
				.getGames();
		// Sorts the list object returned by getGames in place.
		Collections.sort(appList, new AccountIndexComparator(this));
		for (AppInfo metaData : appList) {
			// the running game itself is not listed
			if (metaData.getAppId().equals(
					session.getAppId()))
				continue;
			View item = View.inflate(this, R.layout.app_item, null);
			ImageView iconView = (ImageView) item.findViewById(R.id.icon);
			// Each icon's listener gets its own AppInfo, so a tap acts on that game only.
			iconView.setOnClickListener(new ShareGameClickListener(this,
					metaData));
			TextView labelView = (TextView) item.findViewById(R.id.label);
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					BitmapCache.toPixels(24));
			iconView.setImageBitmap(BitmapCache.loadUiBitmap(metaData
					.getIconPath()));
			labelView.setText(metaData.getLabel());
			appListLayout.addView(item);
			// The cast works only after addView: an item inflated with a null parent has no layout
			// params until LinearLayout.addView gives it default LinearLayout.LayoutParams, and
			// only then can the top margin be set.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item
					.getLayoutParams();
			params.topMargin = BitmapCache.size20;
			item.setLayoutParams(params);
		}
	}

	@Override
	public void onEventCompleted(DallevelEvent event) {
		// Events of type AddRequest are ignored completely, including the base-class handling; all
		// other events go to super first.
		if (!event.isEvent(RequestEvent.AddRequest)) {
			super.onEventCompleted(event);
			if (event.isCategory(DallevelEvent2.AppList))
				loadAppList();
			// A completed ChangePasswordRequest in the Account category closes the password dialog
			// and reports success; if that dialog was never opened, nothing is shown.
			if (event.getSource() instanceof ChangePasswordRequest
					&& event.isCategory(DallevelEvent2.Account)) {
				if (passwordDialog != null) {
					passwordDialog.dialog.dismiss();
					dialogHelper.showInfoDialog(
							getString(R.string.txt_msg_suc_pw),
							(DialogInterface.OnCancelListener) null);
				}
			}
		}
	}

	@Override
	public void onEventFailed(DallevelEvent event) {
		// Whatever failed, the password dialog's loading view is hidden so its form can be used
		// again.
		super.onEventFailed(event);
		if (passwordDialog != null) {
			passwordDialog.hideLoading();
		}
	}

	@Override
	public void onAdded(CollectionEvent event) {
		// A registration result stores the new credentials and sets the pending mark before the
		// flag checks below, so flags on the same event already see them.
		if (event.getSource() instanceof RegisterRequest) {
			// log in with the new account once the version check is done
			RegisterRequest loginRequest = (RegisterRequest) event.getSource();
			autoLoginPending = true;
			accountName = loginRequest.getAccountName();
			accountPassword = loginRequest.getPassword();
		}
		// Flags are handled only when loginManager.isCurrent(this) is true or the event carries
		// flag 25; the request's own loading dialog and the one keyed to requestId are closed
		// first.
		if (loginManager.isCurrent(this) || event.containsAny(25)) {
			if (event.getSource() instanceof AbstractSessionRequest) {
				AbstractSessionRequest r = (AbstractSessionRequest) event
						.getSource();
				dialogHelper.dismissLoadingDialog(r.getUuid());
			}
			dialogHelper.dismissLoadingDialog(requestId);
			// Flag 16 shows the plain matching-version text, and flag 11 arms popLevelUp for
			// enterGame.
			if (event.containsAny(16)) {
				showMatchingVersionMessage();
			}
			if (event.containsAny(11)) {
				this.popLevelUp = true;
			}
			if (event.containsAny(25)) {
				// Flag 25 with no source restores the line, then either logs in with the stored
				// credentials or, when nothing is pending, enters the game. A non-null source is
				// cast to DataCache and only reports loading progress.
				if (event.getSource() == null) {
					LineManager.getInstance().restoreLine();
					if (autoLoginPending) {
						try {
							showMessage(getString(R.string.txt_msg_loading));
							loginManager.doLogin(accountName,
									accountPassword, false);
						} catch (NoSuchAlgorithmException e) {
							dialogHelper
									.showFormattedMessage(R.string.txt_error_critical);
							e.printStackTrace();
						}
					} else {
						enterGame();
					}
				} else {
					showVersionInfo((DataCache) event.getSource(), true);
				}
			}

			// After an automatic login, flag 267 clears the pending mark and enters the game.
			// Otherwise it hides and dismisses the account dialog when one was built, then shows
			// the name of the stored last login.
			if (event.containsAny(267)) {
				if (autoLoginPending) {
					autoLoginPending = false;
					enterGame();
				} else {
					if (accountDialog != null) {
						if (accountDialog.dialog != null) {
							accountDialog.hideLoading();
							accountDialog.dialog.dismiss();
						}
					}
					currentAccount = AccountManager.getLastLoginPair(this);
					currentNameView.setText(currentAccount.getName());
				}
			}
		}

	}

	@Override
	public void onRemoved(CollectionEvent event) {
		// Any failure cancels a pending auto-login and hides the loading views of both dialogs so
		// the user can act again.
		autoLoginPending = false;
		if (accountDialog != null) {
			accountDialog.hideLoading();
		}
		if (passwordDialog != null) {
			passwordDialog.hideLoading();
		}
		// Flag-25 failures that have a source show the retry dialog; those without a source
		// continue below.
		if (event.containsAny(25)) {
			if (event.getSource() != null)
				showRetryDialog();
		}

		// Error code -100 flips LineManager's line with toggleLine before the rest of the
		// handling.
		if (event.getSource() instanceof BaseRequest &&
				((BaseRequest) event.getSource()).getErrorCode() == -100) {
			LineManager.getInstance().toggleLine();
		}
		// Failures with a source that carry flag 25 or come from a HeartRequest stop here, before
		// any loading dialog is dismissed or error text is shown; the flag-25 ones already got the
		// retry dialog above.
		if (event.getSource() != null
				&& (event.containsAny(25) || event
						.getSource() instanceof HeartRequest)) {
			return;
		}
		if (event.getSource() instanceof AbstractSessionRequest) {
			AbstractSessionRequest r = (AbstractSessionRequest) event
					.getSource();
			dialogHelper.dismissLoadingDialog(r.getUuid());
		}
		dialogHelper.dismissLoadingDialog(requestId);
		// Errors on flag-16 events: 5 offers a retry through a confirm dialog and 7 reports the
		// lockout. Any code other than 101, 102 and 116 shows the network error dialog and stops;
		// those three go on to the field errors below.
		if (loginManager.isCurrent(this) && event.containsAny(16)) {
			BaseRequest r = (BaseRequest) event.getSource();
			if (r != null) {
				int res = r.getErrorCode();
				if (res == 5) {
					dialogHelper.showConfirmDialog(
							ErrorMessages.getErrorMessage(this, res),
							new RetryClickListener(this), null, true);
					return;
				}
				// 7: the account is locked
				if (res == 7) {
					// Example: a lockout ending 400 days from now exceeds 31536000000 ms (365 × 24
					// × 3600 × 1000) and shows the forever text, while one ending in 10 days shows
					// its date as yyyy-MM-dd. Code 7 does not return, so the per-code handling
					// below runs too.
					long time = loginManager.getLockoutTime();
					// locked for more than a year counts as forever
					if (time - System.currentTimeMillis() > 31536000000l) {
						dialogHelper
								.showInfo(getString(R.string.txt_error_account_lockout_forever));
					} else {
						Date date = new Date(time);
						SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
						dialogHelper.showInfo(getString(
								R.string.txt_error_account_lockout,
								sFormat.format(date)));
					}
				} else if (res != 102
						&& res != 101
						&& res != 116) {
					showErrorDialog(getString(R.string.txt_error_network));
					return;
				}
			}
		}

		if (event.getSource() != null &&
				event.getSource() instanceof BaseRequest) {
			BaseRequest biResult = (BaseRequest) event.getSource();
			int res = biResult.getErrorCode();
			// 118: the session is reset and the listener registered again
			if (res == 118) {
				// Handling continues after the reset, so the message for code 118 is still shown
				// below.
				loginManager.logout();
				ServerRequests.init(this);
				loginManager = ServerRequests.getInstance();
				loginManager.addListener(this);
			}
			// Only null is checked, so an account dialog built earlier receives name and password
			// errors even after it was dismissed. Codes it does not map go to an info dialog, as
			// do all codes when no account dialog exists and this activity is the current
			// listener.
			if (accountDialog != null) {
				// 101 and 117 belong to the name, 102 and 116 to the password
				if (res == 101) {
					accountDialog
							.showNameError(ErrorMessages.getErrorMessage(this,
									res));
				} else if (res == 102
						|| res == 116) {
					accountDialog.showPasswordError(ErrorMessages
							.getErrorMessage(this, res));
				} else if (res == 117) {
					accountDialog.showNameError(ErrorMessages.getErrorMessage(
							this, res));
				} else {
					dialogHelper.showInfo(ErrorMessages.getErrorMessage(this,
							res));
				}
			} else {
				 if (loginManager.isCurrent(this)) {
					dialogHelper.showInfo(ErrorMessages.getErrorMessage(this,
							res));
				 }
			}
		} else if (loginManager.isCurrent(this)) {
			// Reached when the failure's source is not a BaseRequest or is missing.
			dialogHelper.showFormattedMessage(R.string.txt_error_bad_format_data);
		}

	}

	/**
	 * Uses the same requestId key as showVersionInfo, so either message is closed by the same
	 * dismiss call.
	 */
	final void showMatchingVersionMessage() {
		showMessage(getString(R.string.txt_msg_matching_version));
	}

	private void openHelp() {
		// The help link comes from a string resource and opens in whatever app handles ACTION_VIEW
		// for it.
		Uri uri = Uri.parse(getString(R.string.txt_msg_help_link));
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	final void enterGame() {
		// Without a package URL the game starts at once: MainActivity gets "dallevel" and, after a
		// flag-11 event, "pop_lvup". It is started for result with request code 0, and then the
		// loading dialog is closed.
		if (loginManager.getPackageUrl() == null) {
			Intent intent = new Intent(this, MainActivity.class);
			if (popLevelUp) {
				intent.putExtra("pop_lvup", true);
			}
			intent.putExtra("dallevel", true);
			startActivityForResult(intent, 0);
			cancelRequest();
		} else {
			// load the resource first; it is refreshed when its version changed
			showMessage(getString(R.string.txt_msg_loading));
			// updateMask is true when the server's event title differs from the event name saved
			// in GuidePreferences; a server title "A" against a saved "B" gives true. The loader
			// gets the package URL as its key and a callback holding the local path from
			// getLocalPath(url, false).
			boolean updateMask = !loginManager.getEventTitle().equals(
					GuidePreferences.getInstance().getEventName());
			String key = loginManager.getPackageUrl();
			String file = ResourceLoader.getLocalPath(loginManager.getPackageUrl(),
					false);
			ResourceLoader.getInstance().load(key, true,
					new ImageLoadCallback2(this, file),
					updateMask);
		}
	}

	final void cancelRequest() {
		// Closes only the loading dialog keyed to requestId; loading dialogs keyed to a request's
		// UUID are closed in onAdded and onRemoved.
		dialogHelper.dismissLoadingDialog(requestId);
	}

	private void showRetryDialog() {
		// Follows the same build-once rule through confirmDialog as showErrorDialog. Here close
		// gets ExitAppClickListener2, the yes button becomes Retry with LogoutClickListener, and
		// the text reports the failed version match.
		if (confirmDialog == null) {
			View view = View.inflate(this, R.layout.social_confirm_dialog, null);
			confirmDialog = new Dialog(this, R.style.dialog);
			confirmDialog
					.setOnDismissListener(new ActiveDialogResetListener(this));
			confirmDialog.setContentView(view);
			confirmDialog.show();
			Window window = confirmDialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			view.findViewById(R.id.close).setOnClickListener(
					new ExitAppClickListener2(this));
			view.findViewById(R.id.no).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.info)).setText(
					getString(R.string.txt_err_matchVersion_failed));
			View okbt = view.findViewById(R.id.yes);
			if (okbt instanceof Button) {
				((Button) okbt).setText(R.string.txt_msg_retry);
			}
			okbt.setOnClickListener(new LogoutClickListener(this));

		}
	}

	@Override
	protected void initBadge() {
		// Binds the views after setContentView: the nickname badge, avatar, account name, start
		// button and app list. It wires their click listeners, sizes them from BitmapCache values
		// and finishes by filling the app list.
		super.initBadge();
		gjNameView = (TextView) findViewById(R.id.rl_gj);
		gjNameView.setText(session.getUserInfo()
				.getNickname());
		GameImgView bitmap = (GameImgView) findViewById(R.id.game_img);
		bitmap.setBm(BitmapCache
				.loadResource(R.drawable.img_dallevel_avatar_fight));
		currentAccount = AccountManager.getLastLoginPair(this);
		userNameLayout = findViewById(R.id.user_name_layout);
		appListLayout = (LinearLayout) findViewById(R.id.applist);
		startButton = (Button) findViewById(R.id.start);
		currentNameView = (TextView) findViewById(R.id.currunt_name);
		// currentAccount is null when no login was stored, so an empty name is shown.
		currentNameView.setText(currentAccount == null ? "" : currentAccount
				.getName());
		startButton.setOnClickListener(new AccountSwitchClickListener2(this));
		userNameLayout.setOnClickListener(new InvokeMainActionClickListener(
				this));
		gjNameView.setOnClickListener(new ActionMClickListener(this));
		findViewById(R.id.applist).setPadding(BitmapCache.size20, 0,
				BitmapCache.size20, 0);

		ViewHelper.setBackgroundImage(gjNameView,
				R.drawable.bg_gj_login_username);
		ViewHelper.setRelativeMargins(gjNameView, BitmapCache.size10,
				BitmapCache.size10, 0, 0);
		gjNameView
				.setPadding(BitmapCache.toPixels(50), 0,
						BitmapCache.toPixels(20),
						BitmapCache.toPixels(4));

		ViewHelper.setRelativeMargins(findViewById(R.id.help), 0,
				BitmapCache.size10, BitmapCache.size10, 0);

		ViewHelper.setFixedSize(
				findViewById(R.id.start_game_layout),
				ViewGroup.LayoutParams.MATCH_PARENT, 104);

		ViewHelper.setFixedSize(startButton, 140, 76);
		ViewHelper.setBackgroundImage(startButton, R.drawable.gj_btn_dialog);
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache
				.toPixels(28));

		ViewHelper.setRelativeMargins(startButton, 0, 0, BitmapCache.size10, 0);

		ViewHelper.setRelativeMargins(userNameLayout,
				BitmapCache.size10, 0, 0, 0);
		ViewHelper.setBackgroundWithSize(userNameLayout,
				R.drawable.bg_welcome_user_list, true);

		// -2 equals ViewGroup.LayoutParams.WRAP_CONTENT; the -1 used for the dialog titles equals
		// MATCH_PARENT.
		ViewHelper.setFixedSize(currentNameView, 280, -2);
		ViewHelper.setScaledRelativeMargins(currentNameView, 60, 0, 0, 0);

		loadAppList();
	}

	/**
	 * Shows the dialog for choosing, adding or creating an account.
	 */
	final void showAccountDialog() {
		// A dialog is built only when none is showing; each build creates a fresh
		// AccountDialogViews, which replaces the one held in accountDialog.
		if (accountDialog == null || accountDialog.dialog == null
				|| !accountDialog.dialog.isShowing()) {
			View view = View.inflate(this, R.layout.select_account_dialog,
					null);

			accountDialog = new AccountDialogViews(this);
			accountDialog.contentView = view
					.findViewById(R.id.loding_layout);
			accountDialog.addAccountLayout = view
					.findViewById(R.id.add_account_layout);
			accountDialog.nameInput = (EditText) view
					.findViewById(R.id.input_name);
			accountDialog.passwordInput = (EditText) view
					.findViewById(R.id.input_psw);
			accountDialog.accountList = (ListView) view
					.findViewById(R.id.account_list);
			accountDialog.nameErrorText = (TextView) view
					.findViewById(R.id.input_name_err);
			accountDialog.passwordErrorText = (TextView) view
					.findViewById(R.id.input_psw_err);
			accountDialog.nameErrorIcon = (ImageView) view
					.findViewById(R.id.name_err_icon);
			accountDialog.passwordErrorIcon = (ImageView) view
					.findViewById(R.id.psw_err_icon);
			accountDialog.titleText = (TextView) view
					.findViewById(R.id.title);
			accountDialog.closeButton = view.findViewById(R.id.close);
			accountDialog.backButton = view.findViewById(R.id.back);
			accountDialog.submitButton = (Button) view
					.findViewById(R.id.submit);
			accountDialog.addAccountButton = (Button) view
					.findViewById(R.id.add_account);
			accountDialog.newAccountButton = (Button) view
					.findViewById(R.id.new_account);
			accountDialog.loadingView = (LodingView) view
					.findViewById(R.id.loding);
			Dialog mDialog = new Dialog(this, R.style.dialog);
			mDialog.setOnDismissListener(new AccountDialogDismissListener(this));
			accountDialog.dialog = mDialog;
			mDialog.setContentView(view);
			mDialog.show();
			Window window = mDialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			DisplayMetrics metrics = getResources()
					.getDisplayMetrics();
			// The dialog window covers the whole display in pixels; on a 1280 × 720 screen that is
			// 1280 by 720.
			window.setLayout(metrics.widthPixels, metrics.heightPixels);

			// starts on the account list, the add form is hidden
			accountDialog.addAccountLayout.setVisibility(View.GONE);
			accountDialog.accountList.setVisibility(View.VISIBLE);
			accountDialog.addAccountButton.setVisibility(View.VISIBLE);
			accountDialog.newAccountButton.setVisibility(View.VISIBLE);
			accountDialog.submitButton.setVisibility(View.INVISIBLE);
			accountDialog.backButton.setVisibility(View.GONE);
			accountDialog.closeButton.setVisibility(View.VISIBLE);
			accountDialog.adapter = new AccountListAdapter(this);
			// The list is filled from AccountManager's stored names each time the dialog is built.
			accountDialog.adapter.setAccounts(AccountManager.getNameList(this));
			accountDialog.accountList.setAdapter(accountDialog.adapter);

			accountDialog.closeButton.setOnClickListener(new CloseAccountDialogClickListener(this, mDialog));
			accountDialog.backButton.setOnClickListener(new BackToAccountListClickListener(this));
			// Each input gets two watchers, this one and an error-resetting one added below, and
			// both run on every text change.
			accountDialog.nameInput.addTextChangedListener(new NameInputTextWatcher(this));
			accountDialog.passwordInput.addTextChangedListener(new PasswordInputTextWatcher(this));
			accountDialog.submitButton.setOnClickListener(new AccountSubmitClickListener(this));
			accountDialog.addAccountButton.setOnClickListener(new AddAccountClickListener(this));
			accountDialog.accountList.setOnItemClickListener(new AccountItemClickListener(this, mDialog));
			accountDialog.newAccountButton.setOnClickListener(new NewAccountClickListener(this, mDialog));
			accountDialog.nameInput.addTextChangedListener(new NameErrorResetTextWatcher(this));
			accountDialog.passwordInput.addTextChangedListener(new PasswordErrorResetTextWatcher(this));

			View title = view.findViewById(R.id.title_layout);

			ViewHelper.setBackgroundWithSize(
					view.findViewById(R.id.dialog_layout),
					R.drawable.bg_dallevel_dialog_h, true);

			ViewHelper.setFixedSize(title, -1, 84);
			ViewHelper.setScaledRelativeMargins(title, 0, 25, 0, 0);
			title.setPadding(BitmapCache.size40, 0,
					BitmapCache.size40, 0);

			ViewHelper.setRelativeMargins(
					view.findViewById(R.id.btn_layout), 0, 0, 0,
					BitmapCache.size40);

			ViewHelper.setFixedSize(accountDialog.submitButton, 440, 76);
			ViewHelper.setBackgroundImage(accountDialog.submitButton,
					R.drawable.gj_btn_dialog);
			accountDialog.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					BitmapCache.toPixels(28));

			ViewHelper.setFixedSize(accountDialog.addAccountButton, 256, 76);
			ViewHelper.setBackgroundImage(accountDialog.addAccountButton,
					R.drawable.gj_btn_dialog);
			accountDialog.addAccountButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					BitmapCache.toPixels(28));
			ViewHelper.setScaledRelativeMargins(
					accountDialog.addAccountButton, 90, 0, 0, 0);

			ViewHelper.setFixedSize(accountDialog.newAccountButton, 256, 76);
			ViewHelper.setBackgroundImage(accountDialog.newAccountButton,
					R.drawable.gj_btn_dialog_blue);
			accountDialog.newAccountButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					BitmapCache.toPixels(28));

			accountDialog.accountList.setDividerHeight(BitmapCache.size10);
			accountDialog.accountList.setPadding(0, BitmapCache.size10, 0,
					BitmapCache.size10);
			ViewHelper.setRelativeMargins(accountDialog.accountList,
					BitmapCache.size10, 0, BitmapCache.size10, 0);

			ViewHelper.setImage(
					(ImageView) view.findViewById(R.id.input_name_icon),
					R.drawable.label_login_id);
			ViewHelper.setImage(
					(ImageView) view.findViewById(R.id.input_psw_icon),
					R.drawable.label_login_pwd);

			ViewHelper.setFixedSize(accountDialog.nameInput, 398, 72);
			ViewHelper.setBackgroundImage(accountDialog.nameInput,
					R.drawable.bg_user_input);
			accountDialog.nameInput.setPadding(
					BitmapCache.size20, 0,
					BitmapCache.size20, 0);
			accountDialog.nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					BitmapCache.toPixels(24));

			ViewHelper.setFixedSize(accountDialog.passwordInput, 398, 72);
			ViewHelper.setBackgroundImage(accountDialog.passwordInput,
					R.drawable.bg_user_input);
			accountDialog.passwordInput.setPadding(
					BitmapCache.size20, 0,
					BitmapCache.size20, 0);
			accountDialog.passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					BitmapCache.toPixels(24));

			ViewHelper.setImage(
					(ImageView) view.findViewById(R.id.name_err_icon),
					R.drawable.icon_input_verification_0);
			ViewHelper.setImage(
					(ImageView) view.findViewById(R.id.psw_err_icon),
					R.drawable.icon_input_verification_0);

			accountDialog.nameErrorText.setPadding(BitmapCache.toPixels(72),
					0, 0, 0);
			accountDialog.passwordErrorText.setPadding(
					BitmapCache.toPixels(72), 0, 0, 0);
		}
	}

	/**
	 * 包括所有的改密码 完成申请
	 */
	public void getFirstClass() {
		// Same rule as the account dialog: a fresh LoginFormViews and dialog are built only when
		// no password dialog is showing.
		if (passwordDialog == null || passwordDialog.dialog == null
				|| !passwordDialog.dialog.isShowing()) {
			View view = View
					.inflate(this, R.layout.dallevel_change_password_dialog,
							null);

			passwordDialog = new LoginFormViews(this);
			passwordDialog.contentView = view
					.findViewById(R.id.loding_layout);
			// All three rows reuse the same child ids, so each field and error icon is looked up
			// inside its own row layout rather than in the whole dialog.
			View item1 = view.findViewById(R.id.input_psw_layout);
			passwordDialog.usernameInput = (EditText) item1
					.findViewById(R.id.input_psw);
			passwordDialog.usernameErrorIcon = (ImageView) item1
					.findViewById(R.id.psw_err_icon);
			View item2 = view.findViewById(R.id.input_new_psw_layout);
			passwordDialog.passwordInput = (EditText) item2
					.findViewById(R.id.input_psw);
			passwordDialog.passwordErrorIcon = (ImageView) item2
					.findViewById(R.id.psw_err_icon);
			View item3 = view.findViewById(R.id.input_new_psw_layout2);
			passwordDialog.confirmInput = (EditText) item3
					.findViewById(R.id.input_psw);
			passwordDialog.confirmErrorIcon = (ImageView) item3
					.findViewById(R.id.psw_err_icon);
			passwordDialog.usernameErrorText = (TextView) view
					.findViewById(R.id.input_psw_err);
			passwordDialog.passwordErrorText = (TextView) view
					.findViewById(R.id.input_new_psw_err);
			passwordDialog.confirmErrorText = (TextView) view
					.findViewById(R.id.input_new_psw_err2);
			passwordDialog.hintText = (TextView) view
					.findViewById(R.id.title);
			// formView holds the close view, whose click listener dismisses this dialog.
			passwordDialog.formView = view.findViewById(R.id.close);
			passwordDialog.submitButton = (Button) view
					.findViewById(R.id.submit);
			passwordDialog.loadingView = (LodingView) view
					.findViewById(R.id.loding);
			// All three fields, usernameInput included, use the password input type, so their text
			// is masked.
			passwordDialog.usernameInput
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordDialog.passwordInput
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordDialog.confirmInput
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Dialog mDialog = new Dialog(this, R.style.dialog);
			mDialog.setOnDismissListener(new LoginDialogDismissListener2(this));
			passwordDialog.dialog = mDialog;
			mDialog.setContentView(view);
			mDialog.show();
			Window window = mDialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			DisplayMetrics metrics = getResources()
					.getDisplayMetrics();
			window.setLayout(metrics.widthPixels, metrics.heightPixels);
			passwordDialog.formView.setOnClickListener(new DismissLoginDialogClickListener(this));
			passwordDialog.usernameInput.addTextChangedListener(new OldPasswordTextWatcher(this));
			passwordDialog.passwordInput.addTextChangedListener(new NewPasswordTextWatcher(this));
			passwordDialog.confirmInput.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
			passwordDialog.submitButton.setOnClickListener(new LoginSubmitClickListener(this));

			ViewHelper.setRelativeMargins(item1, 0,
					BitmapCache.size10, 0, 0);
			ViewHelper.setRelativeMargins(item2, 0,
					BitmapCache.size10, 0, 0);
			ViewHelper.setRelativeMargins(item3, 0,
					BitmapCache.size10, 0, 0);

			// Indents the form block by 180 units converted with toPixels.
			view.findViewById(R.id.add_account_layout).setPadding(
					BitmapCache.toPixels(180), 0, 0, 0);

			View title = view.findViewById(R.id.title_layout);

			ViewHelper.setBackgroundWithSize(
					view.findViewById(R.id.dialog_layout),
					R.drawable.bg_dallevel_dialog_h, true);

			ViewHelper.setFixedSize(title, -1, 84);
			ViewHelper.setScaledRelativeMargins(title, 0, 25, 0, 0);
			title.setPadding(BitmapCache.size40, 0,
					BitmapCache.size40, 0);

			ViewHelper.setRelativeMargins(
					view.findViewById(R.id.btn_layout), 0, 0, 0,
					BitmapCache.size40);
			ViewHelper.setFixedSize(passwordDialog.submitButton, 440, 76);
			ViewHelper.setBackgroundImage(passwordDialog.submitButton,
					R.drawable.gj_btn_dialog);
			passwordDialog.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					BitmapCache.toPixels(28));

			ViewHelper.setImage(
					(ImageView) item1.findViewById(R.id.input_psw_icon),
					R.drawable.label_login_pwd);
			ViewHelper.setImage(
					(ImageView) item2.findViewById(R.id.input_psw_icon),
					R.drawable.label_login_pwd);
			ViewHelper.setImage(
					(ImageView) item3.findViewById(R.id.input_psw_icon),
					R.drawable.label_login_pwd);

			ViewHelper.setImage(passwordDialog.usernameErrorIcon,
					R.drawable.icon_input_verification_0);
			ViewHelper.setImage(passwordDialog.passwordErrorIcon,
					R.drawable.icon_input_verification_0);
			ViewHelper.setImage(passwordDialog.confirmErrorIcon,
					R.drawable.icon_input_verification_0);

			ViewHelper.setFixedSize(passwordDialog.usernameInput, 398, 72);
			ViewHelper.setBackgroundImage(passwordDialog.usernameInput,
					R.drawable.bg_user_input);
			passwordDialog.usernameInput.setPadding(
					BitmapCache.size20, 0,
					BitmapCache.size20, 0);

			passwordDialog.usernameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					BitmapCache.toPixels(24));

			ViewHelper.setFixedSize(passwordDialog.passwordInput, 398, 72);
			ViewHelper.setBackgroundImage(passwordDialog.passwordInput,
					R.drawable.bg_user_input);
			passwordDialog.passwordInput.setPadding(
					BitmapCache.size20, 0,
					BitmapCache.size20, 0);
			passwordDialog.passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					BitmapCache.toPixels(24));

			ViewHelper.setFixedSize(passwordDialog.confirmInput, 398, 72);
			ViewHelper.setBackgroundImage(passwordDialog.confirmInput,
					R.drawable.bg_user_input);
			passwordDialog.confirmInput.setPadding(
					BitmapCache.size20, 0,
					BitmapCache.size20, 0);

			passwordDialog.confirmInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					BitmapCache.toPixels(24));

			ViewHelper.setScaledRelativeMargins(
					passwordDialog.usernameErrorText, 72, 0, 0, 0);
			ViewHelper.setScaledRelativeMargins(
					passwordDialog.passwordErrorText, 72, 0, 0, 0);
			ViewHelper.setScaledRelativeMargins(
					passwordDialog.confirmErrorText, 72, 0, 0, 0);

		}
	}

	@Override
	public Manager createDialogManager() {
		// Returns a new DefaultDialogManager on every call.
		return new DefaultDialogManager(this);
	}

	@Override
	protected void releaseResources() {
		// listenerRegistry can be null here, so it is cleared only when present, before the base
		// class releases the rest.
		if (listenerRegistry != null) {
			listenerRegistry.clear();
		}
		super.releaseResources();
	}

	@Override
	public void onBackPressed() {
		// When ads are allowed and the ad SDK consumes Back, the screen stays. Otherwise Back
		// finishes the activity and System.exit(0) ends the process.
		if (AccountManager.shouldShowAd(this))
			if (Chartboost.onBackPressed())
				return;
		super.onBackPressed();
		finish();
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which Android otherwise rejects
		// with an exception, so it comes after super.onCreate but ahead of the layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves null, so the first login performs no logout.
			loginedName = intent.getStringExtra("LOGINED_NAME");
		} else {
			loginedName = null;
		}
		// BitmapCache gets the display density before initBadge and loadAppList use its sizes and
		// bitmaps.
		BitmapCache.init(this,
				getApplicationContext().getResources().getDisplayMetrics().density);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		setContentView(R.layout.game_luncher);
		// ServerRequests is set up and this listener registered before any view is bound, so
		// loginManager exists once listeners can fire.
		ServerRequests.init(getApplicationContext());
		loginManager = ServerRequests.getInstance();
		loginManager.addListener(this);
		// requestId is generated before initBadge, so any message shown from here on has its key.
		requestId = UUID.randomUUID();
		initBadge();

		View list = findViewById(R.id.list_layout);
		String channel = Tools.getChannel(this);
		// Only the "market" channel shows the side list, sized to a quarter of the display height:
		// a height of 720 px gives 720 × 160 / 640 = 180 px wide. Other channels hide the list.
		if (channel.equals("market")) {
			RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) list
					.getLayoutParams();
			int width = metrics.heightPixels < metrics.widthPixels ?
					metrics.heightPixels : metrics.heightPixels;
			lparams.width = metrics.heightPixels * 160 / 640;
			list.setLayoutParams(lparams);
		} else {
			list.setVisibility(View.GONE);
		}

		// The ad SDK is started and told of onCreate only when AccountManager allows ads; the
		// other lifecycle forwards check the same condition.
		if (AccountManager.shouldShowAd(this)) {
			Chartboost.startWithAppId(this,
					"YOUR_CHARTBOOST_APP_ID",
					"YOUR_CHARTBOOST_APP_SIGNATURE");
			Chartboost.onCreate(this);
		}

	}

	@Override
	protected void onStart() {

		super.onStart();
		// Forwards onStart to the ad SDK under the same ad condition; onStop below does the same
		// after super.onStop.
		if (AccountManager.shouldShowAd(this))
			Chartboost.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (AccountManager.shouldShowAd(this))
			Chartboost.onStop(this);

	}
}
