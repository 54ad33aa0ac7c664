// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: the source of
// an ad's maximum size. Shows no ads and contacts no host.
package com.amazon.device.ads;

interface AdSizeProvider {
    String getMaxSize();
}
