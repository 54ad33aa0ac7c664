/*
 * Sets the United States values, code "01" and country "us", the default country.
 */
package com.amazon.device.ads;

class UsConfiguration extends CountryConfiguration {
    final Configuration configuration;
    
    public UsConfiguration(Configuration configuration) {
        super(configuration);
        this.configuration = configuration;
        
        aapUrl = "http://www.amazon.com/gp/aw/aap/app/";
        code = "01";
        countryCode = "us";
    }
}
