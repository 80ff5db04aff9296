/*
 * Shows the activities of the group whose number is held in HomeGroupActivity.mGroupNumber, in a
 * pull-to-refresh list paged 20 items at a time. onResume and pull-to-refresh reset curPage to 1
 * and call getGroupActivityList, while load-more increments curPage first. The response handler
 * replaces the adapter's items and totalSize for page 1, appends for later pages, and switches
 * between the list and the no-data view. Tapping an item calls unBindGroup, whose success triggers
 * a page-1 reload; curPage and totalSize are the state these paths share.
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
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.adapter.GroupActivityListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ApplyJoinGroupRequest;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.GroupActivityListResult;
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

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ActivityFragment extends Fragment {
    /**
     * Handed to the adapter when the view is created; the load-more check reads its size.
     */
    public List<GroupActivityListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    GroupActivityListAdapter adapter;
    PullLoadMoreRecyclerView mRecyclerView;
    View mViewMain;
    private Activity mActivity;
    /**
     * One-based page number sent as pageNum. It is set before each request and read again when the
     * response arrives.
     */
    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * The total from the most recent page-1 response. It stays 0 until one arrives, which keeps
     * load-more from requesting anything.
     */
    private int totalSize = 0;
    RelativeLayout rlNoData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity, captured when the view is created and used as the context for the
        // adapter and for token refresh.
        mActivity = getActivity();
        mViewMain = inflater.inflate(R.layout.fragment_activity, container, false);
        mRecyclerView = mViewMain.findViewById(R.id.rv);
        rlNoData = mViewMain.findViewById(R.id.rl_no_data);
        adapter = new GroupActivityListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

                curPage = 1;
                getGroupActivityList();
                // The refresh indicator is cleared by a 200 ms timer rather than by the response,
                // so it can stop before the new items appear.
                mRecyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // A list size that is a multiple of 20 and below the total from page 1 is taken
                // to mean more may exist. For example, 40 of 60 items requests page 3, while 35
                // items shows the no-more toast. An empty list passes only if the total is above 0.
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    curPage += 1;
                    getGroupActivityList();

                } else {
                    ToastUtils.toastMessage("没有更多数据了");
                }
                // Runs on both branches, so the indicator is also cleared after the no-more toast.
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
        // The list reloads from page 1 on every resume.
        curPage = 1;
        getGroupActivityList();
    }

    /**
     * Requests page curPage of the group's activities. The handler checks curPage only when the
     * response arrives, so a change to curPage in between decides whether the result replaces the
     * items or is appended.
     */
    private void getGroupActivityList() {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("associationGroupNumber", HomeGroupActivity.mGroupNumber);
        infoMap.put("pageNum", "" + curPage);
        infoMap.put("pageSize", "" + pageSize);
        // Sends the stored user_token, or the literal fallback "is null" when none is saved.
        NetWorkManager.getApiService().getGroupActivityList(infoMap, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<GroupActivityListResult>() {
            @Override

            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(GroupActivityListResult baseBeanResult) {
                // A null result is ignored. A non-success status is passed with its message to
                // RefreshTokenUtil.
                if (baseBeanResult != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == baseBeanResult.status) {
                        GroupActivityListResult.DataDTO data = baseBeanResult.data;
                        // A success without data or a list leaves the items, the visibility and
                        // totalSize as they were.
                        if (data == null || data.list == null) {
                            return;
                        }
                        // The listener is set again on every successful response; each tap passes
                        // that item's group number to unBindGroup.
                        adapter.setOnItemClickListener(new GroupActivityListAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(String groupNumber) {
                                unBindGroup(groupNumber);
                            }
                        });
                        // Page 1 replaces the items, so a reload after an unbinding drops that row.
                        if (curPage == 1) {
                            adapter.updateData(data.list);
                            totalSize = data.total;
                            // Only page 1 can show the no-data view; an empty later page appends
                            // nothing and leaves the visibility as it is.
                            if (data.list.size() < 1) {
                                rlNoData.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                rlNoData.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Later pages append without touching totalSize or the visibility.
                            adapter.addData(data.list);
                        }
                    } else {
                        RefreshTokenUtil.refreshToken(baseBeanResult.status, baseBeanResult.msg, mActivity);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged, a failed later page gives back its page number, and the
                // list keeps its current contents.
                if (curPage > 1) {
                    curPage -= 1;
                }
                LogUtils.e("TAG", "---onError---");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }

    /**
     * Sends the tapped group number in a JSON body serialized by Gson from ApplyJoinGroupRequest.
     * On success it reloads page 1 and shows a confirmation toast; on a network failure it shows a
     * retry toast.
     */
    private void unBindGroup(String groupNumber) {
        ApplyJoinGroupRequest bindClubRequest = new ApplyJoinGroupRequest();
        bindClubRequest.groupNumber = groupNumber;
        // The Gson output is sent as a request body with a JSON content type, not as form fields.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bindClubRequest));
        NetWorkManager.getApiService().unBindClub(requestBody, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override

            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult baseBeanResult) {
                if (baseBeanResult != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == baseBeanResult.status) {
                        // The reload starts again at page 1.
                        curPage = 1;
                        getGroupActivityList();
                        ToastUtils.toastMessage("您已成功解除绑定");
                    } else {
                        // A non-success status goes to the token-refresh handling, and the list is
                        // not reloaded.
                        RefreshTokenUtil.refreshToken(baseBeanResult.status, baseBeanResult.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike a failed list request, a failed unbind is reported to the user; curPage
                // and the list stay as they are.
                LogUtils.e("TAG", "---onError---");
                ToastUtils.toastMessage("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }
}
