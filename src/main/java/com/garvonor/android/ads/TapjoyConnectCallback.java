/*
 * Receives the Tapjoy connect result for a TapjoyManager: failure keeps it not ready, and success
 * clears the flag and applies any user id stored meanwhile.
 */
package com.garvonor.android.ads;

import android.util.Log;

import com.tapjoy.TapjoyConnectNotifier;

class TapjoyConnectCallback implements TapjoyConnectNotifier {
	final TapjoyManager owner;

	TapjoyConnectCallback(TapjoyManager owner) {
		this.owner = owner;
	}
	@Override
	public void connectFail() {
		Log.e(TapjoyManager.TAG, "failed to get tapjoy appId/secret");
		owner.notReady = true;
	}

	@Override
	public void connectSuccess() {
		owner.notReady = false;
		if (owner.pendingUserId != null)
			owner.setUserId(owner.pendingUserId);
		Log.d(TapjoyManager.TAG, "sccuess to get tapjoy appId/secret");

	}
	
}
