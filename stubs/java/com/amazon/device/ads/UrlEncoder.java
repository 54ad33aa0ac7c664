// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: its URL
// encoder (UTF-8). Shows no ads and contacts no host.
package com.amazon.device.ads;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

class UrlEncoder {
    static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
