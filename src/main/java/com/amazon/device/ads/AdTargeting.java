package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

/*
 * The AdTargeting class specifies user specific options for targeting of ads.
 * 
 */
public class AdTargeting {
    
    private boolean locationEnabled;    
    /**
     * AdUrlBuilder treats Gender.UNKNOWN and an age of -1 as not set.
     */
    private Gender gender = Gender.UNKNOWN;
    private int age;
    private Map extraParams = new HashMap();

    /**
     * Determines if geolocation information should be sent on ads requests. 
     * 
     * @return true if geolocation will be sent on ads requests, false otherwise.
     */
    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    /**
     * Retrieves the gender to send as part of the requests.
     * 
     * @return the gender to send.
     */
    public Gender getGender() {
        return gender;
    }

    /**
     * Retrieves the age to send as part of the requests.
     * 
     * @return the current age.
     */
    public int getAge() {
        return age;
    }

    /**
     * Returns a copy of the map of extra params.
     */
    protected HashMap getExtraParams() {
        // Returns a new HashMap so AdUrlBuilder can remove consumed keys without touching the
        // stored map. extraParams must be non-null, because HashMap's copy constructor throws on
        // null.
        return new HashMap(extraParams);
    }
}
