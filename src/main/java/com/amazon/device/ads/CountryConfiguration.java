/*
 * Base for per-country values (aapUrl, code, countryCode) that subclasses set, each bound to one
 * Configuration.
 */
package com.amazon.device.ads;

abstract class CountryConfiguration {
    final Configuration configuration;
    
    CountryConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
    
    protected String aapUrl;
    protected String code;
    protected String countryCode;
}
