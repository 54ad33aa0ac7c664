// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: its location
// lookup. Asks no location service, so there is never a fix (null).
// Shows no ads and contacts no host.
package com.amazon.device.ads;

import android.content.Context;
import android.location.Location;

class LocationProvider {
    Location getLocation(Context context) {
        return null;
    }
}
