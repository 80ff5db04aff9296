/*
 * Tabbed list of activity materials grouped by interest category. Tab titles come from the stored
 * constants JSON, with "全部" first and each category placed at the position given by its code, and
 * every tab gets its own MaterialTemplateFragment. Selecting a tab or swiping a page writes the
 * static mInterest, which the search bar passes to SearchMaterialActivity. Account type "3" also
 * sees a create button that opens CreateMaterialActivity with type_page "1".
 */
package com.market.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.fragment.MaterialTemplateFragment;
import com.market.club.utils.SpTools;
import com.market.club.utils.TablayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class MaterialListActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvCreate;
    /**
     * Position 0 is the "全部" entry, and position n holds the category whose code is n.
     */
    List<String> cateList = new ArrayList<>();
    private Context mContext;
    String userAccountType = "-1";
    private int curPage = 1;
    RelativeLayout rlSearch;
    EditText etSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list);
        mContext = this;
        // The static mInterest is reset only on a fresh start; when the activity is restored from
        // saved state it keeps its current value.
        if (savedInstanceState == null) {
            mInterest = "";
        }
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCreate = findViewById(R.id.tv_create);
        tvTitle.setText("活动素材");
        rlSearch = findViewById(R.id.rl_search);
        etSearch = findViewById(R.id.et_search);

        mTabLayout = findViewById(R.id.tb_course_type);
        mViewPager = findViewById(R.id.vp_course);



        userAccountType = SpTools.getString("user_account_type", "-1");
        if ("3".equals(userAccountType)) {
            tvCreate.setVisibility(View.VISIBLE);
        } else {
            tvCreate.setVisibility(View.GONE);
        }



        fragments = new ArrayList<>();
        mTitleDataList = new ArrayList<>();
        //init data
        String constant = SpTools.getString("constant_json", "");
        AllConstantResult constantResult = new Gson().fromJson(constant, AllConstantResult.class);
        if (constantResult != null) {
            if (constantResult.data != null) {
                // When the constants do not parse to an object with data, no tabs or fragments are
                // built and no adapter is set on the pager.
                List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> mDataList = constantResult.data.groupInterestTypeEnum;

                cateList.add(0, "   全部");
                for (int i = 0; i < mDataList.size(); i++) {
                    AllConstantResult.DataDTO.GroupInterestTypeEnumDTO dto = mDataList.get(i);
                    // Inserts at the index parsed from the code, so each code must be a number no
                    // larger than the current list size. Codes "1","2","3" in that order give ["
                    // 全部", name1, name2, name3].
                    cateList.add(Integer.parseInt(dto.code), mDataList.get(i).name);
                }
                for (int i = 0; i < cateList.size(); i++) {
                    mTitleDataList.add(i, cateList.get(i));
                    // The tab position, as a string, is passed as both arguments: tab 2 gets ("2",
                    // "2").
                    MaterialTemplateFragment fragment = MaterialTemplateFragment.newInstance(i + "", i + "");
                    fragments.add(fragment);
                }

                adapter = new PagerAdapter(getSupportFragmentManager(), mTitleDataList, fragments);
                mViewPager.setAdapter(adapter);

            }
        }


        // Called after setAdapter, so the pager already holds its pages when it is linked to the
        // tab strip.
        TablayoutUtil.setTabLayoutWithViewPager(mTabLayout, mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 means all categories and maps to ""; any other position is used directly
                // as the interest, so tab 3 gives "3".
                if (position == 0) {
                    mInterest = "";
                } else {
                    mInterest = "" + position;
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
                // Swiping applies the same mapping as tapping a tab, so mInterest follows the
                // visible page either way.
                if (position == 0) {
                    mInterest = "";
                } else {
                    mInterest = "" + position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivBack.setOnClickListener(this);
        tvCreate.setOnClickListener(this);

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchMaterialActivity.class);
                // The search screen receives the interest of whichever tab was selected last.
                intent.putExtra("interest",mInterest);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_create:
                Intent intent = new Intent(this,CreateMaterialActivity.class);
                // type_page "1" with no id opens the editor in create mode.
                intent.putExtra("type_page","1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Serves the prebuilt fragment and title lists by position; no pages are created lazily.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<String> mTitles;
        private List<Fragment> mFragmentList;

        public PagerAdapter(FragmentManager fragmentManager, List<String> titles, List<Fragment> fragmentList) {
            super(fragmentManager);
            this.mTitles = titles;
            this.mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only when the fragment list is empty.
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
            // Titles are read by the same index as the fragments, so both lists must stay the same
            // length.
            return mTitles.size() == 0 ? "" : mTitles.get(position);

        }

        /**
         * super is not called, so the adapter does not detach pages that move out of the retained
         * range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }

    /**
     * Static, so the value is shared across instances. A fresh screen starts it at "" (the
     * "全部" tab) until a tab or page is selected.
     */
    public static String mInterest = "";
    /**
     * Both fields are bound in onCreate and are public.
     */
    public SlidingTabLayout mTabLayout;
    public ViewPager mViewPager;
    private PagerAdapter adapter;
    /**
     * Filled one fragment per entry in cateList, in tab order.
     */
    private List<Fragment> fragments;
    private List<String> mTitleDataList;

}
