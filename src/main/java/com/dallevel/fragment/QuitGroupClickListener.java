/*
 * Confirm-button listener for quitting: it stores the UUID returned by getRecent for the host
 * group's id in quitRequestId, which GroupInfoFragment.onRelationEvent later matches.
 */
package com.dallevel.fragment;

import android.view.View;

class QuitGroupClickListener implements View.OnClickListener {
	final GroupInfoFragment outer;

	QuitGroupClickListener(GroupInfoFragment ob) {
		super();
		this.outer = ob;
	}

	@Override
	public void onClick(View view) {
		outer.quitRequestId = outer.getDataManager().getRecent(
				outer.getHost().getGroup().getId());
	}
}
