// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: the response to
// an ad request. Shows no ads and contacts no host.
package com.amazon.device.ads;

class AdResponse {
}
