// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: the app's ad
// settings. No app id or ad id is registered, and test mode is off.
// Shows no ads and contacts no host.
package com.amazon.device.ads;

class ClientSettings {
    String getAppId() {
        return null;
    }

    String getAdId() {
        return null;
    }

    boolean isTestMode() {
        return false;
    }
}
