/*
 * Login providers, each keyed by a short string code.
 */
package com.dallevel.data;

public enum LoginProvider {
	Facebook("fb"), Unknown("");

	public final String code;

	private LoginProvider(String code) {
		this.code = code;
	}

	/**
	 * Unmatched codes and null both give Unknown; the empty string also matches Unknown.
	 */
	public static LoginProvider fromCode(String code) {
		LoginProvider[] providers = LoginProvider.values();
		for (LoginProvider provider : providers)
			if (provider.code.equals(code))
				return provider;
		return Unknown;
	}
}
