/*
 * Adds a pull-down refresh header to the JKBaseScrollView base, and no footer. createHeaderView
 * inflates the facepass_pulldown layout and keeps its tip text, arrow and spinner views in fields.
 * Each overridden header hook then sets which of the two images shows, sets the tip text, and
 * starts or stops an animation. The short arrow flips run on pullAnimator and the long spinner
 * turn runs on refreshAnimator, so entering refresh stops the first and closing the header stops
 * the second. The footer hooks only write log lines.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.animation.AnimationGroup;
import com.dalbeto.animation.ConnectionCallback;
import com.dalbeto.animation.effect.RotateAnimation;
import com.dalbeto.control.JKBaseScrollView;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;

public class FPMainScrollView extends JKBaseScrollView
{
    private                     TextView                                             tipsText;
    private                     JKImageView                                          arrowImage;
    private                     JKImageView                                          updateImage;
    /**
     * Each animator is created once per view and reused by every hook. onHeaderIdle and
     * onHeaderPullBack play arrow flips on pullAnimator, and onHeaderRefreshing plays the spinner
     * on refreshAnimator.
     */
    private                     ConnectionCallback                                   pullAnimator = new ConnectionCallback(null);
    private                     ConnectionCallback                                   refreshAnimator = new ConnectionCallback(null);

    public                      FPMainScrollView(Context context)
    {
        super(context);

        setVerticalScrollBarEnabled(false);
    }

    public                      FPMainScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected LinearLayout      createHeaderView(LayoutInflater _inflater)
    {
        setHeaderEnabled(true);

        LinearLayout layout = (LinearLayout)_inflater.inflate(R.layout.facepass_pulldown,null);
        // These three fields are assigned only here, and every header hook dereferences them, so
        // no header hook may run before this method.
        tipsText = (TextView)layout.findViewById(R.id.tvTips);
        arrowImage = (JKImageView)layout.findViewById(R.id.jkivArrow);
        updateImage = (JKImageView)layout.findViewById(R.id.jkivUpdate);
        return layout;
    }

    @Override
    protected void              onPullDown()
    {
        // Rotation is reset to 0 at the start of each pull, so a flip left at -180 by an earlier
        // pull does not carry over.
        arrowImage.setRotation(0);
        arrowImage.setVisibility(View.VISIBLE);
        updateImage.setVisibility(View.INVISIBLE);
        tipsText.setText("下拉可以刷新");
    }

    @Override
    protected LinearLayout      createFooterView(LayoutInflater _inflater)
    {
        // There is no footer layout: the method returns null after setting the footer mode, so the
        // footer hooks below have no views to update.
        setFooterMode(false,0);

        return null;
    }

    @Override
    protected void              onHeaderPullBack()
    {
        arrowImage.setVisibility(View.VISIBLE);
        updateImage.setVisibility(View.INVISIBLE);
        tipsText.setText("下拉可以刷新");

        AnimationGroup animSet = new AnimationGroup();

        // The flip starts from the arrow's current rotation, not a fixed -180. If a flip toward
        // -180 is still running, the arrow turns back from the angle it has reached instead of
        // jumping.
        animSet.add(new RotateAnimation( arrowImage , arrowImage.getRotation() , 0 , 0.5f , 0.5f , 250 ));
        animSet.setRepeat(1,1,1);

        pullAnimator.play(animSet);
    }

    @Override
    protected void              onHeaderIdle()
    {
        arrowImage.setVisibility(View.VISIBLE);
        updateImage.setVisibility(View.INVISIBLE);
        tipsText.setText("松开立即刷新");

        AnimationGroup animSet = new AnimationGroup();

        // Turns the same arrow to -180, the reverse of the 0 target in onHeaderPullBack, while
        // the text asks the user to release.
        animSet.add(new RotateAnimation( arrowImage , arrowImage.getRotation() , -180 , 0.5f , 0.5f , 250 ));
        animSet.setRepeat(1,1,1);

        pullAnimator.play(animSet);
    }

    @Override
    protected void              onHeaderRefreshing()
    {
        arrowImage.setVisibility(View.INVISIBLE);
        updateImage.setVisibility(View.VISIBLE);
        tipsText.setText("正在刷新数据中...");

        // Any arrow flip still playing is stopped before the arrow is hidden and the spinner
        // starts on the other animator.
        pullAnimator.stop();

        AnimationGroup animSet = new AnimationGroup();

        // One full 0 to 360 turn per cycle on refreshAnimator, so onHeaderClosed can stop it
        // without touching the arrow.
        animSet.add(new RotateAnimation( updateImage , 0 , 360 , 0.5f , 0.5f , 1000));
        animSet.setRepeat(1,1,999);

        refreshAnimator.play(animSet);
    }

    @Override
    protected void              onHeaderClosed()
    {
        // Rotation is set straight to 0 rather than animated, because the arrow was hidden while
        // refreshing and its flip was stopped in onHeaderRefreshing.
        arrowImage.setRotation(0);
        arrowImage.setVisibility(View.VISIBLE);
        updateImage.setVisibility(View.INVISIBLE);
        tipsText.setText("下拉可以刷新");

        // Ends the spinner started in onHeaderRefreshing; the arrow has already been reset
        // above.
        refreshAnimator.stop();
    }

    @Override
    protected void              onFooterPulled()
    {
        // Only logs under the "TAG" tag, because no footer view exists; the other two footer hooks
        // do the same.
        Log.i("TAG","Push");
    }

    @Override
    protected void              onFooterLoading()
    {
        Log.i("TAG","LoadingMore");
    }

    @Override
    protected void              onFooterRefreshing()
    {
        Log.i("TAG","DoneMore");
    }
}
