/*
 * Holds one copy of the inner address, inner IP and MQTT port kept in the public
 * JKCache/APK/Config file. Only the inner address has a setter. Every getter reads its key from
 * the file on each call and stores it in a field, so a value written to the file elsewhere is seen
 * on the next call.
 */
package com.cynedor.facepass.prefs;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;

public class InnerAddressConfig {
    private static InnerAddressConfig instance = null;
    private String innerAddr = "";
    private String innerIp = "";
    private String mqttPort = "";
    private String mqttPortCache = "";

    public static InnerAddressConfig getInstance() {
        if (instance == null) {
            instance = new InnerAddressConfig();
        }
        return instance;
    }

    /**
     * Written to disk at once, so getInnerAddr returns it even after the process restarts.
     */
    public void setInnerAddr(String addr) {
        innerAddr = addr;
        ConfigFile local = new ConfigFile(JKFile.GetPublicPath()+"/JKCache/APK/Config");
        local.put("FACEPASS_INNER_ADDR", addr);
    }

    public String getInnerIp(){
        ConfigFile local = new ConfigFile(JKFile.GetPublicPath()+"/JKCache/APK/Config");
        innerIp = local.get("FACEPASS_INNER_IP");
        return innerIp;
    }

    public String getMqttPort() {
        ConfigFile local = new ConfigFile(JKFile.GetPublicPath()+"/JKCache/APK/Config");
        mqttPort = local.get("FACEPASS_MQTT_PORT");
        return mqttPort;
    }

    public String getInnerAddr(){
        ConfigFile local = new ConfigFile(JKFile.GetPublicPath()+"/JKCache/APK/Config");
        innerIp = local.get("FACEPASS_INNER_ADDR");
        return innerIp;
    }
}
