/*
 * Keeps one account record for the whole process and copies part of it to two config files. The
 * username, area code and area name go to the public JKCache/APK/Config file, and the password
 * goes to a Config file under the private path. setUser and setArea write both memory and disk.
 * loadSavedUser restores the username, password and area from disk but leaves the logged-in flag
 * and user object as they were. logout blanks the saved keys and the login fields, and the three
 * type lists return null until their setter has run.
 */
package com.cynedor.facepass.prefs;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.bean.FPBrandItemData1;
import com.cynedor.facepass.bean.FPEmployeeTypeItemData1;
import com.cynedor.facepass.bean.FPPermissionData1;
import com.cynedor.facepass.bean.FPUserData1;
import com.cynedor.facepass.bean.FPVipTypeData1;

import java.util.ArrayList;

public class AccountState {
  private static AccountState instance = null;
  private ArrayList<FPVipTypeData1> vipTypes = new ArrayList<FPVipTypeData1>();
  private ArrayList<FPEmployeeTypeItemData1> employeeTypes = new ArrayList<FPEmployeeTypeItemData1>();

  private FPUserData1 user = new FPUserData1();
  private String username= "";
  private String password = "";
  private String areaCode = "";
  private String areaName = "";
  private String province = "";
  private ArrayList<FPBrandItemData1> brands = new ArrayList<FPBrandItemData1>();
  private boolean loggedIn = false;
  private boolean employeeTypesLoaded = false;
  private boolean vipTypesLoaded = false;
  private boolean brandsLoaded = false;
  private FPPermissionData1 permission = new FPPermissionData1();

  public static AccountState getInstance() {
    if (instance == null) {
      instance = new AccountState();
    }
    return instance;
  }

  /**
   * The permission is kept only in memory. The code and name are also written to the public config
   * so that loadSavedUser can restore them.
   */
  public void setArea(String code, String name, FPPermissionData1 perm) {
    areaCode = code;
    permission = perm;
    areaName = name;
    // 保存区域信息
    ConfigFile local = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
    local.put("FACEPASS_AREACODE", areaCode);
    local.put("FACEPASS_AREANAME", areaName);
  }

  /**
   * Blanks the saved login, area, push and update province/city keys, writing "0" for the push
   * switch. The permission, the brand and type lists and their loaded flags are left as they are.
   */
  public void logout() {
    loggedIn = false;
    ConfigFile local = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
    local.put("FACEPASS_USERNAME", "");
    new ConfigFile(JKFile.GetPrivatePath() + "/Config").put("FACEPASS_PASSWORD", "");
    local.put("FACEPASS_UPDATE_PROVINCE", "");
    local.put("FACEPASS_UPDATE_CITY", "");
    local.put("FACEPASS_AREACODE", "");
    local.put("FACEPASS_AREANAME", "");
    local.put("FACEPASS_PUSHID", "");
    local.put("FACEPASS_PUSHSWITCH", "0");
    local.put("FACEPASS_PUSHSTORE", "");

    username= "";
    password = "";
    areaCode = "";
    areaName = "";
    // A fresh FPUserData1 rather than null, so getImagePath and getNickname read its fields
    // instead of taking their null branch.
    user = new FPUserData1();
  }

  public void setVipTypes(ArrayList<FPVipTypeData1> types) {
    vipTypes = types;
    vipTypesLoaded = true;
  }

  /**
   * Returns null, not an empty list, until setVipTypes has been called, so callers can tell "not
   * loaded yet" from "loaded but empty".
   */
  public ArrayList<FPVipTypeData1> getVipTypes() {
    if (vipTypesLoaded == true) {
      return vipTypes;
    } else {
      return null;
    }
  }

  public void setBrands(ArrayList<FPBrandItemData1> brandList) {
    brands = brandList;
    brandsLoaded = true;
  }

  /**
   * Same rule as getVipTypes: null until setBrands has run.
   */
  public ArrayList<FPBrandItemData1> getBrands() {
    if (brandsLoaded == true) {
      return brands;
    } else {
      return null;
    }
  }

  /**
   * Marks the session logged in and saves the username to the public config and the password to
   * the private one. userData is stored as given, so passing null makes getImagePath and
   * getNickname return null.
   */
  public void setUser(String name, String pass, FPUserData1 userData) {
    username = name;
    password = pass;
    user = userData;
    loggedIn = true;
    ConfigFile local = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
    local.put("FACEPASS_USERNAME", username);
    new ConfigFile(JKFile.GetPrivatePath() + "/Config").put("FACEPASS_PASSWORD", pass);
  }

  /**
   * Returns true only when a non-empty username is saved. It fills the username, password and area
   * fields, but loggedIn and user keep their current values, so isLoggedIn changes only through
   * setUser or logout.
   */
  public boolean loadSavedUser() {
    // 加载用户信息
    ConfigFile local = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
    if (!local.get("FACEPASS_USERNAME").equals("")) {
      username = local.get("FACEPASS_USERNAME");
      password = new ConfigFile(JKFile.GetPrivatePath() + "/Config").get("FACEPASS_PASSWORD");
      areaCode = local.get("FACEPASS_AREACODE");
      areaName = local.get("FACEPASS_AREANAME");
      return true;
    }
    return false;
  }

  public String getUsername() {
    return username;
  }

  public String getPassword() {
    return password;
  }

  public boolean isLoggedIn() {
    return loggedIn;
  }

  public void setEmployeeTypes(ArrayList<FPEmployeeTypeItemData1> types) {
    employeeTypes = types;
    employeeTypesLoaded = true;
  }

  /**
   * Same rule as getVipTypes: null until setEmployeeTypes has run.
   */
  public ArrayList<FPEmployeeTypeItemData1> getEmployeeTypes() {
    if (employeeTypesLoaded == true) {
      return employeeTypes;
    } else {
      return null;
    }
  }

  public String getImagePath() {
    if (user == null) return null;
    return user.imagePath;
  }

  public String getNickname() {
    if (user == null) return null;
    return user.nickname;
  }

  public String getAreaCode() {
    return areaCode;
  }

  public String getAreaName() {
    return areaName;
  }

  public FPPermissionData1 getPermission() {
    return permission;
  }

  /**
   * Serialises the current user object with JsonUtil; after logout this is an empty FPUserData1.
   */
  public String getUserJson() {
    return JsonUtil.toJson(user);
  }
}
