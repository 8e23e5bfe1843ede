/*
 * Shows live video from a device through a peer-to-peer SDK object, liveSdk. readIntent copies the
 * device id into the edit field and starts a LiveManager that holds the connection callback.
 * startPlay then chooses a step from the SDK state: re-run initSdk, connect to the id in the
 * field, or ask the callback to open video. showVideo creates the video window once and
 * releaseVideo tears it down, with a non-null videoView marking that a window exists. onDestroy
 * unregisters the manager's receivers and then releases the window.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dalbeto.app.AppContextHolder;
import com.weltarix.p2p.RecoLive;
import com.cynedor.facepass.config.LiveManager;

public class FPDeviceP2PActivity extends FPBaseActivity
{

    TextView faceText;

    TextView liveText;

    EditText ssidEdit;

    LinearLayout videoLayout;
    private String deviceId;
    LiveManager liveController;
    RecoLive liveSdk;
    View videoView;
    /**
     * startPlay reads this to decide whether a connected session still needs video opened;
     * stopCapture clears it on both of its branches.
     */
    boolean videoOpen;

    public FPDeviceP2PActivity()
    {
        liveSdk = new RecoLive();
        videoView = null;
        videoOpen = false;
    }

    void closePage()
    {
        finish();
    }

    private void initController()
    {
        liveController = new LiveManager(liveSdk, this, new P2PConnectionCallback(this));
        liveController.start();

    }

    final boolean initSdk()
    {
        boolean result;
        // An existing window is released first, so a new window is created only after a successful
        // init.
        if (videoView != null)
        {
            releaseVideo();
        }
        // Returns false and shows a toast on failure; on success it shows a toast, ensures the
        // window exists and returns true.
        if (!liveSdk.init(this))
        {
            result = false;
            ToastUtils.show(AppContextHolder.context, "\u521d\u59cb\u5316\u5931\u8d25");
        } else {
            ToastUtils.show(AppContextHolder.context, "\u521d\u59cb\u5316\u6210\u529f!!!!");
            showVideo();
            result = true;
        }

        return result;
    }

    final void releaseVideo()
    {
        // Has no effect when no window exists, so calling it from both initSdk and onDestroy does
        // nothing extra.
        if (videoView != null)
        {
            // Stops the stream before detaching and destroying the window, then cleans the SDK;
            // videoView is cleared last so the guard matches the real state.
            liveSdk.stop();
            videoLayout.removeView(videoView);
            liveSdk.destroyWnd();
            liveSdk.clean();
            videoView = null;
        }
    }

    /**
     * Creates the 320x240 window once and stretches it to fill videoLayout;
     * later calls do nothing while videoView is set.
     */
    private void showVideo()
    {
        if (videoView == null)
        {
            videoView = liveSdk.createWnd(320, 240);
            videoLayout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            videoLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
        }

    }

    private void stopCapture()
    {
        // When no connection exists it only shows a toast and clears the flag, and nothing is sent
        // to the device.
        if (liveSdk.isConnected())
        {
            liveSdk.stopVideo();
            videoOpen = false;
            // The result of sending the stop request chooses only which toast appears; the local
            // liveSdk.stop runs either way.
            if (liveController.stopVideoLive())
                ToastUtils.show(AppContextHolder.context, "stop_cap send succssfully.");
            else {
                ToastUtils.show(AppContextHolder.context, "stop_cap send failed.");
            }
            liveSdk.stop();
        }
        else
        {
            ToastUtils.show(AppContextHolder.context, "\u6ca1\u6709\u8fde\u63a5");
            videoOpen = false;
        }

    }

    void readIntent()
    {
        deviceId = getIntent().getStringExtra("DeviceID");
        Log.i("FPDeviceP2PActivity", "" + deviceId);
        // Without the DeviceID extra the field keeps its layout text, and initController still
        // runs, so the manager is started in both cases.
        if (deviceId != null)
            ssidEdit.setText(deviceId);
        initController();
    }

    void startPlay()
    {
        // Ensures the window exists before any connection attempt so incoming video has somewhere
        // to render.
        showVideo();
        String ssid = ssidEdit.getText().toString().trim();
        // Not logged in leads to re-initialising the SDK. Logged in but not connected starts a
        // connection to the trimmed id. Connected with video closed calls the callback's
        // onConnected directly. Connected with video open does nothing.
        if (liveSdk.isLogined())
        {
            if (!liveSdk.isConnected())
            {
                ToastUtils.show(AppContextHolder.context, "\u6b63\u5728\u8fde\u63a5\uff0c\u8bf7\u7b49\u5f85\u3002\u3002");
                liveSdk.start(ssid);
            }
            else if (!videoOpen)
            {
                ToastUtils.show(AppContextHolder.context, "\u6b63\u5728\u6253\u5f00\u89c6\u9891\uff0c\u8bf7\u7b49\u5f85\u3002\u3002");
                liveController.getCallback().onConnected();
            }

        }
        else
        {
            ToastUtils.show(AppContextHolder.context, "\u521d\u59cb\u5316\u5931\u8d25");
            initSdk();
        }

    }

    void onStopClick()
    {
        stopCapture();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        Log.i("FPDeviceScanActivity", "onCreate");
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Receivers are unregistered before the window is released, after the superclass has run
        // its own onDestroy.
        liveController.unregisterReceivers();
        releaseVideo();
    }
}
