// Stand-in for ESPTouch's result class behind IEsptouchResult (device SDK, not served).
package com.espressif.iot.esptouch;

import java.net.InetAddress;

class EsptouchResult implements IEsptouchResult {

    private final boolean suc;
    private final String bssid;
    private final InetAddress inetAddress;

    EsptouchResult(boolean suc, String bssid, InetAddress inetAddress) {
        this.suc = suc;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
    }

    @Override
    public boolean isSuc() {
        return suc;
    }

    @Override
    public boolean isCancelled() {
        // Always false here, whereas ESPTouch's result carries a cancelled flag that is set when
        // its task is interrupted.
        return false;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }

    @Override
    public String toString() {
        return "EsptouchResult[suc=" + suc + ", bssid=" + bssid
                + ", address=" + inetAddress + "]";
    }
}
