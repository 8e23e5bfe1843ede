// Stand-in for ESPTouch's com.espressif.iot.esptouch.EsptouchTask (device SDK, not served).
// The real task broadcasts the access point's SSID and password to devices waiting in set-up
// mode and collects the answers of those that join. Here one device is in range, with a BSSID
// made from the SSID and the loopback address; system property "esptouch.ap.password" is the
// access point's real password: when set, a different password lets no device join.
// executeForResults blocks for the set-up time (call it off the main thread), then reports
// each joined device to the listener and returns the results; with none it returns one failed
// result.
package com.espressif.iot.esptouch;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask {

    private static final String TAG = "EsptouchTask";
    private static final long SETUP_TIME_MS = 1000;

    private final String apSsid;
    private final String apBssid;
    private final String apPassword;
    private IEsptouchListener listener;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden, Context context) {
        if (apSsid == null || apSsid.length() == 0) {
            throw new IllegalArgumentException("the access point's SSID is empty");
        }
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword == null ? "" : apPassword;
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the set-up and returns a result for each device that joined, at most
     * expectTaskResultCount of them (0 or less: all).
     */
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        Log.i(TAG, "set-up of devices for SSID " + apSsid + " (BSSID " + apBssid + ")");
        List<IEsptouchResult> results = new ArrayList<IEsptouchResult>();
        try {
            Thread.sleep(SETUP_TIME_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String realPassword = System.getProperty("esptouch.ap.password");
        if (realPassword == null || realPassword.equals(apPassword)) {
            for (IEsptouchResult device : devicesInRange()) {
                if (expectTaskResultCount > 0 && results.size() >= expectTaskResultCount) {
                    break;
                }
                results.add(device);
                Log.i(TAG, "device joined: " + device);
                if (listener != null) {
                    listener.onEsptouchResultAdded(device);
                }
            }
        }
        if (results.isEmpty()) {
            results.add(new EsptouchResult(false, null, null));
        }
        return results;
    }

    private List<IEsptouchResult> devicesInRange() {
        List<IEsptouchResult> devices = new ArrayList<IEsptouchResult>();
        String bssid = String.format("18fe34%06x", apSsid.hashCode() & 0xffffff);
        devices.add(new EsptouchResult(true, bssid, InetAddress.getLoopbackAddress()));
        return devices;
    }
}
