/*
 * Dialog-style activity showing a title row for scanning a QR code or barcode, a separator, and an
 * input row whose submit button hands the edit box to a confirm listener. onCreate sizes the
 * window to the portrait screen width and lets a touch outside close it, and finish always plays
 * its own enter and exit animation pair. buildContent needs containerLayout set before it runs.
 */
package com.cynedor.facepass.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.R;

public class FPScanDialog extends FPBaseActivity {
    LinearLayout containerLayout;

    @Override
    public void finish() {
        super.finishWithAnimation(R.anim.null_enter_200, R.anim.scalesmall_exit_200);
    }

    void buildContent(){
        // Inflated without a parent, so the layout's root layout parameters are not applied.
        View itemView = getLayoutInflater().inflate(R.layout.facepass_selectholder, null);
        JKTextView title = (JKTextView) itemView.findViewById(R.id.jktvName);
        title.setText("扫描二维码或条形码");

        itemView.setOnClickListener(new ScanDialogCancelClickListener(this));
        containerLayout.addView(itemView);

        View lineView = getLayoutInflater().inflate(R.layout.facepass_lineholder, null);
        containerLayout.addView(lineView);

        itemView = getLayoutInflater().inflate(R.layout.facepass_inputholder, null);
        JKEditText inputTextBox = (JKEditText) itemView.findViewById(R.id.jketName);
        Button summitbutton = (Button) itemView.findViewById(R.id.btSummit);

        // The confirm listener holds the edit box itself rather than a copy of its text.
        summitbutton.setOnClickListener(new ScanDialogConfirmClickListener(this,inputTextBox));
        containerLayout.addView(itemView);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance finishes instead of reappearing, but onCreate still runs to the end.
        if (savedInstanceState != null) {
            finish();
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = JKSystem.GetScreenOrientation(Configuration.ORIENTATION_PORTRAIT).x;

        getWindow().setAttributes(layoutParams);
        setFinishOnTouchOutside(true);
    }
}
