/*
 * Lists activities for one interest category, passed in as the "id" argument, paged 20 items per
 * request, with pull-to-refresh and load-more. newInstance stores the category, onCreate reads it
 * into mCateId, and every request is built from mCateId, curPage and pageSize. onResume reloads
 * page 1. The response replaces the items on page 1 and appends them on later pages, while a
 * status of 3001 opens ModifySchoolActivity instead.
 */
package com.market.club.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.market.club.activity.ModifySchoolActivity;
import com.market.club.adapter.ActivityListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.ActivityListResult;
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

public class ActivityTemplateFragment extends Fragment {
    /**
     * Given to the adapter when the view is created; its size gates load-more.
     */
    public List<ActivityListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    ActivityListAdapter adapter;
    PullLoadMoreRecyclerView mRecyclerView;
    Activity mActivity;
    private String mCateId;
    private View mViewMain;
    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * The total from the latest page-1 response. It stays 0 until one arrives, which blocks
     * load-more.
     */
    private int totalSize = 0;
    RelativeLayout rlNoData;

    public static ActivityTemplateFragment newInstance(String column, String cateId) {
        // The category goes into the arguments under "id", so it comes back through getArguments
        // when the system recreates the fragment.
        ActivityTemplateFragment fragment = new ActivityTemplateFragment();
        Bundle args = new Bundle();
        args.putString("id", cateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate, before any request, because getActivityList relies on mCateId.
            mCateId = getArguments().getString("id");
            LogUtils.e("-------index2=", mCateId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewMain = inflater.inflate(R.layout.fragment_course_template, container, false);
        mActivity = getActivity();
        mRecyclerView = mViewMain.findViewById(R.id.rv);
        rlNoData = mViewMain.findViewById(R.id.rl_no_data);
        adapter = new ActivityListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getActivityList(false);
                // The indicator is cleared after 200 ms regardless of when the response arrives.
                mRecyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // Unlike ActivityFragment, this compares the items covered by the requested pages
                // with the total. With a total of 45, 40 loaded items on page 2 give 40 < 45, so
                // page 3 is requested; with a total of 40 the no-more toast is shown.
                if (mList.size() % pageSize == 0 && curPage * pageSize < totalSize) {
                    curPage += 1;
                    getActivityList(false);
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

    /**
     * isUpdate is true only from onResume; pull-to-refresh and load-more pass false.
     */
    private void getActivityList(boolean isUpdate) {
        Map<String, String> infoMap = new HashMap<>();
        // A category of "0" means no filter, and interestType is left out. Any other value is
        // parsed as an int and sent as its decimal text, so "07" goes out as "7".
        if(!"0".equals(mCateId)){
            infoMap.put("interestType", "" + Integer.parseInt(mCateId));
        }
        infoMap.put("pageSize", "" + pageSize);
        infoMap.put("pageNum", "" + curPage);
        NetWorkManager.getApiService().getActivityList(infoMap, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<ActivityListResult>() {
            @Override

            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(ActivityListResult baseBeanResult) {
                LogUtils.e("TAG", "---onNext---");
                // A null result is ignored.
                if (baseBeanResult != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == baseBeanResult.status) {
                        ActivityListResult.DataDTO data = baseBeanResult.data;
                        // A success without data or a list leaves the items, the visibility and
                        // totalSize unchanged.
                        if (data == null || data.list == null) {
                            return;
                        }
                        if(isUpdate){
                            adapter.updateData(data.list);
                        }
                            if (curPage == 1) {
                                adapter.updateData(data.list);
                                // totalSize changes only here, so load-more always compares
                                // against the latest first page.
                                totalSize = data.total;
                                if (data.list.size() < 1) {
                                    rlNoData.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    rlNoData.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Later pages append without changing totalSize or the visibility.
                                adapter.addData(data.list);
                            }
                    } else if(baseBeanResult.status == 3001){
                            // Status 3001 opens ModifySchoolActivity instead of going to the
                            // token-refresh handling, and the list stays as it was.
                            Intent intent = new Intent(mActivity, ModifySchoolActivity.class);
                            startActivity(intent);
                    } else {
                        // All other statuses go to RefreshTokenUtil with the server's message.
                        RefreshTokenUtil.refreshToken(baseBeanResult.status, baseBeanResult.msg, mActivity);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures step a later page back, and the list keeps its current contents.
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

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e("ActivityTemplateFragment---onPause---");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("ActivityTemplateFragment---onResume---");
        // Resetting to 1 before the request sends the response down the page-1 path, which
        // replaces the items and totalSize on every resume.
        curPage = 1;
        getActivityList(true);
    }
}
