// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: the holder of
// its shared app, device and client settings. Shows no ads and contacts no host.
package com.amazon.device.ads;

class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();
    private final AppInfo appInfo = new AppInfo();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final ClientSettings clientSettings = new ClientSettings();

    static ServiceLocator getInstance() {
        return instance;
    }

    AppInfo getAppInfo() {
        return appInfo;
    }

    DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    ClientSettings getClientSettings() {
        return clientSettings;
    }
}
