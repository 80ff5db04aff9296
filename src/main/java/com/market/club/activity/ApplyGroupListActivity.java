/*
 * Lists the user's group applications page by page in a pull-to-refresh list. Each time the screen
 * resumes, it walks every page to save, in preferences, the highest id among entries with
 * applyDirection 2 and statusX 1. onCreate loads page 1, clears the group-apply badge through
 * ContactFragment's static fields, and sets up the adapter and the refresh and load-more
 * callbacks. curPage and totalSize are shared between those callbacks and the observer in
 * getGroupApplyList. The scan keeps separate counters that onResume resets before each run. The
 * search row opens SearchGroupActivity, and any reply with a non-success status is passed to
 * RefreshTokenUtil.
 */
package com.market.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.ApplyGroupListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.ApplyGroupListResult;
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
 * 群申请
 */
public class ApplyGroupListActivity extends BaseActivity implements View.OnClickListener {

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

    public List<ApplyGroupListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * Built over mList, whose size onLoadMore reads as the number of items loaded.
     */
    ApplyGroupListAdapter adapter;
    // 分页相关
    private int curPage = 1;
    /**
     * Sent as the page size with every request and also used as the full-page divisor in
     * onLoadMore.
     */
    private final int pageSize = 20;
    /**
     * Set only from page 1 replies. While it is 0, load-more shows "no more".
     */
    private int totalSize = 0;

    /**
     * 获取全部群申请，统计最大的申请id
     */
    private int curPageTemp = 1;
    /**
     * Scan state lives for the whole activity; onResume restarts the page count and collection,
     * while idMaxTemp keeps its value.
     */
    private int idMaxTemp = 0;
    /**
     * Rewritten from each scan reply.
     */
    private int totalTemp = 0;
    /**
     * Cleared by onResume before each scan, so each run counts its pages from scratch.
     */
    public List<ApplyGroupListResult.DataDTO.ListDTO> mListTemp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_group);

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("群申请");
        llSearch = findViewById(R.id.ll_search);

        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);

        // 刷新全部群申请列表
        getGroupApplyList();

        // Clears the contact screen's group-apply badge flag and hides its tip view. This requires
        // ContactFragment's static tvGroupApplyTip to be assigned before this screen opens.
        ContactFragment.isShowGroupApply = false;
        ContactFragment.tvGroupApplyTip.setVisibility(View.GONE);
        adapter = new ApplyGroupListAdapter(mActivity, mList);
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
                getGroupApplyList();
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
                // Loads more only when the loaded count is a multiple of pageSize and below
                // totalSize, meaning the last page came back full: 20 items ask for page 2, 13 show "no more".
                if (0 == mList.size() % pageSize && mList.size() < totalSize) {
                    curPage++;
                    getGroupApplyList();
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

    @Override
    protected void onResume() {
        // Unlike the friend list, the scan runs on every resume, restarting from page 1 with an
        // empty collection.
        super.onResume();
        curPageTemp = 1;
        mListTemp.clear();

        // 统计出群申请提醒的最大id值，标识已读到这里
        getGroupApplyListTemp();
    }

    /**
     * 刷新群申请列表
     */
    private void getGroupApplyList() {
        Map<String, String> map = new HashMap<>();
        // No page number is captured here, so the observer reads curPage when the reply arrives.
        map.put("pageNum", "" + curPage);
        map.put("pageSize", "" + pageSize);

        NetWorkManager.getApiService().getGroupApplyList(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<ApplyGroupListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(ApplyGroupListResult result) {
                        if (null != result) {
                            int code = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == code) {
                                ApplyGroupListResult.DataDTO data = result.data;
                                if (null != data && null != data.list) {
                                    // Replace or append is chosen by curPage at reply time. If a
                                    // refresh resets curPage to 1 while a page 2 request is in
                                    // flight, that page 2 reply also replaces the list.
                                    if (1 == curPage) {
                                        adapter.updateData(data.list);
                                        totalSize = data.total;

                                        // The empty view and the list swap visibility only when
                                        // curPage is 1, so appends never change which one is
                                        // shown.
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

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // For example, if page 2 fails, curPage goes back to 1 and the next
                        // load-more asks for page 2 again.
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
                // Opens group search, where the friend list opens SearchFriendActivity.
                Intent intent = new Intent(this, SearchGroupActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 逐页取完全部群申请，统计出提醒的最大id值，标识已读到这里
     */
    private void getGroupApplyListTemp() {
        Map<String, String> map = new HashMap<>();
        // The post-increment sends the current page and then advances the counter. onResume resets
        // it to 1, so each scan sends 1, 2, 3 and so on.
        map.put("pageNum", "" + curPageTemp++);
        map.put("pageSize", "" + pageSize);

        NetWorkManager.getApiService().getGroupApplyList(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<ApplyGroupListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(ApplyGroupListResult result) {
                        if (null != result) {
                            int code = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == code) {
                                ApplyGroupListResult.DataDTO data = result.data;
                                if (null != data && null != data.list) {
                                    totalTemp = data.total;

                                    // Appends and recurses until the collected count reaches the
                                    // total or a page comes back empty; a count already at the
                                    // total adds nothing further.
                                    if (mListTemp.size() < totalTemp) {
                                        mListTemp.addAll(data.list);
                                        if (mListTemp.size() < totalTemp && !data.list.isEmpty()) {
                                            getGroupApplyListTemp();
                                        }
                                    }

                                    // The maximum is computed and saved only when the collected
                                    // count equals the total exactly. If a page comes back empty
                                    // early, the counts differ and nothing is saved for that
                                    // resume.
                                    if (mListTemp.size() == totalTemp) {
                                        // 循环找到 applyDirection 为 2、statusX 为 1 的申请中最大的id值
                                        for (int i = 0; i < mListTemp.size(); i++) {
                                            ApplyGroupListResult.DataDTO.ListDTO dto = mListTemp.get(i);
                                            if (2 == dto.applyDirection) {
                                                if (1 == dto.statusX) {
                                                    // 记录下此时已阅读到最新id的值
                                                    if (dto.id > idMaxTemp) {
                                                        idMaxTemp = dto.id;
                                                    }
                                                }
                                            }
                                        }

                                        // Saved even when nothing has matched yet, in which case
                                        // the stored value is 0.
                                        SpTools.setInt("apply_group_tips_max_id", idMaxTemp);
                                    }
                                }
                            } else {
                                // The scan stops here with no marker saved for this resume.
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // An error ends this resume's scan, and the next onResume starts again
                        // from page 1.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

}
