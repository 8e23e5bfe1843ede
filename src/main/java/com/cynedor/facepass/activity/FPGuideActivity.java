/*
 * Shows a three-page image guide in a ViewPager and then leaves for the main screen or the login
 * screen. initPages builds three ImageViews, hands them to FPGuideAdapter, starts at page 0 and
 * installs a page change listener. onPageEnd acts only on the last page. A logged-in user goes to
 * the main activity with the JPush, Activity and ID extras copied from this intent, and anyone
 * else goes to login. Both paths finish the guide, so back does not return to it.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.adapter.FPGuideAdapter;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class FPGuideActivity extends FPBaseActivity
{

    LinearLayout indicatorLayout;

    TextView pageDot3;

    TextView pageDot2;

    TextView finishText;

    TextView pageDot1;

    ViewPager pager;


    protected void initPages()
    {
        ArrayList<ImageView> pages = new ArrayList<>();
        ImageView page1 = new ImageView(this);
        ImageView page2 = new ImageView(this);
        ImageView page3 = new ImageView(this);
        page1.setImageResource(R.mipmap.link_page1);
        // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
        page1.setScaleType(ImageView.ScaleType.FIT_XY);
        page2.setImageResource(R.mipmap.link_page2);
        page2.setScaleType(ImageView.ScaleType.FIT_XY);
        page3.setImageResource(R.mipmap.link_page3);
        page3.setScaleType(ImageView.ScaleType.FIT_XY);


        pages.add(page1);
        pages.add(page2);
        pages.add(page3);

        FPGuideAdapter adapter = new FPGuideAdapter(this, pages);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page alive, so swiping never recreates one.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * The last-page check below is tied to the count of three pages, so adding or removing pages
     * means changing that index too.
     */
    void onPageEnd()
    {
        // Only leave the guide from the last page
        if (pager.getCurrentItem() == 2)
        {
            if (AccountState.getInstance().isLoggedIn())
            {
                Intent mainIntent = new Intent(this, FPMainActivity_.class);
                // Missing extras pass through as false for JPush and null for Activity and ID.
                mainIntent.putExtra("JPush", getIntent().getBooleanExtra("JPush", false));
                mainIntent.putExtra("Activity", getIntent().getStringExtra("Activity"));
                mainIntent.putExtra("ID", getIntent().getStringExtra("ID"));
                openActivity(mainIntent);
                finish();
            }
            else
            {
                openActivity(new Intent(this, FPLoginActivity_.class));
                finish();
            }
        }
    }


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
