/*
 * Keeps the guide screen's indicators in step with a three-page ViewPager. When a page is
 * selected, it shows the finish text only from the third page on and highlights that page's dot
 * while dimming the other two. The scroll callbacks are left empty.
 */
package com.cynedor.facepass.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cynedor.facepass.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    GuidePageChangeListener(FPGuideActivity activity) {
        this.activity = activity;

    }

    //定义自定义的监听接口实现类
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 and 1 hide the finish text with GONE, so it takes no space; position 2 and
        // higher show it.
        if (position < 2) {
            this.activity.finishText.setVisibility(View.GONE);
        } else {
            this.activity.finishText.setVisibility(View.VISIBLE);
        }

        // Each case sets all three dots, so no earlier highlight is left behind. For example,
        // selecting page 1 lights dot 2 and darkens dots 1 and 3. Positions above 2 leave the dots
        // as they were.
        switch (position) {
            case 0:
                this.activity.pageDot1.setBackgroundResource(R.drawable.graypoint_light_shaper);
                this.activity.pageDot2.setBackgroundResource(R.drawable.graypoint_dark_shaper);
                this.activity.pageDot3.setBackgroundResource(R.drawable.graypoint_dark_shaper);
                break;
            case 1:
                this.activity.pageDot1.setBackgroundResource(R.drawable.graypoint_dark_shaper);
                this.activity.pageDot2.setBackgroundResource(R.drawable.graypoint_light_shaper);
                this.activity.pageDot3.setBackgroundResource(R.drawable.graypoint_dark_shaper);
                break;

            case 2:
                this.activity.pageDot1.setBackgroundResource(R.drawable.graypoint_dark_shaper);
                this.activity.pageDot2.setBackgroundResource(R.drawable.graypoint_dark_shaper);
                this.activity.pageDot3.setBackgroundResource(R.drawable.graypoint_light_shaper);
                break;
            default:
                break;
        }
    }

    final FPGuideActivity activity;


}
