package com.dallevel.net;

/**
 * Whether a user is online; the value is its number on the wire.
 */
public enum OnlineState {
	Offline(0), Normal(1);

	private final int value;

	private OnlineState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Any unmatched value maps to Offline.
	 */
	public static OnlineState fromValue(int value) {
		for (OnlineState state : values())
			if (state.value == value)
				return state;
		return Offline;
	}
}
