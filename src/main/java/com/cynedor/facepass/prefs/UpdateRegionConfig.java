/*
 * Holds one copy of the province, city and store chosen for updates. Each setter stores its value
 * in memory and at once under its own key in the public JKCache/APK/Config file.
 */
package com.cynedor.facepass.prefs;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;

public class UpdateRegionConfig {
  private static UpdateRegionConfig instance = null;
  private String province = "";
  private String city = "";
  private String store = "";

  public static UpdateRegionConfig getInstance() {
    if (instance == null) {
      instance = new UpdateRegionConfig();
    }
    return instance;
  }

  public void setProvince(String p) {
    province = p;
    ConfigFile local = new ConfigFile(JKFile.GetPublicPath()+"/JKCache/APK/Config");
    local.put("FACEPASS_UPDATE_PROVINCE", province);
  }

  /**
   * Writes empty strings for all three keys through the setters, so disk and memory are both blank
   * afterwards.
   */
  public void reset() {
    setStore("");
    setCity("");
    setProvince("");
    province = "";
    city = "";
    store = "";
  }

  public void setCity(String c) {
    city = c;
    ConfigFile local = new ConfigFile(JKFile.GetPublicPath()+"/JKCache/APK/Config");
    local.put("FACEPASS_UPDATE_CITY", city);
  }

  public void setStore(String s) {
    store = s;
    ConfigFile local = new ConfigFile(JKFile.GetPublicPath()+"/JKCache/APK/Config");
    local.put("FACEPASS_UPDATE_STORE", store);
  }
}
