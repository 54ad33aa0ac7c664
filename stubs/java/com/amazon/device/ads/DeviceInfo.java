// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: the device
// description sent with a request. Reads Build, Locale and the Context; what only a device
// service would tell (carrier, connection, device ids) stays unknown (null).
// Shows no ads and contacts no host.
package com.amazon.device.ads;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

class DeviceInfo {
    static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    static String getMake() {
        return Build.MANUFACTURER;
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getOs() {
        return "Android";
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    String getOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    String getScreenSize(Context context, String orientation) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    float getScalingFactor() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    String getCountry() {
        return Locale.getDefault().getCountry();
    }

    String getCarrier() {
        return null;
    }

    String getConnectionType(Context context) {
        return null;
    }

    String getSha1Udid() {
        return null;
    }

    String getMd5Udid() {
        return null;
    }
}
