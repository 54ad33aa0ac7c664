/*
 * Sets the Japan values, code "09" and country "jp"; Configuration.setCountry builds it for "jp".
 */
package com.amazon.device.ads;

class JapanConfiguration extends CountryConfiguration {
    final Configuration configuration;
    
    public JapanConfiguration(Configuration configuration) {
        super(configuration);
        this.configuration = configuration;
        
        aapUrl = "http://www.amazon.co.jp/gp/aw/aap/app/";
        code = "09";
        countryCode = "jp";
    }
}
