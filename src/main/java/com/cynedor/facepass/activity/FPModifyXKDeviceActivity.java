/*
 * Adds a new device or replaces an existing one, depending on whether deviceData is empty. In
 * replace mode loadDevice parses deviceData into deviceInfo, fills the form, locks the gateway and
 * name inputs and shows the delete button. In add mode the device ID comes from the SN extra and
 * the user picks store, picture and gateway. The result handlers update the network label, start a
 * picture choice, or set the store name and storeCode. submitDevice validates the form, shows a
 * loading indicator and sends either an add upload or a replace request with the account's
 * username and password.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.dalbeto.qrcodere.QrCodeScanner;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPDeviceData1;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.control.MessageDialog;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class FPModifyXKDeviceActivity extends FPBaseActivity {
    JKEditText gatewayInput;
    TextView netStatus;
    JKEditText nameInput;
    JKEditText deviceIdInput;
    TextView storeView;
    JKImageView deviceImage;
    TextView pictureLabel;
    TextView submitButton;
    JKImageView backButton;
    JKImageView deleteButton;
    /**
     * Empty means add mode; any other value is parsed as device JSON and puts the screen in
     * replace mode, which disables the store and picture pickers.
     */
    String deviceData = "";
    FPDeviceData1 deviceInfo = null;
    /**
     * Request codes passed to openActivityForResult; results with these codes reach
     * onAuthorizeResult, onPictureResult and onStoreResult.
     */
    private final int authorizeRequest = 1;
    private final int pictureRequest =2;
    private final int storeRequest= 3;
    /**
     * Empty until loadDevice copies the device's image path; submitDevice refuses to send while it
     * is empty.
     */
    String imagePath = "";
    /**
     * Set only by onStoreResult; add mode requires it to be non-empty, replace mode never reads
     * it.
     */
    private String storeCode = "";

    void showImage()
    {
        // An empty path leaves whatever image is already shown.
        if(!imagePath.equals(""))
        {
            deviceImage.setImagePath(imagePath);
        }
    }

    void onStoreResult(int resultCode, Intent data){
        if (resultCode == RESULT_OK)
        {
            // Expects data to be non-null whenever resultCode is RESULT_OK; if the StoreData JSON
            // parses to null, the label and storeCode keep their previous values.
            String storeData = data.getStringExtra("StoreData");
            FPShopData1 storeItem = JsonUtil.fromJson(storeData, FPShopData1.class);
            if(storeItem != null) {
                storeView.setText(storeItem.areaname);
                storeCode = storeItem.areacode;
            }
        }
    }

    void onAuthorizeResult(int resultCode, Intent data){
        if (resultCode == RESULT_OK)
        {
            netStatus.setText("网络已授权");
        }
    }

    void onPictureResult(int resultCode, Intent data){
        if (resultCode == RESULT_OK)
        {
            // Select is the index picked in the two-item dialog opened by openPictureDialog, and
            // -1 means nothing was picked; 1 - index swaps the two, so index 0 is passed as 1 and
            // index 1 as 0.
            int index = data.getIntExtra("Select",-1);
            if(index != -1)
            {
                JKFile.ChoicePicture(1 - index,new PictureChoiceCallback(this));
            }
        }
    }

    void loadDevice()
    {
        if(!deviceData.equals(""))
        {
            // Relies on deviceData parsing to a non-null object, because its fields are read
            // straight away; submitDevice later needs deviceInfo for the equipment number.
            deviceInfo = JsonUtil.fromJson(deviceData, FPDeviceData1.class);
            imagePath = deviceInfo.imagePath;
            showImage();
            pictureLabel.setVisibility(View.GONE);
            gatewayInput.setText(deviceInfo.gateway);
            storeView.setText(deviceInfo.areaname);
            deviceIdInput.setText(deviceInfo.equipmentno);
            nameInput.setText(deviceInfo.nodename);
            netStatus.setText("网络已授权");
            deleteButton.setVisibility(View.VISIBLE);

            gatewayInput.setEnabled(false);
            nameInput.setEnabled(false);
        }
        else
        {
            // Add mode: the device ID is prefilled from the SN extra, which may be absent.
            deviceIdInput.setText(getIntent().getStringExtra("SN"));
        }
    }

    void startScan()
    {
        QrCodeScanner.getInstance().startScan(new XKDeviceScanResultCallback(this));
    }

    void openStoreList()
    {
        // The store can only be picked in add mode; in replace mode the click does nothing.
        if(deviceData.equals("")) {
            Intent intent = new Intent(this, FPCityStoreListActivity_.class);
            openActivityForResult(intent, storeRequest);
        }
    }

    void submitDevice()
    {
        // Checks run in order and stop at the first failure, each showing its own toast; the
        // device ID is read with getText while name and gateway use getInputText.
        if(deviceIdInput.getText().toString().length() == 0)
            ToastUtils2.showToast("设备ID不能为空", 1);
        else if(nameInput.getInputText().length() == 0)
            ToastUtils2.showToast("设备名不能为空", 1);
        else if(imagePath.equals(""))
            ToastUtils2.showToast("照片不能为空", 1);
        else if(deviceData.equals("") && storeCode.equals(""))
            ToastUtils2.showToast("门店不能为空", 1);
        else if (deviceData.equals(""))
        {
            if (gatewayInput.getInputText().length()==0)
            {
                ToastUtils2.showToast("设备所在出入口不能为空", 1);
            }
            else {
                showLoading("正在添加设备...");
                // AddDeviceCallback receives the reply; the upload carries storeCode, name, device
                // ID, gateway and imagePath.
                ApiRequests.buildAddEquipmentUpload(new AddDeviceCallback(this), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), storeCode, nameInput.getInputText(), "0", deviceIdInput.getInputText(), gatewayInput.getInputText(), imagePath);
            }
        }
        else
        {
            showLoading("正在更换设备...");
            // Sends the old equipment number from deviceInfo and the trimmed new device ID; no
            // name, store or picture goes with it.
            ApiRequests.buildReplaceEquipmentRequest(new ModifyDeviceCallback(this), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), deviceInfo.equipmentno, deviceIdInput.getText().toString().trim());
        }
    }

    void openP2P()
    {
        Intent intent = new Intent(this, FPDeviceP2PActivity_.class);
        // Both this screen and the connect screen get the trimmed device ID under DeviceID, but
        // only the connect screen reports back, through authorizeRequest.
        intent.putExtra("DeviceID", deviceIdInput.getText().toString().trim());
        openActivity(intent);
    }

    void openConnectDevice()
    {
        Intent intent = new Intent(this, FPConnectDeviceActivity_.class);
        intent.putExtra("DeviceID", deviceIdInput.getText().toString().trim());
        openActivityForResult(intent, authorizeRequest);
    }

    void showDeleteDialog()
    {
        MessageDialog dialog = new MessageDialog(this, "删除设备","您确定要删除该设备？"
                , "取消", new CancelDeleteDeviceListener(this), "确定", new DeleteConfirmListener(this));
        dialog.show();
    }

    void closeScreen()
    {
        finish();
    }

    void openPictureDialog()
    {
        // Picture choice is open only in add mode; the order of the two items fixes the Select
        // index that onPictureResult flips.
        if(deviceData.equals("")) {
            ArrayList<String> arr = new ArrayList<String>();
            arr.add("拍照");
            arr.add("选择照片");
            Intent intent = new Intent(this, FPSelectDialog_.class);
            intent.putExtra("Data",arr);
            openActivityForResult(intent,pictureRequest,R.anim.scalebighalf_enter_200,R.anim.null_exit_200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
