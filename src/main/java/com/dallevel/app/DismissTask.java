/*
 * Runnable posted by showLoadingDialog that closes the loading dialog for its UUID when the
 * 30-second timeout ends.
 */
package com.dallevel.app;

import java.util.UUID;

class DismissTask implements Runnable {
	private final UUID iid;
	final DialogManager manager;

	DismissTask(DialogManager manager, UUID uuid) {
		this.manager = manager;
		this.iid = uuid;
	}

	@Override
	public void run() {
		this.manager.dismissLoadingDialog(this.iid);
	}
}
