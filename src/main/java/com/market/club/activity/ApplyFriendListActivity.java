/*
 * Lists the user's friend applications page by page in a pull-to-refresh list. A separate request
 * chain walks every page to save, in preferences, the highest id among entries with applyDirection
 * 2 and statusX 1. onCreate starts both requests, clears the friend-apply badge through
 * ContactFragment's static fields, then sets up the adapter and the refresh and load-more
 * callbacks. curPage and totalSize are shared between those callbacks and the observer in
 * getFriendApplyList. The scan keeps its own curPageTemp, totalTemp and mListTemp, so the two
 * chains never touch each other's counters. Responses with any non-success status are passed to
 * RefreshTokenUtil.
 */
package com.market.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.ApplyFriendListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.ApplyListBean;
import com.market.club.fragment.ContactFragment;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友申请
 */
public class ApplyFriendListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 布局 - start
     */
    ImageView ivBack;
    TextView tvTitle;
    LinearLayout llSearch;
    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;
    /**
     * 布局 - end
     */

    private Activity mActivity;

    /**
     * Given to the adapter in onCreate. onLoadMore treats its size as the number of items loaded
     * so far.
     */
    public List<ApplyListBean.DataDTO.ListDTO> mList = new ArrayList<>();
    ApplyFriendListAdapter adapter;
    // 分页相关
    private int curPage = 1;
    /**
     * Sent as the page size with every request and also used as the full-page divisor in
     * onLoadMore.
     */
    private final int pageSize = 20;
    /**
     * Set only from the page 1 response, so it stays at 0 until the first page arrives. While it
     * is 0, load-more shows "no more".
     */
    private int totalSize = 0;

    /**
     * 获取全部好友申请，统计最大的申请id
     */
    private int curPageTemp = 1;
    /**
     * Starts at 0 and only ever grows, so an id must be above 0 to be recorded.
     */
    private int idMaxTemp = 0;
    private int totalTemp = 0;
    /**
     * Holds every page collected by the scan. Nothing in this class clears it, so the scan runs
     * once per onCreate.
     */
    public List<ApplyListBean.DataDTO.ListDTO> mListTemp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_list);
        // Passed to the adapter and to RefreshTokenUtil as the Context.
        mActivity = ApplyFriendListActivity.this;

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("好友申请");
        llSearch = findViewById(R.id.ll_search);

        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);

        // 统计出好友申请提醒的最大id值，标识已读到这里
        getFriendApplyListTemp();

        // 刷新全部好友申请列表
        getFriendApplyList();

        // Clears the contact screen's friend-apply badge flag and hides its tip view. This
        // requires ContactFragment's static tvFriendApplyTip to be assigned before this screen
        // opens.
        ContactFragment.isShowFriendApply = false;
        ContactFragment.tvFriendApplyTip.setVisibility(View.GONE);
        adapter = new ApplyFriendListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        //设置加载更多监听
        mRecyclerView.setPullRefreshEnable(true);//启用或禁用下拉刷新功能
        mRecyclerView.setPushRefreshEnable(true);//启用或禁用上拉加载更多的功能
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply replace the list and re-read the total.
                curPage = 1;
                getFriendApplyList();
                // The spinner is stopped after 200 ms whether or not the request has answered yet.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // Another page is requested only when the loaded count is an exact multiple of
                // pageSize and below the total: 40 of 45 items load page 3, 37 items show "no more".
                if (0 == mList.size() % pageSize && mList.size() < totalSize) {
                    curPage++;
                    getFriendApplyList();
                } else {
                    ToastUtils.toastMessage("没有更多数据了");
                }
                // The spinner is closed the same way in both branches, including the "no more"
                // case where no request is sent.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
        });

        ivBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
    }

    /**
     * 获取好友申请列表
     */
    private void getFriendApplyList() {
        Map<String, String> map = new HashMap<>();
        // The page number is captured when the request is sent, so the reply is handled by the
        // page it asked for, even if curPage changes while it is in flight.
        final int page = curPage;
        map.put("pageNum", "" + page);
        map.put("pageSize", "" + pageSize);

        // Sends the saved user_token, or the literal default string when none is saved.
        NetWorkManager.getApiService().getFriendApplyList(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<ApplyListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(ApplyListBean result) {
                        if (null != result) {
                            int code = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == code) {
                                ApplyListBean.DataDTO data = result.data;
                                // Drops replies for a page beyond the current one. For example,
                                // after a refresh resets curPage to 1, a late page 3 reply is
                                // ignored.
                                if (null != data && null != data.list && page <= curPage) {
                                    // Page 1 replaces the adapter data and sets totalSize. Later
                                    // pages only append, and totalSize keeps the value from page
                                    // 1.
                                    if (1 == page) {
                                        adapter.updateData(data.list);
                                        totalSize = data.total;

                                        // The empty view and the list swap visibility only on page
                                        // 1 replies, so appends never change which one is shown.
                                        if (data.list.size() < 1) { // 判断没有数据
                                            rlNoData.setVisibility(View.VISIBLE);
                                            mRecyclerView.setVisibility(View.GONE);
                                        } else {
                                            rlNoData.setVisibility(View.GONE);
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        adapter.addData(data.list);
                                    }
                                }
                            } else {
                                // Status and message go to RefreshTokenUtil, and the list stays
                                // unchanged.
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    // Failures step a later page back; the list and empty view stay as they were.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // For example, if page 3 fails, curPage goes back to 2 and the next
                        // load-more asks for page 3 again. A failure on page 1 leaves curPage at
                        // 1.
                        if (curPage > 1) {
                            curPage--;
                        }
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
                finish();
                break;
            case R.id.ll_search:
                Intent intent = new Intent(this, SearchFriendActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 逐页取完全部好友申请，统计出提醒的最大id值，标识已读到这里
     */
    private void getFriendApplyListTemp() {
        Map<String, String> map = new HashMap<>();
        // The post-increment sends the current page and then advances the counter, so successive
        // calls send 1, 2, 3 and so on.
        map.put("pageNum", "" + curPageTemp++);
        map.put("pageSize", "" + pageSize);

        NetWorkManager.getApiService().getFriendApplyList(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<ApplyListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(ApplyListBean result) {
                        if (null != result) {
                            int code = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == code) {
                                ApplyListBean.DataDTO data = result.data;
                                if (null != data && null != data.list) {
                                    // Rewritten from every page's reply, so the last reply decides
                                    // the target count.
                                    totalTemp = data.total;

                                    // Each page is appended, and while the count is still short of
                                    // the total the next page is requested from inside this
                                    // callback. For a total of 45, the pages bring the count to
                                    // 20, 40 and then 45. Because the chain continues only from
                                    // onNext, a failed page ends it.
                                    if (mListTemp.size() < totalTemp) {
                                        mListTemp.addAll(data.list);
                                        if (mListTemp.size() < totalTemp) {
                                            getFriendApplyListTemp();
                                        }
                                    }

                                    // The scan runs only when the collected count equals the total
                                    // exactly. If the count overshoots or falls short, nothing is
                                    // saved.
                                    if (mListTemp.size() == totalTemp) {
                                        // 循环找到 applyDirection 为 2、statusX 为 1 的申请中最大的id值
                                        for (int i = 0; i < mListTemp.size(); i++) {
                                            ApplyListBean.DataDTO.ListDTO dto = mListTemp.get(i);
                                            if (2 == dto.applyDirection) {
                                                if (1 == dto.statusX) {
                                                    // 记录下此时已阅读到最新id的值
                                                    if (dto.id > idMaxTemp) {
                                                        idMaxTemp = dto.id;
                                                    }
                                                }
                                            }
                                        }

                                        // Saved even when nothing matches, in which case the
                                        // stored value is 0.
                                        SpTools.setInt("apply_friend_tips_max_id", idMaxTemp);
                                    }
                                }
                            } else {
                                // The scan stops here and saves no marker.
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // An error ends the scan chain for the rest of this activity's life,
                        // because only onCreate starts it.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

}
