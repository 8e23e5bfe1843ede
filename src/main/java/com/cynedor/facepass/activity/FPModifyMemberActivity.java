/*
 * Shows, edits or adds an employee: a null employeeJson means add mode, otherwise the JSON is
 * parsed into employee and displayed. setupView decides which selectors the signed-in account may
 * use, based on its permission name and, for a "区域经理", a shop-list query through queryUserRights.
 * The brand, position and store selectors each open another activity with its own request code.
 * Their result handlers update areaCode, positionId/positionName and storeCode, clearing the
 * choices that depend on what changed. addMember and saveMember check those fields and send an add
 * or edit request.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPCityData2;
import com.cynedor.facepass.bean.FPEmployeeItemData1;
import com.cynedor.facepass.bean.FPEmployeeTypeItemData1;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.control.MessageDialog;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import java.util.ArrayList;

/**
 * 编辑员工界面
 */
public class FPModifyMemberActivity extends FPBaseActivity {
    /**
     * 用户头像
     */
    JKImageView avatarView;
    /**
     * 标题
     */
    TextView titleText;
    /**
     * 电话标题
     */
    TextView saveButton;
    /**
     * Brand label, made visible only in add mode.
     */
    TextView areaLabel;
    /**
     * 昵称控件
     */
    TextView nicknameText;
    /**
     * 所属门店控件
     */
    TextView storeText;
    /**
     * 电话文本
     */
    TextView phoneText;
    /**
     * 电话表单
     */
    EditText phoneEdit;
    TextView phoneTitle;
    /**
     * 品牌
     */
    TextView areaText;
    /**
     * 编辑职位控件
     */
    TextView positionText;
    /**
     * 选择职位
     */
    JKImageView positionArrow;
    /**
     * 选择门店箭头
     */
    JKImageView storeArrow;
    /**
     * 门店选择栏
     */
    LinearLayout storeRow;
    LinearLayout nicknameRow;
    LinearLayout phoneRow;
    LinearLayout inputRow;
    /**
     * 员工数据
     */
    String employeeJson = null;

    /**
     * The employee's current store code and name; a null storeName hides the store row, and a null
     * shopCode makes edits fall back to the account's area code.
     */
    String shopCode =  null;
    String storeName = null;
    /**
     * 员工数据
     */
    FPEmployeeItemData1 employee = null;
    private String memberId = null;
    /**
     * 职位名
     */
    private String positionName = "";
    private String extraInfo = "";
    /**
     * 职位ID
     */
    private String positionId = "";
    /**
     * 门店代码
     */
    private String storeCode = "";
    /**
     * 品牌代码
     */
    private String areaCode = "";
    /**
     * 是否可编辑
     */
    private boolean editable = false;
    /**
     * 是否为添加模式
     */
    private boolean addMode = false;
    
    /**
     * Each selector has its own request code (2 to 5) so that their results can be told apart.
     */
    private final int positionRequestCode = 2;

    private final int storeRequestCode = 3;

    private final int storeListRequestCode = 4;

    private final int areaRequestCode = 5;

    public static String pendingMemberData = null;

    void setupView() {
        if (employeeJson != null) {
            //获取数据
            employee = JsonUtil.fromJson(employeeJson, FPEmployeeItemData1.class);
            //更新UI
            avatarView.setImageHttp(employee.imagePath);
            nicknameText.setText(employee.nickname);
            phoneText.setText(employee.phoneNo);
            //加载所属门店
            if (storeName == null) {
                storeRow.setVisibility(View.GONE);
            } else {
                storeRow.setVisibility(View.VISIBLE);
                storeText.setText(storeName);
            }
            //加载职位
            positionText.setText(employee.employeeType);

            //检测自身权限
            if (AccountState.getInstance().getPermission().cname.equals("品牌超级管理员")) {
                //品牌超级管理员
                positionArrow.setVisibility(View.VISIBLE);
                // A "品牌超级管理员" account sees both selector arrows for any employee.
                storeArrow.setVisibility(View.VISIBLE);
            } else if (AccountState.getInstance().getPermission().cname.equals("区域经理")) {
                //区域经理
                if(shopCode != null){queryUserRights(shopCode);}
            } else if (AccountState.getInstance().getPermission().cname.equals("店长") && shopCode != null
                    && employee.employeeType.equals("店员") && AppSession.getInstance().getShopData() != null && !AppSession.getInstance().getShopData().areaname.equals("")
                    && shopCode.equals(AppSession.getInstance().getShopData().areacode)) {
                //店长权限
                positionArrow.setVisibility(View.VISIBLE);
                // A "店长" gets the arrows only when all of these hold: the employee is a "店员", the
                // session shop has a non-empty name, and shopCode equals that shop's areacode. For
                // example, shopCode "S01" with session shop "S02" leaves the arrows hidden.
                storeArrow.setVisibility(View.VISIBLE);
            }
            //自己
            if (AccountState.getInstance().getUsername().equals(employee.phoneNo)) {
                // Runs after the role checks, so a user whose login name equals the employee's
                // phone number never gets the selectors on their own record.
                positionArrow.setVisibility(View.GONE);
                storeArrow.setVisibility(View.GONE);
            }
        } else {
            //添加模式
            addMode = true;
            //可以编辑
            editable = true;
            //更改标题
            titleText.setText("添加用户");
            //不显示箭头
            positionArrow.setVisibility(View.GONE);
            storeArrow.setVisibility(View.GONE);
            //将不需要的view隐藏
            nicknameRow.setVisibility(View.GONE);
            phoneRow.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            //显示输入栏与品牌行
            phoneEdit.setVisibility(View.VISIBLE);
            inputRow.setVisibility(View.VISIBLE);
            phoneTitle.setVisibility(View.VISIBLE);
            areaLabel.setVisibility(View.VISIBLE);
            // The brand starts as the account's own name and code, so addMember's brand check
            // passes unless the account's area code is empty.
            areaText.setText(AccountState.getInstance().getAreaName());
            areaCode = AccountState.getInstance().getAreaCode();
        }
    }

    /**
     * 关闭界面
     */
    void closeActivity() {
        finish();
    }

    /**
     * 激活可编辑状态
     */
    void enableEditing() {
        //可以编辑
        editable = true;
        //显示编辑电话按钮
        saveButton.setVisibility(View.VISIBLE);
        //将员工原有门店数据填写进去
        if(shopCode != null)
        {
            // Edits start from the employee's current store so saveMember's store check passes
            // without picking again; with a null shopCode, storeCode becomes the account's area
            // code and the store row is hidden.
            storeCode = shopCode;
            storeRow.setVisibility(View.VISIBLE);
        }
        else
        {
            storeCode = AccountState.getInstance().getAreaCode();
            storeRow.setVisibility(View.GONE);
        }
        // An empty employeeTypeId leaves positionId empty, so saving first asks for a position.
        if (!employee.employeeTypeId.equals("")) {
            positionId = employee.employeeTypeId;
            positionName = employee.employeeType;
        }
    }

    void openAreaSelector() {
        Intent intent = new Intent(this,FPAreaListActivity_.class);
        intent.putExtra("SelectArea","1");
        openActivityForResult(intent,areaRequestCode);
    }

    void onAreaSelected(int resp, Intent data) {
        if (resp == RESULT_OK) {
            String areaName = data.getStringExtra("AreaName");
            areaText.setText(areaName);
            areaCode = data.getStringExtra("AreaCode");
            // Positions and stores are chosen within a brand, so changing the brand clears both
            // and they must be picked again.
            positionText.setText("");
            positionName = "";
            positionId = "";
            storeText.setText("");
            storeCode = "";
        }
    }

    void openPositionSelector() {
        // Names are added in the same order as getEmployeeTypes, so the Select index returned
        // later maps back to the same type entry.
        ArrayList<String> datas = new ArrayList<>();
        ArrayList<FPEmployeeTypeItemData1> types =  AccountState.getInstance().getEmployeeTypes();
        for (int i = 0; i < types.size(); i++) {
            datas.add(types.get(i).employeeType);
        }
        Intent intent = new Intent(this, FPSelectDialog_.class);
        intent.putExtra("Data", datas);
        openActivityForResult(intent, positionRequestCode, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
    }

    void onPositionSelected(int result, Intent data) {
        if (result == RESULT_OK) {
            int select = data.getIntExtra("Select", -1);
            // -1 is the default when no Select extra came back; it is ignored.
            if (select != -1) {
                String positionName = AccountState.getInstance().getEmployeeTypes().get(select).employeeType;
                positionText.setText(positionName);
                this.positionName = positionName;
                this.positionId = AccountState.getInstance().getEmployeeTypes().get(select).employeeTypeId;
                storeText.setText("");
                // Picking a position clears the store, because single-store and multi-store
                // positions use different store values.
                storeCode = "";
                //品牌超级管理员请求品牌所有门店
                if (positionName.equals("品牌超级管理员")) {
                    // This position is brand-wide: storeCode is set to the account's area code and
                    // the store row is hidden, so no store has to be chosen.
                    storeCode = AccountState.getInstance().getAreaCode();
                    storeRow.setVisibility(View.GONE);
                } else {
                    storeRow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    void openStoreSelector() {
        // Ignored until editing is enabled or the screen is in add mode.
        if (!editable)
            return;
        if (positionId.equals("")) {
            ToastUtils2.showToast("请选择职位", 1);
        } else if (positionName.equals("区域经理")) {
            //选择多门店
            Intent intent = new Intent(this, FPCityStoreListActivity_.class);
            // In add mode the list uses the brand chosen on this screen; in edit mode it uses the
            // account's own area code.
            intent.putExtra("AreaCode", addMode ? areaCode : AccountState.getInstance().getAreaCode());
            intent.putExtra("Type", 1);
            intent.putExtra("ShowAll", true);
            openActivityForResult(intent, storeListRequestCode);
        } else {
            //选择单门店
            Intent intent = new Intent(this, FPCityStoreListActivity_.class);
            intent.putExtra("AreaCode", addMode ? areaCode : AccountState.getInstance().getAreaCode());
            // The current store name is passed as Store only when one is shown.
            if(!storeText.getText().toString().equals(""))
                intent.putExtra("Store", storeText.getText().toString());

            openActivityForResult(intent, storeRequestCode);
        }
    }

    void onStoreSelected(int resp, Intent data) {
        if (resp == RESULT_OK) {
            FPShopData1 shop = JsonUtil.fromJson(data.getStringExtra("StoreData"), FPShopData1.class);
            storeCode = shop.areacode;
            storeText.setText(shop.areaname);
        }
    }

    void onStoreListSelected(int resp, Intent data) {
        if (resp == RESULT_OK) {
            FPCityData2 city = JsonUtil.fromJson(data.getStringExtra("StoreList"), FPCityData2.class);
            // Joins codes and names with commas, with none after the last entry. For example,
            // shops S01/A and S02/B give storeCode "S01,S02" and text "A,B". An empty list gives
            // "", which the save checks reject.
            StringBuffer id = new StringBuffer();
            StringBuffer name = new StringBuffer();
            for (int i = 0; i < city.shops.size(); i++) {
                id.append(city.shops.get(i).areacode);
                name.append(city.shops.get(i).areaname);
                if (i != city.shops.size() - 1) {
                    id.append(",");
                    name.append(",");
                }
            }
            storeCode = id.toString();
            storeText.setText(name.toString());
        }
    }

    void addMember() {
        // Checks stop at the first failure, in this order: phone, brand, position, then store. The
        // store check is skipped for "品牌超级管理员".
        if(phoneEdit.getText().toString().trim().equals(""))
        {
            ToastUtils2.showToast("请输入手机号码",1);
        }
        else if(areaCode.equals(""))
        {
            ToastUtils2.showToast("请选择品牌",1);
        }
        else if (positionId.equals("")) {
            ToastUtils2.showToast("请选择职位", 1);
        } else if (storeCode.equals("") && !positionName.equals("品牌超级管理员")) {
            if (positionName.equals("区域经理")) {
                ToastUtils2.showToast("区域经理修改请重新选择区域门店", 1);
            }else
            {
                ToastUtils2.showToast("请选择门店", 1);
            }
        } else {
            // The add request sends storeCode (comma-joined for multiple stores), the chosen
            // areaCode, positionId and the trimmed phone number.
            showLoading("正在添加用户...");
            //添加用户
            ApiRequests.buildAddEmployeeRequest(new AddUserCallback(this),AccountState.getInstance().getUsername(),
                    AccountState.getInstance().getPassword(),storeCode,areaCode,positionId,phoneEdit.getText().toString().trim());
        }
    }

    void saveMember() {
        if (positionId.equals("")) {
            ToastUtils2.showToast("请选择职位", 1);
        } else if (storeCode.equals("") && !positionName.equals("品牌超级管理员")) {
            if (positionName.equals("区域经理")) {
                ToastUtils2.showToast("区域经理修改请重新选择区域门店", 1);
            } else {
                ToastUtils2.showToast("请选择门店", 1);
            }
        } else {
            showLoading("正在修改用户信息...");
            // Unlike addMember, this sends the account's area code rather than areaCode, plus the
            // parsed employee's idNo and phoneNo, so it depends on employee having been set in
            // setupView.
            ApiRequests.buildEditEmployeeRequest(new ModifyUserCallback(this),AccountState.getInstance().getUsername(),
                    AccountState.getInstance().getPassword(),employee.idNo,storeCode,AccountState.getInstance().getAreaCode(),
                    positionId,employee.phoneNo);
        }
    }

    void showDeleteDialog() {
        new MessageDialog(this,"删除用户","您确定要删除该用户?","取消",new CancelDeleteUserListener(this),
                "确定",new ConfirmDeleteUserListener(this)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds no state of its own to the bundle.
        super.onSaveInstanceState(outState);
    }

    void fetchMemberType() {
        if (editable) {
            // In add mode the type list needs a brand first; in edit mode the account's area code
            // is used.
            if(addMode && areaCode.equals("")) {
                ToastUtils2.showToast("请选择品牌",1);
            }
            else{
                showLoading("正在获取用户类型");
                ApiRequests.buildEmployeeTypeListRequest(new UserTypeCallback(this),AccountState.getInstance().getUsername(),
                        AccountState.getInstance().getPassword(),addMode?areaCode:AccountState.getInstance().getAreaCode());
            }
        }
    }

    /**
     * The areaCode parameter is the employee's shop code and is handed to the callback; the
     * shop-list request itself uses the account's area code and three empty strings.
     */
    private void queryUserRights(String areaCode) {
        // Skipped when the account has no area code or no permission object.
        if (!AccountState.getInstance().getAreaCode().equals("") && AccountState.getInstance().getPermission() != null) {
            showLoading("正常查询用户权限");
            ApiRequests.buildShopListRequest(new UserRightsCallback(this,areaCode),AccountState.getInstance().getUsername(),
                    AccountState.getInstance().getPassword(),AccountState.getInstance().getAreaCode(),"","","");
        }

    }
}
