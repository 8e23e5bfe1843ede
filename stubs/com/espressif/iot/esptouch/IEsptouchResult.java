// Stand-in for ESPTouch's com.espressif.iot.esptouch.IEsptouchResult (device SDK, not served):
// the outcome of a Wi-Fi set-up for one device.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {

    /** Whether a device joined the network. */
    boolean isSuc();

    /** Whether the task was interrupted before it finished. */
    boolean isCancelled();

    /** The device's BSSID (its station MAC, lower-case hex without separators). */
    String getBssid();

    /** The address the device got on the network. */
    InetAddress getInetAddress();
}
