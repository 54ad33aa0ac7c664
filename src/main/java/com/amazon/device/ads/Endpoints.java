package com.amazon.device.ads;

import java.util.concurrent.ConcurrentHashMap;

abstract class Endpoints {
    final Configuration configuration;
    
    protected final String aaxPath;    
    protected final String sisPath;

    
    // Hosts per stage; the paths are appended to them.
    protected ConcurrentHashMap aaxHosts;
    protected ConcurrentHashMap sisHosts;
    
    protected ConcurrentHashMap dmsEndpoints;
    
    Endpoints(Configuration configuration) {
        this.configuration = configuration;
        
        // initialize these paths
        this.aaxPath = "/x/msdk";
        this.sisPath = "/api3";
        
        aaxHosts = new ConcurrentHashMap();
        sisHosts = new ConcurrentHashMap();
        dmsEndpoints = new ConcurrentHashMap();
    }
    
    /*
     * Builds the AAX endpoint by stitching the stage specific host
     * and the AAX path together.
     */
    public String getAaxHost(Stage stage) {
        // A host "h" gives "h/x/msdk". A stage with no entry gives "null/x/msdk", because string
        // concatenation renders null as "null".
        String host = (String) aaxHosts.get(stage);
        return (host + aaxPath);
    }
    
    /*
     * Builds the SIS endpoint by stitching the stage specific host
     * and the SIS path together.
     */
    public String getSisHost(Stage stage) {
        String host = (String) sisHosts.get(stage);
        return (host + sisPath);        
    }
}
