package com.dallevel.net;

import com.dallevel.resource.Strings;

/**
 * Outcomes found on this side: Network when the server could not be reached or answered no
 * usable reply, Default for any other failure.
 */
public enum RequestStatus implements StatusCode {
	Default(Strings.err_default), Network(Strings.err_network);

	private final int messageResId;

	private RequestStatus(int messageResId) {
		this.messageResId = messageResId;
	}

	@Override
	public int getMessageResId() {
		return messageResId;
	}
}
