/*
 * Builds a two-page screen: a ViewPager holding a GroupFragment and an AssociationFragment, a
 * SlidingTabLayout bound to that pager, and two header TextViews that act as a second tab bar.
 * Three listeners keep the header texts' selected state and colours matched to the current page:
 * tab selection, page swipes, and taps on the header texts, which move the tab layout. Page
 * fragments and titles sit in parallel lists indexed 0 and 1, and the adapter reads those lists
 * directly.
 */
package com.market.club.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.market.club.R;
import com.market.club.utils.TablayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场
 */
public class SquareFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = SquareFragment.class.getSimpleName();
    View mViewMain;
    LinearLayout llTab;

    public SlidingTabLayout mTabSquare;
    public ViewPager mPageSquare;

    TextView tvTabRight;
    TextView tvTabLeft;

    /**
     * Page titles, matched to fragSquare by index; the adapter returns entry n as the title of
     * page n.
     */
    List<String> squareList = new ArrayList<>();
    /**
     * Page fragments, with index 0 the group page and index 1 the association page; the adapter
     * holds this same list, so it must be filled before the adapter is set.
     */
    private final List<Fragment> fragSquare = new ArrayList<>();
    /**
     * Created once with this fragment and reused each time onCreateView runs, because the list is
     * cleared and refilled with these same instances.
     */
    GroupFragment groupFragment = new GroupFragment();
    AssociationFragment associationFragment = new AssociationFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewMain = inflater.inflate(R.layout.fragment_square, container, false);

        llTab = mViewMain.findViewById(R.id.ll_tab);
        tvTabRight = mViewMain.findViewById(R.id.ll_tab_right);
        tvTabLeft = mViewMain.findViewById(R.id.ll_tab_left);
        mTabSquare = mViewMain.findViewById(R.id.tb_square);
        mPageSquare = mViewMain.findViewById(R.id.vp_course);

        tvTabLeft.setOnClickListener(this);
        tvTabRight.setOnClickListener(this);

        // Clearing before adding keeps both lists at exactly two entries when the view is
        // recreated; without it a second onCreateView would append duplicates and raise the pager
        // count.
        fragSquare.clear();
        fragSquare.add(groupFragment);
        fragSquare.add(associationFragment);
        // The initial header state matches page 0, which the pager shows first.
        tvTabLeft.setSelected(true);
        tvTabRight.setSelected(false);
        squareList.clear();
        squareList.add("活动");
        squareList.add("协会");
        // getChildFragmentManager ties the page fragments to this fragment rather than to the
        // activity.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), squareList, fragSquare);
        mPageSquare.setAdapter(adapter);
        mTabSquare.onPageSelected(0);
        mTabSquare.setViewPager(mPageSquare);
        TablayoutUtil.setTextSizeVarient(mTabSquare,mPageSquare,21,19);
        mTabSquare.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // There are only two positions: 1 highlights the right header text in white, and
                // any other position highlights the left one; the page listener and onClick use
                // the same mapping.
                if (position == 1) {
                    tvTabRight.setSelected(true);
                    tvTabLeft.setSelected(false);
                    tvTabLeft.setTextColor(getResources().getColor(R.color.color_333));
                    tvTabRight.setTextColor(getResources().getColor(R.color.color_white));
                } else {
                    tvTabLeft.setSelected(true);
                    tvTabRight.setSelected(false);
                    tvTabLeft.setTextColor(getResources().getColor(R.color.color_white));
                    tvTabRight.setTextColor(getResources().getColor(R.color.color_333));
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Keep the header tabs in step with the swiped page
        mPageSquare.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    tvTabRight.setSelected(true);
                    tvTabLeft.setSelected(false);
                    tvTabLeft.setTextColor(getResources().getColor(R.color.color_333));
                    tvTabRight.setTextColor(getResources().getColor(R.color.color_white));
                } else {
                    tvTabLeft.setSelected(true);
                    tvTabRight.setSelected(false);
                    tvTabLeft.setTextColor(getResources().getColor(R.color.color_white));
                    tvTabRight.setTextColor(getResources().getColor(R.color.color_333));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener reads the action but returns false, so the touch is not consumed and the
        // pager still swipes normally.
        mPageSquare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                motionEvent.getAction();
                return false;
            }
        });
        return mViewMain;
    }

    @Override
    public void onClick(View view) {
        // Tapping a header text sets the tab layout's current tab, which through setViewPager also
        // switches the pager; the header state is set here directly as well.
        switch (view.getId()) {
            case R.id.ll_tab_left:
                mTabSquare.setCurrentTab(0);
                tvTabLeft.setSelected(true);
                tvTabRight.setSelected(false);
                tvTabLeft.setTextColor(getResources().getColor(R.color.color_white));
                tvTabRight.setTextColor(getResources().getColor(R.color.color_333));
                break;
            case R.id.ll_tab_right:
                mTabSquare.setCurrentTab(1);
                tvTabRight.setSelected(true);
                tvTabLeft.setSelected(false);
                tvTabLeft.setTextColor(getResources().getColor(R.color.color_333));
                tvTabRight.setTextColor(getResources().getColor(R.color.color_white));
                break;
        }
    }

    /**
     * Reads pages and titles from the lists passed in, keeping references to them, so later
     * changes to those lists are what it sees.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<String> mTitles;
        private List<Fragment> mFragmentList;

        public PagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragmentList) {
            super(fm);
            this.mTitles = titles;
            this.mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // An empty list gives null; otherwise a position past the end throws, so both lists
            // must stay as long as getCount reports.
            return mFragmentList.size() == 0 ? null : mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count follows the fragment list only, so the title list must be at least as
            // long.
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.size() == 0 ? "" : mTitles.get(position);
        }

        /**
         * The empty body replaces FragmentPagerAdapter's destroyItem, so pages that leave the
         * pager's offscreen range are not detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
