/*
 * Adds a new store or edits an existing one, depending on whether a store JSON string was
 * provided. setupViews picks the mode and fills the form once, and submit checks the inputs and
 * sends an add or edit request through ApiRequests. The province and city come from a picker
 * launched with request code 1 and are stored by applyProvinceResult. They survive activity
 * recreation together with the initialized flag. Leaving through the back key or closeActivity
 * reports RESULT_OK only when dataChanged is set.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.control.MessageDialog;
import com.cynedor.facepass.prefs.AccountState;

public class FPModifyStoreActivity extends FPBaseActivity {

    /**
     * When true, leaving the screen sets RESULT_OK so the caller can tell that store data changed;
     * otherwise no result is set.
     */
    boolean dataChanged;

    JKEditText nameEdit;
    LinearLayout nameLayout;
    TextView titleView;
    JKEditText addressEdit;
    LinearLayout addressLayout;
    TextView submitView;
    JKImageView deleteView;
    TextView locationView;

    /**
     * Saved in the state bundle, so a recreated activity keeps the user's province and city
     * instead of refilling the form from shopData.
     */
    private boolean initialized;

    String storeJson = null;
    private String provinceName = "";
    private String cityName = "";
    FPShopData1 shopData = null;

    /**
     * Must equal the case in the subclass's onActivityResult that calls applyProvinceResult; both
     * use 1.
     */
    private final int provinceRequestCode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity restores these, and they are read before setupViews runs, so
        // its else branch can show the saved location.
        if (savedInstanceState != null) {
            initialized = savedInstanceState.getBoolean("Init", false);
            provinceName = savedInstanceState.getString("Province");
            cityName = savedInstanceState.getString("City");
        }
    }

    /**
     * A null storeJson means add mode with the default labels. Otherwise the JSON is parsed into
     * shopData, which also switches submit into edit mode.
     */
    void setupViews() {
        if (storeJson == null) {
            titleView.setText("添加门店");
        }
        else {
            shopData = JsonUtil.fromJson(storeJson, FPShopData1.class);
            submitView.setText("确定修改");
            titleView.setText("编辑门店");
            deleteView.setVisibility(View.VISIBLE);
        }
        nameEdit.setOnFocusChangeListener(new StoreNameFocusListener(this));
        addressEdit.setOnFocusChangeListener(new StoreAddressFocusListener(this));

        // The form is filled from shopData only on the first setup. With the province "Zhejiang"
        // and the city "Hangzhou", the label reads "ZhejiangHangzhou" with no separator.
        if (!initialized) {
            initialized = true;
            if (storeJson != null) {
                nameEdit.setText(shopData.areaname);
                addressEdit.setText(shopData.address);
                locationView.setText(shopData.province + shopData.city);
                provinceName = shopData.province;
                cityName = shopData.city;
            }
        }
        else {
            // After recreation only the location label is rebuilt from the restored names, and the
            // text fields are not rewritten here.
            locationView.setText(provinceName + cityName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // A first back press is consumed here and closes the screen the same way closeActivity
        // does. Repeats and all other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (dataChanged) {
                setResult(Activity.RESULT_OK);
            }
            finish();
            ret = true;
        }
        else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Stores the three values that onCreate reads back under the same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", initialized);
        outState.putString("Province", provinceName);
        outState.putString("City", cityName);
    }

    void closeActivity() {
        if (dataChanged) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: first an empty name, then an
     * unset province or city.
     */
    void submit() {
        if (nameEdit.getInputText().length() == 0) {
            ToastUtils2.showToast("门店名不能为空", 1);
            return;
        }
        // Null or empty names block the request. The initial values are empty strings.
        if ((provinceName == null) || (provinceName.length() == 0)
                || (cityName == null) || (cityName.length() == 0)) {
            ToastUtils2.showToast("请选择省市", 1);
            return;
        }
        // shopData is non-null only when storeJson was given, so this branch is the add case. It
        // uses the account's area code, whereas an edit uses the store's own areacode.
        if (shopData == null)       // Add shop
        {
            showLoading("正在添加门店...");
            // buildAddShopRequest takes the address before the name, while buildEditShopRequest
            // takes the name before the address.
            ApiRequests.buildAddShopRequest(
                    new AddShopCallback(this)
                    , AccountState.getInstance().getUsername()
                    , AccountState.getInstance().getPassword()
                    , AccountState.getInstance().getAreaCode()
                    , addressEdit.getInputText()
                    , nameEdit.getInputText()
                    , provinceName, cityName )
            ;
        }
        else    // Edit shop
        {
            showLoading("正在编辑门店...");
            ApiRequests.buildEditShopRequest(
                    new EditShopCallback(this)
                    , AccountState.getInstance().getUsername()
                    , AccountState.getInstance().getPassword()
                    , shopData.areacode
                    , nameEdit.getInputText()
                    , addressEdit.getInputText()
                    , provinceName, cityName )
            ;
        }

    }

    /**
     * Shows a two-button dialog whose cancel and confirm listeners both hold this activity.
     */
    void confirmDelete() {
        MessageDialog messageDialog = new MessageDialog(
                this
                , "删除门店", "您确定要删除该门店？"
                , "取消", new CancelDeleteListener(this)
                , "确定", new ConfirmDeleteListener(this)
                );
        messageDialog.show();
    }

    void openProvinceCityPicker() {
        Intent intent = new Intent(this, FPProvinceCityActivity_.class);
        openActivityForResult(intent, provinceRequestCode);
    }

    /**
     * Any result other than RESULT_OK keeps the previous province, city and label. On success both
     * names are replaced even if one extra is missing, and a missing extra becomes null, which
     * submit then rejects.
     */
    void applyProvinceResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            provinceName = data.getStringExtra("ProvinceName");
            cityName = data.getStringExtra("CityName");
            locationView.setText(provinceName + cityName);
        }
    }

}
