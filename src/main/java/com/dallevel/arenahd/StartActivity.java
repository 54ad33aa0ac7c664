/*
 * Runs the launcher screen: login, account switching, a game list and the reactions to server
 * request events. onCreate sets up the dialog manager, registers this activity as a ServerRequests
 * listener and builds the main screen through showProfileDialog; onResume registers it again.
 * Success events arrive in onAdded, which dismisses loading dialogs and then either opens
 * MainActivity or adopts a newly chosen account. Failure events arrive in onRemoved, which turns
 * error codes into form errors, info messages or dialogs. The fields signupRequested, levelUp,
 * formViews, currentDialog and pendingName carry state between these callbacks and the account
 * dialog's listeners.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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
import com.dallevel.app.BaseApplication;
import com.dallevel.app.DefaultDialogManager;
import com.dallevel.app.DialogManager;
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
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.core.DallevelService;
import com.dallevel.data.Identifiable;
import com.dallevel.tools.FileCache;
import com.dallevel.tools.StoreInfo;
import com.google.android.gcm.b;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import org.apache.http.NameValuePair;

public class StartActivity extends BaseActivity implements ChangeListener {
	/**
	 * Set when an added event comes from a RegisterRequest and cleared on every removed event. A
	 * success event with code 25 and a null source then goes straight to MainActivity instead of
	 * updating the account dialog.
	 */
	private boolean signupRequested;
	/**
	 * Becomes true once an added event contains code 11. It then makes startMainActivity add the
	 * "pop_lvup" extra.
	 */
	private boolean levelUp = false;

	/**
	 * startMainActivity clears this, so onDestroy skips the b.d call when the screen closes
	 * because the game is starting.
	 */
	boolean unregisterOnDestroy = true;
	DallevelService dallevelService;
	TextView selectedNameView;
	boolean pending = false;
	ServerRequests serverRequests;
	Dialog currentDialog;
	NameValuePair selectedAccount;
	private View userNameLayout;
	private LinearLayout appListLayout;
	LoginFormViews2 formViews;
	DialogManager messages;
	/**
	 * Comes from the "LOGINED_NAME" extra, or from the player's key after an account switch
	 * succeeds. While it is non-null, the next login logs out first and clears it.
	 */
	String pendingName;
	private Button startButton;
	/**
	 * A new random value on each onCreate. Every handled event dismisses the loading dialog keyed
	 * by it, as well as the one keyed by the request's own UUID.
	 */
	private UUID sessionUuid;
	private TextView gjText;

	/**
	 * The message reads "<matching version text>:loaded/total". For example, 3 of 10 loaded gives
	 * ":3/10".
	 */
	private void showVersionProgress(DataCache model, boolean notifieUser) {
		int count = model.getTotalCount();
		int index = model.getLoadedCount();
		showLoadingMessage(getString(R.string.txt_msg_matching_version) + ":" + index + "/" + count);
	}

	/**
	 * The dialog hides the "no" button, labels "yes" as OK and wires it to
	 * RetryLoginClickListener2. The close view gets DismissDialogClickListener2.
	 */
	private void showErrorDialog(String errorMessage) {
		// showErrorDialog and showRetryDialog share currentDialog. While it is non-null, later
		// calls from either method show nothing.
		if (currentDialog == null) {
			View parent = View.inflate(this, R.layout.social_confirm_dialog, null);

			currentDialog = new Dialog(this, R.style.dialog);
			currentDialog.setOnDismissListener(new StartDismissResetListener(this));
			currentDialog.setContentView(parent);
			currentDialog.show();

			// Flags and layout are applied after show(). A size of -2 is WRAP_CONTENT, so the
			// dialog takes the size of its content.
			currentDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			currentDialog.getWindow().setLayout(-2, -2);

			View exit = parent.findViewById(R.id.close);
			exit.setOnClickListener(new DismissDialogClickListener2(this));
			parent.findViewById(R.id.no).setVisibility(View.GONE);

			((TextView) parent.findViewById(R.id.info)).setText(errorMessage);
			View yes = parent.findViewById(R.id.yes);
			if (yes instanceof Button) {
				((Button) yes).setText(R.string.txt_ok);
			}
			yes.setOnClickListener(new RetryLoginClickListener2(this));
		}
	}

	/**
	 * The returned UUID keys the loading dialog. The event callbacks dismiss loading dialogs by a
	 * request's UUID and by sessionUuid.
	 */
	void login(String name, String password, boolean keepLogin) {
		// A remembered account name means a session is still open, so it is logged out before the
		// new login.
		if (pendingName != null) {
			pendingName = null;
			ServerRequests.getInstance().logout();
		}
		try {
			// The listener is registered again on the current ServerRequests instance before
			// login, so the result events reach this activity.
			ServerRequests.init(getApplicationContext());
			serverRequests = ServerRequests.getInstance();
			serverRequests.addListener(this);
			UUID uui = serverRequests.login(name, password, keepLogin);
			messages.showLoading(getString(R.string.txt_msg_logining), uui);
		} catch (NoSuchAlgorithmException e) {
			messages.showFormattedMessage(R.string.txt_error_critical);
			e.printStackTrace();
		}
	}

	final void showVersionMatching() {
		showLoadingMessage(getString(R.string.txt_msg_matching_version));
	}

	/**
	 * Returns at once if the account dialog is already showing, so at most one copy is open
	 * through this method. Otherwise it binds a new LoginFormViews2 to a freshly inflated layout,
	 * shows the dialog full screen and opens in list mode: account list, add-account and
	 * new-account buttons visible, input footer hidden, submit invisible, back panel hidden.
	 */
	final void showAccountSelectDialog() {
		if (formViews != null && formViews.accountDialog != null && formViews.accountDialog.isShowing()) {
			return;
		}
		View parent = View.inflate(this, R.layout.select_account_dialog, null);
		formViews = new LoginFormViews2(this);
		formViews.loadingMask = parent.findViewById(R.id.loding_layout);
		formViews.footerView = parent.findViewById(R.id.add_account_layout);
		formViews.nameInput = (EditText) parent.findViewById(R.id.input_name);
		formViews.passwordInput = (EditText) parent.findViewById(R.id.input_psw);
		formViews.accountListView = (ListView) parent.findViewById(R.id.account_list);
		formViews.nameError = (TextView) parent.findViewById(R.id.input_name_err);
		formViews.passwordError = (TextView) parent.findViewById(R.id.input_psw_err);
		formViews.nameErrorIcon = (ImageView) parent.findViewById(R.id.name_err_icon);
		formViews.passwordErrorIcon = (ImageView) parent.findViewById(R.id.psw_err_icon);
		formViews.titleView = (TextView) parent.findViewById(R.id.title);
		// The field names do not match the view ids: formRoot is the close view, accountPanel is
		// back, addButton is submit, loginButton is add_account and cancelButton is new_account.
		// The listeners below are attached by field.
		formViews.formRoot = parent.findViewById(R.id.close);
		formViews.accountPanel = parent.findViewById(R.id.back);
		formViews.addButton = (Button) parent.findViewById(R.id.submit);
		formViews.loginButton = (Button) parent.findViewById(R.id.add_account);
		formViews.cancelButton = (Button) parent.findViewById(R.id.new_account);
		formViews.loadingView = (LodingView) parent.findViewById(R.id.loding);

		Dialog dlg = new Dialog(this, R.style.dialog);
		dlg.setOnDismissListener(new LoginPanelDismissListener(this));
		formViews.accountDialog = dlg;
		dlg.setContentView(parent);
		dlg.show();

		Window wind = dlg.getWindow();
		wind.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The dialog window is stretched to the full display size in pixels.
		wind.setLayout(dm.widthPixels, dm.heightPixels);

		formViews.footerView.setVisibility(View.GONE);
		formViews.accountListView.setVisibility(View.VISIBLE);
		formViews.loginButton.setVisibility(View.VISIBLE);
		formViews.cancelButton.setVisibility(View.VISIBLE);
		formViews.addButton.setVisibility(View.INVISIBLE);
		formViews.accountPanel.setVisibility(View.GONE);
		formViews.formRoot.setVisibility(View.VISIBLE);

		formViews.accountAdapter = new AccountListAdapter2(this);
		// The list shows the account names that AccountManager has saved for this context.
		formViews.accountAdapter.setAccounts(AccountManager.getNameList(this));
		formViews.accountListView.setAdapter(formViews.accountAdapter);

		formViews.formRoot.setOnClickListener(new DialogDismissClickListener2(this, dlg));

		formViews.accountPanel.setOnClickListener(new ShowAvatarListListener(this));

		formViews.nameInput.addTextChangedListener(new NameTextWatcher2(this));
		formViews.passwordInput.addTextChangedListener(new PasswordTextWatcher2(this));
		formViews.addButton.setOnClickListener(new StartLoginClickListener(this));

		formViews.loginButton.setOnClickListener(new StartAddAccountClickListener(this));
		// Choosing a row and pressing new_account both get the dialog, so their listeners can
		// close it.
		formViews.accountListView.setOnItemClickListener(new AccountSelectClickListener(this, dlg));
		formViews.cancelButton.setOnClickListener(new SignupClickListener(this, dlg));
		formViews.nameInput.addTextChangedListener(new NameInputWatcher(this));
		formViews.passwordInput.addTextChangedListener(new PasswordInputWatcher(this));

		View titleLayout = parent.findViewById(R.id.title_layout);

		ViewHelper.setBackgroundWithSize(parent.findViewById(R.id.dialog_layout),R.drawable.bg_dallevel_dialog_h,true);
		ViewHelper.setFixedSize(titleLayout, -1, 84);
		ViewHelper.setScaledRelativeMargins(titleLayout, 0, 25, 0, 0);
		titleLayout.setPadding(BitmapCache.size40, 0, BitmapCache.size40, 0);
		ViewHelper.setRelativeMargins(parent.findViewById(R.id.btn_layout), 0, 0, 0, BitmapCache.size40);

		ViewHelper.setFixedSize(formViews.addButton, 440, 76);
		ViewHelper.setBackgroundImage(formViews.addButton, R.drawable.gj_btn_dialog);
		formViews.addButton.setTextSize(0, BitmapCache.toPixels(28));

		ViewHelper.setFixedSize(formViews.loginButton, 256, 76);
		ViewHelper.setBackgroundImage(formViews.loginButton, R.drawable.gj_btn_dialog);
		formViews.loginButton.setTextSize(0, BitmapCache.toPixels(28));
		ViewHelper.setScaledRelativeMargins(formViews.loginButton, 90, 0, 0, 0);

		ViewHelper.setFixedSize(formViews.cancelButton, 256, 76);
		ViewHelper.setBackgroundImage(formViews.cancelButton, R.drawable.gj_btn_dialog_blue);
		formViews.cancelButton.setTextSize(0, BitmapCache.toPixels(28));

		formViews.accountListView.setDividerHeight(BitmapCache.size10);
		formViews.accountListView.setPadding(0, BitmapCache.size10, 0, BitmapCache.size10);
		ViewHelper.setRelativeMargins(formViews.accountListView, BitmapCache.size10, 0, BitmapCache.size10, 0);

		ViewHelper.setImage((ImageView) parent.findViewById(R.id.input_name_icon), R.drawable.label_login_id);
		ViewHelper.setImage((ImageView) parent.findViewById(R.id.input_psw_icon), R.drawable.label_login_pwd);
		ViewHelper.setFixedSize(formViews.nameInput, 398, 72);
		ViewHelper.setBackgroundImage(formViews.nameInput, R.drawable.bg_user_input);
		formViews.nameInput.setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
		formViews.nameInput.setTextSize(0, BitmapCache.toPixels(24));

		ViewHelper.setFixedSize(formViews.passwordInput, 398, 72);
		ViewHelper.setBackgroundImage(formViews.passwordInput, R.drawable.bg_user_input);
		formViews.passwordInput.setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
		formViews.passwordInput.setTextSize(0, BitmapCache.toPixels(24));

		ViewHelper.setImage((ImageView) parent.findViewById(R.id.name_err_icon), R.drawable.icon_input_verification_0);
		ViewHelper.setImage((ImageView) parent.findViewById(R.id.psw_err_icon), R.drawable.icon_input_verification_0);

		formViews.nameError.setPadding(BitmapCache.toPixels(72), 0, 0, 0);
		formViews.passwordError.setPadding(BitmapCache.toPixels(72), 0, 0, 0);
	}

	/**
	 * Rebuilds the game row from scratch each call. It sorts DataCache's games with
	 * AccountComparator and skips any game whose title equals the session token. Each icon comes
	 * from the game's subtitle and each label from its key.
	 */
	private void refreshAppList() {
		appListLayout.removeAllViews();

		ArrayList<? extends Identifiable> games =  DataCache.getInstance().getGames();
		Collections.sort(games, new AccountComparator(this));

		for (Identifiable _item : games) {
			if (!_item.getTitle().equals(dallevelService.getSessionToken())) {
				View itemView = View.inflate(this, R.layout.app_item, null);
				final ImageView iconImage = ((ImageView) itemView.findViewById(R.id.icon));
				iconImage.setOnClickListener(new GameItemClickListener(this,_item));
				TextView title = ((TextView) itemView.findViewById(R.id.label));
				title.setTextSize(0, BitmapCache.toPixels(24));
				iconImage.setImageBitmap(BitmapCache.loadUiBitmap(_item.getSubtitle()));
				title.setText(_item.getKey());
				appListLayout.addView(itemView);
				// View.inflate with a null root leaves no layout params. addView supplies
				// LinearLayout params, so they are read and cast only after the view is added.
				LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
				itemParams.topMargin = BitmapCache.size20;
				itemView.setLayoutParams(itemParams);
			}
		}

	}

	/**
	 * unregisterOnDestroy is cleared before finish(), so the following onDestroy does not call
	 * b.d. The "dallevel" extra is always true.
	 */
	final void startMainActivity() {
		unregisterOnDestroy = false;
		Intent intent = new Intent(this, MainActivity.class);
		if (levelUp) {
			intent.putExtra("pop_lvup", true);
		}
		intent.putExtra("dallevel", true);
		startActivityForResult(intent, 0);
		hideLoading();
		finish();
	}

	private void openHelp() {
		Uri url = Uri.parse(getString(R.string.txt_msg_help_link));
		startActivity(new Intent(Intent.ACTION_VIEW, url));
	}

	/**
	 * Same dialog pattern as showErrorDialog and guarded by the same currentDialog. It shows the
	 * version-match failure text, labels "yes" as retry and wires it to LogoutClickListener2,
	 * while close goes to ExitClickListener2.
	 */
	private void showRetryDialog() {
		if (currentDialog == null) {
			View view = View.inflate(this, R.layout.social_confirm_dialog, null);

			currentDialog = new Dialog(this, R.style.dialog);
			currentDialog.setOnDismissListener(new StartDismissListener(this));
			currentDialog.setContentView(view);
			currentDialog.show();

			currentDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			currentDialog.getWindow().setLayout(-2, -2);

			View exit = view.findViewById(R.id.close);
			exit.setOnClickListener(new ExitClickListener2(this));

			view.findViewById(R.id.no).setVisibility(View.GONE);

			((TextView) view.findViewById(R.id.info)).setText(getString(R.string.txt_err_matchVersion_failed));
			View yes = view.findViewById(R.id.yes);
			if (yes instanceof Button) {
				((Button) yes).setText(R.string.txt_msg_retry);
			}
			yes.setOnClickListener(new LogoutClickListener2(this));
		}
	}

	/**
	 * Builds the main launcher screen, not a dialog. It hides the rl_gj text, shows the last
	 * logged-in account name, wires the start button and name area, fills the game list and sets
	 * the background image. It needs serverRequests to be set first, which onCreate does before
	 * calling it.
	 */
	protected void showProfileDialog() {
		gjText = ((TextView) findViewById(R.id.rl_gj));
		gjText.setVisibility(View.GONE);

		GameImgView imgbg = ((GameImgView) findViewById(R.id.game_img));
		selectedAccount = AccountManager.getLastLoginPair(this);
		userNameLayout = findViewById(R.id.user_name_layout);
		
		appListLayout = ((LinearLayout) this.findViewById(R.id.applist));

		startButton = (Button) findViewById(R.id.start);

		selectedNameView = (TextView) findViewById(R.id.currunt_name);
		// With no saved account the name label is empty.
		selectedNameView.setText(selectedAccount == null ? "" : selectedAccount.getName());

		startButton.setOnClickListener(new AccountSwitchClickListener3(this));
		userNameLayout.setOnClickListener(new UserNameClickListener(this));
		findViewById(R.id.applist).setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
		ViewHelper.setBackgroundImage(gjText, R.drawable.bg_gj_login_username);
		ViewHelper.setRelativeMargins(gjText,BitmapCache.size10,BitmapCache.size10,0,0);
		gjText.setPadding(BitmapCache.toPixels(50), 0, BitmapCache.toPixels(20), BitmapCache.toPixels(4));

		ViewHelper.setRelativeMargins(findViewById(R.id.help), 0, BitmapCache.size10, BitmapCache.size10, 0);
		ViewHelper.setFixedSize(findViewById(R.id.start_game_layout), -1, 104);

		ViewHelper.setFixedSize(startButton, 140, 76);
		ViewHelper.setBackgroundImage(startButton, R.drawable.gj_btn_dialog);
		startButton.setTextSize(0, BitmapCache.toPixels(28));
		ViewHelper.setRelativeMargins(startButton, 0, 0, BitmapCache.size10, 0);

		ViewHelper.setRelativeMargins(userNameLayout,BitmapCache.size10,0,0,0);
		ViewHelper.setBackgroundWithSize(userNameLayout,R.drawable.bg_welcome_user_list,true);
		ViewHelper.setFixedSize(selectedNameView, 280, -2);
		ViewHelper.setScaledRelativeMargins(selectedNameView, 60, 0, 0, 0);
		
		refreshAppList();
		imgbg.setBm(BitmapCache.loadResource(R.drawable.img_dallevel_avatar_fight));
		// If the server gives a region URL, that file is fetched through FileCache.
		// AvatarImageCallback receives the image view and the cached file name.
		if (serverRequests.getRegion() != null) {
			String regionUrl = serverRequests.getRegion();
			String fileUrl = FileCache.toFileName(regionUrl, false);
			FileCache.getInstance().fetch(regionUrl, true, new AvatarImageCallback(this, imgbg, fileUrl));
		}
	}

	@Override
	public void onAdded(CollectionEvent arg0) {
		Log.i("mylog", "onUpdate");

		if (arg0.getSource() instanceof RegisterRequest) {
			signupRequested = true;
			Log.i("mylog", "onUpdate  SignupReq");
		}
		if (!serverRequests.isCurrent(this) && !arg0.containsAny(25)) {
			return;
		}
		if (arg0.getSource() instanceof AbstractSessionRequest) {
			AbstractSessionRequest model = (AbstractSessionRequest) arg0.getSource();
			messages.dismissLoadingDialog(model.getUuid());
		}
		// Runs for every event that passes the check above, whatever its source.
		messages.dismissLoadingDialog(sessionUuid);
		if (arg0.containsAny(16)) {
			showVersionMatching();
		}
		if (arg0.containsAny(11)) {
			levelUp = true;
		}
		// Code 25 with a null source means matching is done. The line is restored, then the screen
		// either starts the game or, if the account dialog is open, closes it and adopts the last
		// saved account and the player's key. A non-null source is treated as a DataCache and only
		// updates the progress text.
		if (arg0.containsAny(25)) {
			Log.i("mylog", "onUpdate  VERSION  " + signupRequested);
			if (arg0.getSource() == null) {
				LineManager.getInstance().restoreLine();
				if (signupRequested) {
					startMainActivity();
				} else {
					hideLoading();
					if (formViews != null) {
						formViews.accountDialog.dismiss();
						formViews = null;
						selectedAccount = AccountManager.getLastLoginPair(this);
						pendingName = serverRequests.getPlayer().getKey2();
						selectedNameView.setText(selectedAccount.getName());
					} else {
						startMainActivity();
					}
				}
			} else {
				showVersionProgress((DataCache) arg0.getSource(), true);
			}
		}
	}

	public DialogManager createDialogManager() {
		return new DefaultDialogManager(this);
	}

	@Override
	public void onRemoved(CollectionEvent arg0) {
		signupRequested = false;
		if (formViews != null) {
			formViews.enableForm();
		}
		if (arg0.containsAny(25) && arg0.getSource() != null) {
			showRetryDialog();
		}
		if (arg0.getSource() instanceof BaseRequest) {
			if (((BaseRequest) arg0.getSource()).getErrorCode() == -100) {
				LineManager.getInstance().toggleLine();
			}
		}

		if (arg0.getSource() != null && (arg0.containsAny(25) || arg0.getSource() instanceof HeartRequest)) {
			return;
		}
		if (arg0.getSource() instanceof AbstractSessionRequest) {
			AbstractSessionRequest model = (AbstractSessionRequest) arg0.getSource();
			messages.dismissLoadingDialog(model.getUuid());
		}
		messages.dismissLoadingDialog(sessionUuid);
		// For code-16 failures on the current listener: error 5 asks to retry login, error 7 shows
		// the lockout, and any other code except 101, 102 and 116 shows the network error dialog.
		// Those three fall through to the form handling below.
		if (serverRequests.isCurrent(this) && arg0.containsAny(16)) {
			BaseRequest model = (BaseRequest) arg0.getSource();
			if (model != null) {
				int error = model.getErrorCode();
				if (error == 5) {
					messages.showConfirmDialog(ErrorMessages.getErrorMessage(this, error), new RetryLoginListener(this), null, true);
					return;
				} else if (error == 7) {
					long time = serverRequests.getLockoutTime();
					long diff = time - System.currentTimeMillis();
					// 3600000L * 24 * 365 is 31,536,000,000 ms, one year. The long literal keeps
					// the product from overflowing int. A lockout further away than that is shown
					// as permanent; otherwise its end date is shown as yyyy-MM-dd.
					if (diff > 3600000L * 24 * 365) {
						messages.showInfo(getString(R.string.txt_error_account_lockout_forever));
					} else {
						Date rep = new Date(time);
						SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
						String dateStr = dataFormat.format(rep);
						messages.showInfo(getString(R.string.txt_error_account_lockout, dateStr));
					}
					return;
				} else if (error != 102 && error != 101 && error != 116) {
					showErrorDialog(getString(R.string.txt_error_network));
					return;
				}
			}
		}

		if (arg0.getSource() != null && arg0.getSource() instanceof BaseRequest) {
			BaseRequest request = (BaseRequest) arg0.getSource();
			int error = request.getErrorCode();
			// Error 118 throws away the current session: it logs out, builds ServerRequests again
			// and registers this listener on the new instance.
			if (error == 118) {
				serverRequests.logout();
				ServerRequests.init(this);
				serverRequests = ServerRequests.getInstance();
				serverRequests.addListener(this);
			}
			// With the account dialog open, errors 101 and 117 go under the name field, and 102
			// and 116 under the password field. For 116 the message includes the lockout time as a
			// short duration. Any other code becomes an info message.
			if (formViews != null) {
				if (error == 101) {
					String prompt = ErrorMessages.getErrorMessage(this, error);
					formViews.showNameError(prompt);
				} else if (error == 102) {
					String prompt = ErrorMessages.getErrorMessage(this, error);
					formViews.showPasswordError(prompt);
				} else if (error == 116) {
					String timeString = TimeFormat.formatShortDuration(serverRequests.getLockoutTime(), this);
					String prompt = getString(R.string.txt_error_psw_incorrect_1, timeString);
					formViews.showPasswordError(prompt);
				} else if (error == 117) {
					String prompt = ErrorMessages.getErrorMessage(this, error);
					formViews.showNameError(prompt);
				} else {
					messages.showInfo(ErrorMessages.getErrorMessage(this, error));
				}
			} else {
				// Without the dialog, errors are shown only to the current listener. 116 still
				// includes the lockout duration.
				if (serverRequests.isCurrent(this)) {
					if (error == 116) {
						String timeString = TimeFormat.formatShortDuration(serverRequests.getLockoutTime(), this);
						String prompt = getString(R.string.txt_error_psw_incorrect_1, timeString);
						messages.showInfo(prompt);
					} else {
						messages.showInfo(ErrorMessages.getErrorMessage(this, error));
					}
				}
			}
		} else {
			// A null or non-BaseRequest source is reported as badly formatted data.
			if (serverRequests.isCurrent(this)) {
				messages.showFormattedMessage(R.string.txt_error_bad_format_data);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
	    // If an interstitial is on screen, close it. Otherwise continue as normal.
	    if (AccountManager.shouldShowAd(this) && Chartboost.onBackPressed())
	        return;
	    else{
	    	// When the ad SDK does not consume the key, the activity finishes and the process
	    	// ends.
	    	super.onBackPressed();
	    	finish();
	    	System.exit(0);
	    }
	}

	public void onClick(View v) {
		// Only the help view is handled; it opens the help link from resources in an ACTION_VIEW
		// intent.
		switch (v.getId()) {
		case R.id.help:
			openHelp();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and requestWindowFeature come before setContentView, because Android
		// rejects requestWindowFeature once content is set.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messages = createDialogManager();
		dallevelService = ((BaseApplication) getApplication()).getSession();
		Intent intent = getIntent();
		if (intent != null) {
			pendingName = intent.getStringExtra("LOGINED_NAME");
		} else {
			pendingName = null;
		}

		// BitmapCache is set up with the screen density before any layout work, since the sizes
		// used in showProfileDialog come from BitmapCache.
		BitmapCache.init(this, getApplicationContext().getResources().getDisplayMetrics().density);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		setContentView(R.layout.game_luncher);
		ServerRequests.init(getApplicationContext());
		serverRequests = ServerRequests.getInstance();
		// serverRequests must be assigned before showProfileDialog, which reads its region.
		serverRequests.addListener(this);
		this.sessionUuid = UUID.randomUUID();
		
		showProfileDialog();
		View listLayout = findViewById(R.id.list_layout);
		// Only the "market" store keeps the side list. Its width is 160 * heightPixels / 640; for
		// example, a 720 px high screen gives 180 px. Other stores hide the list.
		if(StoreInfo.getStoreName(this).equals("market")){
			RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) listLayout.getLayoutParams();
			int h = dm.heightPixels;
			
			if(dm.heightPixels<dm.widthPixels){
				h=dm.heightPixels;
			}
			listParams.width = 160*dm.heightPixels/640;
			listLayout.setLayoutParams(listParams);
		}else{
			listLayout.setVisibility(View.GONE);
		}
		
		// The ad SDK is started only when AccountManager allows ads for this context.
		if(AccountManager.shouldShowAd(this)){
			Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		    Chartboost.onCreate(this);
		}
	}

	@Override
	public void onDestroy() {
	    if(AccountManager.shouldShowAd(this))
	        Chartboost.onDestroy(this);
		// Skipped when startMainActivity has run.
		if (unregisterOnDestroy) {
			b.d(this);
		}
		super.onDestroy();
		
	}
	
	@Override
	protected void onResume() {
		// The instance is re-initialised and this listener registered again on every resume. The
		// name label changes only when a saved account exists. With ads enabled, the "Game Screen"
		// interstitial is requested.
		super.onResume();
		ServerRequests.init(getApplicationContext());
		serverRequests = ServerRequests.getInstance();
		serverRequests.addListener(this);
		selectedAccount = AccountManager.getLastLoginPair(this);
		if(selectedAccount!=null)
		selectedNameView.setText(selectedAccount.getName());
		if(AccountManager.shouldShowAd(this)){
			Chartboost.onResume(this);
			Chartboost.showInterstitial("Game Screen");
		}
	}	
	
	@Override
	protected void onStart() {
		// Start and stop are passed to the ad SDK only when ads are enabled, matching the check in
		// onCreate.
		super.onStart();
	    if(AccountManager.shouldShowAd(this))
	        Chartboost.onStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	    if(AccountManager.shouldShowAd(this))
	        Chartboost.onStop(this);
	}
}
