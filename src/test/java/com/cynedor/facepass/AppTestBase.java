package com.cynedor.facepass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;
import com.cynedor.facepass.prefs.UserSession;
import com.dalbeto.app.AppContextHolder;
import com.dalbeto.app.AppManager;
import com.dalbeto.config.JKSystem;
import com.dalbeto.jpush.ConnectionCallback;
import com.dalbeto.jpush.PushReceiverManager;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** Shared by the tests: a backend stand-in per test class, reached through the proxy settings, and waiting helpers. */
public abstract class AppTestBase {
  protected static Server server;

  /** Each test class gets the backend stand-in fresh from its data file. */
  @BeforeClass
  public static void startServer() throws Exception {
    server = Server.start(0, "stubs/server/data.json");
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.port()));
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  /**
   * The phone's media scanner, as far as the camera request needs it: Android turns a file:// photo
   * target (target SDK below 30) into the scanner's answer; Robolectric has no media provider.
   * The tests and the start command's launcher both register it.
   */
  public static class MediaScanner extends ContentProvider {
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
      Bundle out = new Bundle();
      out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
      return out;
    }

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  /** Each test starts as a new process of the app would: its singletons are dropped. */
  @Before
  public void freshProcess() throws Exception {
    for (Class<?> type : new Class<?>[] {AccountState.class, AppSession.class, UserSession.class,
        ConnectionCallback.class, PushReceiverManager.class}) {
      Field instance = type.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
    Field open = AppManager.class.getDeclaredField("activities");
    open.setAccessible(true);
    ((List<?>) open.get(null)).clear();
    Field lastBack = AppManager.class.getDeclaredField("lastBackPress");
    lastBack.setAccessible(true);
    lastBack.setLong(null, -1);
    AppContextHolder.init();
    Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    // The animation library keeps its frame handler per thread, bound to the previous test's main looper.
    ValueAnimator.clearAllAnimations();
    Field handler = ValueAnimator.class.getDeclaredField("sAnimationHandler");
    handler.setAccessible(true);
    ((ThreadLocal<?>) handler.get(null)).remove();
  }

  /** The app's last screen is gone, as in a process that has shown none. */
  static void noScreenShown() throws Exception {
    Field current = JKSystem.class.getDeclaredField("currentActivity");
    current.setAccessible(true);
    current.set(null, new WeakReference<>(null));
  }

  /** Runs the main looper (and lets request threads work) until the condition holds; false after the timeout. */
  protected static boolean waitFor(BooleanSupplier condition, int seconds) {
    long end = System.currentTimeMillis() + seconds * 1000L;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (condition.getAsBoolean()) {
        return true;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return false;
      }
    }
    return condition.getAsBoolean();
  }

  /** Runs step with the backend out of reach (the proxy at a closed port) until the app's failure toast shows. */
  protected static boolean offline(Runnable step) {
    String port = System.getProperty("http.proxyPort");
    int toasts = ShadowToast.shownToastCount();
    System.setProperty("http.proxyPort", "1");
    try {
      step.run();
      return waitFor(() -> ShadowToast.shownToastCount() > toasts, 10);
    } finally {
      System.setProperty("http.proxyPort", port);
    }
  }

  /** Waits for the next activity the app starts and returns its intent (null after the timeout). */
  protected static Intent nextStarted(Activity from, int seconds) {
    Intent[] found = new Intent[1];
    waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, seconds);
    return found[0];
  }
}
