/*
 * Reads the connected Wi-Fi name and sends that name, the typed password and the BSSID to a
 * background ConnectTask for ESPTouch provisioning. loadWifiInfo must run first because it creates
 * wifiAdmin, which startConnect needs for the BSSID. Results arrive at esptouchListener, and
 * showResultOnUi posts them to the UI thread.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.demo_activity.EspWifiAdminSimple;

public class FPConnectDeviceActivity extends FPBaseActivity {
    private final int mode = 1;
    private EspWifiAdminSimple wifiAdmin;
    EditText ssidEdit;
    EditText pwdEdit;
    TextView submitView;
    TextView cancelView;

    IEsptouchListener esptouchListener = new EsptouchResultListener(this);

    void showResultOnUi(IEsptouchResult result)
    {
        // Posting with runOnUiThread lets the runnable update views whatever thread delivered the
        // result.
        runOnUiThread(new ConnectResultRunnable(this, result));
    }

    void loadWifiInfo()
    {
        this.wifiAdmin = new EspWifiAdminSimple(this);
        String ssid = this.wifiAdmin.getWifiConnectedSsid();
        // With no connected SSID the field is left empty, and startConnect will then refuse to
        // start.
        if (ssid != null)
            this.ssidEdit.setText(ssid);
        else
            this.ssidEdit.setText("");
    }

    void startConnect()
    {
        String ssid = this.ssidEdit.getText().toString();
        // An empty SSID only produces a toast, and no task is started.
        if (ssid.equals("")) {
            Toast.makeText(this, "wifi名称为空", Toast.LENGTH_LONG).show();
        } else {
            String apPassword = this.pwdEdit.getText().toString();
            String apBssid = this.wifiAdmin.getWifiConnectedBssid();
            Log.d("FPConnectDeviceActivity", "mBtnConfirm is clicked, mEdtApSsid = " + ssid);

            // ConnectTask receives these four strings as one array, so their order is what it
            // relies on.
            new ConnectTask(this).execute(new String[] { ssid, apBssid, apPassword, "YES" });
        }
    }

    void finishFromCancel()
    {
        finish();
    }

    void finishFromBack()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Log.i("FPDeviceScanActivity", "onCreate");
        super.onCreate(bundle);
    }
}
