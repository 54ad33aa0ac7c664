package com.amazon.device.ads;

/**
 * The Gender enum specifies different values that can be set as the current user gender.
 */
public enum Gender {
    /**
     * AdUrlBuilder leaves gender out of user info when it is UNKNOWN.
     */
    UNKNOWN("unknown"),
    MALE("male"),
    FEMALE("female");

    // The gender string used in the http-based API.
    public final String label;

    private Gender(String label) {
        this.label = label;
    }
}
