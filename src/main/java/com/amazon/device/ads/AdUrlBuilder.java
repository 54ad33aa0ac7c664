/*
 * Builds the HTTPS URL for an ad request: the configured endpoint, then one query parameter for
 * each AdParameter that resolves to a non-empty string, then any leftover targeting extras.
 * buildUrl walks AdParameter.values() in declaration order and asks resolveParameter for each
 * value. That method starts from the parameter default and lets a matching extra replace it,
 * removing that extra from buildUrl's copy of the map. Only if the value is still null does it
 * compute one from client settings, device or app info, targeting or the size provider. A debug
 * property can override the result last. Extras whose keys matched no parameter are then appended
 * as encoded key=value pairs.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.location.Location;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/*
 * The AdUrlBuilder class is responsible for building a URL to send to AAX to retrieve an ad based
 * on the ad request parameters configured by the application.
 *
 */
class AdUrlBuilder {
    
    protected static String TAG = "AdRequest";
        
    /**
     * Read from the ServiceLocator once, in the constructor, and held for the builder's lifetime.
     */
    private final AppInfo packageInfo;
    private final DeviceInfo deviceInfo;
    private final AdState adState;
    private final AdTargeting targeting;
    private final ClientSettings clientSettings;
    private final Context context;
    private final AdSizeProvider sizeProvider;

    public AdUrlBuilder(AdState adState, AdSizeProvider sizeProvider, AdTargeting targeting, Context context) {
        this.adState = adState;
        this.sizeProvider = sizeProvider;
        this.targeting = targeting;
        this.context = context;
        this.packageInfo = ServiceLocator.getInstance().getAppInfo();
        this.deviceInfo = ServiceLocator.getInstance().getDeviceInfo();
        this.clientSettings = ServiceLocator.getInstance().getClientSettings();
    }
    
    /*
     * Resolve the string to use as the value of a given ad parameter.
     */
    private String resolveParameter(AdParameter parameter, HashMap extraParams) {
        // Precedence is default first, then an extra with the same key, then the computed fallback
        // below, which runs only when the value is still null.
        String parameterValue = parameter.getDefaultValue();
        
        if (extraParams.containsKey(parameter.key)) {
            parameterValue = (String) extraParams.get(parameter.key);
            // Consuming the key stops buildUrl's second loop from appending it again; this changes
            // the caller's map, which is why buildUrl passes the copy from getExtraParams.
            extraParams.remove(parameter.key);
        }
        
        if (parameterValue == null) {
            if (parameter == AdParameter.SIZE) {
                parameterValue = adState.getAdContext().toString();    
            } else if (parameter == AdParameter.APPID) {
                parameterValue = clientSettings.getAppId();
            } else if (parameter == AdParameter.ADID) {
                parameterValue = clientSettings.getAdId();
                // The identified-device counter is recorded only for a non-empty ad id from client
                // settings; an ADID supplied by default or extras never reaches this branch.
                if (parameterValue != null && ! parameterValue.equals("")) {
                    adState.getMetrics().record(AdMetric.AD_COUNTER_IDENTIFIED_DEVICE);
                }

            } else if (parameter == AdParameter.USER_AGENT) {
                parameterValue = DeviceInfo.getUserAgent();
            } else if (parameter == AdParameter.DEVICE_INFO) {
                parameterValue = buildDeviceInfoJson(deviceInfo, context);
            } else if (parameter == AdParameter.USER_INFO) {
                // Age -1 and Gender.UNKNOWN count as unset; when both are unset the value stays
                // null and USER_INFO is left out. Age 30 with FEMALE gives a JSON object with age
                // "30", as a string, and gender "female".
                if (targeting.getAge() != -1 || targeting.getGender() != Gender.UNKNOWN) {
                    // Build userInfo JSON object.
                    JSONObject json = new JSONObject();
                    if (targeting.getAge() != -1) {
                        JsonUtils.put(json, "age", String.valueOf(targeting.getAge()));
                    }
                    if (targeting.getGender() != Gender.UNKNOWN) {
                        JsonUtils.put(json, "gender", targeting.getGender().label);
                    }
                    parameterValue = json.toString();
                }
            } else if (parameter == AdParameter.PACKAGE_INFO) {
                parameterValue = packageInfo.getJson();
            } else if (parameter == AdParameter.TEST) {
                // Sent as "true" only in test mode; null otherwise drops the parameter from the
                // URL.
                if (clientSettings.isTestMode()) {
                    parameterValue = "true";
                } else {
                    parameterValue = null;
                }
            } else if (parameter == AdParameter.GEOLOCATION) {
                if (targeting.isLocationEnabled()) {
                    LocationProvider locationProvider = new LocationProvider();
                    Location location = locationProvider.getLocation(context);
                    // Looked up only when location is enabled; a fix at 47.5, -122.25 becomes
                    // "47.5,-122.25", and no fix gives null so the parameter is skipped.
                    parameterValue = (location != null) ? (location.getLatitude() + "," + location.getLongitude()) : null;
                }
            } else if (parameter == AdParameter.SHA1_UDID) {
                parameterValue = deviceInfo.getSha1Udid();
            } else if (parameter == AdParameter.MD5_UDID) {
                parameterValue = deviceInfo.getMd5Udid();
            } else if (parameter == AdParameter.SLOT) {
                parameterValue = deviceInfo.getOrientation(context);
            } else if (parameter == AdParameter.MAX_SIZE) {
                parameterValue = sizeProvider.getMaxSize();
            }
        }
        
        // allow a debug property to override the generated value
        String debugValue = DebugProperties.getDebugProperty(parameter.getName(), parameterValue);
        return debugValue;
    }
    
    /*
     * Build the device info JSON string.
     */
    private static String buildDeviceInfoJson(DeviceInfo deviceInfo, Context context) {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "make", DeviceInfo.getMake());
        JsonUtils.put(json, "model", DeviceInfo.getModel());
        JsonUtils.put(json, "os", DeviceInfo.getOs());
        JsonUtils.put(json, "osVersion", DeviceInfo.getOsVersion());
        // Orientation is read once and reused for screen size, so both fields come from the same
        // reading.
        String orientation = deviceInfo.getOrientation(context);
        JsonUtils.put(json, "orientation", orientation);
        JsonUtils.put(json, "screenSize", deviceInfo.getScreenSize(context, orientation));                
        JsonUtils.put(json, "scalingFactor", deviceInfo.getScalingFactor());
        JsonUtils.put(json, "language", deviceInfo.getLanguage());
        JsonUtils.put(json, "country", deviceInfo.getCountry());
        JsonUtils.put(json, "carrier", deviceInfo.getCarrier());                

        String connectionType = deviceInfo.getConnectionType(context);
        JsonUtils.put(json, "connectionType", connectionType);
        return json.toString();
    }

    public AdSizeProvider getSizeProvider() {
        return sizeProvider;
    }

    /*
     * Build the AAX URL.
     */
    public String buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("https://");
        builder.append(Configuration.getInstance().getAaxEndpoint());
        // Chooses "?" or "&" before each pair; it turns false after the first written parameter
        // from either loop.
        boolean isFirstParam = true;
     
        // Get the extra parameters specified in the targeting options.
        HashMap extraParams = targeting.getExtraParams();

        AdParameter[] allParams = AdParameter.values();
        
        for (AdParameter parameter : allParams) {
            String parameterValue = resolveParameter(parameter, extraParams);

            // If the parameter doesn't have a value, don't add it to the URL
            if (parameterValue == null || parameterValue.equals("")) {
                continue;
            }

            // Write parameter to URL and update isFirstParam.
            builder.append(parameter.format(isFirstParam, parameterValue));                
            isFirstParam = false;
        }
        
        // Append the remaining extra parameters
        Set extraParamEntries = extraParams.entrySet();
        // What remains are extras whose keys matched no AdParameter key; they come out in HashMap
        // order, not insertion order.
        for (Map.Entry extraParam : (Set<Map.Entry>) extraParamEntries) {                    
            if (extraParam.getValue() == null || ((String) extraParam.getValue()).equals("")) {
                continue;
            }

            // Extra parameters are written as encoded key=value pairs.
            builder.append(isFirstParam ? "?" : "&");

            builder.append(UrlEncoder.encode((String) extraParam.getKey()));
            builder.append("=");
            builder.append(UrlEncoder.encode((String) extraParam.getValue()));
            isFirstParam = false;
        }
        
        String url = builder.toString();
        // Logs the complete generated URL at debug level.
        AdLog.d(TAG, "Generated AAX url: %s", url);
        return url;
    }

    public AdState getAdState() {
        return adState;
    }
    
}
