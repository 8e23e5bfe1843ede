/*
 * Reads back the login that AccountState.setUser stores under FACEPASS_USERNAME and
 * FACEPASS_PASSWORD, and can wipe it again. The instance is created on first use and thrown away
 * by clear, so a later getInstance starts from empty fields.
 */
package com.cynedor.facepass.prefs;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;
import com.cynedor.facepass.bean.FPEmployeeTypeItemData1;
import com.cynedor.facepass.bean.FPUserData;
import com.cynedor.facepass.bean.FPVipTypeData;

import java.util.ArrayList;

/**
 * 用户会话单例，账号保存在配置文件中，密码保存在应用私有目录的配置文件中。
 */
public class UserSession {
  private static UserSession instance = null;
  private FPUserData userData = new FPUserData();
  private boolean authorized = false;
  private boolean registered = false;
  private boolean syncing = false;
  private boolean updatePending = false;
  private boolean ready = false;
  private boolean paused = false;
  private boolean enabled = false;
  private boolean visible = false;
  private String username = "";
  private String password = "";
  private String token = "";
  private ArrayList<FPEmployeeTypeItemData1> memberTypes = new ArrayList<FPEmployeeTypeItemData1>();
  private ArrayList<FPVipTypeData> vipTypes = new ArrayList<FPVipTypeData>();
  private String extra = "";

  public static UserSession getInstance() {
    if (instance == null) {
      instance = new UserSession();
    }
    return instance;
  }

  public String getUsername() {
    return username;
  }

  public String getPassword() {
    return password;
  }

  /**
   * Reads from userData, which starts as an empty FPUserData and has no setter in this class.
   */
  public String getMemberName() {
    return userData.memberName;
  }

  /** 清除保存的账号信息并丢弃当前会话。 */
  public void clear() {
    ConfigFile local = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
    // 清除用户信息
    local.put("FACEPASS_USERNAME", "");
    new ConfigFile(JKFile.GetPrivatePath() + "/Config").put("FACEPASS_PASSWORD", "");
    local.put("FACEPASS_PUSHID", "");
    // Dropping the reference makes the next getInstance build a fresh, empty session; callers
    // still holding the old object keep its values.
    instance = null;
  }

  /**
   * Returns false and changes nothing when no username is saved; otherwise it fills both fields
   * and returns true.
   */
  public boolean loadCredentials() {
    // 加载用户信息
    ConfigFile local = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
    if (!local.get("FACEPASS_USERNAME").equals("")) {
      username = local.get("FACEPASS_USERNAME");
      password = new ConfigFile(JKFile.GetPrivatePath() + "/Config").get("FACEPASS_PASSWORD");
      return true;
    }
    return false;
  }
}
