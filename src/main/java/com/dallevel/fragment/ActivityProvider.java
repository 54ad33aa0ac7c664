/*
 * Lets a holder expose the dialog manager used for dialogs and tips.
 */
package com.dallevel.fragment;

import com.dallevel.app.DialogManager;

public interface ActivityProvider {

	public DialogManager getDialogManager();
}
