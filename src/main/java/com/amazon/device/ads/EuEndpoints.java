/*
 * Fills the inherited Endpoints maps with the Europe values for each Stage: ad-request hosts, SIS
 * hosts and DMS endpoint constants. Configuration.setRegion creates it for "eu".
 */
package com.amazon.device.ads;

class EuEndpoints extends Endpoints {
    final Configuration configuration;
    
    EuEndpoints(Configuration configuration) {
        super(configuration);
        this.configuration = configuration;
        
        aaxHosts.put(Stage.PROD, "aax-eu.amazon-adsystem.com");
        aaxHosts.put(Stage.GAMMA, "aax-eu-gamma.amazon-adsystem.com");
        aaxHosts.put(Stage.DEVO, "aax-beta.integ.amazon.com");
        
        // Endpoints.getSisHost appends sisPath to the stored value, so any extra path segment must
        // be part of it here.
        sisHosts.put(Stage.PROD, "aax-eu.amazon-adsystem.com/s");
        sisHosts.put(Stage.GAMMA, "aax-eu-gamma.amazon-adsystem.com/s");
        sisHosts.put(Stage.DEVO, "s-beta.amazon-adsystem.com");
        
        dmsEndpoints.put(Stage.PROD, DmsEndpoint.HTTPS_PROD_EU_DMS);
        dmsEndpoints.put(Stage.GAMMA, DmsEndpoint.HTTPS_GAMMA_EU_DMS);
        dmsEndpoints.put(Stage.DEVO, DmsEndpoint.HTTPS_DEVO_EU_DMS);    
    }
}
