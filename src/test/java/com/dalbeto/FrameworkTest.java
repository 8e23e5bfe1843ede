package com.dalbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.cynedor.facepass.activity.FPLoginActivity_;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPShopData1;
import com.dalbeto.callback.HttpListener;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.json.JsonUtil;
import com.dalbeto.qrcodere.QrCodeScanner;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The maker's framework: signed requests, answers on the main thread, config, JSON, base activity, exit, QR. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
  private HttpServer capture;
  private final Map<String, String> received = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private String oldHost;
  private String oldPort;
  private int status = 200;

  @Before
  public void startCapture() throws Exception {
    capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    capture.createContext("/", ex -> {
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      for (String pair : body.split("&")) {
        String[] kv = pair.split("=", 2);
        received.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
      }
      byte[] answer = "{\"success\":1}".getBytes(StandardCharsets.UTF_8);
      ex.sendResponseHeaders(status, answer.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(answer);
      }
    });
    capture.start();
    oldHost = System.getProperty("http.proxyHost");
    oldPort = System.getProperty("http.proxyPort");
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
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
  }

  @Test
  public void requestIsSignedAndAnsweredOnTheMainThread() throws Exception {
    Recorder recorder = new Recorder();
    ApiRequests.buildLoginRequest(recorder, "13800000000", "secret");
    waitFor(() -> recorder.body != null);
    assertEquals("{\"success\":1}", recorder.body);
    assertTrue(recorder.onMainThread);
    assertEquals("13800000000", received.get("phoneNo"));
    // The key is the hex MD5 of the other parameters, sorted by name ignoring case, joined as k=v&k=v.
    List<String> names = new ArrayList<>(received.keySet());
    names.remove("key");
    Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
    StringBuilder signed = new StringBuilder();
    for (String name : names) {
      signed.append(signed.length() == 0 ? "" : "&").append(name).append('=').append(received.get(name));
    }
    byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
    assertEquals(String.format("%032x", new BigInteger(1, md5)), received.get("key"));
  }

  @Test
  public void nonOkAnswerReachesOnFailure() throws Exception {
    status = 500;
    Recorder recorder = new Recorder();
    ApiRequests.buildIntroduceRequest(recorder);
    waitFor(() -> recorder.failure != 0);
    assertEquals(500, recorder.failure);
    assertNull(recorder.body);
    assertTrue(recorder.onMainThread);
  }

  @Test
  public void configFileKeepsValuesAcrossInstances() throws Exception {
    String path = File.createTempFile("config", "").getPath();
    new ConfigFile(path).put("FACEPASS_USERNAME", "13800000000");
    assertEquals("13800000000", new ConfigFile(path).get("FACEPASS_USERNAME"));
    assertEquals("", new ConfigFile(path).get("FACEPASS_PASSWORD"));
  }

  @Test
  public void jsonUtilParsesBeansAndGivesNullOnBadInput() {
    FPShopData1 shop = JsonUtil.fromJson("{\"areacode\":\"1001\",\"areaname\":\"南山店\"}", FPShopData1.class);
    assertEquals("南山店", shop.areaname);
    assertEquals(shop.areacode, JsonUtil.fromJson(JsonUtil.toJson(shop), FPShopData1.class).areacode);
    assertNull(JsonUtil.fromJson("<html>", FPShopData1.class));
  }

  @Test
  public void loadingDialogShowsAndHides() {
    FPLoginActivity_ activity = Robolectric.buildActivity(FPLoginActivity_.class).setup().get();
    activity.showLoading("正在登录...");
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    activity.dismissLoading();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void backTwiceExitsAndOnceDoesNot() {
    ActivityController<FPLoginActivity_> login = Robolectric.buildActivity(FPLoginActivity_.class).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    login.get().onBackPressed();
    assertFalse(login.get().isFinishing());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith(login.get().getString(com.cynedor.facepass.R.string.tExitProgram)));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    login.get().onBackPressed();
    assertFalse(login.get().isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    login.get().onBackPressed();
    assertTrue(login.get().isFinishing());
  }

  @Test
  public void qrCodeDecodesBackToItsText() throws Exception {
    Bitmap bitmap = QrCodeScanner.getInstance().createQrCode("facepass://mainactivity/open", 300, 300);
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    assertEquals("facepass://mainactivity/open",
        new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
  }
}
