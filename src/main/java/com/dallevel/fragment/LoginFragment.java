/*
 * Drives the login screen: it shows a loading status, tells the application the activity is ready,
 * then shows a menu of login, sign-up and Facebook options unless the data manager resends a
 * previous request. Data manager events move the screen on: an account event starts a version
 * match, progress and error events update the status or open a retry dialog, and the done event
 * starts the pending intent and finishes the activity. Failed requests arrive as social events and
 * either offer a network retry, or reopen the login dialog or the menu with an error tip. The
 * login dialog prefills the saved name and a masked password, working with PasswordFocusListener
 * through a tag on the password field.
 */
package com.dallevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevel.app.BaseApplication;
import com.dallevel.app.TipType;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.core.DallevelEventListener;
import com.dallevel.core.RequestEvent;
import com.dallevel.data.AppVersionInfo;
import com.dallevel.net.ApiRequest;
import com.dallevel.net.RequestStatus;
import com.dallevel.net.StatusCode;
import com.dallevel.net.request.LoginRequest;
import com.dallevel.resource.AnimRes;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;
import com.dallevel.resource.Strings;
import com.dallevel.resource.Styles;
import com.dallevel.tools.AccountPrefs;

import java.util.UUID;

import org.apache.http.NameValuePair;

public class LoginFragment extends SocialFragment implements OnClickListener, DallevelEventListener {

	/**
	 * Package-visible so LoginHandler can toggle both views.
	 */
	View loadingView;
	View menuView;
	/**
	 * Created once by showRetryMatchDialog and read by RetryClickListener.
	 */
	Dialog matchDialog;
	/**
	 * Built on the first showLoginDialog call and reused after that.
	 */
	Dialog loginDialog;

	private View closeView;
	private View retryView;
	/**
	 * Request that failed with a network status, resubmitted by the retry button; null until such
	 * a failure.
	 */
	private ApiRequest retryTask;
	/**
	 * Must be set through setPendingIntent before MatchVersionDone arrives, since finishWithIntent
	 * starts it.
	 */
	private Intent pendingIntent;
	private TextView loadingText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View v = inflater.inflate(Layout.login_fragment, container, false);

		loadingView = v.findViewById(IdRes.loading);
		retryView = v.findViewById(IdRes.retry);
		menuView = v.findViewById(IdRes.menu);
		loadingText = (TextView) v.findViewById(IdRes.loading_txt);
		final Animation loadingAnim = AnimationUtils.loadAnimation(getActivity(), AnimRes.loadding);
		v.findViewById(IdRes.ic_loading).setAnimation(loadingAnim);

		v.findViewById(IdRes.btn_retry).setOnClickListener(this);
		v.findViewById(IdRes.login).setOnClickListener(this);
		v.findViewById(IdRes.signup).setOnClickListener(this);
		v.findViewById(IdRes.facebook).setOnClickListener(this);
		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		com.facebook.ba.h().a(getActivity(), requestCode, resultCode, data);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Login starts only once the view exists, because startLogin and the events it causes
		// touch views found in onCreateView.
		startLogin();
	}

	private void showError(StatusCode sc) {
		getDialogManager().showTip(getString(sc.getMessageResId()), TipType.Error);
	}

	private void showLoginDialog() {
		if (loginDialog == null) {
			loginDialog = new Dialog(getActivity(), Styles.gj_Dialog);
			// The dialog is shown before its content is set; this whole branch runs once, and
			// later calls only show it again.
			loginDialog.show();

			View content = View.inflate(getActivity(), Layout.login_dialog, null);
			loginDialog.setContentView(content);

			final EditText nameView = (EditText) content.findViewById(IdRes.name);
			final EditText pwdView = (EditText) content.findViewById(IdRes.password);

			final AccountPrefs prefs = AccountPrefs.getInstance();
			final NameValuePair p = prefs.getCredentials();
			if (p != null) {
				nameView.setText(p.getName());
				String maskedPwd = prefs.getMaskedPassword();
				// The tag is set only with a masked password in the field; it tells
				// PasswordFocusListener to wipe the field when it gains focus.
				if (!TextUtils.isEmpty(maskedPwd)) {
					pwdView.setText(maskedPwd);
					// a tag marks the password field as prefilled
					pwdView.setTag(new Object());
					pwdView.setOnFocusChangeListener(new PasswordFocusListener(this, pwdView, nameView));
				}
			}
			View loginView = content.findViewById(IdRes.login);
			loginView.setOnClickListener(new ConfirmClickListener(this, nameView, pwdView));

			closeView = content.findViewById(IdRes.close);
			closeView.setOnClickListener(new CancelClickListener(this));

			loginDialog.setOnCancelListener(new DialogCancelListener(this));

			loginDialog.setOnKeyListener(new BackKeyListener(this, prefs));
		} else {
			loginDialog.show();
		}
		// Runs on every call: with saved credentials the dialog cannot be cancelled and close is
		// hidden; without them both are allowed.
		if (AccountPrefs.getInstance().hasCredentials()) {
			closeView.setVisibility(View.INVISIBLE);
			loginDialog.setCancelable(false);
		} else {
			loginDialog.setCancelable(true);
			closeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called when the password field loses focus. If it still reports focus, the focus is cleared
	 * and nothing else happens. Otherwise the masked password and its marker tag return only when
	 * the trimmed typed name equals the saved name and the trimmed password field is empty; a
	 * changed name or any typed password keeps the field as it is.
	 */
	void autofillPassword(EditText nameView, EditText pwdView) {
		if (pwdView.hasFocus()) {
			pwdView.clearFocus();
		} else {
			final AccountPrefs prefs = AccountPrefs.getInstance();
			final NameValuePair p = prefs.getCredentials();
			if (p != null && nameView.getText().toString().trim().equals(p.getName())
					&& TextUtils.isEmpty(pwdView.getText().toString().trim())) {
				pwdView.setText(prefs.getMaskedPassword());
				pwdView.setTag(new Object());
			}
		}
	}

	public void setPendingIntent(Intent intent) {
		pendingIntent = intent;
	}

	private void finishWithIntent() {
		// isFinishing turns true after finish(), so a repeated done event does not start the
		// intent a second time.
		if (!getActivity().isFinishing()) {
			startActivity(pendingIntent);
			getActivity().finish();
		}
	}

	/**
	 * Leaves only the loading view visible, carrying the given text.
	 */
	private void showStatus(String s) {
		loadingText.setText(s);
		retryView.setVisibility(View.GONE);
		menuView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
		super.onRelationEvent(event);
		// These are independent ifs, so an event carrying several flags runs every matching step
		// in this order.
		if (event.containsAny(DallevelEvent2.MatchVersionDone)) {
			finishWithIntent();
		}
		if (event.containsAny(DallevelEvent2.Account)) {
			checkMatchVersion();
		}
		if (event.containsAny(RequestEvent.AddRequest)) {
			showLoggingIn();
		}
		if (event.containsAny(RequestEvent.RequestComplete)) {
			loadingView.setVisibility(View.GONE);
		}
		if (event.containsAny(DallevelEvent2.MatchVersionProgress)) {
			// Progress events must carry a String source, which is appended to the matching
			// message; any other source type makes this cast throw.
			String msg = (String) event.getSource();
			showStatus(getActivity().getString(Strings.gj_txt_msg_matching_version) + msg);
		}
		if (event.containsAny(DallevelEvent2.MatchVersionError)) {
			showRetryMatchDialog();
		}
	}

	@Override
	public void onSocialEvent(DallevelEvent event) {
		// A network status keeps the failed request for the retry button and shows no tip. Any
		// other status shows its message as an error tip, after reopening the login dialog for a
		// failed LoginRequest or the menu for any other request.
		StatusCode msgId = event.getSourceType();
		if (msgId == RequestStatus.Network) {
			retryTask = (ApiRequest) event.getSource();
			retryView.setVisibility(View.VISIBLE);
		} else {
			if (event.getSource() instanceof LoginRequest) {
				showLoginDialog();
			} else {
				menuView.setVisibility(View.VISIBLE);
			}
			showError(msgId);
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == IdRes.btn_retry) {
			getDataManager().submitRequest(retryTask);
		} else if (id == IdRes.facebook) {
			com.facebook.ba.a(getActivity(), this, true, new FacebookLoginCallback(this));
		} else if (id == IdRes.login) {
			showLoginDialog();
		} else if (id == IdRes.signup) {
			// The anonymous name is the first 6 characters of a random UUID's text; the first
			// group of a UUID string is 8 hex digits, so the name is 6 hex digits with no dash.
			String anonymousName = UUID.randomUUID().toString().substring(0, 6);
			getDataManager().fetchGameConfig(anonymousName);
		}
	}

	/**
	 * The loading status goes up before the application is notified; the handler later hides it
	 * and decides whether the menu appears.
	 */
	private void startLogin() {
		final LoginHandler loginHandler = new LoginHandler(this);
		showLoggingIn();
		((BaseApplication) getActivity().getApplication()).notifyActivityReady(getActivity(), loginHandler);
	}

	private void showLoggingIn() {
		showStatus(getActivity().getString(Strings.msg_login));
	}

	private void checkMatchVersion() {
		AppVersionInfo appVer = getDataManager().getVersionInfo();
		// Matching runs only when the version info has a non-empty resource hash; otherwise
		// MatchVersionDone is dispatched at once, and onRelationEvent turns it into
		// finishWithIntent.
		if (appVer != null && appVer.getResourceHash() != null && appVer.getResourceHash().length() >= 1) {
			showStatus(getActivity().getString(Strings.gj_txt_msg_matching_version));
			((BaseApplication) getActivity().getApplication()).notifyMatchVersion();
		} else {
			getDataManager().dispatchEvent(DallevelEvent2.MatchVersionDone, this);
		}
	}

	public void showRetryMatchDialog() {
		// Only the first call builds and shows the dialog; later calls, while matchDialog is
		// non-null, return without showing it.
		if (matchDialog == null) {
			View content = View.inflate(getActivity(), Layout.social_confirm_dialog, null);
			matchDialog = new Dialog(getActivity(), Styles.gj_Dialog);
			matchDialog.setOnDismissListener(new DismissListener(this));

			matchDialog.setContentView(content);
			matchDialog.show();

			// Window flags and size are applied after show(); -2 is WRAP_CONTENT for both width
			// and height.
			matchDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			matchDialog.getWindow().setLayout(-2, -2);

			View closeBtn = content.findViewById(IdRes.close);
			closeBtn.setOnClickListener(new ExitClickListener(this));

			// Hiding the no button leaves only retry and close.
			content.findViewById(IdRes.no).setVisibility(View.GONE);
			TextView info = (TextView) content.findViewById(IdRes.info);
			info.setText(getString(Strings.gj_txt_msg_retry_match_version));

			View yesBtn = content.findViewById(IdRes.yes);
			// The yes view is relabelled only when it is a Button, but the retry listener is
			// attached either way.
			if (yesBtn instanceof Button) {
				((Button) yesBtn).setText(Strings.txt_retry);
			}
			yesBtn.setOnClickListener(new RetryClickListener(this));
		}
	}
}
