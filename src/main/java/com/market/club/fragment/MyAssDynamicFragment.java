/*
 * Shows a paged list of dynamics, fetched 20 items per page with the stored user token, in a
 * PullLoadMoreRecyclerView. Pull-down refresh is turned off. Page 1 is reloaded on every onResume,
 * and later pages come from the load-more gesture. curPage picks the page to request and decides
 * whether the response replaces or extends the adapter's data. totalSize, taken from a page-1
 * response, bounds how far load-more goes. An empty first page swaps the list for a no-data view.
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
import com.market.club.adapter.MyAssDynamicListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.MyAssDynamicListResult;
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

public class MyAssDynamicFragment extends Fragment {
    Activity mActivity;
    View mViewMain;
    RelativeLayout rlNoData;
    PullLoadMoreRecyclerView mRecyclerView;
    MyAssDynamicListAdapter adapter;
    /**
     * Handed to the adapter in onCreateView; onLoadMore reads its size to decide whether another
     * page exists.
     */
    public List<MyAssDynamicListResult.DataDTO.ListDTO> mList=new ArrayList<>();
    private int curPage=1;
    private final int pageSize=20;
    /**
     * Reported total item count, stored only from page-1 responses; it stays 0 until the first
     * successful load.
     */
    private int totalSize=0;
    private boolean isRefresh=false;

    public MyAssDynamicFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewMain=inflater.inflate(R.layout.fragment_my_dynamic, container,false);
        mRecyclerView=mViewMain.findViewById(R.id.rv);
        rlNoData=mViewMain.findViewById(R.id.rl_no_data);
        mActivity=getActivity();
        adapter=new MyAssDynamicListAdapter(mActivity,mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        // Only load-more is enabled; the first page is loaded from onResume instead.
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setPushRefreshEnable(true);

        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                //刷新
                curPage=1;
                getMyAssDynamicList();

                // The spinner is cleared on a fixed 200 ms timer, not when the response arrives.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                //加载更多
                if(mList.size()%pageSize==0 && mList.size()<totalSize){
                    // curPage is advanced before the request is sent; onError steps it back if
                    // that request fails.
                    curPage++;
                    getMyAssDynamicList();
                }else {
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
        // Refetches page 1 on every return to the fragment, replacing the list.
        curPage=1;
        getMyAssDynamicList();
    }

    private void getMyAssDynamicList(){

        HashMap<String,String> dataMap=new HashMap<>();
        // Both values are sent as strings, for example pageNum "3" and pageSize "20".
        dataMap.put("pageNum",curPage+"");
        dataMap.put("pageSize",""+pageSize);

        NetWorkManager.getApiService().getMyAssDynamicList(dataMap,
                SpTools.getString("user_token","is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<MyAssDynamicListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG","---onSubscribe---");
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull MyAssDynamicListResult result) {
                        if(result!=null){

                            if(ResultCode.REQUEST_SUECCESS.code==result.status){
                                // A success with no data or no list is ignored, leaving the shown
                                // list and curPage as they were.
                                if(result.data==null||result.data.list==null){
                                    return;
                                }
                                // curPage is read when the response arrives, so page 1 replaces
                                // the data and resets totalSize, while later pages append.
                                if(curPage==1){
                                    adapter.updateData(result.data.list);
                                    totalSize=result.data.total;
                                    // An empty first page hides the list and shows the no-data
                                    // layout; a non-empty one restores the list.
                                    if(result.data.list.size()<1){
                                        //无数据
                                        rlNoData.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }else {
                                        rlNoData.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    adapter.addData(result.data.list);
                                }

                                if(isRefresh){
                                    adapter.updateData(result.data.list);
                                }

                                adapter.setOnItemClickListener(new MyAssDynamicListAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                    }
                                });
                            }else {
                                // A non-success status goes to RefreshTokenUtil with the server
                                // message; the list is left unchanged.
                                RefreshTokenUtil.refreshToken(result.status,result.msg,mActivity);
                            }
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Errors are logged and a failed later page is stepped back so it can be
                        // requested again. The spinner has already been cleared by the 200
                        // ms timer.
                        LogUtils.e("TAG", "---onError---");
                        if(curPage>1){
                            curPage--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG","---onComplete---");
                    }
                });

    }

}
