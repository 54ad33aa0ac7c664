/*
 * Hides the fight control panel as INVISIBLE, keeping its layout space; FightHandler posts this
 * two seconds after showing it.
 */
package com.dallevel.arenahd;

import android.view.View;

class HidePanelTask implements Runnable {
	final FightHandler handler;

	HidePanelTask(FightHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.panel.setVisibility(View.INVISIBLE);
	}
}
