// Stand-in for ESPTouch's com.espressif.iot.esptouch.EsptouchTask (device SDK, not served).
// The real task broadcasts the access point's SSID and password to devices waiting in set-up
// mode and collects the answers of those that join. Here the waiting devices are simulated:
//   - system property "esptouch.devices": comma-separated "bssid@host" of the devices in range;
//     unset, one device is in range, with a BSSID made from the SSID and the loopback address;
//   - system property "esptouch.ap.password": the access point's real password; when set, a
//     different password lets no device join.
// executeForResults blocks for the set-up time (call it off the main thread), then reports
// each joined device to the listener and returns the results; with none it returns one failed
// result, and after interrupt() one cancelled result.
package com.espressif.iot.esptouch;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask {

    private static final String TAG = "EsptouchTask";
    private static final long SETUP_TIME_MS = 1000;
    private static final long STEP_MS = 50;

    private final String apSsid;
    private final String apBssid;
    private final String apPassword;
    private IEsptouchListener listener;
    private volatile boolean interrupted;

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

    /** Stops a running executeForResults, which then returns a cancelled result. */
    public void interrupt() {
        interrupted = true;
    }

    /**
     * Runs the set-up and returns a result for each device that joined, at most
     * expectTaskResultCount of them (0 or less: all).
     */
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        Log.i(TAG, "set-up of devices for SSID " + apSsid + " (BSSID " + apBssid + ")");
        List<IEsptouchResult> results = new ArrayList<IEsptouchResult>();
        for (long waited = 0; waited < SETUP_TIME_MS; waited += STEP_MS) {
            if (interrupted) {
                break;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            results.add(new EsptouchResult(false, true, null, null));
            return results;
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
            results.add(new EsptouchResult(false, false, null, null));
        }
        return results;
    }

    private List<IEsptouchResult> devicesInRange() {
        List<IEsptouchResult> devices = new ArrayList<IEsptouchResult>();
        String spec = System.getProperty("esptouch.devices");
        if (spec == null) {
            String bssid = String.format("18fe34%06x", apSsid.hashCode() & 0xffffff);
            devices.add(new EsptouchResult(true, false, bssid, InetAddress.getLoopbackAddress()));
            return devices;
        }
        for (String entry : spec.split(",")) {
            int at = entry.indexOf('@');
            if (at <= 0) {
                continue;
            }
            try {
                InetAddress address = InetAddress.getByName(entry.substring(at + 1).trim());
                devices.add(new EsptouchResult(true, false, entry.substring(0, at).trim().toLowerCase(), address));
            } catch (UnknownHostException e) {
                Log.w(TAG, "unknown device host in esptouch.devices: " + entry);
            }
        }
        return devices;
    }
}
