/*
 * Callbacks for registration state changes and for intents handed on to the app.
 */
package com.jz.b;

import android.content.Context;
import android.content.Intent;

public interface GcmListener  {

	void onRegistrationChanged(boolean isAlive, String registrationId);

	void onIntent(Context context, Intent intent);

}
