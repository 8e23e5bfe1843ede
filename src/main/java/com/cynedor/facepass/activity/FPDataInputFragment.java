/*
 * Form for entering one store's daily figures: total sales amount, transaction count, member
 * amount and member count. loadData requests the saved figures for the chosen store and report
 * date. submit validates, formats and uploads them, and callback classes handle the replies. The
 * mode switches the button between a read-only state (1) and an editable save state (2). Both
 * paths need a brand in AccountState and a store in AppSession, and they use today's date when the
 * session date is empty.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPSnapData1;
import com.cynedor.facepass.chart.DateUtils;
import com.cynedor.facepass.control.FPMainScrollView;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import java.text.DecimalFormat;

public class FPDataInputFragment extends FPBaseReportFragment {
	EditText etMoney;
    EditText etCount;
    EditText etVipCount;
    EditText etVipMoney;
    TextView tvSubmit;
    FPMainScrollView fpmsvScroll;

    /**
     * Becomes true when startEditing runs. While true, a load without a brand or store clears the
     * form and opens it for editing.
     */
    private boolean saveRequested = false;
    /**
     * 0 until setMode first runs, then 1 for read-only or 2 for editable; submit checks it before
     * validating.
     */
    private int mode = 0;
    private String reportDate = "";

    /**
     * Copies the four strings into the fields. Passing a new FPSnapData1 clears the form, and its
     * default field values decide what the fields show.
     */
    void fillForm(FPSnapData1 data) {
        this.etMoney.setText(data.sales);
        this.etCount.setText(data.trans);
        this.etVipCount.setText(data.vipTrans);
        this.etVipMoney.setText(data.vipSales);
    }

    /**
     * Setting both focus flags locks or unlocks typing without disabling the views. Focus moves to
     * the amount field only when the fields are unlocked.
     */
    private void setFieldsEditable(boolean editable) {
        this.etMoney.setFocusable(editable);
        this.etMoney.setFocusableInTouchMode(editable);
        if (editable) {
            this.etMoney.requestFocus();
        }
        this.etCount.setFocusable(editable);
        this.etCount.setFocusableInTouchMode(editable);
        this.etVipCount.setFocusable(editable);
        this.etVipCount.setFocusableInTouchMode(editable);
        this.etVipMoney.setFocusable(editable);
        this.etVipMoney.setFocusableInTouchMode(editable);
    }

    // Mode 1 shows the data read-only, mode 2 allows editing.
    final void setMode(int newMode) {
        // Any other value is stored but leaves the button and the fields unchanged.
        this.mode = newMode;
        switch (newMode) {
            case 1:
                this.tvSubmit.setText("编辑");
                setFieldsEditable(false);
                break;
            case 2:
                this.tvSubmit.setText("保存");
                setFieldsEditable(true);
                break;
            default:
                break;
        }
    }

    /**
     * Turns load-more off (both footer modes) and sets saveRequested. Later refreshes without a brand or
     * shop then reset the form to empty, editable fields.
     */
    void startEditing() {
        this.fpmsvScroll.setFooterMode(false, 0);
        this.fpmsvScroll.setFooterMode(false, 1);
        this.fpmsvScroll.setRefreshListener(new FillCallback(this));
        this.saveRequested = true;
        setMode( 2);
    }


    @Override
    protected void loadData(final int action) {
        // A missing brand is checked before a missing store, and no request is sent in either
        // case. With action 1 the header state is set and a toast is shown.
        if (AccountState.getInstance().getAreaCode().equals("") || AccountState.getInstance().getPermission() == null) {
            if (action == 1) {
                this.fpmsvScroll.setHeaderState(true, true);
                ToastUtils2.showToast("没有选择品牌", 1);
            }
            if (this.saveRequested) {
                fillForm(new FPSnapData1());
                setMode(2);
            }
        } else if (AppSession.getInstance().getShopData() == null) {
            if (action == 1) {
                this.fpmsvScroll.setHeaderState(true, true);
            }
            if (this.saveRequested) {
                fillForm(new FPSnapData1());
                setMode(2);
            }
        } else {
            // The report date, or today's date when it is empty, is normalized and sent as the
            // request's date.
            this.reportDate = AppSession.getInstance().getReportDate();
            if (this.reportDate.equals("")) {
                this.reportDate = DateUtils.getToday();
            }
            ApiRequests.buildFindSnapDataRequest(new LoadCallback(this), AccountState.getInstance().getUsername(),
                    AccountState.getInstance().getPassword(), DateUtils.normalizeDate(this.reportDate),
                    AppSession.getInstance().getShopData().areacode);
        }
    }

    void submit() {
        // Checks run in order and stop at the first failure: brand, store, mode, then each of the
        // four fields. In read-only mode the first click only switches to editing, so saving takes
        // a second click.
        if (AccountState.getInstance().getAreaCode().equals("") || AccountState.getInstance().getPermission() == null) {
            ToastUtils2.showToast("没有选择品牌", 1);
        } else if (AppSession.getInstance().getShopData() == null) {
            ToastUtils2.showToast("请选择门店", 1);
        } else if (this.mode != 2) {
            setMode(2);
        } else if (this.etMoney.getText().toString().equals("")) {
            ToastUtils2.showToast("请输入门店销售总金额", 1);
        } else if (this.etCount.getText().toString().equals("")) {
            ToastUtils2.showToast("请输入门店销售总笔数", 1);
        } else if (this.etVipMoney.getText().toString().equals("")) {
            ToastUtils2.showToast("请输入会员销售总金额", 1);
        } else if (this.etVipCount.getText().toString().equals("")) {
            ToastUtils2.showToast("请输入会员销售总笔数", 1);
        } else {
            this.reportDate = AppSession.getInstance().getReportDate();
            if (this.reportDate.equals("")) {
                this.reportDate = DateUtils.getToday();
            }
            double sales;
            double vipSales;
            // Only the two amounts are parsed, and the counts are sent as typed. Input such as
            // "12a" shows the number-format toast and sends nothing.
            try {
                 sales = Double.parseDouble(this.etMoney.getText().toString());
                 vipSales = Double.parseDouble(this.etVipMoney.getText().toString());
            } catch (Exception err) {
                ToastUtils2.showToast("请输入整数或者小数", 1);
                return;
            }
            // Amounts are sent with exactly two decimals, for example 12.5 becomes "12.50" and 3
            // becomes "3.00".
            String salesText = new DecimalFormat("#0.00").format(sales);
            String vipSalesText = new DecimalFormat("#0.00").format(vipSales);
            // The loading indicator is shown on the current activity, which is passed to
            // SubmitCallback together with this fragment.
            JKBaseActivity currentActivity = JKSystem.GetCurrentActivity();
            currentActivity.showLoading("正在导入数据。。");
            ApiRequests.buildAddSnapDataRequest(new SubmitCallback(this, currentActivity), AccountState.getInstance().getUsername(),
                    AccountState.getInstance().getPassword(), DateUtils.normalizeDate(this.reportDate),
                    AppSession.getInstance().getShopData().areacode, this.etCount.getText().toString(), salesText,
                    this.etVipCount.getText().toString(), vipSalesText);
        }
    }

    @Override
    public void refresh() {
        // fpmsvScroll is null until the views are bound, so the base refresh runs instead.
        if (this.fpmsvScroll != null) {
            this.fpmsvScroll.startRefresh();
        } else {
            super.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Returning null leaves inflation to the subclass, which inflates the layout itself when
        // this returns null.
        return null;
    }
}
