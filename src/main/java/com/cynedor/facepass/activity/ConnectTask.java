package com.cynedor.facepass.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;

import java.util.List;

/**
 * Runs the Esptouch Wi-Fi set-up off the main thread. params are SSID, BSSID, password and the
 * hidden-SSID flag ("YES" = hidden). A camera that joined closes the screen with RESULT_OK, which
 * the camera screen shows as "network authorized".
 */
class ConnectTask extends AsyncTask<String, Void, List<IEsptouchResult>> {
    final FPConnectDeviceActivity activity;

    ConnectTask(FPConnectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        this.activity.showLoading("正在配置网络...");
    }

    @Override
    protected List<IEsptouchResult> doInBackground(String... params) {
        EsptouchTask task = new EsptouchTask(params[0], params[1], params[2], params[3].equals("YES"), this.activity);
        task.setEsptouchListener(this.activity.esptouchListener);
        // One camera is set up at a time.
        return task.executeForResults(1);
    }

    @Override
    protected void onPostExecute(List<IEsptouchResult> results) {
        this.activity.dismissLoading();
        IEsptouchResult first = results.get(0);
        if (first.isCancelled()) {
            return;
        }
        if (first.isSuc()) {
            Toast.makeText(this.activity, "网络配置成功", Toast.LENGTH_LONG).show();
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, "网络配置失败", Toast.LENGTH_LONG).show();
        }
    }
}
