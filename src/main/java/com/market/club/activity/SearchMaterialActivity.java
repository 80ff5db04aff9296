/*
 * Searches the server's material list and pages the results, 20 at a time, into a pull-to-refresh
 * list. onCreate binds the views, reads the "interest" extra and wires up three triggers:
 * pull-down refresh, load-more and the keyboard search key. Each trigger resets or advances
 * curPage and then calls getMaterialList. getMaterialList builds the request from curPage and the
 * typed text and sends it with the stored user token. Its observer then replaces the rows on page
 * 1, appends them on later pages, or shows the empty view. curPage is shared by the triggers and
 * the response handler, and onError undoes a page advance.
 */
package com.market.club.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.MaterialListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.MaterialListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 素材搜索界面
 */
public class SearchMaterialActivity extends BaseActivity implements View.OnClickListener {
    EditText etSearch;
    TextView tvCancel;
    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;
    /**
     * Interest filter taken from the launching intent; the value "0" means no interest filter is
     * sent.
     */
    String mInterest;
    /**
     * One-based page number sent as pageNum, written by every trigger and read when the request is
     * built and again when the response arrives.
     */
    private int curPage = 1;
    /**
     * Created on the first non-empty page-1 response, then reused through updateData and addData.
     */
    MaterialListAdapter materialListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activity);
        etSearch = findViewById(R.id.et_search);
        tvCancel = findViewById(R.id.tv_cancel);
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);
        mInterest = getIntent().getStringExtra("interest");


        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                curPage = 1;
                getMaterialList();
                // The refresh indicator is stopped 200 ms after the request is started, whether or
                // not the response has arrived by then.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                //上拉加载更多
                curPage++;
                getMaterialList();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
        });

        tvCancel.setOnClickListener(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                /* 判断是否是搜索键 */
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search always starts again from the first page, so the response
                    // replaces the rows instead of appending to them.
                    curPage = 1;
                    getMaterialList();
                }
                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling after the search starts.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The search view restarts at page 1 like the keyboard search key, and cancel simply
        // closes the screen.
        switch (view.getId()) {
            case R.id.ll_search:
                curPage = 1;
                getMaterialList();
                break;
            case R.id.tv_cancel:
                this.finish();
                break;
        }
    }


    private void getMaterialList() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pageNum", String.valueOf(curPage));
        paramsMap.put("pageSize", "20");

        String key = etSearch.getText().toString();
        LogUtils.e("---getSearchActivityList---" + key);
        // A typed keyword takes precedence, and the interest filter is used only when the box is
        // empty. For example, an empty box with interest "3" sends interestType=3, while interest
        // "0" sends neither filter.
        if (!TextUtils.isEmpty(key)) {
            paramsMap.put("searchKey", key);
        } else if (!"0".equals(mInterest)) {
            paramsMap.put("interestType", mInterest);//0为全部
        }

        // The token is read from preferences under "user_token", falling back to the default
        // shown; results are delivered on the schedulers supplied by SchedulerProvider.
        NetWorkManager.getApiService().getMaterialList(paramsMap, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<MaterialListResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(MaterialListResult result) {
                        if (result != null) {
                            int status = result.status;
                            // Any non-success status is handed, with its message, to
                            // RefreshTokenUtil instead of touching the list.
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                if (result.data == null) {
                                    return;
                                } else {
                                    if (result.data.list == null) {
                                        return;
                                    } else {
                                        // curPage is read when the response arrives, not when the
                                        // request was sent, so page 1 replaces the whole list, or
                                        // swaps it for the empty view when it has no rows.
                                        if (curPage == 1) {
                                            if (result.data.list.size() > 0) {
                                                if (materialListAdapter == null) {
                                                    materialListAdapter = new MaterialListAdapter(SearchMaterialActivity.this, result.data.list);
                                                    mRecyclerView.setLinearLayout();
                                                    mRecyclerView.setAdapter(materialListAdapter);
                                                } else {
                                                    materialListAdapter.updateData(result.data.list);
                                                }
                                                mRecyclerView.setVisibility(View.VISIBLE);
                                                rlNoData.setVisibility(View.GONE);
                                            } else {
                                                mRecyclerView.setVisibility(View.GONE);
                                                rlNoData.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // Later pages append their rows to the existing
                                            // adapter, and an empty later page appends nothing.
                                            materialListAdapter.addData(result.data.list);
                                        }
                                    }
                                }
                            } else {
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // Rolls back the page advanced by load-more. For example, a failed request
                        // for page 3 leaves curPage at 2, so the next load-more asks for page 3
                        // again; page 1 is never decremented.
                        if (curPage > 1) {
                            curPage--;
                        }
                        Toast.makeText(SearchMaterialActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }


}
