/*
 * Exercises three framework rules under Robolectric. Before each test a local HTTP server starts
 * that answers every request with status 500, and the JVM proxy properties are pointed at it so
 * the app's request lands there; after each test both are undone. The tests then check three
 * things: such an answer reaches onFailure on the main thread with no body, JsonUtil returns null
 * for text that is not JSON, and the login screen exits only on a back press made soon after an
 * earlier one.
 */
package com.dalbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynedor.facepass.activity.FPLoginActivity_;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPShopData1;
import com.dalbeto.callback.HttpListener;
import com.dalbeto.json.JsonUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The maker's framework rules no job reaches: a non-OK answer, JSON that doesn't parse, the exit prompt's time-out. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
  private HttpServer capture;
  private String oldHost;
  private String oldPort;

  @Before
  public void startCapture() throws Exception {
    // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
    capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    capture.createContext("/", ex -> {
      ex.getRequestBody().readAllBytes();
      // The body reads like a success, so a pass shows that the status code alone sends the call
      // to onFailure.
      byte[] answer = "{\"success\":1}".getBytes(StandardCharsets.UTF_8);
      ex.sendResponseHeaders(500, answer.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(answer);
      }
    });
    capture.start();
    oldHost = System.getProperty("http.proxyHost");
    oldPort = System.getProperty("http.proxyPort");
    // Plain-HTTP connections that honour these properties go to this server whatever host the app
    // names.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(capture.getAddress().getPort()));
  }

  @After
  public void stopCapture() {
    capture.stop(0);
    restore("http.proxyHost", oldHost);
    restore("http.proxyPort", oldPort);
  }

  private static void restore(String key, String value) {
    if (value == null) {
      // System.setProperty rejects a null value, so a property that was unset before is cleared
      // instead.
      System.clearProperty(key);
    } else {
      System.setProperty(key, value);
    }
  }

  /** Records what reaches a listener and on which thread. */
  private static class Recorder implements HttpListener {
    String body;
    int failure;
    boolean onMainThread;

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
      this.body = body;
      onMainThread = Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void onFailure(int code) {
      failure = code;
      onMainThread = Looper.myLooper() == Looper.getMainLooper();
    }
  }

  private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
    // At most 200 rounds, giving up to 10 s of looper time and about 4 s of real sleep. Each round
    // runs the main-thread callbacks posted so far and gives the network thread real time. On
    // time-out it returns quietly and the assertions then fail.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
  }

  @Test
  public void nonOkAnswerReachesOnFailure() throws Exception {
    Recorder recorder = new Recorder();
    ApiRequests.buildIntroduceRequest(recorder);
    waitFor(() -> recorder.failure != 0);
    assertEquals(500, recorder.failure);
    assertNull(recorder.body);
    assertTrue(recorder.onMainThread);
  }

  @Test
  public void jsonUtilGivesNullOnBadInput() {
    assertNull(JsonUtil.fromJson("<html>", FPShopData1.class));
  }

  @Test
  public void backTwiceExitsAndOnceDoesNot() {
    ActivityController<FPLoginActivity_> login = Robolectric.buildActivity(FPLoginActivity_.class).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    login.get().onBackPressed();
    assertFalse(login.get().isFinishing());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith(login.get().getString(com.cynedor.facepass.R.string.tExitProgram)));
    // A press 3 s after the prompt must not exit, but one 0.5 s after that press must, so the
    // allowed gap between presses lies between 0.5 s and 3 s.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    login.get().onBackPressed();
    assertFalse(login.get().isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    login.get().onBackPressed();
    assertTrue(login.get().isFinishing());
  }
}
