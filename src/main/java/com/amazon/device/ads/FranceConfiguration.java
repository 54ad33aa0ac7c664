/*
 * Sets the France values, code "08" and country "fr"; Configuration.setCountry builds it for "fr".
 */
package com.amazon.device.ads;

class FranceConfiguration extends CountryConfiguration {
    final Configuration configuration;
    
    public FranceConfiguration(Configuration configuration) {
        super(configuration);
        this.configuration = configuration;
        
        aapUrl = "http://www.amazon.fr/gp/aw/aap/app/";
        code = "08";
        countryCode = "fr";
    }
}
