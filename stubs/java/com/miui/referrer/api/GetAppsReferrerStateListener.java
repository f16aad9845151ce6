// Stand-in for Xiaomi's GetApps referrer library (com.miui.referrer), an optional dependency of the served AppsFlyer
// SDK that the registry does not serve. AppsFlyer uses the library only when GetAppsReferrerClient is present (it is
// not, so AppsFlyer skips it); the JVM still needs this interface to load AppsFlyer's listener class.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsReferrerServiceDisconnected();
}
