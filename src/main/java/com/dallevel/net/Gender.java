package com.dallevel.net;

/**
 * A user's gender; code is its value on the wire.
 */
public enum Gender {
	Male(1), Female(2), Unknown(0);

	public final int code;

	private Gender(int code) {
		this.code = code;
	}

	/**
	 * Any unmatched code maps to Unknown.
	 */
	public static Gender fromCode(int code) {
		for (Gender gender : values())
			if (gender.code == code)
				return gender;
		return Unknown;
	}
}
