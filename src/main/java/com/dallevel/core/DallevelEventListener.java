/*
 * Callback contract for two kinds of DallevelEvent, plus an isActive query.
 */
package com.dallevel.core;

import java.util.EventListener;

public abstract interface DallevelEventListener extends EventListener{
	public abstract void onSocialEvent(DallevelEvent paramDallevelEvent);

	public abstract void onRelationEvent(DallevelEvent paramDallevelEvent);

	public abstract boolean isActive();
}
