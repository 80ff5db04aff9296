/*
 * Builds a tab strip and ViewPager of ActivityTemplateFragment pages: one "all" page plus one for
 * each group interest type read from the constant JSON cached in SpTools. The static mInterest
 * follows the visible page through both the tab-select and the page-change listener, and the
 * search button passes it to SearchActivityActivity as the "interest" extra. When the cached JSON
 * is missing or has no data, no tabs or pages are built and only the touch and search listeners
 * are set.
 */
package com.market.club.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.SearchActivityActivity;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.utils.SpTools;
import com.market.club.utils.TablayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends Fragment {
    View mViewMain;
    TextView rlSearch;
    public SlidingTabLayout mTabLayout;

    public ViewPager mViewPager;
    private PagerAdapter adapter;
    private List<Fragment> fragments;
    private List<String> mTitleDataList;

    List<String> cateList = new ArrayList<>();

    private int mPosition = 0;
    /**
     * Public and static, so every instance shares it; "" means the all page, otherwise it holds
     * the page position as a string.
     */
    public static String mInterest = "0";
    public static String mActivityType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewMain = inflater.inflate(R.layout.fragment_group, container, false);
        // Reset so that a new view starts on the all page, which is where the pager opens.
        mInterest = "";

        rlSearch = mViewMain.findViewById(R.id.rl_search);
        mTabLayout = mViewMain.findViewById(R.id.tb_course_type);
        mViewPager = mViewMain.findViewById(R.id.vp_course);

        fragments = new ArrayList<>();
        mTitleDataList = new ArrayList<>();

        String mAllConstantJson = SpTools.getString("constant_json","");
        // An empty cache string parses to null with Gson, and the null check below catches that
        // case.
        AllConstantResult result = new Gson().fromJson(mAllConstantJson, AllConstantResult.class);

        if (result != null && result.data != null){
                List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> groupInterestTypeEnum = result.data.groupInterestTypeEnum;

                // Index 0 is the all label; each type is then inserted at the index given by its
                // numeric code, so every code must parse as an integer and fit the list's current
                // size. Codes "1","2","3" give [all, A, B, C]; a first code of "2" on a
                // one-element list throws IndexOutOfBoundsException.
                cateList.add(0,"   全部");
                for (int i=0;i<groupInterestTypeEnum.size();i++) {
                    cateList.add(Integer.parseInt(groupInterestTypeEnum.get(i).code), groupInterestTypeEnum.get(i).name);
                }

                for (int i = 0; i < cateList.size(); i++) {
                    mTitleDataList.add(i, cateList.get(i));
                    // Each page receives its position as both arguments, so page 3 gets "3" and
                    // "3" and the all page gets "0".
                    fragments.add(ActivityTemplateFragment.newInstance(""+i,""+i));
                }

                adapter = new PagerAdapter(getChildFragmentManager(), mTitleDataList, fragments);
                mViewPager.setAdapter(adapter);
                //为TabLayout添加tab名称
                TablayoutUtil.setTabLayoutWithViewPager(mTabLayout, mViewPager);
            // Tab taps and swipes both set mInterest in the same way: position 0 gives "" and
            // position 3 gives "3".
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (position == 0){
                        mInterest = "";
                    }else {
                        mInterest = ""+position;
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            mViewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0){
                        mInterest = "";
                    }else {
                        mInterest = ""+position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        // Returning false leaves the touch to the pager, so swiping still works; no case acts on
        // the event.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LogUtils.e("---setOnClickListener---mPosition="+mPosition+"---mActivityType="+mActivityType);

                Intent mIntent = new Intent(getActivity(), SearchActivityActivity.class);
                // The search screen gets the interest of the page shown at the moment of the tap.
                mIntent.putExtra("interest", mInterest);
                startActivity(mIntent);
            }
        });
        return mViewMain;
    }



    /**
     * Fragment滚动ViewPager
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        /**
         * These are the same list objects the fragment filled, so the page count and titles follow
         * them.
         */
        private List<Fragment> mFragmentList;
        private List<String> mTitles;
        public PagerAdapter(FragmentManager fm, List<String> mTitles, List<Fragment> mFragmentList) {
            super(fm);
            this.mTitles = mTitles;
            this.mFragmentList = mFragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            // With an empty list getCount is 0, so normal paging does not reach the null branch.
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
            return mTitles.size() != 0 ? mTitles.get(position) : "";
        }
        /**
         * The empty body skips FragmentPagerAdapter's detach, so pages swiped out of range keep
         * their fragments attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
