package com.cynedor.facepass.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.prefs.AccountState;

public class FPAddBrandDialog extends FPBaseActivity {

    JKEditText nameEdit;

    TextView addButton;

    TextView cancelButton;

    void bindListeners() {
        addButton.setOnClickListener(new AddBrandButtonClickListener(this));
        cancelButton.setOnClickListener(new AddBrandCancelClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish immediately when restored from a saved state
        if (savedInstanceState != null) {
            // When restored from saved state the dialog closes, although the rest of onCreate
            // still runs after finish is called.
            finish();
        }

        // set the width of dialog
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width comes from the x value returned by GetScreenOrientation(ORIENTATION_PORTRAIT),
        // and the height keeps the layout's value.
        layoutParams.width = JKSystem.GetScreenOrientation(Configuration.ORIENTATION_PORTRAIT).x;
        getWindow().setAttributes(layoutParams);

        // finish when touched outside
        this.setFinishOnTouchOutside(true);
    }

    @Override
    public void finish() {
        // Every close goes through here with these animations, including a touch outside and the
        // restore case in onCreate.
        super.finishWithAnimation(R.anim.null_enter_200, R.anim.scalesmall_exit_200);
    }

    /**
     * add a brand
     *
     * @param name new brand name
     */
    final void addBrand(String name) {
        // A progress message is shown before the request starts, and AddBrandCallback receives the
        // result.
        showLoading("正在添加品牌。。。");
        ApiRequests.buildAddBrandRequest(new AddBrandCallback(this), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), name);
    }
}
