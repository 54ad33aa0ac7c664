/*
 * Fills the inherited Endpoints maps with the Far East values for each Stage: ad-request hosts,
 * SIS hosts and DMS endpoint constants. Configuration.setRegion creates it for "fe".
 */
package com.amazon.device.ads;

class FarEastEndpoints extends Endpoints {
    final Configuration configuration;

    FarEastEndpoints(Configuration configuration) {
        super(configuration);
        this.configuration = configuration;
        
        aaxHosts.put(Stage.PROD, "aax-fe.amazon-adsystem.com");
        aaxHosts.put(Stage.GAMMA, "aax-fe-gamma.amazon-adsystem.com");
        aaxHosts.put(Stage.DEVO, "aax-beta.integ.amazon.com");
        
        // Endpoints.getSisHost appends sisPath to the stored value, so any extra path segment must
        // be part of it here.
        sisHosts.put(Stage.PROD, "aax-fe.amazon-adsystem.com/s");
        sisHosts.put(Stage.GAMMA, "aax-fe-gamma.amazon-adsystem.com/s");
        sisHosts.put(Stage.DEVO, "s-beta.amazon-adsystem.com");
        
        dmsEndpoints.put(Stage.PROD, DmsEndpoint.HTTPS_PROD_FE_DMS);
        dmsEndpoints.put(Stage.GAMMA, DmsEndpoint.HTTPS_GAMMA_FE_DMS);
        dmsEndpoints.put(Stage.DEVO, DmsEndpoint.HTTPS_DEVO_FE_DMS);        
    }
}
