/*
 * Shows replies the user received on posts as a paged list of 20 entries per request, refreshable
 * by pulling down and extendable by pushing up. onResume and onRefresh set curPage to 1 and fetch.
 * onLoadMore increments curPage and fetches only when the loaded count fills whole pages and is
 * still below totalSize. getReplyMeList's observer replaces the adapter data for page 1, where it
 * also records totalSize and shows or hides the empty view, and appends otherwise. A non-success
 * status is passed to RefreshTokenUtil.
 */
package com.market.club.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.ReplyMeListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.ReplyMeListResult;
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

public class ReplyMeDynamicFragment extends Fragment {

    PullLoadMoreRecyclerView mRecyclerView;

    public List<ReplyMeListResult.DataDTO.ListDTO> mList = new ArrayList<>();


    ReplyMeListAdapter adapter;
    View mViewMain;
    Activity mActivity;

    public ReplyMeDynamicFragment() {
    }


    /**
     * Current 1-based page. The response handler reads it on arrival to decide whether to replace
     * or append.
     */
    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * Total from the last page-1 reply. It is 0 before one arrives, which keeps onLoadMore from
     * fetching.
     */
    private int totalSize = 0;
    RelativeLayout rlNoData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewMain = inflater.inflate(R.layout.fragment_reply_me_dynamic, container, false);
        mActivity = getActivity();
        mRecyclerView = mViewMain.findViewById(R.id.rv);
        rlNoData = mViewMain.findViewById(R.id.rl_no_data);
        adapter = new ReplyMeListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getReplyMeList();
                // Hides the refresh indicator after 200 ms, whether or not the reply has come
                // back.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // Example: 60 loaded with totalSize 60 passes the modulo test but fails 60 < 60,
                // so the toast is shown and no request is made.
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    curPage++;
                    getReplyMeList();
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

        return mViewMain;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list from page 1.
        curPage = 1;
        getReplyMeList();
    }

    private void getReplyMeList() {
        Map<String, String> params = new HashMap<>();
        // Sent as strings, so page 2 goes out as pageNum 2 with pageSize 20.
        params.put("pageNum", "" + curPage);
        params.put("pageSize", "" + pageSize);

        // The token comes from user_token, or the literal is null is sent when none is saved.
        NetWorkManager.getApiService().getUserReplyMeList(params, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<ReplyMeListResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(@NonNull ReplyMeListResult ReplyMeListResult) {
                if (null != ReplyMeListResult) {
                    int status = ReplyMeListResult.status;
                    if (ResultCode.REQUEST_SUECCESS.code == status) {
                        ReplyMeListResult.DataDTO data = ReplyMeListResult.data;
                        // A successful reply without data or without a list leaves everything
                        // unchanged.
                        if (null == data || data.list == null) {
                            return;
                        }
                        if (curPage == 1) {
                            // Replacing rows on page 1 means a refresh drops every previously
                            // appended page.
                            adapter.updateData(data.list);
                            totalSize = data.total;

                            // Only page 1 can show the empty view. An empty later page goes to
                            // addData and does not touch visibility.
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
                        RefreshTokenUtil.refreshToken(ReplyMeListResult.status, ReplyMeListResult.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e("TAG", "---onError---");
                // Rolls back the load-more increment so the same page is retried; for example, a
                // failed page 4 leaves curPage at 3.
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
