// Stand-in for ESPTouch's com.espressif.iot.esptouch.IEsptouchListener (device SDK, not served):
// told of each device that has joined the Wi-Fi network during an EsptouchTask.
package com.espressif.iot.esptouch;

public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
