/*
 * Shows the paged list of groups the user follows, 20 per request, with pull-to-refresh and
 * load-more. curPage and totalSize are shared by all the paths. Refresh and onResume reset the
 * page to 1, load-more advances it only while fewer rows are shown than the server total, and
 * onError steps it back. A page-1 response replaces the adapter data and sets the total and the
 * empty view, while later pages are appended. Each request's disposable is held in a
 * CompositeDisposable that is cleared on destroy.
 */
package com.market.club.activity.association;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.activity.BaseActivity;
import com.market.club.adapter.AssociationFollowListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.FollowAssociationListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.ApiService;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowListAssociationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    PullLoadMoreRecyclerView mRecyclerView;
    AssociationFollowListAdapter adapter;
    /**
     * Passed to the adapter when it is built; onLoadMore compares its size with totalSize.
     */
    public List<FollowAssociationListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    RelativeLayout rlNoData;

    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * Server's total row count, set only from page-1 responses; it stays 0 until the first
     * successful response arrives.
     */
    private int totalSize = 0;
    /**
     * Holds the request subscriptions, so onDestroy can drop any that are still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list_association);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);
        tvTitle.setText("关注协会");

        adapter = new AssociationFollowListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getMyFollowAssiciationList(false);
                // The spinner is stopped after a fixed 200 ms, not when the response arrives.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);

            }

            @Override
            public void onLoadMore() {
                // Another page is requested while fewer rows are shown than the server total.
                // For example, 40 rows of 45 asks for page 3; 40 of 40 shows "no more data".
                if (mList.size() < totalSize) {
                    curPage++;
                    getMyFollowAssiciationList(false);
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
        // Runs every time the screen returns to the front, reloading from page 1.
        curPage = 1;
        getMyFollowAssiciationList(true);
    }

    @Override
    protected void onDestroy() {
        // Clearing before super.onDestroy stops late responses from reaching the views of a screen
        // that is going away.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getMyFollowAssiciationList(boolean check) {
        HashMap params = new HashMap<>();
        params.put("pageNum", "" + curPage);
        params.put("pageSize", pageSize + "");

        ApiService apiService = NetWorkManager.getApiService();
        apiService.getAssociationFollowList(params, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<FollowAssociationListResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
                disposables.add(d);
            }

            @Override
            public void onNext(FollowAssociationListResult value) {
                if (value != null) {
                    int code = value.status;
                    if (ResultCode.REQUEST_SUECCESS.code == code) {
                        // A success without data leaves the list, the page number and the empty
                        // view unchanged.
                        if (value.data == null || value.data.list == null)
                            return;
                        if (curPage == 1) {//如果是第一页
                            adapter.updateData(value.data.list);
                            // The total is only read on page 1, so the responses for later pages
                            // cannot change it.
                            totalSize = value.data.total;
                            if (value.data.list.size() < 1) {
                                rlNoData.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                rlNoData.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adapter.addData(value.data.list);
                        }
                    } else {
                        RefreshTokenUtil.refreshToken(value.status, value.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("TAG", "---onError---");
                // Undoes the increment from onLoadMore so that the same page is requested next
                // time. For example, a failed page 3 sets curPage back to 2, and the next
                // load-more asks for 3 again. Page 1 is never stepped below 1.
                if (curPage > 1) {
                    curPage--;
                }
                ToastUtils.toastMessage("加载失败，请重试");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }
}
