/*
 * Shows a paged list, fetched with getUserFollowList, that supports pull-to-refresh and load-more.
 * Each screen event sets curPage and then calls getMyFollowList, which requests that page with the
 * stored token. A page-1 response replaces the adapter's rows and the total, and a later page
 * appends to them. The load-more listener and the response handler share curPage, totalSize and
 * mList. A non-success status goes to the token refresh helper, and a network error only rolls the
 * page number back.
 */
package com.market.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.MyFollowListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.MyActivityListResult;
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

public class FollowListActivity extends BaseActivity implements View.OnClickListener {


    MyFollowListAdapter adapter;
    RelativeLayout rlNoData;
    PullLoadMoreRecyclerView mRecyclerView;
    /**
     * Handed to the adapter at creation. The load-more check counts this list, so it must hold the
     * same rows the adapter shows after updateData and addData.
     */
    public List<MyActivityListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * One-based page number sent as pageNum. It is set to 1 before every fresh load, raised by
     * load-more and lowered again on error.
     */
    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * Taken only from a successful page-1 response. While it stays 0, load-more always shows the
     * no-more toast, since 0 % 20 is 0 but 0 < 0 fails.
     */
    private int totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);
        tvTitle.setText("关注社群");
        adapter = new MyFollowListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);

        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getMyFollowList();
                // The spinner stops after 200 ms whether or not the request has finished, so it
                // does not follow the response.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);

            }

            @Override
            public void onLoadMore() {
                // A size that is an exact multiple of pageSize is taken to mean the last page was
                // full, so another is requested. For example, 40 items requests page 3, while 35
                // shows the no-more toast, as does a list that already holds the total.
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    curPage ++;
                    getMyFollowList();
                }else {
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
        // This runs on every resume, not only on first display, and reloads from the first page.
        curPage = 1;
        getMyFollowList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The curPage branch in onNext reads the field when the response arrives, not when the request
     * was sent.
     */
    private void getMyFollowList() {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("pageNum", "" + curPage);
        mapParams.put("pageSize", "" + pageSize);
        // The token is read from SpTools under user_token, and the fixed default string is sent
        // when none is stored.
        NetWorkManager.getApiService().getUserFollowList(mapParams, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<MyActivityListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(MyActivityListResult baseResponseOfResult) {
                        if (baseResponseOfResult != null) {
                            int requestStatus = baseResponseOfResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == requestStatus) {
                                MyActivityListResult.DataDTO data = baseResponseOfResult.data;
                                // A success with no data or no list leaves the rows, the total and
                                // the empty view as they were.
                                if (data == null || data.list == null) {
                                    return;
                                }
                                // Only this branch toggles the empty view, so an empty later page
                                // changes nothing visible and leaves totalSize untouched.
                                if (curPage == 1) {
                                    adapter.updateData(data.list);
                                    totalSize = data.total;
                                    if (data.list.size() < 1) {
                                        rlNoData.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        rlNoData.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    adapter.addData(data.list);
                                }

                            } else {
                                // Any non-success status, with its message, goes to
                                // RefreshTokenUtil along with this screen, and the list is left
                                // unchanged.
                                RefreshTokenUtil.refreshToken(baseResponseOfResult.status, baseResponseOfResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and a failed load-more steps the page back. The list
                        // keeps whatever it showed before.
                        LogUtils.e("TAG", "---onError---");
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
