/*
 * Adjusts tab layouts in two ways. One method reads a Material TabLayout's tab strip by reflection
 * to give its tab views equal width and fixed side margins. The others tie a flyco
 * SlidingTabLayout to a ViewPager so the selected tab's title is drawn larger. Tab taps and page
 * changes both call setTextSize, so both paths resize titles the same way. The two-argument setup
 * uses fixed sizes of 17 and 15, while the four-argument overloads take the selected and
 * unselected sizes from the caller.
 */
package com.market.club.utils;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TablayoutUtil {
    /**
     * 设置tablayout的tabview左右间距
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {


        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {


            // The tab container is a private TabLayout field, read by its declared name, so this
            // lookup works only while TabLayout declares a field with that name.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {


            e.printStackTrace();


        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;


        try {


            llTab = (LinearLayout) tabStrip.get(tabs);


        } catch (IllegalAccessException e) {


            e.printStackTrace();


        }



        // Dip values become pixels through the system display metrics and are truncated. For
        // example, 10 dip at density 3.0 gives 30 px, and 0.5 dip at density 1.5 gives 0.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));


        for (int i = 0; i < llTab.getChildCount(); i++)


        {


            View child = llTab.getChildAt(i);


            // Padding is cleared so that only the margins set below control the gap between tab
            // views.
            child.setPadding(0, 0, 0, 0);


            // Width 0 with weight 1 splits the strip equally among all tabs, whatever their text
            // length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);


            params.leftMargin = left;


            params.rightMargin = right;


            child.setLayoutParams(params);


            child.invalidate();


        }
    }

    /**
     * 实现联动
     */
    public static void setTabLayoutWithViewPager(SlidingTabLayout tabLayout, ViewPager viewPager) {
        // setTextSize is not called here directly, so titles get their 17/15 sizes on the first
        // tab tap or page selection.
        tabLayout.onPageSelected(0);
        tabLayout.setViewPager(viewPager);
        setTextSizeVarient(tabLayout, viewPager);
    }

    /**
     * 实现联动
     */
    public static void setTextSizeVarient(SlidingTabLayout tabLayout, ViewPager viewPager) {
        // Tab taps and page selections both pass the new position to setTextSize, so the sizes
        // follow whichever one drives the change. Reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTextSize(tabLayout, position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // addOnPageChangeListener adds a listener rather than replacing one, so calling this twice
        // on one pager registers two resizing listeners.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setTextSize(tabLayout, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static void setTextSize(SlidingTabLayout tabLayout, int selected) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv = tabLayout.getTitleView(i);
            if (selected == i) {
                // TextView.setTextSize(float) takes scaled pixels, so the selected title is 17sp
                // and the others are 15sp. Every title is reset on each call, so the previously
                // selected one shrinks back.
                tv.setTextSize(17);
                tv.setTypeface(Typeface.DEFAULT);
            } else {
                tv.setTextSize(15);
                tv.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    //自定义字体大小
    public static void setTextSizeVarient(SlidingTabLayout tabLayout, ViewPager viewPager, final int selectSize, final int unSelectSize) {
        // Same wiring as the two-argument version, but the sizes are captured by the listeners and
        // stay fixed until new listeners are set.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTextSize(tabLayout, position, selectSize, unSelectSize);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setTextSize(tabLayout, position, selectSize, unSelectSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void setTextSize(SlidingTabLayout tabLayout, int selected, int selectSize, int unSelectSize) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv = tabLayout.getTitleView(i);
            if (selected == i) {
                // Sizes are in scaled pixels. Every tab is visited, so at most one title carries
                // selectSize and all others get unSelectSize.
                tv.setTextSize(selectSize);
                tv.setTypeface(Typeface.DEFAULT);
            } else {
                tv.setTextSize(unSelectSize);
                tv.setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
