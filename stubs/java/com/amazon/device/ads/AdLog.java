// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: its log.
// Shows no ads and contacts no host.
package com.amazon.device.ads;

import android.util.Log;

class AdLog {
    static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
