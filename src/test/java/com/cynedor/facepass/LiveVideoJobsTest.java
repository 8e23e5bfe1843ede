/*
 * Drives the live-video flow through Robolectric activities. openLiveView starts LiveMain, with or
 * without signalling, and opens the device screen for a fixed serial. It clicks the video button,
 * builds the started P2P activity from that intent, waits for the "Login" toast and clicks live.
 * The tests then follow toasts and the command names recorded for the camera. The live field set
 * there is stopped in @After, so the ports are released even when a test fails midway.
 */
package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.cynedor.facepass.activity.FPDeviceP2PActivity_;
import com.cynedor.facepass.activity.FPModifyXKDeviceActivity_;

import java.util.Collections;

import live.LiveMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.SurfaceViewRenderer;

/**
 * Live video: a device's video button opens the live view, which connects through the app's signalling code to the
 * camera stand-in (live.LiveMain). Needs the JVM flags of stubs/live/README.md (hosts file and trust store).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoJobsTest extends AppTestBase {
  /**
   * Sent as the "SN" extra and expected back as the "DeviceID" extra of the started intent.
   */
  private static final String CAMERA = "XK20991216";
  private LiveMain live;

  private FPDeviceP2PActivity_ openLiveView(boolean withSignal) throws Exception {
    // The final flag chooses whether the signalling side runs; false is how the failure test gets
    // a dead connection.
    live = LiveMain.start(8443, 8099, 7781, 9700, "stubs/live/live-server.p12",
        Collections.<String>emptySet(), Collections.<String>emptySet(), withSignal);
    Intent add = new Intent().putExtra("SN", CAMERA);
    FPModifyXKDeviceActivity_ device = Robolectric.buildActivity(FPModifyXKDeviceActivity_.class, add).setup().get();
    device.findViewById(R.id.tvVideo).performClick();
    // The P2P screen is not launched automatically under Robolectric, so the started intent is
    // captured here and built by hand.
    Intent open = nextStarted(device, 5);
    assertEquals(CAMERA, open.getStringExtra("DeviceID"));
    FPDeviceP2PActivity_ screen = Robolectric.buildActivity(FPDeviceP2PActivity_.class, open).setup().get();
    assertTrue("logged in", waitFor(() -> ShadowToast.showedToast("Login"), 10));
    screen.findViewById(R.id.tvLive).performClick();
    return screen;
  }

  @After
  public void stopLive() throws Exception {
    // live stays null if openLiveView threw before starting the server.
    if (live != null) {
      live.stop();
    }
  }

  @Test
  public void watchCaptureAndStop() throws Exception {
    FPDeviceP2PActivity_ screen = openLiveView(true);
    // Toasts are matched by exact text, spelling included, so rewording them in the app breaks
    // these waits.
    assertTrue("connected", waitFor(() -> ShadowToast.showedToast("capture send succssfully"), 20));
    assertTrue(ShadowToast.showedToast("mIsPlayingVideo:true"));
    ViewGroup video = screen.findViewById(R.id.layoutVideo);
    assertEquals(View.VISIBLE, video.getVisibility());
    assertEquals(1, video.getChildCount());
    // The renderer sits two levels down: layoutVideo holds one container, whose first child is the
    // SurfaceViewRenderer.
    SurfaceViewRenderer renderer = (SurfaceViewRenderer) ((ViewGroup) video.getChildAt(0)).getChildAt(0);
    // A received frame ends up as the renderer's BitmapDrawable background, so the test polls for
    // that type.
    assertTrue("video shown", waitFor(() -> renderer.getBackground() instanceof BitmapDrawable, 5));
    Bitmap shown = ((BitmapDrawable) renderer.getBackground()).getBitmap();
    // the camera stand-in's picture: 320x240, white bar at the left
    assertEquals(320, shown.getWidth());
    assertEquals(0xffffffff, shown.getPixel(0, 0));
    // received lists the command names the app sent to this camera.
    assertTrue(waitFor(() -> live.signal.camera(CAMERA).received.contains("start_video_live"), 5));

    // tvFace leaves live view; it must send stop_video_live and toast the stop message.
    screen.findViewById(R.id.tvFace).performClick();
    assertTrue(waitFor(() -> live.signal.camera(CAMERA).received.contains("stop_video_live"), 5));
    assertTrue(ShadowToast.showedToast("stop_cap send succssfully."));
  }

  @Test
  public void signallingDownShowsFailure() throws Exception {
    FPDeviceP2PActivity_ screen = openLiveView(false);
    // Without signalling, the screen must report "Logout" and never "Connect".
    assertTrue("failure shown", waitFor(() -> ShadowToast.showedToast("Logout"), 20));
    assertFalse(ShadowToast.showedToast("Connect"));
    screen.findViewById(R.id.tvFace).performClick();
    // Clicking tvFace with no connection must show this exact toast instead of sending a stop
    // command.
    assertTrue(ShadowToast.showedToast("\u6ca1\u6709\u8fde\u63a5"));
  }
}
