/*
 * Runs the login screen: it lays out and pre-fills the account form, starts a login through
 * gameService, and reacts to the events that the service reports back through onAdded and
 * onRemoved. All progress is shown through one overlay, which showLoading opens and hideLoading2
 * or startMainActivity closes; the loading flag is shared state that also blocks finish,
 * confirmExit and the help link. A successful version check leads through downloadPackage or
 * downloadSecondaryPackage into startMainActivity. Failures either show inline error text or open
 * a single confirm dialog with a retry button.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ErrorMessages;
import com.dallevel.arenahd.request.LineManager;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.GuidePreferences;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.ui.LodingView;
import com.dallevel.arenahd.ui.SeparatedButton;
import com.dallevel.tools.FileCache;

import java.security.NoSuchAlgorithmException;

import org.apache.http.NameValuePair;

public class EnterGameActivity extends BaseActivity implements
		View.OnClickListener{
	/**
	 * Status line inside the loading overlay; showLoading writes the message into it.
	 */
	private TextView messageText;
	/**
	 * Inline error label that showErrorDialog uses instead of a real dialog; showLoading hides it
	 * again.
	 */
	TextView errorText;
	/**
	 * Set just before gameService.login is called, and cleared by onRemoved for events that do not
	 * lead to the retry path.
	 */
	boolean loggingIn;
	/**
	 * Becomes true once an event with flag 16 arrives. After that, onAdded stops hiding the
	 * overlay, so it stays up through the package downloads.
	 */
	private boolean versionChecked;
	/**
	 * True while the overlay is up. It keeps showLoading from posting a second timeout and makes
	 * finish, confirmExit and openHelp do nothing.
	 */
	boolean loading=false;
	/**
	 * At most one confirm dialog exists at a time. Both dialog builders return early while this is
	 * non-null.
	 */
	Dialog confirmDialog;
	boolean autoLogin;
	View loadingLayout;
	View mainLayout;
	View btnLayout;

	LodingView loadingView;
	private EditText usernameEdit;
	EditText passwordEdit;
	
	private Handler handler = new Handler ();
	/**
	 * Posted 40 s after the loading overlay appears. hideLoading2 and startMainActivity remove
	 * it.
	 */
	private Runnable timeoutRunnable = new EnterGameRetryRunnable(this);

	/**
	 * Binds every view field and puts the screen into its start state: form and buttons visible,
	 * overlay and register panel gone. Margins and the 28-unit text size are scaled through
	 * BitmapCache. Both inputs get the input_line bitmap as their bottom drawable and take its
	 * width. The last saved account name and, if one is stored, its password are filled in. This
	 * must run before showLoading or hideLoading2, because those methods use the fields it
	 * assigns.
	 */
	private void showProfileDialog() {
		
		ViewHelper.setRelativeMargins(findViewById(R.id.help), BitmapCache.size20, BitmapCache.size20, 0, 0);
		usernameEdit= (EditText) findViewById(R.id.username);
		passwordEdit= (EditText) findViewById(R.id.psw);
		btnLayout=findViewById(R.id.btn_layout);
		loadingLayout=findViewById(R.id.rl_loading);
		mainLayout=findViewById(R.id.rl_main);
		messageText = (TextView) findViewById(R.id.txt);
		loadingView = (LodingView) findViewById(R.id.flag);
		errorText = (TextView) findViewById(R.id.err);
		closeButton2= findViewById(R.id.close);
		registerLayout=findViewById(R.id.rl);
		mainLayout.setVisibility(View.VISIBLE);
		btnLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		registerLayout.setVisibility(View.GONE);
		
		ViewHelper.setRelativeMargins(mainLayout, 0,
				BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.close), 0,
				BitmapCache.size20, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(messageText, 0,
				BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.txt2), 0,
				BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.create), 0,
				BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.go_login), 0,
				BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.tv_psw), 0,
				BitmapCache.size40, 0, 0);
		ViewHelper.setLinearMargins(findViewById(R.id.cancel), BitmapCache.size50, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.ll_login_btn), 0,
				BitmapCache.size40, 0, 0);
		
		
		Bitmap bitmap=BitmapCache.loadUiResource(R.drawable.input_line);
		usernameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(28));
		passwordEdit.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(28));
		ViewHelper.setFixedSize(usernameEdit, bitmap.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewHelper.setFixedSize(passwordEdit, bitmap.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewHelper.setRelativeMargins(usernameEdit, BitmapCache.size10, 0, 0, 0);

		// The BitmapDrawable is given the raw decode density so it is not rescaled a second time.
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		drawable.setTargetDensity(BitmapCache.rawOptions.inDensity);
		
		usernameEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
				null, drawable);

		passwordEdit.setCompoundDrawablesWithIntrinsicBounds(
				null, null,	null, drawable);

		// The pair holds the account name as its name and the password as its value.
		NameValuePair pair = AccountManager.getLastLoginPair(EnterGameActivity.this);
		if (pair != null) {
			usernameEdit.setText(pair.getName());
			if (pair.getValue() != null) {
				passwordEdit.setText(pair.getValue());
			}
		}
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));


	}
	
	View closeButton2;
	View registerLayout;

	
	/**
	 * Builds a counter caption from the cache, such as "…:3/10" for 3 loaded of 10 total. Because
	 * showLoading ignores calls while the overlay is up, the caption only reaches the screen if
	 * the overlay is currently closed.
	 */
	private void showVersionProgress(DataCache source,
			boolean isVersion) {
		int total = source.getTotalCount();
		int versioncode = source.getLoadedCount();
		String text = getString(R.string.txt_msg_matching_version) + ":"
					+ versioncode + "/" + total;
		showLoading(text);
	}

	/**
	 * Opens a full-screen, non-cancelable dialog that shows the given message. Its retry button is
	 * wired to LoginClickListener and its close button to ShowWaitingClickListener. show() runs
	 * before setContentView, and setLayout(-1, -1) makes the window match the parent in both
	 * directions.
	 */
	private void showRetryDialog(final String message) {
		if (confirmDialog == null) {
			confirmDialog = new Dialog(this, R.style.dialog);
			confirmDialog.setCancelable(false);
			confirmDialog.show();

			View confirmLayout = View.inflate(this,
					R.layout.cancelable_confirm_dialog, null);
			ViewHelper.setBackgroundWithSize(confirmLayout.findViewById(R.id.bg),
					R.drawable.error_dialog_back, true);
			confirmDialog.setContentView(confirmLayout);

			Window window = confirmDialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setLayout(-1, -1);

			ViewHelper.setRelativeMargins(confirmLayout.findViewById(R.id.rl_title), 0, BitmapCache.size20, 0, 0);
			ViewHelper.setRelativeMargins(confirmLayout.findViewById(R.id.controls), 0, 0, 0, BitmapCache.size30);
			View closeView = confirmLayout.findViewById(R.id.close);
			ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
			confirmDialog.setOnDismissListener(new DialogDismissClearListener(this));
			closeView.setOnClickListener(new ShowWaitingClickListener(this));

			TextView messageText = (TextView) confirmLayout.findViewById(R.id.txt);
			ViewHelper.setRelativeMargins(messageText, BitmapCache.size40, 0, BitmapCache.size40, 0);
			messageText.setText(message);


			SeparatedButton optionSelectBtn = (SeparatedButton) confirmLayout.findViewById(R.id.confirm);
			// A width of 0 plus a wrap_content layout width lets the button size itself to the
			// retry image and its 40-unit side padding.
			optionSelectBtn.setWidth(0);
			optionSelectBtn.setPadding(BitmapCache.size40,
					optionSelectBtn.getPaddingTop(), BitmapCache.size40,
					optionSelectBtn.getPaddingBottom());
			optionSelectBtn
					.setImageResource(R.drawable.btn_retry);

			ViewGroup.LayoutParams layoutlp = optionSelectBtn.getLayoutParams();
			layoutlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			optionSelectBtn.setLayoutParams(layoutlp);

			View.OnClickListener retryTimeoutListener = new LoginClickListener(this);
			optionSelectBtn.setOnClickListener(retryTimeoutListener);

		}
	}
	/**
	 * Builds the same dialog shape as showRetryDialog but with the version-match failure text. Its
	 * close button goes to ExitClickListener, its retry button to RetryLoginClickListener, and a
	 * different dismiss listener is attached.
	 */
	private void onSwipeDown() {
		if (confirmDialog == null) {
			confirmDialog = new Dialog(this, R.style.dialog);
			confirmDialog.setCancelable(false);
			confirmDialog.show();

			View confirmLayout = View.inflate(this,
					R.layout.cancelable_confirm_dialog, null);
			ViewHelper.setBackgroundWithSize(confirmLayout.findViewById(R.id.bg),
					R.drawable.error_dialog_back, true);
			confirmDialog.setContentView(confirmLayout);

			Window window = confirmDialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setLayout(-1, -1);

			ViewHelper.setRelativeMargins(confirmLayout.findViewById(R.id.rl_title), 0, BitmapCache.size20, 0, 0);
			ViewHelper.setRelativeMargins(confirmLayout.findViewById(R.id.controls), 0, 0, 0, BitmapCache.size30);
			View closeView = confirmLayout.findViewById(R.id.close);
			ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
			confirmDialog.setOnDismissListener(new LoginDialogDismissListener(this));
			closeView.setOnClickListener(new ExitClickListener(this));

			TextView messageText = (TextView) confirmLayout.findViewById(R.id.txt);
			ViewHelper.setRelativeMargins(messageText, BitmapCache.size40, 0, BitmapCache.size40, 0);
			messageText.setText(getString(R.string.txt_err_matchVersion_failed));


			SeparatedButton optionSelectBtn = (SeparatedButton) confirmLayout.findViewById(R.id.confirm);

			ViewGroup.LayoutParams layoutlp = optionSelectBtn.getLayoutParams();
			layoutlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			optionSelectBtn.setPadding(BitmapCache.size40,
					optionSelectBtn.getPaddingTop(), BitmapCache.size40,
					optionSelectBtn.getPaddingBottom());
			optionSelectBtn
					.setImageResource(R.drawable.btn_retry);

			View.OnClickListener retryTimeoutListener = new RetryLoginClickListener(
					this);
			optionSelectBtn.setOnClickListener(retryTimeoutListener);

		}
	}
	
	final void showVersionMatching() {
		showLoading(getString(R.string.txt_msg_matching_version));
	}

	/**
	 * Closes any overlay, then fetches the package URL if gameService has one; otherwise it goes
	 * straight to the main screen. The last fetch argument is true when the service's event title
	 * differs from the event name saved in GuidePreferences. The callback receives the file name
	 * derived from the URL.
	 */
	private void downloadPackage() {
		hideLoading();
		if (gameService.getPackageUrl() != null) {
			showLoading(getString(R.string.txt_msg_loading));
			boolean fire = !gameService.getEventTitle().equals(GuidePreferences.getInstance().getEventName());
			String picUrl = gameService.getPackageUrl();
			String fileName = FileCache.toFileName(picUrl, false);
			FileCache.getInstance().fetch(picUrl, true, new AvatarLoadCallbackAlt(this, fileName), fire);
		} else {
			startMainActivity();
		}
	}

	/**
	 * Opens the overlay only when it is not already open. This means repeated calls neither stack
	 * 40-second timeouts nor replace the text that is already shown.
	 */
	final void showLoading(String text) {
		if (!loading) {
			loading=true;
			errorText.setVisibility(View.INVISIBLE);
			mainLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			messageText.setText(text);
			loadingView.startSpin();
			handler.postDelayed(timeoutRunnable, 40000L);
		}
	}
	
	/**
	 * Second download step, keyed on gameService.getRegion(). Like downloadPackage it falls
	 * through to startMainActivity when there is no URL, but it passes AvatarLoadCallback and does
	 * not close the overlay first.
	 */
	final void downloadSecondaryPackage() {
		if (gameService.getRegion() != null) {
			showLoading(getString(R.string.txt_msg_loading)) ;
			boolean fire = !gameService.getEventTitle().equals(GuidePreferences.getInstance().getEventName());
			String picUrl = gameService.getRegion();
			String fileName = FileCache.toFileName(picUrl, false);
			FileCache.getInstance().fetch(picUrl, true, new AvatarLoadCallback(this, fileName), fire);
		} else {
			startMainActivity();
		}
	}

	/**
	 * Set when an event with flag 11 arrives; it is passed on to MainActivity as the pop_lvup
	 * extra.
	 */
	private boolean levelUp = false;

	final void startMainActivity() {
		showLoading(getString(R.string.txt_msg_loading));
		// loading is cleared after the overlay is shown so that the finish() override below
		// actually closes this screen. Removing the pending timeout keeps it from firing once the
		// activity has gone.
		loading=false;
		handler.removeCallbacks(timeoutRunnable);
		Intent intent = new Intent(EnterGameActivity.this, MainActivity.class);
		if (levelUp) {
			intent.putExtra("pop_lvup", true);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * A positive result from validateAccount is the string resource id of the error to show
	 * inline, and no request is sent in that case.
	 */
	final void login() {
		String username = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		int resId = AppUtils.validateAccount(username,password,autoLogin);
		if (resId > 0) {
			showErrorDialog(getString(resId),false);
			return;
		}
		
		try {
			loggingIn = true;
			showLoading(getString(R.string.txt_msg_logining));
			gameService.login(username, password, autoLogin);
		} catch (NoSuchAlgorithmException e) {
			// The login call hashes the credentials, so a missing algorithm is reported as a
			// critical error instead of a network one.
			showErrorDialog(getString(R.string.txt_error_critical),true);
			e.printStackTrace();
		}
	}

	/**
	 * The help link opens only while no overlay is showing.
	 */
	private void openHelp() {
		if (!loading) {
			Uri uri = Uri.parse(getString(R.string.txt_msg_help_link));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}
	
	/**
	 * Closes the overlay and returns to the form, cancelling the timeout.
	 */
	private void hideLoading2() {
		loading=false;
		handler.removeCallbacks(timeoutRunnable);
		loadingView.stopSpin();
		loadingLayout.setVisibility(View.GONE);
		mainLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdded(CollectionEvent event) {
		// Once flag 16 is seen, versionChecked keeps the overlay open. Without it, the final check
		// below would hide the overlay on every added event.
		if (event.containsAny(16)) {
			showVersionMatching();
			versionChecked = true;
		}
		if (event.containsAny(11)) {
			levelUp = true;
		}
		// A flag-25 event with no source restores the line and starts downloadPackage. With a
		// source, that source is a DataCache, and its counts are shown as progress.
		if (event.containsAny(25)) {
			if (event.getSource() == null) {
				LineManager.getInstance().restoreLine();
				downloadPackage();
			}else{
				showVersionProgress((DataCache) event.getSource(), true);
			}
		}
		if (!versionChecked) {
			hideLoading2();
		}
	}

	@Override
	public void showErrorDialog(String message, boolean quit) {
		errorText.setVisibility(View.VISIBLE);
		errorText.setText(message);
	}

	@Override
	public void onRemoved(CollectionEvent event) {
		// Every removal first closes the overlay. The order of checks matters: a sourced flag-25
		// event opens the version-failure dialog; then error code -100 switches the line through
		// LineManager; then flag 16 opens the retry dialog. Because of the confirmDialog guard, a
		// retry dialog is skipped if the version dialog is already open.
		hideLoading2();
		super.onRemoved(event);
		if (event.containsAny(25)) {
			if (event.getSource() != null) {
				onSwipeDown();
			}
		}
		if (event.getSource() instanceof BaseRequest && ((BaseRequest) event.getSource()).getErrorCode()==-100) {
			LineManager.getInstance().toggleLine();
		}
		// This is only acted on while this activity is the service's current one. The listed codes
		// return without a dialog. Other codes get a mapped message, and an event without a
		// request gets the generic network text.
		if (gameService.isCurrentActivity(this) && event.containsAny(16)) {
			BaseRequest request = (BaseRequest) event.getSource();
			if (request != null) {
				int errorCode = request.getErrorCode();
				// 网络类错误
				if (errorCode == 5 || errorCode == 102 || errorCode == 101
						|| errorCode == 116 || errorCode == 7) {
					return;
				}
				showRetryDialog(ErrorMessages.getErrorMessage(this, errorCode));
				return;
			}
			showRetryDialog(getString(R.string.txt_error_network));
		} else {
			loggingIn = false;
		}

	}
	

	/* (non-Javadoc)
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		// Closing is ignored while the overlay is up, which is why startMainActivity clears
		// loading before calling finish.
		if (!loading) {
			super.finish();
		}
	}

	/* (non-Javadoc)
	 * @see com.dallevel.arenahd.BaseActivity#confirmExit()
	 */
	@Override
	protected void confirmExit() {
		if (!loading) {
			super.confirmExit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help:
			openHelp();
			break;
		case R.id.login:
			login();
			break;
		// cancel and go_login switch between the button row plus close button and the register
		// panel.
		case R.id.cancel:
			registerLayout.setVisibility(View.GONE);
			btnLayout.setVisibility(View.VISIBLE);
			closeButton2.setVisibility(View.VISIBLE);
			break;
		case R.id.create:
			// getPosition with null is compared against 5. Once it reaches 5, sign-up is refused
			// with an error instead of opening CreateAvatarActivity.
			int num=AccountManager.getPosition(EnterGameActivity.this, null);
			if (num>=5) {
				showErrorDialog(getString(R.string.txt_error_bind_dallevel_max_cannot_sigup),false);
			}else {				
				Intent intent = new Intent(EnterGameActivity.this, CreateAvatarActivity.class);
				startActivityForResult(intent,0);
			}
			break;
		case R.id.go_login:
			registerLayout.setVisibility(View.VISIBLE);
			btnLayout.setVisibility(View.GONE);
			closeButton2.setVisibility(View.GONE);
			break;
		case R.id.close:
			confirmExit();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reset before super.onCreate, which runs the BaseActivity setup.
		restartPending = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_game_activity);
		showProfileDialog();
		// When reopened with the loginavatar extra while the service is still logging in, the
		// overlay comes back so the pending result is shown.
		if (getIntent().getBooleanExtra("loginavatar", false)) {
			if (gameService.isLoggingIn()) {
				showLoading(getString(R.string.txt_msg_logining));
			}
		}

	}

}
