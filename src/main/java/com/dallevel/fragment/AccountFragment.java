/*
 * Account screen: onCreateView inflates the layout, and initViews caches the header fragment and
 * the linked-account row, then fills that row from the account's linked accounts. onClick opens
 * the saying dialog, the gender dialog, the profile-photo activity or the Facebook linking flow;
 * any other id goes to the header and then to SocialFragment. Dialog buttons are handled by
 * separate listener classes that hold this fragment and call its data manager. Relation events
 * carrying Account refill the row, so a link completed elsewhere shows without reopening the
 * screen.
 */
package com.dallevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.ba;
import com.dallevel.app.activity.SetProfileActivity;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.data.LinkedAccount;
import com.dallevel.data.LoginProvider;
import com.dallevel.net.Gender;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;
import com.dallevel.resource.Strings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Account center
 * 
 */
public class AccountFragment extends SocialFragment {
	private DallevelAccountHeaderFragment header;
	private TextView facebookTxt;
	private View bindFacebookView;

	private void initViews(View v) {
		TextView titleTxt = (TextView) v.findViewById(IdRes.title);
		titleTxt.setText(Strings.txt_account_center);
		// header comes from the fragment manager, not the inflated view; onSocialEvent,
		// onRelationEvent and onClick all dereference it, so it must be found here.
		header = (DallevelAccountHeaderFragment) getFragmentManager()
				.findFragmentById(IdRes.user_info_header);

		bindFacebookView = v.findViewById(IdRes.bind_facebook);
		facebookTxt = (TextView) v.findViewById(IdRes.facebook_txt);
		refreshFacebookState();
	}

	private void refreshFacebookState() {
		HashMap<LoginProvider, LinkedAccount> map = getDataManager().getAccount()
				.getLinkedAccounts();
		// When a Facebook entry exists, the row is disabled so linking cannot start twice, and it
		// shows the linked account name through txt_bind_account; otherwise it is enabled and
		// shows the plain prompt.
		if (map.containsKey(LoginProvider.Facebook)) {
			bindFacebookView.setEnabled(false);
			String welcomeStr = getString(Strings.txt_bind_account,
					map.get(LoginProvider.Facebook).account);
			facebookTxt.setText("" + welcomeStr);
		} else {
			bindFacebookView.setEnabled(true);
			facebookTxt.setText(Strings.txt_bind_facebook);
		}
	}

	private void showEditSayingDialog() {
		View editText = View.inflate(getActivity(),
				Layout.edit_saying_dialog, null);
		Dialog dialog = getDialogManager().createDialog(true, editText, null)
				;
		TextView cntTxt = (TextView) editText.findViewById(IdRes.cnt);
		EditText sayingEd = (EditText) editText.findViewById(IdRes.saying);
		View ok = editText.findViewById(IdRes.ok);
		// Limits the saying to 64 characters; the Entity watcher is handed cntTxt, the count label
		// in the same dialog.
		sayingEd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(64) });
		sayingEd.addTextChangedListener(new Entity(this, cntTxt));
		// The stored saying is set after the watcher is attached, so the watcher also sees the
		// prefilled text.
		sayingEd.setText(getDataManager().getAccount().getSaying())
				;
		ok
				.setOnClickListener(new EditSayingClickListener(this, sayingEd,
						dialog));
	}

	private void showGenderDialog() {
		View dialogView = View.inflate(getActivity(),
				Layout.set_gender_dialog, null);

		Dialog ad = getDialogManager().createDialog(true, dialogView, null)
				;

		RadioButton maleRadio = ((RadioButton) dialogView
				.findViewById(IdRes.male));
		maleRadio.setTag(Gender.Male);

		RadioButton femaleRadio = ((RadioButton) dialogView
				.findViewById(IdRes.female));
		femaleRadio.setTag(Gender.Female);

		RadioButton unknownRadio = ((RadioButton) dialogView
				.findViewById(IdRes.unkown));
		unknownRadio.setTag(Gender.Unknown);

		List<RadioButton> radioButtons = Arrays.asList(maleRadio, femaleRadio,
				unknownRadio);
		CompoundButton.OnCheckedChangeListener mListener = new GenderCheckedListener(this,
				radioButtons);

		// One shared GenderCheckedListener keeps the three radios mutually exclusive, because
		// checking one unchecks the others.
		for (RadioButton radio : radioButtons) {
			radio.setOnCheckedChangeListener(mListener);
		}

		Gender gender = getDataManager().getAccount().getGender();

		// Listeners are attached before the stored gender is checked, so the preselection also
		// goes through GenderCheckedListener; if no tag equals the stored gender, nothing is
		// checked and OK does nothing.
		for (RadioButton radio : radioButtons) {
			if (radio.getTag().equals(gender)) {
				radio.setChecked(true);
			}
		}

		dialogView.findViewById(IdRes.ok).setOnClickListener(
				new GenderOkClickListener(this, radioButtons, ad));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(Layout.dallevel_account_fragment,
				container, false);
		initViews(v);
		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ba.h().a(getActivity(), requestCode, resultCode, data);
	}

	@Override
	public void onSocialEvent(DallevelEvent c) {
		header.onSocialEvent(c);
	}

	@Override
	public void onRelationEvent(DallevelEvent c) {
		header.onRelationEvent(c);
		// The header is updated first, then SocialFragment retries any pending profile or group
		// open.
		super.onRelationEvent(c);
		if (c.containsAny(DallevelEvent2.Account)) {
			refreshFacebookState();
		}
	}

	@Override
	public boolean onClick(int id) {
		boolean ok = true;
		if (id == IdRes.edit_desc) {
			showEditSayingDialog();
		} else if (id == IdRes.set_gender) {
			showGenderDialog();
		} else if (id == IdRes.set_photo) {
			startActivity(new Intent(getActivity(), SetProfileActivity.class));
		} else if (id == IdRes.bind_facebook) {
			ba.a(getActivity(), this, true,
					new FacebookBindCallback(this));
		} else if (!header.onClick(id) && !super.onClick(id)) {
			ok = false;
		}
		return ok;
	}
}
