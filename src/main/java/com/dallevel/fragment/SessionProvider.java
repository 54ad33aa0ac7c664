/*
 * Adds access to the data manager on top of the dialog manager.
 */
package com.dallevel.fragment;

import com.dallevel.core.DallevelService;

public interface SessionProvider extends ActivityProvider {

	public DallevelService getDataManager();
}
