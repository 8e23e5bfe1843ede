/*
 * Adds a pull-down refresh header and a push-up footer to the JKBaseExpandableListView base.
 * createHeaderView and createFooterView inflate the facepass_pulldown and facepass_pushup layouts
 * and keep each one's tip text, arrow and spinner views in fields, which the header and footer
 * hooks then update. Header arrow flips run on pullAnimator. The header spinner and the footer
 * spinner started in onFooterComplete both run on refreshAnimator, and onHeaderClosed is the only
 * method here that stops it.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.animation.AnimationGroup;
import com.dalbeto.animation.ConnectionCallback;
import com.dalbeto.animation.effect.RotateAnimation;
import com.dalbeto.control.JKBaseExpandableListView;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;

public class FPPullExpandableListView extends JKBaseExpandableListView
{
    private                     TextView                                             tipsText;
    private                     JKImageView                                          arrowImage;
    private                     JKImageView                                          updateImage;
    private                     TextView                                             pushTipsText;
    private                     JKImageView                                          pushArrowImage;
    private                     JKImageView                                          pushUpdateImage;
    /**
     * There is one instance of each animator for the life of the view, and the header and footer
     * hooks both use them.
     */
    private                     ConnectionCallback                                   pullAnimator = new ConnectionCallback(null);
    private                     ConnectionCallback                                   refreshAnimator = new ConnectionCallback(null);

    public                      FPPullExpandableListView(Context context)
    {
        super(context);

        setVerticalScrollBarEnabled(false);
    }

    public                      FPPullExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected LinearLayout      createHeaderView(LayoutInflater _inflater)
    {
        setHeaderEnabled(true);

        // The header fields are assigned only here, so every header hook needs this method to have
        // run first.
        LinearLayout layout = (LinearLayout)_inflater.inflate(R.layout.facepass_pulldown,null);
        tipsText = (TextView)layout.findViewById(R.id.tvTips);
        arrowImage = (JKImageView)layout.findViewById(R.id.jkivArrow);
        updateImage = (JKImageView)layout.findViewById(R.id.jkivUpdate);
        return layout;
    }

    @Override
    protected void              onPullDown()
    {
        // Resets any flip left at -180, so each new pull starts from the default arrow angle.
        arrowImage.setRotation(0);
        arrowImage.setVisibility(View.VISIBLE);
        updateImage.setVisibility(View.INVISIBLE);
        tipsText.setText("下拉可以刷新");
    }

    @Override
    protected LinearLayout      createFooterView(LayoutInflater _inflater)
    {
        // Footer mode is set before the footer layout is built. pushTipsText, pushArrowImage and
        // pushUpdateImage are assigned only here, and every footer hook dereferences them.
        setFooterMode(true, 1);

        LinearLayout layout = (LinearLayout)_inflater.inflate(R.layout.facepass_pushup,null);
        pushTipsText = (TextView)layout.findViewById(R.id.tvPushTips);
        pushArrowImage = (JKImageView)layout.findViewById(R.id.jkivPushArrow);
        pushUpdateImage = (JKImageView)layout.findViewById(R.id.jkivPushUpdate);
        return layout;
    }

    @Override
    protected void              onHeaderPullBack()
    {
        arrowImage.setVisibility(View.VISIBLE);
        updateImage.setVisibility(View.INVISIBLE);
        tipsText.setText("下拉可以刷新");

        AnimationGroup animSet = new AnimationGroup();

        // The animation starts from the current rotation, so a flip still running toward -180
        // turns back from the angle it has reached instead of jumping.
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

        // Turns the arrow to -180; onHeaderPullBack rotates it back to 0.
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

        // Any arrow flip is ended before the arrow is hidden; then the spinner starts on the other
        // animator.
        pullAnimator.stop();

        AnimationGroup animSet = new AnimationGroup();

        animSet.add(new RotateAnimation( updateImage , 0 , 360 , 0.5f , 0.5f , 1000));
        animSet.setRepeat(1,1,999);

        refreshAnimator.play(animSet);
    }

    @Override
    protected void              onHeaderClosed()
    {
        // Rotation is set directly rather than animated, because the arrow was hidden while
        // refreshing and its flip was stopped in onHeaderRefreshing.
        arrowImage.setRotation(0);
        arrowImage.setVisibility(View.VISIBLE);
        updateImage.setVisibility(View.INVISIBLE);
        tipsText.setText("下拉可以刷新");

        refreshAnimator.stop();
    }

    @Override
    protected void              onFooterPulled()
    {
        // No footer hook animates pushArrowImage; each hook that touches its rotation sets it to
        // 0.
        pushArrowImage.setRotation(0);
        pushArrowImage.setVisibility(View.VISIBLE);
        pushUpdateImage.setVisibility(View.INVISIBLE);
        pushTipsText.setText("上拉可以加载");
    }

    @Override
    protected void              onFooterLoading()
    {
        pushArrowImage.setRotation(0);
        // Hides both footer images and blanks the tip text; onFooterRefreshing does exactly the
        // same.
        pushArrowImage.setVisibility(View.INVISIBLE);
        pushUpdateImage.setVisibility(View.INVISIBLE);
        pushTipsText.setText("");
    }

    @Override
    protected void              onFooterRefreshing()
    {
        pushArrowImage.setRotation(0);
        pushArrowImage.setVisibility(View.INVISIBLE);
        pushUpdateImage.setVisibility(View.INVISIBLE);
        pushTipsText.setText("");
    }

    @Override
    protected void              onFooterComplete()
    {
        // Shows the footer spinner with the loading text. The spin is played on refreshAnimator,
        // the same object the header spinner uses, so the stop call in onHeaderClosed also applies
        // to it.
        pushArrowImage.setVisibility(View.INVISIBLE);
        pushUpdateImage.setVisibility(View.VISIBLE);
        pushTipsText.setText("正在加载数据中...");

        // Ends any header arrow flip still playing on pullAnimator before the footer spinner
        // starts.
        pullAnimator.stop();

        AnimationGroup animSet = new AnimationGroup();

        animSet.add(new RotateAnimation( pushUpdateImage , 0 , 360 , 0.5f , 0.5f , 1000));
        animSet.setRepeat(1,1,999);

        refreshAnimator.play(animSet);
    }
}
