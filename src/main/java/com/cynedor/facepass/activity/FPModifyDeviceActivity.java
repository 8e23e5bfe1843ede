/*
 * Adds a new device or replaces an existing one, depending on whether deviceDataJson is empty.
 * setupView fills the form in one of three ways: from the intent's SN extra and the session's
 * current shop, from the parsed device JSON, or on recreation from the values onCreate read back
 * from the bundle. onSaveInstanceState writes those same four keys back out. submit checks the
 * form and then sends either an add request or a replace request. shopId comes from the session
 * shop, the device JSON or the store list result handled in onAreaResult.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.qrcodere.QrCodeScanner;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPDeviceData1;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.control.MessageDialog;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

/**
 * 设备管理界面
 */
public class FPModifyDeviceActivity extends FPBaseActivity {
    /**
     * 标题
     */
    TextView titleText;
    /**
     * 扫码控件
     */
    TextView scanText;
    /**
     * Holds the device ID; in replace mode this is the new ID sent to the server, while
     * device.equipmentno keeps the old one.
     */
    JKEditText idEdit;
    /**
     * 所在门店控件
     */
    TextView storeText;
    /**
     * 提交
     */
    TextView submitText;
    LinearLayout idRow;
    /**
     * Gateway/entrance text, required only when adding and locked when replacing.
     */
    JKEditText gatewayEdit;
    LinearLayout gatewayRow;
    /**
     * 设备名控件
     */
    JKEditText nameEdit;
    /**
     * 设备名
     */
    LinearLayout nameRow;
    /**
     * 删除
     */
    JKImageView deleteView;
    /**
     * 传入的设备数据
     */
    String deviceDataJson = "";
    /**
     * 已添加设备数据
     */
    FPDeviceData1 device = null;
    /**
     * 门店ID
     */
    private String shopId = "";
    /**
     * Device ID text and store name read back from the bundle in onCreate; setupView puts them
     * into the form only when initialized was restored as true.
     */
    private String savedSn = "";
    private String savedShopName = "";
    /**
     * 是否已加载
     */
    private boolean initialized = false;

    /**
     * 地区门店请求码
     */
    private final int requestCode = 1;

    /**
     * 界面初始化
     */
    void setupView() {
        // An empty device JSON means add mode; any other value means an existing device is being
        // replaced.
        if (deviceDataJson.equals("")) {
            titleText.setText("设备添加");
            //传入SN
            idEdit.setText(getIntent().getStringExtra("SN"));
            //默认使用当前门店
            if (!initialized && AppSession.getInstance().getShopData() != null) {
                shopId = AppSession.getInstance().getShopData().areacode;
                storeText.setText(AppSession.getInstance().getShopData().areaname);
            }
        } else {
            scanText.setText("更换设备");
            titleText.setText("设备更换");
            // The delete icon appears only when the account's deleteequipment permission equals
            // "1".
            if (AccountState.getInstance().getPermission().deleteequipment.equals("1")) {
                deleteView.setVisibility(View.VISIBLE);
            }

            //不能编辑
            nameEdit.setEnabled(false);
            // In replace mode only the ID matters, because the replace request sends just the old
            // and new IDs, so name and gateway are locked.
            gatewayEdit.setEnabled(false);
        }

        nameEdit.setOnKeyListener(new DeviceIdKeyListener(this));

        nameEdit.setOnFocusChangeListener(new DeviceNameFocusListener(this));

        // Device fields are parsed and filled only on the first load. After a restore, initialized
        // comes back true, so the device is parsed again and the saved ID and store name are
        // reapplied.
        if (!initialized) {
            initialized = true;
            if (!deviceDataJson.equals("")) {
                device = JsonUtil.fromJson(deviceDataJson, FPDeviceData1.class);
                nameEdit.setText(device.nodename);
                idEdit.setText(device.equipmentno);
                storeText.setText(device.areaname);
                gatewayEdit.setText(device.gateway);
                // Taking shopId from the device lets the store check in submit pass in replace
                // mode without opening the store list.
                shopId = device.areacode;
            }
        } else {
            if (!deviceDataJson.equals("")) {
                device = JsonUtil.fromJson(deviceDataJson, FPDeviceData1.class);
            }
            idEdit.setText(savedSn);
            storeText.setText(savedShopName);
        }
    }

    /**
     * 关闭窗口
     */
    void onBackClick() {
        JKSystem.CloseKeyboard();
        finish();
    }

    /**
     * 提交设备数据
     */
    void submit() {
        // Checks stop at the first failure, in this order: ID, name, store, then the gateway (add
        // mode only).
        if (idEdit.getText().toString().length() == 0) {
            ToastUtils2.showToast("设备ID不能为空", 1);
        } else if (nameEdit.getInputText().length() == 0) {
            ToastUtils2.showToast("设备名不能为空", 1);
        } else if (shopId.equals("")) {
            ToastUtils2.showToast("门店不能为空", 1);
        } else if (deviceDataJson.equals("")){
            if(gatewayEdit.getInputText().length() == 0)
            {
                ToastUtils2.showToast("设备所在出入口不能为空", 1);
            }
            else
            {
                showLoading("正在添加设备...");
                // The add request sends the shop, the name, the fixed "0" argument, the untrimmed
                // ID and the gateway.
                ApiRequests.buildAddEquipmentRequest(new AddDeviceCallback(this),AccountState.getInstance().getUsername(),
                        AccountState.getInstance().getPassword(),shopId,nameEdit.getInputText(),"0",
                        idEdit.getText().toString(),gatewayEdit.getInputText());
            }
        } else {
            showLoading("正在更换设备...");
            // The replace request sends the device's old equipmentno and the trimmed new ID; name,
            // store and gateway are not sent.
            ApiRequests.buildReplaceEquipmentRequest(new ModifyDeviceCallback(this),AccountState.getInstance().getUsername(),
                    AccountState.getInstance().getPassword(),device.equipmentno,idEdit.getText().toString().trim());
        }
    }

    /**
     * 扫描二维码
     */
    void scanQrCode() {
        QrCodeScanner.getInstance().startScan(new DeviceScanResultCallback(this));
    }

    /**
     * 删除设备
     */
    void showDeleteDialog() {
        new MessageDialog(this,"删除设备","您确定要删除该设备？","取消",new CancelDeleteDeviceListener(this),
                "确定",new ConfirmDeleteDeviceListener(this)).show();
    }

    /**
     * Handles the result for request code 1; a cancelled result or a null parse of StoreData
     * leaves the current store and shopId unchanged.
     */
    void onAreaResult(int resp, Intent data) {
        //地区门店类型
        if (resp == RESULT_OK) {
            FPShopData1 shop = JsonUtil.fromJson(data.getStringExtra("StoreData"), FPShopData1.class);
            if (shop != null) {
                storeText.setText(shop.areaname);
                shopId = shop.areacode;
            }
        }
    }

    /**
     * 打开门店列表窗口
     */
    void openStoreList() {
        // The store can only be changed while adding; in replace mode the tap does nothing.
        if (deviceDataJson.equals("")) {
            Intent intent = new Intent(this, FPCityStoreListActivity_.class);
            openActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These values are restored before the layout is set and setupView runs, so setupView sees
        // them on recreation.
        if (savedInstanceState != null) {
            initialized = savedInstanceState.getBoolean("Init", false);
            shopId = savedInstanceState.getString("ShopID");
            savedSn = savedInstanceState.getString("SN");
            savedShopName = savedInstanceState.getString("ShopName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the current ID and store name text rather than the initial values, so edits and a
        // store picked from the list survive recreation.
        outState.putBoolean("Init", initialized);
        outState.putString("ShopID", shopId);
        outState.putString("SN", idEdit.getText().toString());
        outState.putString("ShopName", storeText.getText().toString());
    }
}
