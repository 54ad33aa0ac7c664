package com.dallevel.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.dallevel.net.Gender;

import java.util.List;

/**
 * OK-button listener for the gender dialog: it saves the Gender tag of the first checked radio
 * through setGender and closes the dialog. If no radio is checked, nothing is saved and the dialog
 * stays open. The tags are set in AccountFragment.showGenderDialog.
 */
class GenderOkClickListener implements View.OnClickListener {
	final AccountFragment outer;
	private final List<RadioButton> radioButtons;
	private final Dialog dialog;

	GenderOkClickListener(AccountFragment ob,
			List<RadioButton> container, Dialog d) {
			super();
				this.outer = ob;
		this.radioButtons = container;
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		for (RadioButton container : radioButtons) {
			if (((RadioButton) container).isChecked()) {
				Gender g = (Gender) container.getTag();
				outer.getDataManager().setGender(g);
				dialog.dismiss();
				break;
			}
		}
	}
}
