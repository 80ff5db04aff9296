/*
 * Shows a club group's home screen: a header with the group's avatar, name, counts, labels and
 * follow state, above a two-tab pager of dynamic posts and activities, and a bottom button whose
 * action depends on the viewer's role. onCreate wires the views, the pager and the tab listeners,
 * and makes the title bar fade from transparent to the main color as the nested scroll container
 * moves. onResume gives the container its scroll limits, takes back the shared static views and
 * fetches the group info. That response fills the header and sets the static role, which
 * dealBottomButton and onClick read together with the selected tab. Following or unfollowing flips
 * the local follow status and then fetches the group info again.
 */
package com.market.club.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.freeds.tool.LogUtils;
import com.freeds.tool.util.WindowScreenUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.FollowGroupRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.fragment.ActivityFragment;
import com.market.club.fragment.DynamicFragment;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.ClickShakeUtil;
import com.market.club.utils.SpTools;
import com.market.club.utils.TablayoutUtil;
import com.market.club.utils.ToastUtils;
import com.market.club.view.NestedScrollingParentLinearLayoutImp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements OnClickListener so that one onClick handles every button, picked by view id.
 */
public class HomeGroupActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Source of the tab titles, in the same order as the fragments list: index 0 is the dynamic
     * tab and index 1 the activity tab.
     */
    List<String> cateList = new ArrayList<>();
    private List<Fragment> fragments;
    private List<String> mTitleDataList;  //tab栏的标题
    public SlidingTabLayout mTabLayout;
    public ViewPager mViewPager;
    private PagerAdapter adapter;
    /**
     * Scroll container whose offset drives the title bar color and which of the two title rows is
     * shown.
     */
    NestedScrollingParentLinearLayoutImp nsStudio;

    /**
     * 头部高度
     */
    private int titleHeight;
    TextView tvTitle, tvTitleSmall;
    ImageView ivBack, ivBackSmallTitle;
    private Activity mActivity;
    /**
     * Static, so a later onCreate of another instance overwrites it for every instance until this
     * one resumes and sets it again. It is null when the "groupNumber" extra is absent.
     */
    public static String mGroupNumber;
    RelativeLayout rlStudioTitle, rlInforSmallTitle;
    LinearLayout rlTopLayout;
    View vStudioStatusbar;
    RelativeLayout rlInfor, rlTitleHide, rlTitleShow;
    TextView tvGroupName, tvMemNum, tvDescripe, tvId, tvFansNum, tvSchool, tvFollow, tvLabel;
    public TextView tvJoin;
    ImageView ivAvater, ivTitleSmallAvatar;
    ActivityFragment activityFragment;
    DynamicFragment dynamicFragment;

    //群角色 群主或者管理 1，普通成员 2是普通用户或游客 0
    public static int mGroupRole = -1;
    /**
     * Follow state as text. "0" means not following and any other value means following. It is set
     * from groupFollowFlag and flipped after a successful follow call.
     */
    String mFollowStatus = "0";
    /**
     * These views are static and are reassigned in both onCreate and onResume, so they point at
     * whichever instance last ran those methods. onDestroy clears them only when they still belong
     * to the instance being destroyed.
     */
    public static EditText etSend;
    public static RelativeLayout rlSend;
    public static TextView tvPublish;
    /**
     * Index of the selected tab. Both tab taps and swipes update it, and dealBottomButton and the
     * join button read it.
     */
    int tabPosition;
    public static RelativeLayout rlBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_home);
        mActivity = this;
        ImmersionBar.with(this).
                statusBarDarkFont(false).
                init();

        // Sent as the groupNumber field by getGroupInfor and passed on to every screen opened from
        // here. onResume reads it again.
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        LogUtils.e("---GroupHomeActivity---mGroupNumber=" + mGroupNumber);
        rlSend = findViewById(R.id.rl_search);
        etSend = findViewById(R.id.et_send);
        tvPublish = findViewById(R.id.tv_publish);
        tvPublish.setOnClickListener(this);

        nsStudio = findViewById(R.id.ns_studio);
        rlStudioTitle = findViewById(R.id.rl_studio_title);
        ivBackSmallTitle = findViewById(R.id.iv_back_small_title);
        ivBackSmallTitle.setOnClickListener(this);
        ivTitleSmallAvatar = findViewById(R.id.iv_title_small_avatar);
        tvTitleSmall = findViewById(R.id.tv_title_small);
        rlInforSmallTitle = findViewById(R.id.rl_infor_small_title);
        rlInforSmallTitle.setOnClickListener(this);
        rlTitleHide = findViewById(R.id.rl_title_hide);
        rlTitleShow = findViewById(R.id.rl_title_show);
        vStudioStatusbar = findViewById(R.id.v_studio_statusbar);
        rlTopLayout = findViewById(R.id.rl_top_layout);
        mTabLayout = findViewById(R.id.tb_course_type2);
        mViewPager = findViewById(R.id.vp_course);

        //列表
        dynamicFragment = new DynamicFragment();
        activityFragment = new ActivityFragment();


        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rlInfor = findViewById(R.id.rl_infor);
        ivAvater = findViewById(R.id.iv_avatar);
        tvDescripe = findViewById(R.id.tv_descripe);
        tvFollow = findViewById(R.id.tv_follow);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvId = findViewById(R.id.tv_id);
        tvMemNum = findViewById(R.id.tv_mem_num);
        tvFansNum = findViewById(R.id.tv_fans_num);
        tvSchool = findViewById(R.id.tv_school);
        tvLabel = findViewById(R.id.tv_label);
        rlBottom = findViewById(R.id.rl_bottom);
        tvJoin = findViewById(R.id.tv_join);
        ivBack.setOnClickListener(this);
        rlInfor.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvJoin.setOnClickListener(this);

        cateList.add(0, "动态");
        cateList.add(1, "活动");
        fragments = new ArrayList<>();
        mTitleDataList = new ArrayList<>();
        fragments.add(dynamicFragment);
        fragments.add(activityFragment);
        for (int i = 0; i < cateList.size(); i++) {
            mTitleDataList.add(i, cateList.get(i));
        }

        //初始化viewPager
        adapter = new PagerAdapter(getSupportFragmentManager(), mTitleDataList, fragments);
        mViewPager.setAdapter(adapter);

        TablayoutUtil.setTabLayoutWithViewPager(mTabLayout, mViewPager);

        // Returning false leaves the touch unconsumed, so the pager still handles swipes.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();

                return false;
            }
        });

        // Both this listener and the page listener below update tabPosition, so the bottom button
        // follows the page whether the user taps a tab or swipes.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabPosition = position;
                dealBottomButton(tabPosition);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {

                tabPosition = position;
                dealBottomButton(tabPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        //沉浸式状态栏
        int statusBarHeight = WindowScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = vStudioStatusbar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        vStudioStatusbar.setLayoutParams(layoutParams);

        //为了确保状态栏和完整标题一致，这里可以设置同一坐标 等同于高度
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) rlStudioTitle.getLayoutParams();
        // titleHeight is the title bar's layout height and serves as the base of the fade divisor.
        // The top and right padding are set to zero, while the left and bottom padding are kept.
        titleHeight = params3.height;
        int padding = rlStudioTitle.getPaddingLeft();
        rlStudioTitle.setPadding(padding, 0, 0, rlStudioTitle.getPaddingBottom());
        rlStudioTitle.setLayoutParams(params3);

        int endcolor = getResources().getColor(R.color.color_main);
        // 随滚动距离渐变标题栏背景色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            nsStudio.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Inside the fade range, the color blends from transparent to the main color
                    // by scroll fraction. With a 600px top layout and a 150px title, scrollY 225
                    // gives 225/450 = 0.5, a half blend, and rlTitleShow stays visible. From 450
                    // on, or for a negative scrollY, the bar is solid and rlTitleHide replaces
                    // rlTitleShow.
                    if (scrollY < (rlTopLayout.getMeasuredHeight() - rlStudioTitle.getMeasuredHeight()) && scrollY >= 0) {
                        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                        int startcolor = getResources().getColor(R.color.color_transparent);
                        int evaluate = (int) argbEvaluator.evaluate((float) scrollY / (rlTopLayout.getMeasuredHeight() - titleHeight), startcolor, endcolor);
                        rlStudioTitle.setBackgroundColor(evaluate);
                        rlTitleHide.setVisibility(View.GONE);
                        rlTitleShow.setVisibility(View.VISIBLE);


                    } else {
                        rlStudioTitle.setBackgroundColor(endcolor);
                        rlStudioTitle.setAlpha(1);
                        rlTitleHide.setVisibility(View.VISIBLE);
                        rlTitleShow.setVisibility(View.GONE);
                    }

                }
            });


        } else {


            nsStudio.setOnScrollChangedOfNestedScrollingImp(new NestedScrollingParentLinearLayoutImp.OnScrollChangedOfNestedScrollingImp() {
                @Override
                public void onScrollChanged(int l, int scrollY, int oldl, int oldt) {
                    // Same fade rule as the API 23 branch, driven here by the container's
                    // callback.
                    if (scrollY < (rlTopLayout.getMeasuredHeight() - rlStudioTitle.getMeasuredHeight()) && scrollY >= 0) {
                        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                        int startcolor = getResources().getColor(R.color.color_transparent);

                        int evaluate = (int) argbEvaluator.evaluate((float) scrollY / (rlTopLayout.getMeasuredHeight() - titleHeight), startcolor, endcolor);
                        rlStudioTitle.setBackgroundColor(evaluate);
                        rlTitleHide.setVisibility(View.GONE);
                        rlTitleShow.setVisibility(View.VISIBLE);


                    } else {
                        rlStudioTitle.setBackgroundColor(endcolor);
                        rlStudioTitle.setAlpha(1);
                        rlTitleHide.setVisibility(View.VISIBLE);
                        rlTitleShow.setVisibility(View.GONE);
                    }
                }
            });


        }


    }

    /**
     * Sets the bottom button label from the static role and the tab. Roles 1 and 2 get a publish
     * label for tab 0 or 1, role 0 gets the join label, and the initial -1 leaves the text
     * untouched. The bottom bar is shown in every case, and the send row is hidden on any tab
     * other than 0.
     */
    private void dealBottomButton(int position) {
        LogUtils.e("---dealBottomButton---mGroupRole=" + mGroupRole + "---position=" + position);
        if (mGroupRole == 1 || mGroupRole == 2) {
            if (position == 0) {
                tvJoin.setText("发布动态");
            } else if (position == 1) {

                tvJoin.setText("发布活动");
            }
        } else if (mGroupRole == 0) {

            tvJoin.setText("加入社团");
        }

        rlBottom.setVisibility(View.VISIBLE);
        if (position != 0) {
            rlSend.setVisibility(View.GONE);
        }
    }

    /**
     * Both states use the main color; only the label changes between follow and followed.
     */
    private void dealFollowUI() {
        if ("0".equals(mFollowStatus)) {
            tvFollow.setText("关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color_main));
        } else {

            tvFollow.setText("已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color_main));
        }

    }

    /**
     * Serves the fragment list built in onCreate, with each title taken from the same index as its
     * fragment.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        private List<String> mTitles;
        private List<Fragment> mFragmentList;

        public PagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragmentList) {
            super(fm);
            mTitles = titles;
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // An empty list yields null. Otherwise the position must fall within the list.
            return mFragmentList.size() == 0 ? null : mFragmentList.get(position);
        }

        /**
         * Because the superclass call is skipped, a page's fragment is not detached when it leaves
         * the pager window, so both tabs keep their views and state.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //do nothing
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mFragmentList == null ? 0 : mFragmentList.size();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.size() == 0 ? "" : mTitles.get(position);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Posted so that it runs after the layout pass, when rlTopLayout has its measured height;
        // measure(0, 0) measures the title without constraints. For example, a 600px top layout
        // and a 150px title give the container a scroll distance of 450.
        rlTopLayout.post(new Runnable() {
            @Override
            public void run() {
                rlStudioTitle.measure(0, 0);

                // 将最新的 标题栏高度通知给 下层嵌套滚动中
                int titleHeight = rlStudioTitle.getMeasuredHeight();
                int canScrollDistance = rlTopLayout.getMeasuredHeight() - titleHeight;
                nsStudio.setmCanScrollDistance(canScrollDistance);
                nsStudio.setTitleLayoutHeight(titleHeight);
            }
        });
        // Reassigned here so that the static fields point at this instance again after another
        // group screen covered it. Because the info is fetched on every resume, changes made in
        // screens opened from here show up on return.
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        rlSend = findViewById(R.id.rl_search);
        etSend = findViewById(R.id.et_send);
        tvPublish = findViewById(R.id.tv_publish);
        rlBottom = findViewById(R.id.rl_bottom);
        getGroupInfor();

    }

    @Override
    protected void onDestroy() {
        // The four views are always assigned together, so one of them tells whose they are.
        if (rlSend == findViewById(R.id.rl_search)) {
            rlSend = null;
            etSend = null;
            tvPublish = null;
            rlBottom = null;
        }
        super.onDestroy();
    }


    /**
     * Fetches the group details with the stored token. A non-success status goes to
     * RefreshTokenUtil, a null body or null data changes nothing, and a network error is only
     * logged. On success it fills the header, the small title, the labels and the role, then
     * relabels the bottom button for the current tab.
     */
    private void getGroupInfor() {
        HashMap<String, String> staffIdMap = new HashMap<>();
        staffIdMap.put("groupNumber", mGroupNumber);
        // When no token is stored, SpTools falls back to "is null", and that text is sent as the
        // token.
        NetWorkManager.getApiService().getGruopInfor(staffIdMap, SpTools.getString("user_token", "is null")).
                compose(SchedulerProvider.getInstance().applySchedulers()).
                subscribe(new Observer<GroupInforResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupInforResult mGroupInforResult) {
                        if (mGroupInforResult == null) {
                            return;
                        }
                        if (ResultCode.REQUEST_SUECCESS.code == mGroupInforResult.status) {
                            if (mGroupInforResult.data != null) {

                                GlideLoadUtils.setAvatarUserCircle(mActivity, ivAvater, mGroupInforResult.data.profilePhotoAddress);
                                tvGroupName.setText(mGroupInforResult.data.groupName);
                                tvMemNum.setText(" (" + mGroupInforResult.data.memberCount + ")");
                                tvDescripe.setText(mGroupInforResult.data.introduction);
                                tvId.setText("ID:" + mGroupInforResult.data.groupNumber);
                                tvFansNum.setText("粉丝：" + mGroupInforResult.data.groupFollowCount);
                                // groupFollowFlag is turned into text so that it matches the "0"
                                // checks in dealFollowUI and onClick.
                                mFollowStatus = mGroupInforResult.data.groupFollowFlag + "";
                                dealFollowUI();
                                // String concatenation turns a null groupRole into the text
                                // "null", which marks a visitor below.
                                String groupRole = mGroupInforResult.data.groupRole + "";
                                LogUtils.e("---groupRolegroupRole--" + groupRole + "----" + "null".equals(groupRole));


                                tvTitle.setText(mGroupInforResult.data.groupName);
                                tvTitleSmall.setText(mGroupInforResult.data.groupName);

                                GlideLoadUtils.setAvatarUserCircle(mActivity, ivTitleSmallAvatar, mGroupInforResult.data.profilePhotoAddress);

                                // Both enum lists are 1-based against these indexes. interestType
                                // 1 maps to element 0, and an organizationLocation of "3" maps to
                                // element 2. With no constants cached, both labels stay as they are.
                                String mAllConstantJson = SpTools.getString("constant_json", "");
                                Gson gson = new Gson();
                                AllConstantResult mAllConstantResult = gson.fromJson(mAllConstantJson, AllConstantResult.class);
                                if (mAllConstantResult != null && mAllConstantResult.data != null) {
                                    List<AllConstantResult.DataDTO.SchoolEnumDTO> schoolEnum = mAllConstantResult.data.schoolEnum;
                                    List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> groupInterestTypeEnum = mAllConstantResult.data.groupInterestTypeEnum;

                                    int interestType = mGroupInforResult.data.interestType;
                                    tvLabel.setText(groupInterestTypeEnum.get(interestType - 1).name);

                                    int organizationLocation = Integer.parseInt(mGroupInforResult.data.organizationLocation);
                                    tvSchool.setText(schoolEnum.get(organizationLocation - 1).name);
                                }
                                // Visitors (role 0) don't see the info row. Members do see it: a
                                // parsed 1 stays role 1, and any other number, for example 3,
                                // becomes role 2.
                                if ("null".equals(groupRole)) {
                                    mGroupRole = 0;

                                    rlInfor.setVisibility(View.GONE);


                                } else {
                                    rlInfor.setVisibility(View.VISIBLE);
                                    if (1 == Integer.parseInt(groupRole)) {
                                        mGroupRole = 1;
                                    } else {
                                        mGroupRole = 2;
                                    }


                                }
                                // Called only after mGroupRole is set, so the button reflects the
                                // new role for the current tab.
                                dealBottomButton(tabPosition);

                            }
                        } else {
                            RefreshTokenUtil.refreshToken(mGroupInforResult.status, mGroupInforResult.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_small_title:
                HomeGroupActivity.this.finish();
                break;

            //群详情页面
            case R.id.rl_infor_small_title:
            case R.id.rl_infor:
                Intent intent = new Intent(HomeGroupActivity.this, GroupInforActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                startActivity(intent);

                break;
            // Sends the opposite of the current state: "1" to follow when the status is "0",
            // otherwise "0".
            case R.id.tv_follow:
                if ("0".equals(mFollowStatus)) {
                    followGroup("1");
                } else {
                    followGroup("0");
                }
                break;
            case R.id.tv_join:
                LogUtils.e("---onClick---mGroupRole=" + mGroupRole + "---tabPosition=" + tabPosition);
                // Does nothing when ClickShakeUtil judges this a repeat click on the same view.
                if (ClickShakeUtil.isInvalidClick(tvJoin)) {
                    return;
                }
                // Members open the create screen for the selected tab, and visitors open the join
                // request screen. While the role is still -1, before the first response arrives,
                // nothing happens.
                if (mGroupRole == 1 || mGroupRole == 2) {
                    if (tabPosition == 0) {
                        //新建动态
                        Intent createDynamicActivity = new Intent(HomeGroupActivity.this, CreateDynamicActivity.class);
                        createDynamicActivity.putExtra("groupNumber", mGroupNumber);
                        startActivity(createDynamicActivity);
                    } else if (tabPosition == 1) {
                        //新建活动
                        Intent intentPublish = new Intent(this, CreateActivityActivity.class);

                        intentPublish.putExtra("flag_from", CreateActivityActivity.flagArray[1]);
                        intentPublish.putExtra("association_group_number", mGroupNumber);
                        startActivity(intentPublish);

                    }

                } else if (mGroupRole == 0) {

                    //加入
                    Intent intentApplyJoin = new Intent(HomeGroupActivity.this, ApplyJoinActivity.class);
                    intentApplyJoin.putExtra("groupNumber", mGroupNumber);
                    startActivity(intentApplyJoin);
                }
                break;


            default:
                break;
        }
    }

    /**
     * Posts the requested state and the group number as a JSON body. On success it flips
     * mFollowStatus locally rather than reading the reply, updates the button and shows a toast,
     * then fetches the group info again so that the fan count and flag come from the server. Other
     * statuses go to RefreshTokenUtil, and a network error shows a toast.
     */
    private void followGroup(String followGroupStatus) {
        FollowGroupRequest mFollowGroupRequest = new FollowGroupRequest();
        mFollowGroupRequest.followGroupStatus = followGroupStatus;
        mFollowGroupRequest.groupNumber = mGroupNumber;
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(mFollowGroupRequest));
        NetWorkManager.getApiService().followGruop(body, SpTools.getString("user_token", "is null")).
                compose(SchedulerProvider.getInstance().applySchedulers()).
                subscribe(new Observer<BaseInforOfResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult mAuthenticationResult) {
                        if (mAuthenticationResult == null) {
                            return;
                        }
                        if (ResultCode.REQUEST_SUECCESS.code == mAuthenticationResult.status) {

                            if ("0".equals(mFollowStatus)) {
                                mFollowStatus = "1";
                                ToastUtils.toastMessage("已关注");

                            } else {
                                mFollowStatus = "0";
                                ToastUtils.toastMessage("已取关");
                            }
                            dealFollowUI();



                            getGroupInfor();

                        } else {
                            RefreshTokenUtil.refreshToken(mAuthenticationResult.status, mAuthenticationResult.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }


}
