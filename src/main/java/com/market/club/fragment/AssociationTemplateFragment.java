/*
 * Shows the association list for a single interest category and pages through it from the server.
 * The category id comes from the fragment arguments. getAssociationlList sends pageNum, pageSize
 * and, unless the id is "0", interestType together with the stored user token; its observer
 * replaces the list on page 1 and appends on later pages. curPage is the state that links these
 * steps: onResume and pull-to-refresh reset it to 1 before requesting, load-more increments it,
 * and a failed request steps it back. totalSize, taken from the first page, decides when load-more
 * stops.
 */
package com.market.club.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.activity.ModifySchoolActivity;
import com.market.club.adapter.AssociationListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.AssociationListResult;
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

public class AssociationTemplateFragment extends Fragment {
    private String mCateId;
    private View mViewMain;
    RelativeLayout rlNoData;
    AssociationListAdapter adapter;
    PullLoadMoreRecyclerView mRecyclerView;
    public List<AssociationListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    private Activity mActivity;
    /**
     * This page number starts at 1 and must be set before each request, because the response
     * handler reads it to choose between replacing and appending.
     */
    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * This holds the total reported with page 1. It stays 0 until the first successful response,
     * so load-more requests nothing before then.
     */
    private int totalSize = 0;

    /**
     * Only the second argument is stored, under the key id, and onCreate reads it back as mCateId.
     */
    public static AssociationTemplateFragment newInstance(String index, String p) {
        AssociationTemplateFragment fragment = new AssociationTemplateFragment();
        Bundle args = new Bundle();
        args.putString("id", p);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String index = getArguments().getString("id");
            mCateId = index;
            LogUtils.e("-------index2=",index);
        }
        // The activity is kept for the adapter, the status-3001 screen and token refresh; it is
        // taken here so it is already set when onCreateView builds the adapter.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewMain = inflater.inflate(R.layout.fragment_association_template, container, false);
        mRecyclerView = mViewMain.findViewById(R.id.rv);
        rlNoData = mViewMain.findViewById(R.id.rl_no_data);
        adapter = new AssociationListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it. The refresh indicator is stopped after 200 ms, whether or not the response
                // has arrived.
                curPage = 1;
                getAssociationlList(false);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // a full last page means more data may follow
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    // Example with pageSize 20 and totalSize 55: 40 items pass both checks and
                    // request page 3, while 55 items fail the modulo check and show the toast. If
                    // that request fails, onError steps curPage back.
                    curPage++;
                    getAssociationlList(false);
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

    private void getAssociationlList(boolean isShowLoadingDialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", curPage + "");
        map.put("pageSize", pageSize + "");
        // Category "0" is the all tab, so the request then carries no interestType and is not
        // narrowed to one interest.
        if (!"0".equals(mCateId)) {
            map.put("interestType", mCateId);
        }
        // With no stored token, the literal text "is null" is sent as the token.
        String user_token = SpTools.getString("user_token", "is null");
        Observer<AssociationListResult> mObserver;
        mObserver = new Observer<AssociationListResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(AssociationListResult result) {
                if (result!=null){
                    int status = result.status;
                    if (ResultCode.REQUEST_SUECCESS.code == status) {
                        if (null != result.data) {
                            if (result.data.list != null) {
                                // Page 1 replaces the adapter data, records the server total and
                                // switches to the no-data view when the list is empty. Later pages
                                // only append, leaving the total and the views as they are.
                                if (curPage == 1) {
                                    adapter.updateData(result.data.list);
                                    totalSize = result.data.total;
                                    if (result.data.list.size() < 1){
                                        rlNoData.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }else {
                                        rlNoData.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    adapter.addData(result.data.list);
                                }
                            }
                        }
                    } else if (status == 3001) {
                        // Status 3001 opens ModifySchoolActivity and leaves the list unchanged.
                        Intent intent = new Intent(mActivity, ModifySchoolActivity.class);
                        startActivity(intent);
                    } else {
                        // Every other non-success status is passed with its message to
                        // RefreshTokenUtil.refreshToken.
                        RefreshTokenUtil.refreshToken(result.status,result.msg,mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged and a failed later page is stepped back. The current list
                // stays unchanged.
                LogUtils.e("TAG", "---onError---");
                if (curPage > 1) {
                    curPage--;
                }
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        };

        NetWorkManager.getApiService().getAssociationListS(map, user_token)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(mObserver);

    }


    /**
     * Reloads page 1 on every resume, replacing the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resetting first also drops any pages reached by load-more, so coming back to this tab
        // shows only the first 20 items again.
        curPage = 1;
        getAssociationlList(true);
    }
}
