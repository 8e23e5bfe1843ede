package com.cynedor.facepass.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class FPGuideAdapter extends PagerAdapter{
    private ArrayList<ImageView> guidePages;

    public FPGuideAdapter(Context context, ArrayList<ImageView> pages) {
        super();
        this.guidePages = pages;
    }

    // Remove the page's view from the pager
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    // Return the total number of pages
    @Override
    public int getCount() {
        return guidePages.size();
    }

    // Add the image for this position as a full-size page
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        container.addView(guidePages.get(position), 0, params);
        return guidePages.get(position);
    }

    // A page's object is its own view
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
