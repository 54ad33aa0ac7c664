package com.dallevel.fragment;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.List;

/**
 * Keeps the gender radios exclusive: when one becomes checked, every other checked radio in the
 * list is unchecked. Each setChecked(false) calls this method again with isChecked false, which
 * does nothing, so the calls do not loop.
 */
class GenderCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final AccountFragment outer;
	private final List<RadioButton> radioButtons;

	GenderCheckedListener(AccountFragment ob,
			List<RadioButton> rbs) {
			super();
				this.outer = ob;
		this.radioButtons = rbs;
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
					if (isChecked) {
				for (RadioButton container : radioButtons) {
					if (container != v && ((RadioButton) container).isChecked()) {
						((RadioButton) container).setChecked(false);
					}
				}
			}
	}
}
