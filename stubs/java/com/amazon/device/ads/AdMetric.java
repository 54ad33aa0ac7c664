// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: the metric
// names. Shows no ads and contacts no host.
package com.amazon.device.ads;

enum AdMetric {
    AD_COUNTER_IDENTIFIED_DEVICE
}
