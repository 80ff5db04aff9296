/*
 * Shows the signed-in user's activities for one status taken from the launching intent, in a list
 * that pages in 20 rows at a time. onResume and pull-to-refresh load page 1, and pull-up loads the
 * next page. getMyActivityList captures the page it asked for, and its callback uses that page to
 * pick the path: page 1 replaces the rows, records the server total and toggles the empty view,
 * while later pages only append. curPage, totalSize and the list are shared between the listeners
 * and the network callback.
 */
package com.market.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.MyActivityListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.MyActivityListResult;
import com.market.club.model.RefreshTokenUtil;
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

public class MyActivityListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    MyActivityListAdapter adapter;
    /**
     * Handed to the adapter at construction; onLoadMore treats its size as the number of rows
     * already loaded.
     */
    public List<MyActivityListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * One-based number of the most recent page request: reset to 1 by onRefresh and onResume,
     * raised by onLoadMore, lowered again when a later page fails.
     */
    private int curPage=1;
    private final int pageSize=20;
    /**
     * Total row count reported by the server, set only from page-1 responses, so it stays 0 until
     * the first page arrives and onLoadMore asks for nothing before then.
     */
    private int totalSize=0;
    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;
    String activityStatus;
    /**
     * Collects every request subscription so onDestroy can dispose them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_list);
        activityStatus=getIntent().getStringExtra("activityStatus");
        ivBack=findViewById(R.id.iv_back);
        tvTitle=findViewById(R.id.tv_title);
        mRecyclerView=findViewById(R.id.rv);
        rlNoData=findViewById(R.id.rl_no_data);
        // Status "2" gets the completed-activities title; any other value, including a missing
        // extra, gets the pending title.
        if ("2".equals(activityStatus)){
            tvTitle.setText("已完成活动");
        }else {
            tvTitle.setText("待参与活动");
        }
        adapter=new MyActivityListAdapter(mActivity,mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging, and the page-1 response replaces the rows and refreshes
                // totalSize.
                curPage=1;
                getMyActivityList(false);
                // The spinner is closed after a fixed 200 ms whether or not the request has
                // finished.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // Another page is requested only when mList's size is a whole multiple of
                // pageSize and below the total. For example, 40 of 45 rows ask for page 3 and 37
                // rows show the toast.
                if (mList.size()%pageSize==0 && mList.size()<totalSize) {
                    curPage++;
                    getMyActivityList(false);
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
        // Runs on every resume, including the one right after onCreate, so the first load happens
        // here and starts again from page 1.
        curPage=1;
        getMyActivityList(true);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }
    private void getMyActivityList(boolean isGet) {

        // Snapshot of the requested page; the callbacks compare it with curPage, which may have
        // moved on by the time they run.
        final int page=curPage;
        HashMap<String, String> params = new HashMap<>();
        params.put("activityStatus", activityStatus);
        params.put("pageNum", curPage+"");
        params.put("pageSize", pageSize+"");
        String token = SpTools.getString("user_token", "is null");
        NetWorkManager.getApiService().getMyActivityList(params, token)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<MyActivityListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                        // Registered so that clearing in onDestroy stops callbacks from touching
                        // views after the screen is gone.
                        mDisposables.add(d);

                    }

                    @Override
                    public void onNext(MyActivityListResult info) {
                        if (info != null) {
                            if (ResultCode.REQUEST_SUECCESS.code==info.status){
                                if (info.data!=null){
                                    if (info.data.list!=null){
                                        // Only a page-1 response resets the rows and the total and
                                        // decides between the empty view and the list.
                                        if (page==1){
                                            adapter.updateData(info.data.list);
                                            totalSize=info.data.total;
                                            if (info.data.list.size()<1){
                                                rlNoData.setVisibility(View.VISIBLE);
                                                mRecyclerView.setVisibility(View.GONE);
                                            }else {
                                                rlNoData.setVisibility(View.GONE);
                                                mRecyclerView.setVisibility(View.VISIBLE);
                                            }

                                        }else {
                                            // Appends a later page; totalSize and view visibility
                                            // are left as page 1 set them.
                                            adapter.addData(info.data.list);
                                        }
                                    }
                                }
                            }else {
                                // Any non-success status goes with its message to
                                // RefreshTokenUtil, and the list is left unchanged.
                                RefreshTokenUtil.refreshToken(info.status,info.msg,mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // Rolls back only a failed later page that is still current. If page 3
                        // fails while curPage is 3, it returns to 2, so the next pull-up asks for
                        // page 3 again; if a refresh has already reset curPage to 1, it is left
                        // alone.
                        if (page>1 && curPage==page){
                            curPage--;
                        }
                        ToastUtils.toastMessage("加载失败");

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");

                    }
                });


    }

}
