// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: the ad view
// controller's parcelable values, read back by the *Creator classes. They carry no fields.
// Shows no ads and contacts no host.
package com.amazon.device.ads;

import android.os.Parcel;

class Controller {
    static class Dimensions {
        Dimensions(Parcel in) {
        }
    }

    static class PlayerProperties {
        PlayerProperties(Parcel in) {
        }
    }

    static class ReflectedParcelable {
        ReflectedParcelable(Parcel in) {
        }
    }
}
