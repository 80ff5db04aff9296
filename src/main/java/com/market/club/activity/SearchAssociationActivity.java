/*
 * Shows a paged, searchable list of associations, using the same triggers and query rules as the
 * activity search. Each request captures its page as requestPage, so its response applies to that
 * page even if curPage changes later. Starting a page-1 request clears mDisposables, which cancels
 * pending requests before the new subscription registers itself in onSubscribe. onDestroy disposes
 * the whole set. onLoadMore uses totalSize from the last page-1 response to decide whether another
 * page exists.
 */
package com.market.club.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.AssociationListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.AssociationListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.InputMethodWindowsUtil;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAssociationActivity extends BaseActivity implements View.OnClickListener {

    Activity mActivity;
    EditText etSearch;
    TextView tvCancel;
    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;
    AssociationListAdapter adapter;
    /**
     * Backing list handed to the adapter. onLoadMore takes its size as the loaded row count, which
     * holds only while the adapter's updates land in this same list.
     */
    public List<AssociationListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    String mInterest;
    private int curPage = 1; // 初始页数
    private final int pageSize = 20; // 每页加载条数
    /**
     * Total from the last page-1 response. It is 0 until one arrives, so load-more before any
     * search always shows the toast.
     */
    private int totalSize = 0;
    /**
     * Holds each live request's subscription. It is cleared when a page-1 request starts and
     * disposed in onDestroy; after disposal, anything added is disposed at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_association);

        mActivity = SearchAssociationActivity.this;
        etSearch = findViewById(R.id.et_search);
        tvCancel = findViewById(R.id.tv_cancel);
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);

        mInterest = getIntent().getStringExtra("interest");

        adapter = new AssociationListAdapter(mActivity, mList);

        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);

        // 设置可以刷新和加载
        mRecyclerView.setPullRefreshEnable(true);
        // Both callbacks below end the indicator after a fixed 200 ms delay, independent of when
        // the response comes back.
        mRecyclerView.setPushRefreshEnable(true);
        // 设置刷新和加载监听
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {
                // 设置当前页面
                curPage = 1;
                // 网络请求
                getSearchAssociationList();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            // Loads the next page whenever fewer rows are held than the stored total, with no
            // full-page check. For example, 40 of 50 rows requests page 3, while 50 of 50 shows
            // the toast.
            @Override
            public void onLoadMore() {
                // 根据已加载条数是否小于总数来设置是否继续加载
                if (mList.size() < totalSize) {
                    // 递增当前页面
                    curPage++;

                    // 网络请求
                    getSearchAssociationList();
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

        tvCancel.setOnClickListener(this);

        // The search action resets to page 1, which also cancels pending requests inside
        // getSearchAssociationList. Returning false lets the editor's default handling run as
        // well.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodWindowsUtil.hideSoftInput(mActivity);
                    curPage = 1;
                    getSearchAssociationList();
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            // An ll_search click reuses the current curPage. It clears pending requests only if
            // that page is 1.
            case R.id.ll_search:
                getSearchAssociationList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending responses from reaching this screen's
        // views after it ends.
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Builds the query and subscribes. A non-empty keyword sends searchKey only; empty text sends
     * interestType unless the value is "0". For example, keyword "run" on page 1 sends pageNum=1,
     * pageSize=20, searchKey=run.
     */
    private void getSearchAssociationList() {
        Map<String, String> map = new HashMap<>();
        // Snapshot of the page this request is for. The callbacks test it instead of curPage,
        // which a later refresh or load-more may change.
        final int requestPage = curPage;
        if (requestPage == 1) {
            // A new first-page request disposes every pending one, so an older page's response
            // cannot be appended after the fresh list.
            mDisposables.clear();
        }
        map.put("pageNum", curPage + "");
        map.put("pageSize", "" + pageSize);


        String strSearch = etSearch.getText().toString();
        LogUtils.e("---strSearch---" + strSearch);
        LogUtils.e("---interestType---" + mInterest);

        if (!TextUtils.isEmpty(strSearch)) {
            map.put("searchKey", strSearch);
        } else {
            if (!"0".equals(mInterest)) {
                map.put("interestType", mInterest);
            }
        }

        // The token is read from SpTools under "user_token" each time, with a fallback string when
        // absent.
        NetWorkManager.getApiService().getSearchAssociationList(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<AssociationListResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering here, after the clear above, keeps this request cancellable
                        // by the next page-1 request or by onDestroy.
                        mDisposables.add(d);
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull AssociationListResult result) {
                        if (result != null) {
                            // Any other status is passed with its message to RefreshTokenUtil, and
                            // rows stay unchanged.
                            if (ResultCode.REQUEST_SUECCESS.code == (result.status)) {

                                if (result.data == null || result.data.list == null) {
                                    return;
                                }

                                // Page 1 replaces the rows. totalSize drives onLoadMore. The
                                // no-data view depends only on this page's size.
                                if (requestPage == 1) {
                                    adapter.updateData(result.data.list);
                                    totalSize = result.data.total;
                                    if (result.data.list.size() < 1) {
                                        rlNoData.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        rlNoData.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Later pages append, and totalSize keeps the page-1 value.
                                    adapter.addData(result.data.list);
                                }
                            } else {
                                // 统一处理token 未登录状态
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are logged; a failed later page steps curPage back, and rows
                        // and views stay as they were.
                        if (requestPage > 1 && curPage == requestPage) {
                            curPage--;
                        }
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }
}
