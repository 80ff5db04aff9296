/*
 * Shows the current user's own posts as a paged list that loads 20 entries per request. onResume
 * resets curPage to 1 and fetches. A push-up gesture calls onLoadMore, which asks for the next
 * page only while the loaded count is a whole number of pages and still below the server total.
 * getMyDynamicList sends curPage and pageSize, and its observer replaces the adapter data for page
 * 1, where it also records totalSize and toggles the empty view, or appends for later pages. A
 * failed request steps curPage back so the same page is asked for again.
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
import com.market.club.adapter.MyDynamicListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.MyDynamicListResult;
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

public class MyDynamicFragment extends Fragment {
    PullLoadMoreRecyclerView mRecyclerView;

    public List<MyDynamicListResult.DataDTO.ListDTO> mList = new ArrayList<>();

    MyDynamicListAdapter adapter;
    View mViewMain;
    Activity mActivity;


    private String mDiscussId;


    /**
     * 1-based page number sent as pageNum. It is shared by onResume, onLoadMore and the response
     * handler, which reads it when the reply arrives to choose between replacing and appending.
     */
    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * Total count reported with page 1. It stays 0 until that first page succeeds, so onLoadMore
     * fetches nothing before then.
     */
    private int totalSize = 0;

    RelativeLayout rlNoData;
    private boolean isRefresh = false;

    public MyDynamicFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewMain = inflater.inflate(R.layout.fragment_my_dynamic, container, false);
        mRecyclerView = mViewMain.findViewById(R.id.rv);
        rlNoData = mViewMain.findViewById(R.id.rl_no_data);
        mActivity = getActivity();
        adapter = new MyDynamicListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        // Pull-down refresh is off and push-up loading is on, so page 1 comes from onResume and
        // later pages come from onLoadMore.
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getMyDynamicList();
                // Ends the pull indicator after 200 ms, whether or not the request has returned.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // Example: with 40 items in mList and totalSize 55, 40 % 20 is 0 and 40 < 55, so
                // curPage advances and the next page is requested. With 45 items the remainder is
                // 5, so the toast is shown instead.
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    curPage++;
                    getMyDynamicList();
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
        // Each resume starts again from page 1, so the response replaces the list.
        curPage = 1;
        getMyDynamicList();

    }

    private void getMyDynamicList() {
        Map<String, String> params = new HashMap<>();
        // Both values travel as strings, so with curPage 2 the request carries pageNum 2 and
        // pageSize 20.
        params.put("pageNum", "" + curPage);
        params.put("pageSize", "" + pageSize);

        // The token is read from user_token, or the literal is null is sent when none is saved.
        NetWorkManager.getApiService().getMyDynamicList(params, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<MyDynamicListResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(@NonNull MyDynamicListResult MyDynamicListResult) {
                if (null != MyDynamicListResult) {
                    int status = MyDynamicListResult.status;
                    if (ResultCode.REQUEST_SUECCESS.code == status) {
                        MyDynamicListResult.DataDTO data = MyDynamicListResult.data;
                        // A successful reply without data or without a list changes nothing, not
                        // even the empty view.
                        if (null == data || data.list == null) {
                            return;
                        }

                        // Page 1 replaces the adapter contents and is the only place where
                        // totalSize and the empty view are updated. Later pages append.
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

                        if (isRefresh) {
                            adapter.updateData(data.list);
                        }

                        adapter.setOnItemClickListener(new MyDynamicListAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                            }
                        });

                    } else {
                        RefreshTokenUtil.refreshToken(MyDynamicListResult.status, MyDynamicListResult.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e("TAG", "---onError---");
                // Undoes the increment from onLoadMore so the next push-up retries the same page;
                // for example, a failed page 3 sets curPage back to 2. Page 1 is never
                // decremented.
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
