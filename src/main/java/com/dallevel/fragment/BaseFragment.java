/*
 * Base for these fragments: it reaches the data service and the dialog manager through the hosting
 * activity, which must implement SessionProvider, or the cast throws. onClick returns false,
 * meaning the id was not handled.
 */
package com.dallevel.fragment;

import android.support.v4.app.Fragment;

import com.dallevel.app.DialogManager;
import com.dallevel.core.DallevelService;

public abstract class BaseFragment extends Fragment {

	public boolean onClick(int id) {
		return false;
	}
	
	protected final SessionProvider getMainActivity() {
		return (SessionProvider) getActivity();
	}

	protected final DallevelService getDataManager() {
		return getMainActivity().getDataManager();
	}

	protected DialogManager getDialogManager() {
		return getMainActivity().getDialogManager();
	}
}
