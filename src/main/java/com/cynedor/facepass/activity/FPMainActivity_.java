/*
 * Binds FPMainActivity's views once a layout is set, then runs its setup. onCreate installs this
 * instance's notifier while super.onCreate restores the saved flags. setContentView then fires
 * onViewChanged, which fills every view field, attaches the click listeners and calls setupViews.
 * Push intents are handled one posted step later on the main thread rather than at once.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToggleButton;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPMainActivity_ extends com.cynedor.facepass.activity.FPMainActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Fires onViewChanged each time a setContentView variant runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper so deferred push handling runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @  Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in so the registration in init_ targets it; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the restored initialized and selectedTab are
        // already in place when onViewChanged calls setupViews.
        setContentView(R.layout.facepass_mainactivity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tExitProgram = getResources().getString(R.string.tExitProgram);
    }

    // Lets the delayed runnable reach the base class's push handling.
    static void callSuperHandlePushIntent(FPMainActivity_ activity, Intent intent) {
        activity.superHandlePushIntent(intent);
    }

    @  Override
    public void setContentView(int layoutResID) {
        // Each variant notifies after the content changes, so every call rebinds the views and
        // runs setupViews again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @  Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @  Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @  Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null when the layout lacks that id. Listeners are attached only to
        // views that were found.
        vlVipManager = ((LinearLayout) hasViews.findViewById(R.id.vlVipManager));
        jktbPush = ((JKToggleButton) hasViews.findViewById(R.id.jktbPush));
        drawer_layout = ((DrawerLayout) hasViews.findViewById(R.id.drawer_layout));
        tvAccount = ((TextView) hasViews.findViewById(R.id.tvAccount));
        vlStoreName = ((LinearLayout) hasViews.findViewById(R.id.vlStoreName));
        tvStoreName = ((TextView) hasViews.findViewById(R.id.tvStoreName));
        vlReport = ((LinearLayout) hasViews.findViewById(R.id.vlReport));
        vlUserSet = ((LinearLayout) hasViews.findViewById(R.id.vlUserSet));
        vlBuddy = ((LinearLayout) hasViews.findViewById(R.id.vlBuddy));
        tvAreaName = ((TextView) hasViews.findViewById(R.id.tvAreaName));
        jkivHeadView = ((JKImageView) hasViews.findViewById(R.id.jkivHeadView));
        if (vlStoreName != null) {
            vlStoreName.setOnClickListener(new StoreNameClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.vlMyCard);
            if (view != null) {
                view.setOnClickListener(new MyCardClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.vlAreaCode);
            if (view != null) {
                view.setOnClickListener(new AreaCodeClickListener(this));
            }
        }
        if (vlUserSet != null) {
            vlUserSet.setOnClickListener(new UserSetClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.vlPasswordChange);
            if (view != null) {
                view.setOnClickListener(new PasswordChangeClickListener(this));
            }
        }
        if (jktbPush != null) {
            jktbPush.setOnClickListener(new PushSwitchClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.tvExit);
            if (view != null) {
                view.setOnClickListener(new ExitButtonClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.guanyudianji);
            if (view != null) {
                view.setOnClickListener(new MainAboutClickListener(this));
            }
        }
        if (vlBuddy != null) {
            vlBuddy.setOnClickListener(new BuddyClickListener(this));
        }
        if (vlVipManager != null) {
            vlVipManager.setOnClickListener(new VipManagerClickListener(this));
        }
        if (vlReport != null) {
            vlReport.setOnClickListener(new ReportClickListener(this));
        }
        // Comes last because setupViews uses the toggle, text views and image view bound above.
        setupViews();
    }

    @  Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the back key is not routed to onBackPressed by the system.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @  Override
    public void handlePushIntent(final Intent intent) {
        PushIntentRunnable runnable = new PushIntentRunnable(this, intent);
        // The 1 ms post makes the base handling run on a later pass of the main loop, after the
        // current call such as setupViews or onNewIntent has returned.
        handler_.postDelayed(runnable, 1L);
    }

    /**
     * Reaches the base implementation directly; going through the override again would only post
     * another runnable.
     */
    private void superHandlePushIntent(Intent intent) {
        super.handlePushIntent(intent);
    }

}
