/*
 * Shows an about screen without a window title. The layout's views are looked up, and the version
 * label gets the text 版本V followed by JKSystem.GetVersionString(). One click listener is then
 * attached to four views.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;

/**
 * Simple About screen showing the current version.
 */
public class FPAboutActivity extends Activity {

    private TextView gnLabel;
    private TextView fkLabel;
    private RelativeLayout titleLayout;
    private JKImageView backImage;
    private TextView versionLabel;

    /**
     * One AboutClickListener instance is shared by all four clickable views set up in onCreate.
     */
    private View.OnClickListener clickListener = new AboutClickListener(this);

    private void initViews() {
        gnLabel = (TextView) findViewById(R.id.textView_gn);
        fkLabel = (TextView) findViewById(R.id.textView_fk);
        backImage = (JKImageView) findViewById(R.id.jkivBack);
        titleLayout = (RelativeLayout) findViewById(R.id.rlTitle);
        versionLabel = (TextView) findViewById(R.id.tvDetail);
        versionLabel.setText("版本V" + JKSystem.GetVersionString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.guanyudianji);
        // initViews runs after setContentView because findViewById only finds views once the
        // layout is inflated.
        initViews();

        gnLabel.setOnClickListener(clickListener);
        fkLabel.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        titleLayout.setOnClickListener(clickListener);
    }
}
