/*
 * Shows a paged, searchable list of activities. The keyboard search action, pull-to-refresh and
 * push-to-load-more all call getSearchActivityList. That method builds the query from curPage,
 * pageSize, and either the typed keyword or the interest passed in the launching intent. Responses
 * go to the adapter when they arrive: page 1 replaces the rows and records totalSize, and later
 * pages append. The listeners and the response callbacks share curPage and totalSize, so each
 * trigger must set curPage before the request is built, and onLoadMore relies on totalSize from
 * the last page-1 response.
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
import com.market.club.adapter.ActivityListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.ActivityListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.InputMethodWindowsUtil;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivityActivity extends BaseActivity implements View.OnClickListener {

    Activity mActivity;
    EditText etSearch;
    TextView tvCancel;
    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;
    ActivityListAdapter adapter;
    /**
     * Backing list handed to the adapter at construction. onLoadMore reads its size as the loaded
     * row count, so that count is right only while the adapter's updates land in this same list.
     */
    public List<ActivityListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * Value of the launching intent's "interest" extra. It is sent as interestType only when the
     * search box is empty and the value is not "0".
     */
    String mInterest;
    private int curPage = 1; // 初始页数
    private final int pageSize = 20; // 每页加载条数
    /**
     * Total row count from the last page-1 response. It stays 0 until one arrives, so load-more
     * before any search finds 0 < 0 false and shows the no-more toast.
     */
    private int totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activity);

        mActivity = SearchActivityActivity.this;
        etSearch = findViewById(R.id.et_search);
        tvCancel = findViewById(R.id.tv_cancel);
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);

        mInterest = getIntent().getStringExtra("interest");

        adapter = new ActivityListAdapter(mActivity, mList);

        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);

        // 设置可以刷新和加载
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        // 设置刷新和加载监听
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {
                // 设置当前页面
                curPage = 1;
                // 网络请求
                getSearchActivityList();
                // The indicator is ended on a fixed 200 ms delay, not when the response arrives,
                // so it stops whether or not the request has returned.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            // Another page is requested only when mList.size() is an exact multiple of 20 and below
            // the stored total. With 40 of 50 rows, page 3 is requested; with 35 rows, the no-more
            // toast shows instead.
            @Override
            public void onLoadMore() {
                // 已加载条数为整页时才继续加载
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    // 递增当前页面
                    curPage++;

                    // 网络请求
                    getSearchActivityList();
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

        // The keyboard search action restarts at page 1 with the current text. Both branches
        // return false, so the editor's default handling also runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodWindowsUtil.hideSoftInput(mActivity);
                    curPage = 1;
                    getSearchActivityList();
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_cancel closes the screen. An ll_search click reruns the query with whatever curPage
        // holds, without resetting it to 1.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_search:
                getSearchActivityList();
                break;
        }
    }

    /**
     * Builds the query and subscribes to the search endpoint. The keyword wins: non-empty text
     * sends searchKey and drops the interest filter, while empty text sends interestType unless it
     * is "0". For example, empty text with interest "3" on page 2 sends pageNum=2, pageSize=20,
     * interestType=3.
     */
    private void getSearchActivityList() {
        Map<String, String> map = new HashMap<>();
        // Taken from curPage at call time, so callers must set the page before calling.
        map.put("pageNum", curPage + "");
        map.put("pageSize", "" + pageSize);

        String strSearch = etSearch.getText().toString();

        if (!TextUtils.isEmpty(strSearch)) {
            map.put("searchKey", strSearch);
        } else {
            if (!"0".equals(mInterest)) {
                map.put("interestType", mInterest);
            }
        }

        // The token is read from SpTools under "user_token" on every call, with a fallback string
        // if none is stored. The schedulers transformer is composed in before subscribing.
        NetWorkManager.getApiService().getSearchActivityList(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<ActivityListResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull ActivityListResult result) {
                        if (result != null) {
                            // A non-success status is handed, with its message, to
                            // RefreshTokenUtil. curPage keeps whatever value the trigger set.
                            if (ResultCode.REQUEST_SUECCESS.code == (result.status)) {

                                // A success with missing data or list returns early, leaving rows,
                                // views and totalSize unchanged.
                                if (result.data == null || result.data.list == null) {
                                    return;
                                }

                                // Page 1 replaces the rows and stores the total, and the no-data
                                // view follows this page's size alone.
                                if (curPage == 1) {
                                    // curPage is read when the response arrives, so this branch
                                    // follows the page set by the most recent trigger.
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
                                    // Later pages only append. totalSize keeps the value stored
                                    // from page 1.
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
                        // Failures are logged and a load-more page is stepped back; rows and views
                        // stay as they were.
                        if (curPage > 1) {
                            // For example, a failed page-3 load leaves curPage at 2, so the next
                            // load-more asks for page 3 again.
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
