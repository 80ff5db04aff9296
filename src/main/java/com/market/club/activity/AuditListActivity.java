/*
 * Shows the audit list in a pull-to-refresh, load-more list, fetched 20 items per page. curPage,
 * pageSize and mTotal are the paging state shared by the refresh and load-more callbacks and by
 * getAuditList. getAuditList replaces the adapter's data for page 1 and appends for later pages.
 * onResume and pull-to-refresh both restart at page 1, and load-more advances a page only while
 * mTotal says rows remain.
 */
package com.market.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.AuditListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.AuditListResult;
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
 * 审核列表页面
 */
public class AuditListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    PullLoadMoreRecyclerView mRecyclerView;
    AuditListAdapter adapter;
    /**
     * Handed to the adapter at construction; later data reaches the list only through
     * adapter.updateData and addData.
     */
    public List<AuditListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    RelativeLayout rlNoData;
    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * Total row count taken from the page-1 response; it stays 0 until then, so load-more before
     * the first response reports no more data.
     */
    private int mTotal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_list);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);
        tvTitle.setText("审核列表");
        adapter = new AuditListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting the page first makes the response replace the list rather than append
                // to it.
                curPage = 1;
                getAuditList();
                // The refresh indicator is stopped after a fixed 200 ms, whether or not the
                // response has arrived.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                LogUtils.e("---onLoadMore---mTotal=" + mTotal + "---" + curPage * pageSize);
                // Fetches the next page only if rows lie beyond those already requested; with
                // mTotal 45 and curPage 2, 45 > 40 so page 3 is fetched; at curPage 3, 45 > 60
                // fails and the no-more-data toast shows.
                if (mTotal > curPage * pageSize) {
                    curPage++;
                    getAuditList();
                } else {
                    ToastUtils.toastMessage("没有更多数据了");
                }
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
        });
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, reloading from page 1 so the list is replaced.
        curPage = 1;
        getAuditList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取审核列表
     */
    private void getAuditList() {
        Map<String, String> map = new HashMap<>();
        // Page number and size are sent as decimal strings in the query map.
        map.put("pageNum", curPage + "");
        map.put("pageSize", "" + pageSize);
        NetWorkManager.getApiService().getAuditList(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<AuditListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(AuditListResult result) {
                        if (result != null) {
                            int rspCode = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == rspCode) {

                                if (result.data != null && result.data.list != null) {
                                    // Page 1 alone records the total, swaps in the list and
                                    // toggles the empty view, so appended pages never change
                                    // visibility.
                                    if (curPage == 1) {
                                        mTotal = result.data.total;
                                        adapter.updateData( result.data.list);
                                        if (result.data.list.size() < 1) {
                                            rlNoData.setVisibility(View.VISIBLE);
                                            mRecyclerView.setVisibility(View.GONE);
                                        } else {
                                            rlNoData.setVisibility(View.GONE);
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        adapter.addData(result.data.list);
                                    }
                                }
                            } else {
                                // On a non-success status curPage is left as it is and the status
                                // and message go to RefreshTokenUtil.
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // Rolling back the failed page lets the next load-more request the same
                        // page again instead of skipping it; page 1 is never decremented.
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
}
