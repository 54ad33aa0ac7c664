// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: its debug
// property overrides. No debug property is set here, so each lookup gives the default.
// Shows no ads and contacts no host.
package com.amazon.device.ads;

class DebugProperties {
    static <T> T getDebugProperty(String name, T defaultValue) {
        return defaultValue;
    }
}
