/*
 * Lists one HTTPS registration endpoint for each region and stage, each with a protocol, host,
 * port and path. Every constant sends its values through DebugProperties in the constructor, so
 * one debug property can replace the host, port, path or protocol of all constants at once. The
 * port given is 0 for every constant.
 */
package com.amazon.device.ads;

public enum DmsEndpoint {
    HTTPS_PROD_NA_DMS("WebProtocolHttps", "mads.amazon.com", 0, "RegisterDMS"),
    HTTPS_GAMMA_NA_DMS("WebProtocolHttps", "mads-preprod.amazon.com", 0, "RegisterDMS"),
    HTTPS_DEVO_NA_DMS("WebProtocolHttps", "mads.integ.amazon.com", 0, "RegisterDMS"),
    HTTPS_PROD_FE_DMS("WebProtocolHttps", "mobile-ads-service-jp.amazon.com", 0, "RegisterDMS"),
    HTTPS_GAMMA_FE_DMS("WebProtocolHttps", "mobile-ads-service-jp.amazon.com", 0, "RegisterDMS"),
    HTTPS_DEVO_FE_DMS("WebProtocolHttps", "mobile-ads-service-jp.amazon.com", 0, "RegisterDMS"),
    HTTPS_PROD_EU_DMS("WebProtocolHttps", "mobile-ads-service-eu.amazon.com", 0, "RegisterDMS"),
    HTTPS_GAMMA_EU_DMS("WebProtocolHttps", "mobile-ads-service-eu.amazon.com", 0, "RegisterDMS"),
    HTTPS_DEVO_EU_DMS("WebProtocolHttps", "mobile-ads-service-eu.amazon.com", 0, "RegisterDMS");

    private final String protocol;
    private final String host;
    private final int port;
    private final String path;

    DmsEndpoint(String protocol, String host, int port, String path) {
        // These lookups run once per constant when the enum class initialises, so later changes to
        // the debug properties don't reach the stored values.
        this.host = DebugProperties.getDebugProperty("debug.madsHost", host);
        this.port = DebugProperties.getDebugProperty("debug.madsPort", port);
        this.path = DebugProperties.getDebugProperty("debug.madsPath", path);
        this.protocol = DebugProperties.getDebugProperty("debug.madsProtocol", protocol);
    }

}
