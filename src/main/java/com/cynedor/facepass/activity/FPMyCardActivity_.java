/*
 * Subclass of FPMyCardActivity that binds its three card views, makes the title bar close the
 * screen and then draws the card. onCreate makes this instance's notifier current, registers for
 * view changes, runs the parent onCreate, restores the previous notifier and sets the layout. The
 * setContentView overrides then call onViewChanged, which looks up the name, QR and avatar views
 * and calls showCard. No intent extras are read and no activity results are handled.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPMyCardActivity_ extends FPMyCardActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged through the override below, so showCard runs here
        // with the views in place.
        setContentView(R.layout.facepass_mycardactivity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier made current in onCreate; unlike the other screens there is
        // no extra to inject.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change rebinds the views and redraws the card, including a new QR code.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Very old platform versions do not route the back key to onBackPressed
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews_) {
        nameView = ((TextView) hasViews_.findViewById(R.id.tvName));
        qrCodeView = ((ImageView) hasViews_.findViewById(R.id.ivQrcode));
        avatarImage = ((JKImageView) hasViews_.findViewById(R.id.jkivImage));
        {
            View view = hasViews_.findViewById(R.id.rlTitle);
            if (view!= null) {
                // A tap anywhere on the title bar closes the card.
                view.setOnClickListener(new MyCardCloseClick(this));
            }
        }
        // Runs last, since showCard writes to all three views.
        showCard();
    }
}
