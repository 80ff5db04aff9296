/*
 * Shows the user's posts in two swipeable tabs, one for a community fragment and one for an
 * association fragment, built once in onCreate. A private FragmentPagerAdapter serves the
 * fragments and titles from parallel lists, and the SlidingTabLayout is bound to the ViewPager so
 * tapping a tab or swiping a page stays in step. Both the tab listener and the page listener write
 * the current index into tabPosition.
 */
package com.market.club.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.market.club.R;
import com.market.club.fragment.MyAssDynamicFragment;
import com.market.club.fragment.MyDynamicFragment;

import java.util.ArrayList;
import java.util.List;

public class MyDynamiclistActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    public ViewPager mViewPager;
    public SlidingTabLayout mTabLayout;
    private PagerAdapter adapter;
    private List<Fragment> fragments;
    private List<String> mTitleDataList;
    List<String> cateList = new ArrayList<>();
    MyDynamicFragment dynamicFragment;
    MyAssDynamicFragment activityFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic_list);
        ivBack=findViewById(R.id.iv_back);
        tvTitle=findViewById(R.id.tv_title);
        tvTitle.setText("我的动态");
        mTabLayout=findViewById(R.id.tb_dynamic);
        mViewPager=findViewById(R.id.vp_dynamic);
        // Tab titles in pager order: index 0 labels the first fragment and index 1 the second, so
        // both lists must keep the same order.
        cateList.add(0,"社群");
        cateList.add(1,"协会");
        fragments = new ArrayList<>();
        mTitleDataList = new ArrayList<>();
        //添加Fragment
        dynamicFragment = new MyDynamicFragment();
        activityFragment = new MyAssDynamicFragment();
        fragments.add(dynamicFragment);
        fragments.add(activityFragment);
        for (int i = 0; i < cateList.size(); i++) {
            mTitleDataList.add(i,cateList.get(i));
        }
        adapter = new PagerAdapter(getSupportFragmentManager(), mTitleDataList,fragments);
        mViewPager.setAdapter(adapter);

        // Marks the first tab as selected before the layout is bound to the pager.
        mTabLayout.onPageSelected(0);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_MOVE){

                }
                return false;
            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps and page swipes both record the index here, so it follows either kind
                // of navigation.
                tabPosition=position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivBack.setOnClickListener(this);

    }
    /**
     * Index of the selected tab; it starts at 0 and both listeners update it.
     */
    int tabPosition;


    /**
     * Serves fragments and titles by position from the lists built in onCreate; getCount follows
     * the fragment list, so each title list must be at least as long.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<String> mTitles;
        private List<Fragment> mFragmentList;

        public PagerAdapter(FragmentManager fm, List<String> mTitles, List<Fragment> mFragmentList) {
            super(fm);
            this.mTitles = mTitles;
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only when the fragment list is empty; otherwise the position indexes it
            // directly.
            if (mFragmentList.size() != 0) {
                return mFragmentList.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title list gives every tab an empty label instead of an index error.
            return mTitles.size() != 0? mTitles.get(position):"";
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive instead of being destroyed
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
