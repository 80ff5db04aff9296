/*
 * Builds a tabbed list of associations from the constant JSON cached under constant_json. The
 * interest types become tab titles behind a leading all tab, and each tab gets an
 * AssociationTemplateFragment whose category id is the tab index. The ViewPager and
 * SlidingTabLayout are linked, so both tab taps and swipes write the selected index into the
 * static mInterest, with the first tab written as an empty string. The search button passes
 * mInterest to SearchAssociationActivity, so search opens with whichever interest tab was last
 * chosen.
 */
package com.market.club.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.SearchAssociationActivity;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.utils.SpTools;
import com.market.club.utils.TablayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class AssociationFragment extends Fragment {

    View mViewMain;
    private List<Fragment> fragments;
    List<String> cateList = new ArrayList<>();
    TextView rlSearch;
    public SlidingTabLayout mTabLayout;
    public ViewPager mViewPager;
    private PagerAdapter adapter;
    private List<String> mTitleDataList;
    /**
     * Shared static state: it is reset to empty on each onCreateView, rewritten on every tab or
     * page selection, and sent as the interest extra when search is opened.
     */
    public static String mInterest = "0";
    private int mPosition = 0;
    public static String mActivityType;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewMain = inflater.inflate(R.layout.fragment_association, container, false);
        mInterest = "";
        rlSearch = mViewMain.findViewById(R.id.rl_search);
        mTabLayout = mViewMain.findViewById(R.id.tb_course_type);
        mViewPager = mViewMain.findViewById(R.id.vp_course);
        fragments = new ArrayList<>();
        mTitleDataList = new ArrayList<>();
        // The tabs depend wholly on this cached JSON; if parsing gives null, or the result has no
        // data, no tabs or pages are built and only the search button is wired.
        String s = SpTools.getString("constant_json", "");
        AllConstantResult result = new Gson().fromJson(s, AllConstantResult.class);
        if (result!=null){
            if (result.data != null){
                ArrayList<AllConstantResult.DataDTO.SchoolEnumDTO> schoolEnum = result.data.schoolEnum;
                List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> groupInterestTypeEnum = result.data.groupInterestTypeEnum;
                // The all tab sits at index 0, so for every other tab the tab index equals its
                // interest code.
                cateList.add(0, "   全部");

                // each interest type is placed at the index given by its code
                for (int i = 0; i < groupInterestTypeEnum.size(); i++) {
                    // Codes are parsed as integers and used as insert positions, so each must lie
                    // between 1 and the current list size: codes 1, 2, 3 in that order give [all,
                    // t1, t2, t3], while a code 3 arriving when the list holds two entries throws
                    // IndexOutOfBoundsException.
                    cateList.add(Integer.parseInt(groupInterestTypeEnum.get(i).code), groupInterestTypeEnum.get(i).name);
                }
                for (int i = 0; i < cateList.size(); i++) {
                    mTitleDataList.add(i, cateList.get(i));
                    // Each page receives its own index as its category id; index 0 is passed as
                    // "0", which the page treats as no interest filter.
                    fragments.add(AssociationTemplateFragment.newInstance("" + i, "" + i));
                }

                // The child fragment manager makes the page fragments belong to this fragment
                // rather than to the hosting activity.
                adapter = new PagerAdapter(getChildFragmentManager(), mTitleDataList, fragments);
                mViewPager.setAdapter(adapter);
                TablayoutUtil.setTabLayoutWithViewPager(mTabLayout, mViewPager);

                // Tab taps and page swipes set mInterest by the same rule, so it follows the
                // visible page however it was reached: position 0 gives an empty string and
                // position 2 gives "2".
                mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        if (0 == position) {
                            mInterest = "";
                        } else {
                            mInterest = position + "";
                        }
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
                        if (0 == position) {
                            mInterest = "";
                        } else {
                            mInterest = position + "";
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                return false;
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e("---setOnClickListener---mPosition=" + mPosition + "---mActivityType=" + mActivityType);
                // The search screen receives mInterest as last set, which is empty on the all tab
                // or when no selection has happened since the view was created.
                Intent i = new Intent(getActivity(), SearchAssociationActivity.class);
                i.putExtra("interest", mInterest);
                startActivity(i);
            }
        });
        return mViewMain;
    }

    /**
     * Serves the fixed fragment and title lists built in onCreateView; both are held by reference
     * and must have the same length for titles to line up with pages.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<String> mTitles;
        private List<Fragment> mFragmentList;

        public PagerAdapter(FragmentManager fm, List<String> mTitles, List<Fragment> fragments) {
            super(fm);
            this.mTitles = mTitles;
            this.mFragmentList = fragments;

        }


        /**
         * Because super is not called, no page fragment is detached when it leaves the screen, so
         * every tab keeps its loaded list.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are never destroyed
        }

        @Override
        public Fragment getItem(int position) {
            // An empty list gives null here; with an empty list getCount also returns 0, so the
            // pager requests no items.
            if (mFragmentList.size() != 0)
                return mFragmentList.get(position);
            return null;
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mTitles.size() != 0) {
                return mTitles.get(position);
            }
            return "";
        }
    }
}
