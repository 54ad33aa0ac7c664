/*
 * Fills the inherited Endpoints maps with the North America values for each Stage: ad-request
 * hosts, SIS hosts and DMS endpoint constants. Configuration.setRegion creates it for "na", the
 * default region in initDefaults.
 */
package com.amazon.device.ads;

class NorthAmericaEndpoints extends Endpoints {
    final Configuration configuration;
    
    NorthAmericaEndpoints(Configuration configuration) {
        super(configuration);
        this.configuration = configuration;
        
        aaxHosts.put(Stage.PROD, "aax-us-east.amazon-adsystem.com");
        aaxHosts.put(Stage.GAMMA, "aax-us-east-gamma.amazon-adsystem.com");
        aaxHosts.put(Stage.DEVO, "aax-beta.integ.amazon.com");
        
        // Endpoints.getSisHost appends sisPath to the stored value, so any extra path segment must
        // be part of it here.
        sisHosts.put(Stage.PROD, "s.amazon-adsystem.com");
        sisHosts.put(Stage.GAMMA, "s-gamma.amazon-adsystem.com");
        sisHosts.put(Stage.DEVO, "s-beta.amazon-adsystem.com");
        
        dmsEndpoints.put(Stage.PROD, DmsEndpoint.HTTPS_PROD_NA_DMS);
        dmsEndpoints.put(Stage.GAMMA, DmsEndpoint.HTTPS_GAMMA_NA_DMS);
        dmsEndpoints.put(Stage.DEVO, DmsEndpoint.HTTPS_DEVO_NA_DMS);       
    }
}
