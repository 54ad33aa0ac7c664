// Stand-in for the GCM client library's base intent service. It hands the push service's intents
// on as the library does: a registration answer (its id kept by the registrar, or dropped when
// unregistered) to onRegistered/onUnregistered/onError, a message to onMessage. This machine has
// no push service, so no such intent arrives by itself; only a test delivers one.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			String unregistered = intent.getStringExtra("unregistered");
			String error = intent.getStringExtra("error");
			if (unregistered != null) {
				b.keep(context, "");
				onUnregistered(context, unregistered);
			} else if (error != null) {
				onError(context, error);
			} else {
				String registrationId = intent.getStringExtra("registration_id");
				b.keep(context, registrationId);
				onRegistered(context, registrationId);
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(context, intent);
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);
}
