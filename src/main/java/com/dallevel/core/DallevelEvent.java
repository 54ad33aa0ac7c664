/*
 * Wraps a source object together with a collection of EventKey values. The accessors inspect the
 * source: when it is an ApiRequest they read its loading message, request id, status and silent
 * flag, and otherwise they fall back to null, false, the source itself when it is a StatusCode, or
 * RequestStatus.Default. Receivers call containsAny to test whether the event matches keys they
 * handle.
 */
package com.dallevel.core;

import android.content.Context;

import com.dallevel.net.ApiRequest;
import com.dallevel.net.RequestStatus;
import com.dallevel.net.StatusCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.UUID;

public class DallevelEvent extends EventObject {
	private Collection listeners;

	public DallevelEvent(EventKey eventKey, Object eventSource) {
		super(eventSource);
		listeners = new ArrayList();
		listeners.add(eventKey);
	}

	/**
	 * The caller's collection itself becomes the key set, so later changes to it show up in
	 * containsAny.
	 */
	public DallevelEvent(final Collection eventKeys,
			Object eventSource) {
		super(eventSource);
		listeners = new ArrayList();
		listeners = eventKeys;
	}

	public String getTitle(Context context) {
		String title = null;
		if (this.getSource() instanceof ApiRequest) {
			ApiRequest request = (ApiRequest) this.getSource();
			// Only shared requests yield a title; unshared requests and non-request sources return
			// null.
			if (request.isShared()) {
				title = request.getLoadingMessage(context);
			}
		}

		return title;
	}

	public UUID getUuid() {
		UUID uuid;
		if (this.getSource() instanceof ApiRequest) {
			uuid = ((ApiRequest) this.getSource()).getRequestId();
		} else {
			uuid = null;
		}

		return uuid;
	}

	/**
	 * Stops at the first key present in the key set; an empty argument list returns false.
	 */
	public boolean containsAny(EventKey... eventKeys) {
		int length = eventKeys.length;

		for (int index = 0; index < length; ++index) {
			EventKey eventKey = eventKeys[index];
			if (this.listeners.contains(eventKey)) {
				return true;
			}
		}

		return false;
	}

	public StatusCode getSourceType() {
		boolean fromRequest = this.getSource() instanceof ApiRequest;
		StatusCode status;
		// An ApiRequest source is checked first, so its own status wins over the other cases.
		if (fromRequest) {
			status = ((ApiRequest) this.getSource()).getStatus();
		} else if (this.getSource() instanceof StatusCode) {
			status = (StatusCode) this.getSource();
		} else {
			status = RequestStatus.Default;
		}

		return status;
	}

	/**
	 * Returns the request's silent flag, and false for any source that is not an ApiRequest.
	 */
	public boolean hasFlag() {
		boolean fromRequest = this.getSource() instanceof ApiRequest;
		boolean silent = false;
		if (fromRequest) {
			silent = ((ApiRequest) this.getSource()).isSilent();
		}

		return silent;
	}

}
