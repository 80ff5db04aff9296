/*
 * Builds the contacts screen: a tab bar linked to a three-page ViewPager of child fragments, plus
 * two rows that open the friend-application and group-application lists. A repeating background
 * task polls both application lists every 50 seconds. Each poll starts from page 1 and requests
 * further pages until the collected count reaches the server's total. It makes a tip view visible
 * when a pending incoming application has an id above the one stored in preferences. The task is
 * scheduled in onCreateView, hops to the UI thread before touching lists or views, and its
 * executor is shut down in onDestroy.
 */
package com.market.club.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.market.club.R;
import com.market.club.activity.ApplyFriendListActivity;
import com.market.club.activity.ApplyGroupListActivity;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.ApplyGroupListResult;
import com.market.club.bean.result.ApplyListBean;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.TablayoutUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 联系人 引入viewpager
 */
public class ContactFragment extends Fragment implements View.OnClickListener {
    View mViewMain;
    private Activity mActivity;
    private RelativeLayout llAddFriends, llAddGroup;
    public ViewPager mViewPager;
    public SlidingTabLayout mTabLayout;
    private List<Fragment> fragments;
    private List<String> mTitleDataList;
    private PagerAdapter adapter;
    FriendFragment friendFragment;
    GroupChatFragment groupChatFragment;
    MyAssociationFragment myAssociationFragment;
    int tabPosition;
    /**
     * Read by the refresh task before each poll; while true, the friend-application poll is
     * skipped entirely.
     */
    public static boolean isShowFriendApply;
    public static boolean isShowGroupApply;
    /**
     * Static, so the view from the most recent onCreateView is what every poll updates; this class
     * only ever makes it visible.
     */
    public static TextView tvFriendApplyTip;
    public static TextView tvGroupApplyTip;
    private int pageSize = 20;
    /**
     * Next page to request; reset to 1 before each poll and post-incremented as each request is
     * built.
     */
    private int curPageApplyFriend = 1;
    /**
     * Highest qualifying friend-application id seen so far; never reset, so it only grows across
     * polls.
     */
    private int idMaxTemp = 0;
    private int totalTemp = 0;
    /**
     * Items collected over all pages of the current poll; compared with the server total to decide
     * whether another page is needed.
     */
    public List<ApplyListBean.DataDTO.ListDTO> mListTemp = new ArrayList<>();

    private int curPageApplyGroup = 1;
    private int idMaxTempGroup = 0;
    private int totalTempGroup = 0;
    public List<ApplyGroupListResult.DataDTO.ListDTO> mListTempGroup = new ArrayList<>();
    /**
     * Poll period in milliseconds, 50 000 ms = 50 seconds.
     */
    private static final int PLATE_INDEX_REFRESH_INTERVAL = 50000;
    /**
     * Runs the refresh task off the main thread; it is shut down when the fragment is destroyed.
     */
    ScheduledExecutorService pool = Executors.newScheduledThreadPool(3);
    IndexFreshTask mIndexFreshTask;
    private ScheduledFuture<?> mIndexFreshFuture;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        mViewMain = inflater.inflate(R.layout.fragment_contacts, container, false);
        llAddFriends = mViewMain.findViewById(R.id.ll_add_friends);
        llAddGroup = mViewMain.findViewById(R.id.ll_add_group);
        tvFriendApplyTip = mViewMain.findViewById(R.id.tv_friend_apply_tip);
        tvGroupApplyTip = mViewMain.findViewById(R.id.tv_group_apply_tip);

        // The method reference and the plain listener both end up in the same onClick switch.
        llAddGroup.setOnClickListener(this::onClick);
        llAddFriends.setOnClickListener(this);

        // The task object is reused if the view is recreated while the fragment instance survives.
        if (mIndexFreshTask == null) {
            mIndexFreshTask = new IndexFreshTask();
        }
        // Cancelling any earlier schedule before adding a new one keeps a single repeating poll
        // per fragment; false lets a running tick finish.
        if (mIndexFreshFuture != null) {
            mIndexFreshFuture.cancel(false);
        }
        // Initial delay 0, so the first poll runs as soon as the view is created, then every 50
        // seconds.
        mIndexFreshFuture = pool.scheduleAtFixedRate(mIndexFreshTask, 0, PLATE_INDEX_REFRESH_INTERVAL, TimeUnit.MILLISECONDS);


        String[] tabTitles = getResources().getStringArray(R.array.contact_cate_list);
        mTabLayout = mViewMain.findViewById(R.id.tb_dynamic);
        mViewPager = mViewMain.findViewById(R.id.vp_dynamic);
        fragments = new ArrayList<>();
        mTitleDataList = new ArrayList<>();
        friendFragment = new FriendFragment();
        groupChatFragment = new GroupChatFragment();
        myAssociationFragment = new MyAssociationFragment();
        fragments.add(friendFragment);
        fragments.add(groupChatFragment);
        fragments.add(myAssociationFragment);
        // Titles come from the string array while pages are the three fragments added above;
        // getCount uses the fragment list, so titles are looked up only for positions 0 to 2.
        for (int i = 0; i < tabTitles.length; i++) {
            mTitleDataList.add(i, tabTitles[i]);
        }
        adapter = new PagerAdapter(getChildFragmentManager(), mTitleDataList, fragments);
        mViewPager.setAdapter(adapter);
        // Marks tab 0 as selected before the tab bar is bound to the pager.
        mTabLayout.onPageSelected(0);
        //将TabLayou和ViewPager关联起来
        mTabLayout.setViewPager(mViewPager);
        TablayoutUtil.setTextSizeVarient(mTabLayout, mViewPager, 19, 17);
        // Returning false leaves every touch to the ViewPager, so swiping still works.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });

        // Tab taps and page swipes both write tabPosition, so it follows the page whichever way it
        // is changed.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabPosition = position;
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
                tabPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return mViewMain;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("TAG", "ContactFragment---onResume---");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("TAG", "ContactFragment---onHiddenChanged---" + hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow stops future ticks and interrupts a running one; a UI-thread Runnable
        // already posted can still run, which is why it checks isAdded.
        pool.shutdownNow();
    }

    /**
     * 页面适配器
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the lists passed in, so later changes to them show up here.
         */
        private List<Fragment> mFragmentList;
        private List<String> mTitles;

        public PagerAdapter(@NonNull FragmentManager fm, List<String> titles, List<Fragment> data) {
            super(fm);
            mTitles = titles;
            mFragmentList = data;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment at the given index; an empty list yields null.
            return mFragmentList.size() != 0 ? mFragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title list gives an empty title instead of an index error.
            return mTitles.size() != 0 ? mTitles.get(position) : "";
        }

        /**
         * The empty body skips FragmentPagerAdapter's detach, so pages that leave the offscreen
         * range stay attached.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }
    }

    /**
     * Run as a plain Runnable by the scheduled executor; each tick only posts work to the UI
     * thread.
     */
    class IndexFreshTask extends TimerTask {

        @Override
        public void run() {
            // getActivity is null once the fragment is detached, and a finishing activity is
            // skipped, so nothing is posted then.
            final Activity activity = getActivity();
            if (activity != null && !activity.isFinishing())
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Re-checked on the UI thread because the fragment may have been removed
                        // between scheduling and running.
                        if (ContactFragment.this.isAdded()) {
                            // Each poll rebuilds the list from page 1, so items from the previous
                            // poll are cleared first.
                            if (!isShowFriendApply) {
                                curPageApplyFriend = 1;
                                mListTemp.clear();
                                getFriendApplyListTemp();
                            }
                            if (!isShowGroupApply) {
                                mListTempGroup.clear();
                                curPageApplyGroup = 1;
                                getGroupApplyListTemp();
                            }
                        }
                    }
                });
        }

    }

    @Override
    public void onClick(View v) {
        // Only the two application rows are registered with this listener; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_add_friends://申请好友列表
                startActivity(new Intent(getActivity(), ApplyFriendListActivity.class));
                break;
            case R.id.ll_add_group://申请入群列表
                startActivity(new Intent(getActivity(), ApplyGroupListActivity.class));
                break;
        }
    }

    /**
     * Requests one page of friend applications and, from onNext, calls itself for the next page
     * until the collected list holds the server's total.
     */
    private void getFriendApplyListTemp() {
        Map<String, String> map = new HashMap<>();
        // Post-increment sends the current page and advances the field for the next call, e.g. 1
        // is sent and the field becomes 2.
        map.put("pageNum", curPageApplyFriend++ + "");
        map.put("pageSize", pageSize + "");
        // The stored token is sent with the request; when none is stored, the fallback string is
        // sent instead.
        NetWorkManager.getApiService().getFriendApplyList(map, SpTools.getString("user_token", "is null")).
                compose(SchedulerProvider.getInstance().applySchedulers()).
                subscribe(new Observer<ApplyListBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ApplyListBean applyListBeans) {
                        if (applyListBeans != null) {
                            int status = applyListBeans.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                // A success with no data or no list ends this poll without
                                // touching the tip or requesting more pages.
                                if (applyListBeans.data == null || applyListBeans.data.list == null) {
                                    return;
                                }
                                ApplyListBean.DataDTO bean = applyListBeans.data;
                                totalTemp = bean.total;
                                // Defaults to -1 when nothing is stored, so any non-negative
                                // qualifying id shows the tip.
                                int apply_friend_tips_max_id = SpTools.getInt("apply_friend_tips_max_id", -1);
                                LogUtils.e("ContactFragment------apply_friend_tips_max_id=" + apply_friend_tips_max_id);
                                mListTemp.addAll(bean.list);
                                // Scans the whole accumulated list, not just the new page; since
                                // idMaxTemp only rises, items already seen no longer pass the
                                // check.
                                for (int i = 0; i < mListTemp.size(); i++) {
                                    ApplyListBean.DataDTO.ListDTO item = mListTemp.get(i);
                                    // Only items with applyDirection 2 and statusX 1 count.
                                    // Example: stored id 10, items 8 and 12 qualify → idMaxTemp
                                    // becomes 12 > 10 → tip shown. If idMaxTemp was already 12
                                    // from an earlier poll, nothing changes.
                                    if (2 == item.applyDirection && 1 == item.statusX && item.id > idMaxTemp) {
                                        idMaxTemp = item.id;
                                        if (idMaxTemp > apply_friend_tips_max_id) {
                                            tvFriendApplyTip.setVisibility(View.VISIBLE);
                                        }
                                        LogUtils.e("ContactFragment------idMaxTemp=" + idMaxTemp);
                                    }
                                }
                                // Example with total 45 and pageSize 20: after page 1 the list
                                // holds 20 < 45, so page 2 is requested. That brings 40 < 45, so
                                // page 3 follows, and at 45 the chain stops.
                                if (totalTemp > mListTemp.size()) {
                                    getFriendApplyListTemp();
                                }
                            } else {
                                // Any non-success status is passed with its message to the token
                                // refresh helper, and no further page is requested.
                                RefreshTokenUtil.refreshToken(applyListBeans.status, applyListBeans.msg, mActivity);
                            }
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A failed request only logs; the paging chain ends and the next tick
                        // starts again from page 1.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    /**
     * Same paging and tip logic as the friend version, using the group counters, the group list
     * and the stored key for groups.
     */
    private void getGroupApplyListTemp() {
        Map<String, String> map = new HashMap<>();
        // Page is sent and then advanced, as in the friend request.
        map.put("pageNum", curPageApplyGroup++ + "");
        map.put("pageSize", pageSize + "");
        NetWorkManager.getApiService().getGroupApplyList(map, SpTools.getString("user_token", "is null")).
                compose(SchedulerProvider.getInstance().applySchedulers()).
                subscribe(new Observer<ApplyGroupListResult>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ApplyGroupListResult applyGroupListResult) {
                        if (applyGroupListResult != null) {
                            int status = applyGroupListResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                if (applyGroupListResult.data == null || applyGroupListResult.data.list == null) {
                                    return;
                                }
                                // The total is taken from each response, so the stop check always
                                // uses the latest figure the server reports.
                                totalTempGroup = applyGroupListResult.data.total;
                                mListTempGroup.addAll(applyGroupListResult.data.list);
                                int apply_group_tips_max_id = SpTools.getInt("apply_group_tips_max_id", -1);
                                LogUtils.e("ContactFragment------apply_group_tips_max_id=" + apply_group_tips_max_id);
                                for (int i = 0; i < mListTempGroup.size(); i++) {
                                    ApplyGroupListResult.DataDTO.ListDTO item2 = mListTempGroup.get(i);
                                    // Same filter as for friends: direction 2, status 1, and an id
                                    // above the highest seen so far in any poll.
                                    if (2 == item2.applyDirection && 1 == item2.statusX && item2.id > idMaxTempGroup) {
                                        idMaxTempGroup = item2.id;
                                        if (apply_group_tips_max_id < idMaxTempGroup) {
                                            tvGroupApplyTip.setVisibility(View.VISIBLE);
                                        }
                                        LogUtils.e("ContactFragment------idMaxTempGroup=" + idMaxTempGroup);
                                    }
                                }
                                // Keeps requesting group pages while fewer items are collected
                                // than the reported total.
                                if (totalTempGroup > mListTempGroup.size()) {
                                    getGroupApplyListTemp();
                                }
                            } else {
                                // A non-success status hands the status and message to the token
                                // refresh helper instead of paging further.
                                RefreshTokenUtil.refreshToken(applyGroupListResult.status, applyGroupListResult.msg, mActivity);
                            }
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Only logs; the group chain stops until the next scheduled tick.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }
}
