// Stand-in for ESPTouch demo's com.espressif.iot.esptouch.demo_activity.EspWifiAdminSimple
// (device SDK, not served): reads the SSID and BSSID of the Wi-Fi network the phone is on.
package com.espressif.iot.esptouch.demo_activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class EspWifiAdminSimple {

    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private final Context context;

    public EspWifiAdminSimple(Context context) {
        this.context = context;
    }

    /** The SSID without quotes, or null when not on a Wi-Fi network. */
    public String getWifiConnectedSsid() {
        WifiInfo info = connectedWifiInfo();
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The access point's BSSID, or null when not on a Wi-Fi network. */
    public String getWifiConnectedBssid() {
        WifiInfo info = connectedWifiInfo();
        return info == null ? null : info.getBSSID();
    }

    private WifiInfo connectedWifiInfo() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || UNKNOWN_SSID.equals(info.getSSID())
                || info.getNetworkId() == -1) {
            return null;
        }
        return info;
    }
}
