/*
 * Sets the United Kingdom values, code "02" and country "uk"; built for "uk".
 */
package com.amazon.device.ads;

class UkConfiguration extends CountryConfiguration {
    final Configuration configuration;
    
    public UkConfiguration(Configuration configuration) {
        super(configuration);
        this.configuration = configuration;
        
        aapUrl = "http://www.amazon.co.uk/gp/aw/aap/app/";
        code = "02";
        countryCode = "uk";
    }
}
