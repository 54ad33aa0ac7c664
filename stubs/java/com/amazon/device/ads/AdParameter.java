// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: the ad request
// parameters. Shows no ads and contacts no host.
package com.amazon.device.ads;

import java.util.Locale;

enum AdParameter {
    SIZE, APPID, ADID, USER_AGENT, DEVICE_INFO, USER_INFO, PACKAGE_INFO, TEST, GEOLOCATION,
    SHA1_UDID, MD5_UDID, SLOT, MAX_SIZE;

    final String key = name().toLowerCase(Locale.ROOT);

    String getName() {
        return "debug." + key;
    }

    // No parameter has a default; AdUrlBuilder generates each value.
    String getDefaultValue() {
        return null;
    }

    // "?key=value" for the first parameter of the URL, "&key=value" after it; the value is encoded.
    String format(boolean first, String value) {
        return (first ? "?" : "&") + key + "=" + UrlEncoder.encode(value);
    }
}
