/*
 * OK-button listener for the saying dialog: it hands the trimmed text to the data manager's
 * getFriendList and closes the dialog.
 */
package com.dallevel.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class EditSayingClickListener implements View.OnClickListener {
	final AccountFragment outer;
	private final EditText sayingEd;
	private final Dialog dialog;

	EditSayingClickListener(AccountFragment ob,
			EditText aed, Dialog d) {
			super();
				this.outer = ob;
		this.sayingEd = aed;
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		outer.getDataManager().getFriendList(sayingEd.getText().toString().trim());
		// The dialog closes whatever the text is, including text that is empty after trimming.
		dialog.dismiss();
	}
}
