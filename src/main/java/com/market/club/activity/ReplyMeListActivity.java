/*
 * Sets up a two-page ViewPager with a SlidingTabLayout bound to it. Titles and fragments are built
 * as two lists in the same order, and the inner adapter answers each position from them. Its empty
 * destroyItem keeps pages from being torn down.
 */
package com.market.club.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.market.club.R;
import com.market.club.fragment.ReplyMeAssociationFragment;
import com.market.club.fragment.ReplyMeDynamicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies to the user in two tabs: 社群 backed by ReplyMeDynamicFragment and 协会 backed by
 * ReplyMeAssociationFragment.
 */
public class ReplyMeListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    public ViewPager mViewPager;
    public SlidingTabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_me_list);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("回复我的");
        mTabLayout = findViewById(R.id.tb_dynamic);
        mViewPager = findViewById(R.id.vp_dynamic);
        // titles and fragments are read by the same position, so they must stay the same length
        // and order.
        List<String> titles = new ArrayList<>();
        titles.add("社群");
        titles.add("协会");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ReplyMeDynamicFragment());
        fragments.add(new ReplyMeAssociationFragment());
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), titles, fragments));
        mTabLayout.onPageSelected(0);
        // SlidingTabLayout reads the adapter's page titles when it is bound, so the adapter is set
        // on the pager before this call.
        mTabLayout.setViewPager(mViewPager);
        ivBack.setOnClickListener(this);
    }

    /**
     * Answers each position from the lists it was given; the page count comes from the fragment
     * list, so titles must be at least as long.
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
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        /**
         * Skipping super means FragmentPagerAdapter never detaches a page's fragment, so once
         * created, both fragments stay attached for the life of the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive instead of being destroyed
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back icon has this listener.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
