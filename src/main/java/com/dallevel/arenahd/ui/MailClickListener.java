/*
 * Forwards a tap on a mail list row to the owning MailItemView's detail dialog.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class MailClickListener implements View.OnClickListener {
	final MailItemView owner;

	MailClickListener(MailItemView mailitemview) {
		owner = mailitemview;
	}

	@Override
	public void onClick(View v) {
		owner.showDetailDialog();
	}
}
