/*
 * Runs when forging finishes. It unlocks exit and the close button, then looks up the forge
 * requirement for forgeId in DataCache. It opens ForgeSuccessActivity with that item's raw value
 * under the extra "KEY" and closes this screen.
 */
package com.dallevel.arenahd;

import android.content.Intent;

import com.dallevel.arenahd.model.ItemRequirements;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.OnFinishListener;

class ForgeFinishListener implements OnFinishListener {
	final ForgeActivity activity;

	ForgeFinishListener(ForgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		this.activity.exitLocked = false;
		this.activity.getCloseButton().setEnabled(true);
		ItemRequirements req = DataCache.getInstance().getForgeByRequirement(
				this.activity.forgeId);
		Intent intent = new Intent(this.activity, ForgeSuccessActivity.class);
		intent.putExtra("KEY", req.getItem().getRaw());
		this.activity.startActivity(intent);
		// Finishing removes the forge screen, so going back from the success screen skips it.
		this.activity.finish();
	}
}
