// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: its metrics
// collector. Keeps and uploads nothing. Shows no ads and contacts no host.
package com.amazon.device.ads;

class MetricsCollector {
    void record(AdMetric metric) {
    }
}
