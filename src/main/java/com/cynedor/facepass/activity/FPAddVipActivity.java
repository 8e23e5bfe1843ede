/*
 * Collects a new vip's details and registers them through ApiRequests in one of two modes. With no
 * capture list extra, registerMode stays 0: the user picks a photo through the select dialog and
 * cropping, and imagePath is sent. With a parsable capture list, registerMode becomes 1 and the
 * capture images' paths are sent as one comma-joined string. Type, store and photo choices come
 * back through onActivityResult in FPAddVipActivity_, keyed by the request codes held here.
 * Leaving first deletes the files in tempFiles, then asks for confirmation when any text field or
 * label holds input.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.bean.JKCutPictureData;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPCaptureListParentData1;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.bean.FPVipTypeData1;
import com.cynedor.facepass.control.MessageDialog;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员添加页面
 */
public class FPAddVipActivity extends FPBaseActivity {
    /**
     * 会员类型标识
     */
    private final int typeRequestCode = 1;
    /**
     * 照片界面标识符
     */
    private final int photoRequestCode = 3;
    /**
     * 门店选择标识
     */
    private final int storeRequestCode = 2;
    /**
     * 会员姓名
     */
    JKEditText nameEdit;
    /**
     * 会员名label
     */
    TextView nameLabel;
    /**
     * 会员title label
     */
    LinearLayout nameLayout;
    /**
     * 电话号码edit
     */
    JKEditText phoneEdit;
    /**
     * 电话号码label
     */
    TextView phoneLabel;
    /**
     * 电话号码title
     */
    LinearLayout phoneLayout;
    /**
     * 会员卡号
     */
    TextView vipIdLabel;
    /**
     * 门店名称
     */
    TextView storeLabel;
    /**
     * 会员类型
     */
    TextView typeLabel;
    /**
     * 会员类型title layout
     */
    LinearLayout typeLayout;
    /**
     * 营养师
     */
    JKEditText managerEdit;
    /**
     * 营养师label
     */
    TextView managerLabel;
    /**
     * 营养师title
     */
    LinearLayout managerLayout;
    /**
     * 会员卡号edit
     */
    JKEditText cardEdit;
    /**
     * 会员地址edit
     */
    JKEditText addressEdit;
    /**
     * 会员联系方式 edit
     */
    JKEditText communicationEdit;
    /**
     * 注册按钮
     */
    TextView registerButton;
    /**
     * 第一张照片
     */
    JKImageView headImage1;
    /**
     * 第二张照片
     */
    JKImageView headImage2;
    /**
     * 第三张照片
     */
    JKImageView headImage3;
    /**
     * 第四张照片
     */
    JKImageView headImage4;
    /**
     * 第五张照片
     */
    JKImageView headImage5;
    /**
     * 采集列表信息
     */
    LinearLayout captureListLayout;
    /**
     * These three are filled from the CaptureList, ShopId and ShopName intent extras by
     * FPAddVipActivity_ before views are bound. shopId is later replaced by a store choice or, for
     * 店长 and 店员 accounts, by the session shop.
     */
    String captureListJson = null;
    String shopId = null;
    String shopName = null;
    /**
     * 图像路径
     */
    String imagePath = null;
    /**
     * 暂时存储的list
     */
    List<String> tempFiles = new ArrayList<String>();
    /**
     * 捕捉到的照片信息
     */
    private String captureImages = null;
    /**
     * 捕捉方式：0 上传照片，1 使用采集列表
     */
    private int registerMode = 0;

    /**
     * Lists the type names in the same order as AccountState's vip types, so the index the select
     * dialog returns under Select maps straight back in onTypeResult. getVipTypes() must be
     * non-null here, which onTypeClick checks before calling this.
     */
    final void showTypeSelector() {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<FPVipTypeData1> types = AccountState.getInstance()
                .getVipTypes();
        for (int i = 0; i < types.size(); i++) {
            data.add(types.get(i).personTypeName);
        }
        Intent intent = new Intent(this, FPSelectDialog_.class);
        intent.putExtra("Data", data);
        openActivityForResult(intent, typeRequestCode,
                R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
    }

    //页面元素刷新
    //刷新头像
    final void refreshHeadImage() {
        // The switch value is the constant 1, so the chosen path is always shown in headImage1.
        switch (1) {
            case 1:
                headImage1.setImagePath(imagePath);
                break;
            case 2:
                headImage2.setImagePath(imagePath);
                break;
            case 3:
                headImage3.setImagePath(imagePath);
                break;
            case 4:
                headImage4.setImagePath(imagePath);
                break;
            case 5:
                headImage5.setImagePath(imagePath);
                break;
            default:
                break;
        }
    }

    /**
     * 照片选择返回值
     *
     * @param resultCode
     * @param data
     */
    void onPhotoResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Select is the position in the list built by openPhotoSourceDialog: 0 for 拍照 and 1
            // for 选择照片. A value of -1 means nothing was chosen.
            int index = data.getIntExtra("Select", -1);
            if (index != -1) {
                JKCutPictureData cutData = new JKCutPictureData();
                // The crop ratio is 240:316 and the output is three times that, 720 by 948 pixels,
                // so the output keeps the same shape.
                cutData.aspectX = 240;
                cutData.aspectY = 316;
                cutData.outputX = 720;
                cutData.outputY = 948;
                // 1 - index flips the choice before it reaches ChoicePicture: the first entry
                // (index 0) is passed as 1 and the second (index 1) as 0.
                JKFile.ChoicePicture(1 - index, cutData,
                        new AddVipPictureCallback(this));
            }
        }
    }

    /**
     * 会员类型选择返回值
     *
     * @param resultCode
     * @param data
     */
    void onTypeResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            int index = data.getIntExtra("Select", -1);
            if (index != -1) {
                // The label and typeId both come from the same list entry; typeId is what
                // submitRegistration sends.
                typeLabel.setText(AccountState.getInstance().getVipTypes().get(index).personTypeName);
                typeId = AccountState.getInstance().getVipTypes().get(index).personTypeId;
            }
        }
    }

    /**
     * 门店返回值
     *
     * @param resultCode
     * @param data
     */
    void onStoreResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String storeData = data.getStringExtra("StoreData");
            // StoreData holds a JSON-encoded FPShopData1. Its areacode becomes shopId and its
            // areaname becomes the label text.
            FPShopData1 shopData = com.dalbeto.json.JsonUtil
                    .fromJson(storeData, FPShopData1.class);

            shopId = shopData.areacode;
            storeLabel.setText(shopData.areaname);
        }
    }

    /**
     * 初始化Views
     */
    void populateViews() {
        // The ShopName extra is shown only when the ShopId extra came too.
        if (shopId != null && shopName != null) {
            storeLabel.setText(shopName);
        }

        // No CaptureList extra means photo-upload mode (0), and the capture row is hidden.
        if (captureListJson == null) {
            captureListLayout.setVisibility(View.GONE);
            registerMode = 0;
        } else {

            JKImageView[] headImages = new JKImageView[]{headImage1,
                    headImage2, headImage3, headImage4, headImage5};
            FPCaptureListParentData1 parentData = com.dalbeto.json.JsonUtil
                    .fromJson(captureListJson,
                            FPCaptureListParentData1.class);

            registerMode = 1;
            // A null parse result falls back to mode 0, just as if no list had been passed.
            if (parentData == null) {
                captureListLayout.setVisibility(View.GONE);
                registerMode = 0;
            } else {
                // The row of capture images is shown only when the list has two or more entries,
                // though the loop below still fills the image for a single entry.
                if (parentData.list.size() > 1) {
                    captureListLayout.setVisibility(View.VISIBLE);
                } else {
                    captureListLayout.setVisibility(View.GONE);
                }
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < parentData.list.size(); i++) {
                    // setClickable(false) has to come after the photo click listener set in
                    // onViewChanged, because setOnClickListener makes a view clickable again.
                    headImages[i].setClickable(false);
                    headImages[i]
                            .setImageHttp(parentData.list.get(i).imageUrl);
                    // Paths are joined with commas and no trailing comma: paths a, b and c give
                    // a,b,c.
                    if (i == parentData.list.size() - 1) {
                        buffer.append(parentData.list.get(i).imagePath);
                    } else {
                        buffer.append(parentData.list.get(i).imagePath + ",");
                    }
                }
                captureImages = buffer.toString();
            }
        }
        // For 店长 and 店员 permissions, the session shop overrides any ShopId extra and the store
        // label shows its areaname.
        if (AccountState.getInstance().getPermission() != null
                && (AccountState.getInstance()
                .getPermission().cname.equals("店长")
                || AccountState.getInstance()
                .getPermission().cname.equals("店员"))) {
            shopId = AppSession.getInstance().getShopData().areacode;
            storeLabel.setText(AppSession.getInstance().getShopData().areaname);
        }
        // Listeners are attached here because populateViews runs from onViewChanged, after the
        // edit views are bound.
        managerEdit.setOnKeyListener(new AddVipKeyListener(this));
        nameEdit.setOnFocusChangeListener(new NameFocusChangeListener(this));
        phoneEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
        managerEdit
                .setOnFocusChangeListener(new ManagerFocusChangeListener(this));
    }

    /**
     * 清除临时文件
     */
    //清除临时文件
    void cleanupAndExit() {
        // Deletes each path in tempFiles before deciding whether to leave, so the files are gone
        // even if the user then chooses to keep editing.
        for (String file : tempFiles) {
            JKFile.DeleteFile(file);
        }
        JKSystem.CloseKeyboard();
        confirmExit();
    }

    /**
     * 注册会员按钮事件
     */
    //注册
    void submitRegistration() {
        // Checks run in this order and stop at the first failure with a toast: brand (empty area
        // code or no permission), name, phone, store label, type label, then the photo in mode 0.
        if(AccountState.getInstance().getAreaCode().equals("")
        	    || AccountState.getInstance().getPermission() == null){
        		com.dalbeto.control.ToastUtils2.showToast("没有选择品牌", 1);
        		
        		return;
        	}
        if (nameEdit.getInputText().length() == 0) {
            com.dalbeto.control.ToastUtils2.showToast("姓名必须输入", 1);
            return;
        }
        if (phoneEdit.getInputText().length() == 0) {
            com.dalbeto.control.ToastUtils2.showToast("手机号必须输入", 1);
            return;
        }
        if (storeLabel.getText().toString().length() == 0) {
            com.dalbeto.control.ToastUtils2.showToast("请选择门店", 1);
            return;
        }
        if (typeLabel.getText().toString().length() == 0) {
            com.dalbeto.control.ToastUtils2.showToast("会员等级不能为空",
                    1);
            return;
        }
        // Mode 0 uploads the file at imagePath, and mode 1 sends the comma-joined capture paths in
        // captureImages. Both send the same form fields, including shopId and typeId.
        if (registerMode == 0) {
            if (imagePath == null) {
                com.dalbeto.control.ToastUtils2.showToast("请上传会员照片", 1);
                return;
            }
            showLoading("正在注册中。。。");
            ApiRequests.buildAddVipByUploadRequest(
                    new AddVipResponseHandler(this),
                    AccountState.getInstance().getUsername(),
                    AccountState.getInstance().getPassword(), nameEdit.getInputText(),
                    shopId, phoneEdit.getInputText(), typeId,
                    managerEdit.getInputText(), cardEdit.getInputText(),
                    addressEdit.getInputText(),
                    communicationEdit.getInputText(), imagePath);
        } else if (registerMode == 1) {
            showLoading("正在注册中。。。");
            ApiRequests.buildAddVipByCaptureListRequest(
                    new AddVipCallback2(this),
                    AccountState.getInstance().getUsername(),
                    AccountState.getInstance().getPassword(), nameEdit.getInputText(),
                    shopId, phoneEdit.getInputText(), typeId,
                    managerEdit.getInputText(), cardEdit.getInputText(),
                    addressEdit.getInputText(),
                    communicationEdit.getInputText(), captureImages);
        }
    }

    /**
     * 会员头像点击事件
     */
    void onPhotoClick() {
        openPhotoSourceDialog();
    }

    //打开照片选择
    void openPhotoSourceDialog() {
        ArrayList<String> data = new ArrayList<String>();
        data.add("拍照");
        data.add("选择照片");
        Intent intent = new Intent(this, FPSelectDialog_.class);
        intent.putExtra("Data", data);
        openActivityForResult(intent, photoRequestCode,
                R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
    }

    // on the type click
    void onTypeClick() {
    	// Vip types are fetched first when AccountState has none yet; otherwise the selector opens
    	// right away.
    	if(AccountState.getInstance().getVipTypes() == null) {
    		showLoading("正在获取vip类型");
    		ApiRequests.buildVipTypeRequest(new AddVipCallback(this), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword());
    	} else {
    		showTypeSelector();
    	}   
    }

    /**
     * 选择门店
     */
    //选择门店
    void onStoreClick() {
        JKBaseActivity activity = JKSystem.GetCurrentActivity();
        Intent intent = new Intent(activity, FPCityStoreListActivity_.class);
        // OnlyStore is always true here, and Store carries the current label text only when that
        // text is not empty. The result reaches onStoreResult through request code 2.
        intent.putExtra("OnlyStore", true);
        if (!storeLabel.getText().toString().equals("")) {
            intent.putExtra("Store", storeLabel.getText().toString());
        }
        // startActivityForResult is called on this activity, not on the current activity used as
        // the Intent's context, so the result returns here.
        startActivityForResult(intent,
                storeRequestCode);
    }

    //返回键监听
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity directly;
        // cleanupAndExit decides.
        cleanupAndExit();
    }

    /**
     * 退出编辑
     */
    //退出编辑
    private void confirmExit() {
        // Only the text fields and the store and type labels count as edits; a picked photo alone
        // lets the activity finish without asking.
        boolean isEdited = false;
        if (nameEdit.getInputText().length() > 0) {
            isEdited = true;
        } else if (phoneEdit.getInputText().length() > 0) {
            isEdited = true;
        } else if (storeLabel.getText().toString().length() > 0) {
            isEdited = true;
        } else if (typeLabel.getText().toString().length() > 0) {
            isEdited = true;
        } else if (managerEdit.getInputText().length() > 0) {
            isEdited = true;
        } else if (cardEdit.getInputText().length() > 0) {
            isEdited = true;
        } else if (addressEdit.getInputText().length() > 0) {
            isEdited = true;
        } else if (communicationEdit.getInputText().length() > 0) {
            isEdited = true;
        }
        if (isEdited) {
            // The dialog's 退出 and 继续编辑 buttons go to ExitEditClickListener and
            // ContinueEditClickListener.
            MessageDialog delete = new MessageDialog(this, "是否退出编辑", "", "退出",
                    new ExitEditClickListener(this), "继续编辑",
                    new ContinueEditClickListener(this));
            delete.show();
        } else {
            this.finish();
        }
    }

    /**
     * 会员类型
     */
    //会员类型
    private String typeId = "";

    /**
     * 标识是否已经初始化
     */
    private boolean initialized = false;

    /**
     * activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In FPAddVipActivity_, this runs after the extras are injected and before setContentView
        // binds views. That way the restored imagePath and typeId are in place when populateViews
        // runs.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            initialized = savedInstanceState.getBoolean("Init", false);
            imagePath = savedInstanceState.getString("ImagePath");
            typeId = savedInstanceState.getString("TypeID");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Init, ImagePath and TypeID are the keys onCreate reads back after the activity is
        // recreated.
        outState.putBoolean("Init", initialized);
        outState.putString("ImagePath", imagePath);
        outState.putString("TypeID", typeId);

        outState.putString("TypeName", typeLabel.getText().toString());
    }
}
