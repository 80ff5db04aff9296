/*
 * Shows replies the user received in associations as a paged list of 20 entries per page, with
 * both pull-to-refresh and push-up loading enabled. onResume and onRefresh reset curPage to 1
 * before fetching. onLoadMore advances curPage only while the loaded count is a whole number of
 * pages below the server total. getReplyMeAssList's observer replaces the adapter data and updates
 * totalSize and the empty view for page 1, and appends for any later page. On failure it uses the
 * page it asked for, so rolling back curPage cannot undo a refresh made in the meantime.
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
import com.market.club.adapter.ReplyMeAssListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.ReplyMeAssListResult;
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

public class ReplyMeAssociationFragment extends Fragment {


    PullLoadMoreRecyclerView mRecyclerView;

    public List<ReplyMeAssListResult.DataDTO.ListDTO> mList = new ArrayList<>();


    ReplyMeAssListAdapter adapter;
    View mViewMain;
    Activity mActivity;

    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * Set only from a page-1 response. While it is 0, onLoadMore never fetches.
     */
    private int totalSize = 0;
    RelativeLayout rlNoData;

    public ReplyMeAssociationFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewMain = inflater.inflate(R.layout.fragment_reply_me_association, container, false);
        mActivity = getActivity();
        mRecyclerView = mViewMain.findViewById(R.id.rv);
        rlNoData = mViewMain.findViewById(R.id.rl_no_data);
        adapter = new ReplyMeAssListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the response handler replaces the list instead of appending to
                // it.
                curPage = 1;
                getReplyMeAssList();
                // Closes the refresh indicator after a fixed 200 ms, not when the response
                // arrives.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // Example: 20 loaded with totalSize 35 gives 20 % 20 == 0 and 20 < 35, so page 2
                // is fetched. Once 35 are loaded, the remainder 15 leads to the toast instead.
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    curPage++;
                    getReplyMeAssList();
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
        // Each resume fetches from page 1, so the response replaces the list.
        curPage = 1;
        getReplyMeAssList();
    }

    private void getReplyMeAssList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "" + curPage);
        params.put("pageSize", "" + pageSize);
        // Captured per request because curPage may change before the reply arrives: a pull refresh
        // can set it back to 1 while a later page is still loading.
        final int requestedPage = curPage;

        NetWorkManager.getApiService().getUserReplyMeAssList(params, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<ReplyMeAssListResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(@NonNull ReplyMeAssListResult ReplyMeAssListResult) {
                if (null != ReplyMeAssListResult) {
                    int status = ReplyMeAssListResult.status;
                    if (ResultCode.REQUEST_SUECCESS.code == status) {
                        ReplyMeAssListResult.DataDTO data = ReplyMeAssListResult.data;
                        // A successful reply with no data or no list is ignored, leaving the
                        // current rows and the empty view as they are.
                        if (null == data || data.list == null) {
                            return;
                        }
                        // Reads curPage at reply time, not requestedPage, to choose between
                        // replacing and appending.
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
                        RefreshTokenUtil.refreshToken(ReplyMeAssListResult.status, ReplyMeAssListResult.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e("TAG", "---onError---");
                // Rolls back only the page this request advanced to. Example: if page 3 fails
                // while curPage is still 3, it becomes 2 and the next load-more asks for 3 again;
                // if a refresh has already reset curPage to 1, it stays 1.
                if (requestedPage > 1 && curPage == requestedPage) {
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
