/*
 * Callback for the linking flow started in AccountFragment.onClick: when state.a() is true, it
 * passes state.d() to getAppList.
 */
package com.dallevel.fragment;

import com.facebook.ba;
import com.facebook.bn;
import com.facebook.bs;

class FacebookBindCallback implements bn {
	final AccountFragment outer;

	FacebookBindCallback(AccountFragment ob) {
		super();
		this.outer = ob;
	}

	@Override
	public void a(ba state, bs session,
			Exception exception) {
		if (state.a()) {
			outer.getDataManager().getAppList(state.d());
		}
	}
}
