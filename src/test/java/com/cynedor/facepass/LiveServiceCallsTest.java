/*
 * Tests the auth and firmware-upgrade clients. parsersReadErrors feeds error JSON straight to the
 * three result parsers and needs no server. The other two tests each start their own LiveMain,
 * make real calls in order (token then privilege, or check then confirm then check again), and
 * stop the server in a finally block so the fixed ports are freed even when an assertion fails.
 */
package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weltarix.auth.AuthAction;
import com.weltarix.auth.PrivilegeResult;
import com.weltarix.auth.TokenResult;
import com.weltarix.upgrade.RequestResult;
import com.weltarix.upgrade.UpgradeAction;
import com.weltarix.upgrade.UpgradeAction.CheckUpgradeResult;

import java.util.Collections;

import live.LiveMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live-video code's auth and firmware calls against the stand-ins of live.LiveMain (the firmware
 * calls need the hosts file and trust store flags of stubs/live/README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveServiceCallsTest extends AppTestBase {
  /**
   * Shared by the two networked tests; the two empty sets are passed through exactly as given.
   */
  private static LiveMain startLive() throws Exception {
    return LiveMain.start(8443, 8099, 7781, 9700, "stubs/live/live-server.p12",
        Collections.<String>emptySet(), Collections.<String>emptySet());
  }

  @Test
  public void parsersReadErrors() throws Exception {
    TokenResult refused = TokenResult.parseTokenResult("{\"errCode\":\"401\",\"errMsg\":\"bad sign\"}");
    assertFalse(refused.isSuccessful());
    assertNull(refused.getToken());
    assertEquals("bad sign", refused.getMessage());

    PrivilegeResult denied = PrivilegeResult.parsePrivilegeResult("{\"errCode\":\"401\",\"errMsg\":\"unknown appId x\"}");
    assertFalse(denied.isSuccessful());
    assertFalse(denied.isPrivilegeOk());

    // The upgrade parser reads errno/errmsg keys rather than errCode/errMsg, and on failure the
    // target version comes back as an empty string, not null.
    CheckUpgradeResult missing = CheckUpgradeResult.parseCheckResult("{\"errno\":\"1\",\"errmsg\":\"device_id missing\"}");
    assertFalse(missing.isSuccessful());
    assertFalse(missing.isFirmNeedUpdate());
    assertEquals("", missing.getFirmTargetVersion());
    assertEquals("device_id missing", missing.getMessage());
  }

  @Test
  public void authTokenThenPrivilegeThroughTheProxy() throws Exception {
    LiveMain live = startLive();
    // Saves the JVM-wide proxy port so it can be put back, because system properties outlive this
    // test.
    String backend = System.getProperty("http.proxyPort");
    // Sets the proxy port to 9700, the fourth port handed to LiveMain.start.
    System.setProperty("http.proxyPort", "9700");
    try {
      AuthAction auth = new AuthAction();
      TokenResult token = auth.getToken("112");
      assertTrue(token.getMessage(), token.isSuccessful());
      PrivilegeResult privilege = auth.getPrivilege(token.getToken(), "123213");
      assertTrue(privilege.isSuccessful());
      assertTrue(privilege.isPrivilegeOk());
      // A second token request for the same id must return the identical token string.
      assertEquals(token.getToken(), auth.getToken("112").getToken());
    } finally {
      System.setProperty("http.proxyPort", backend);
      live.stop();
    }
  }

  @Test
  public void firmwareCheckThenConfirm() throws Exception {
    LiveMain live = startLive();
    try {
      CheckUpgradeResult check = UpgradeAction.checkUpgrade("cam-001");
      assertTrue(check.isSuccessful());
      assertTrue(check.isFirmNeedUpdate());
      RequestResult confirm = UpgradeAction.confirmUpgrade("cam-001", check.getFirmTargetVersion());
      assertTrue(confirm.getMessage(), confirm.isSuccessful());
      // The test expects the confirmed version to appear in the server's installed map under the
      // device id, after which a fresh check must report no update.
      assertEquals(check.getFirmTargetVersion(), live.services.installed.get("cam-001"));
      assertFalse(UpgradeAction.checkUpgrade("cam-001").isFirmNeedUpdate());
    } finally {
      live.stop();
    }
  }
}
