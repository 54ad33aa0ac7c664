/*
 * Sets the Germany values, code "03" and country "de"; Configuration.setCountry builds it for
 * "de".
 */
package com.amazon.device.ads;

class GermanyConfiguration extends CountryConfiguration {
    final Configuration configuration;
    
    public GermanyConfiguration(Configuration configuration) {
        super(configuration);
        this.configuration = configuration;
        
        aapUrl = "http://www.amazon.de/gp/aw/aap/app/";
        code = "03";
        countryCode = "de";
    }
}
