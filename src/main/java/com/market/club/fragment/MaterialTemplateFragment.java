/*
 * Shows one interest category's materials in a two-column pull-to-refresh grid, fetched page by
 * page. The category id arrives in the fragment arguments. onResume and pull-to-refresh reload
 * page 1, and load-more asks for the next page only while the list may still be short of the
 * server's total. Page 1 replaces the adapter data and records the total, later pages are
 * appended, and a failed request steps curPage back. Each request's Disposable joins mDisposables,
 * which is cleared when the view is destroyed.
 */
package com.market.club.fragment;

import android.annotation.SuppressLint;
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
import com.market.club.adapter.MaterialListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.MaterialListResult;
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

public class MaterialTemplateFragment extends Fragment {

    MaterialListAdapter adapter;
    private Activity mActivity;
    private View mViewMain;
    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;
    /**
     * Sent as the pageSize parameter and used by the load-more check to tell whether a full page
     * came back.
     */
    private final int pageSize = 20;//一页数量
    /**
     * The value "0" means no interestType filter is sent.
     */
    private String mCateId;
    public List<MaterialListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; refresh and resume reset it to 1.
     */
    private int curPage = 1;
    /**
     * Set only from the total of a page-1 response.
     */
    private int totalSize = 0;
    /**
     * clear, unlike dispose, keeps the container usable, so requests from a recreated view can
     * still be added.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public MaterialTemplateFragment() {
        // Required empty public constructor
    }


    public static MaterialTemplateFragment newInstance(String param1, String param2) {
        MaterialTemplateFragment fragment = new MaterialTemplateFragment();
        Bundle args = new Bundle();
        args.putString("index", param1);
        args.putString("id", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "index" value is read only for the log and is then overwritten by "id", so
            // newInstance("2","5") leaves mCateId as "5".
            mCateId = getArguments().getString("index");
            LogUtils.e("-------index=",mCateId);
            mCateId = getArguments().getString("id");
            LogUtils.e("-------index2=",mCateId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity= getActivity();
        mViewMain = inflater.inflate(R.layout.fragment_material_template, container, false);

        mRecyclerView =  mViewMain.findViewById(R.id.rv);
        rlNoData =  mViewMain.findViewById(R.id.rl_no_data);

        adapter = new MaterialListAdapter(mActivity,mList);
        // Lays the items out in two columns.
        mRecyclerView.setGridLayout(2);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);

        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getMaterialList();
                // The refresh indicator is stopped after 200 ms whether or not the response has
                // arrived.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
            @Override
            public void onLoadMore() {
                // A size that is a multiple of pageSize suggests more pages may exist: 40 requests
                // the next page, 35 shows the toast, and so does a list that holds the total.
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    curPage++;
                    getMaterialList();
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
        // Reloads page 1 on every resume, replacing the list.
        curPage = 1;
        getMaterialList();
    }

    @Override
    public void onDestroyView() {
        // Cancels every pending request, so no response touches views after they are destroyed.
        mDisposables.clear();
        super.onDestroyView();
    }

    /**
     * 分页获取素材
     */
    @SuppressLint("CheckResult")
    private void getMaterialList() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("pageNum", curPage+"");
        requestParams.put("pageSize", pageSize+"");
        // Parsing and re-formatting normalises the id, so "07" is sent as "7"; a null id, as when
        // no arguments were set, or a non-numeric one makes Integer.parseInt throw
        // NumberFormatException.
        if(!"0".equals(mCateId))
            requestParams.put("interestType", ""+ Integer.parseInt(mCateId));

        NetWorkManager.getApiService()
                .getMaterialList(requestParams, SpTools.getString("user_token","is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<MaterialListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(MaterialListResult mRegisterResults) {
                        if (mRegisterResults != null) {
                            if (ResultCode.REQUEST_SUECCESS.code == mRegisterResults.status) {
                                if (null != mRegisterResults.data && null != mRegisterResults.data.list) {
                                    MaterialListResult.DataDTO mListData = mRegisterResults.data;
                                    // curPage is read when the response arrives, so page 1
                                    // replaces the data and sets totalSize, while any later page
                                    // is appended.
                                    if (1 == curPage) {
                                        adapter.updateData(mListData.list);
                                        totalSize =mListData.total;

                                        // The empty state is switched only on page 1; an empty
                                        // later page leaves the grid as it is.
                                        if(mListData.list.size()<1){
                                            rlNoData.setVisibility(View.VISIBLE);
                                            mRecyclerView.setVisibility(View.GONE);
                                        }else {
                                            rlNoData.setVisibility(View.GONE);
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        adapter.addData(mListData.list);
                                    }
                                }
                            } else {
                                // Any non-success status goes with its message to
                                // RefreshTokenUtil, and the list is not changed.
                                RefreshTokenUtil.refreshToken(mRegisterResults.status,mRegisterResults.msg,mActivity);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors roll back a load-more page and are shown; the list keeps its previous content.
                        LogUtils.e("TAG", "---onError---");
                        if (curPage > 1) {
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
