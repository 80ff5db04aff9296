/*
 * Loads the signed-in user's friends and shows them as a contact list with an index bar and a
 * section decoration. onResume sends the request and onPause disposes any request still pending.
 * On success each friend's display name, photo and number become a ContactBean. The new list is
 * then given to the adapter, the index bar and the decoration, so all three work from the same
 * rows. An empty result shows the no-data layout.
 */
package com.market.club.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.freeds.tool.util.AppInforUtil;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.FirendListBean;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.RetrofitUtils;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.view.contact.ContactAdapter;
import com.market.club.view.contact.ContactBean;
import com.market.club.view.indexlib.IndexBar.widget.IndexBar;
import com.market.club.view.indexlib.suspension.SuspensionDecoration;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendFragment extends Fragment implements View.OnClickListener {
    private ContactAdapter mAdapter;
    /**
     * Replaced by a new list on each successful load, so every holder of the old instance has to
     * be handed the new one.
     */
    private List<ContactBean> mDatas = new ArrayList<>();
    private RecyclerView mRv;
    private LinearLayoutManager mManager;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private SuspensionDecoration mDecoration;
    View mViewMain;
    RelativeLayout rlNoData;
    private Activity mActivity;
    /**
     * The most recent request's subscription, kept so onPause can cancel it; it is nulled after
     * disposal.
     */
    private Disposable mFriendListDisposable;

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        mActivity = getActivity();

        mViewMain = inflater.inflate(R.layout.fragment_friend, container, false);
        mRv = mViewMain.findViewById(R.id.rv);
        // The layout manager is kept in a field because the index bar is given it below.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));
        mAdapter = new ContactAdapter(getContext(), mDatas, 1);
        mRv.setAdapter(mAdapter);
        // The decoration starts with the initially empty list and receives each newly built list
        // through setmDatas.
        mDecoration = new SuspensionDecoration(getActivity(), mDatas);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRv.addItemDecoration(mDecoration);

        rlNoData = mViewMain.findViewById(R.id.rl_no_data);

        mTvSideBarHint = mViewMain.findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = mViewMain.findViewById(R.id.indexBar);//IndexBar
        // Pressing the index bar shows the current index in the hint view. The bar moves the list
        // through the layout manager it is given here.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager


        return mViewMain;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume requests the whole list again, so the contacts are rebuilt each time the
        // fragment returns.
        getFriendList();
        LogUtils.e("TAG", "ContactFragment---onResume---");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFriendListDisposable != null) {
            // Disposing on pause means a response that arrives after the fragment is paused is
            // never delivered to it.
            mFriendListDisposable.dispose();
            mFriendListDisposable = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("TAG", "ContactFragment---onHiddenChanged---" + hidden);
    }

    //获取好友列表
    private void getFriendList() {
        Map<String, String> map = new HashMap<>();
        map.put("limitNum", "10");
        map.put("page", "1");
        map.put("pageSize", "10");
        // Unlike the group requests, an empty string is the default when no token is stored.
        String token = SpTools.getString("user_token", "");
        AppInforUtil.getAppVersionName(getActivity());
        NetWorkManager.getApiService()
                .getFriendList(token)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<FirendListBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        LogUtils.e("TAG", "---onSubscribe---");
                        mFriendListDisposable = disposable;
                        RetrofitUtils.isNetworkAvailable();
                    }

                    @Override
                    public void onNext(FirendListBean bean) {
                        if (bean != null) {
                            LogUtils.e("TAG", "---onNext---" + bean.toString());
                            if (ResultCode.REQUEST_SUECCESS.code == bean.status) {
                                // A new list is built instead of clearing the old one, which is
                                // why the adapter, index bar and decoration are each updated
                                // below.
                                mDatas = new ArrayList<>();
                                List<FirendListBean.DataDTO> list = bean.data;
                                for (int i = 0; i < list.size(); i++) {
                                    ContactBean bean1 = new ContactBean();
                                    bean1.setUserName(list.get(i).displayName);
                                    bean1.userName = list.get(i).displayName;
                                    bean1.photo = list.get(i).profilePhotoAddress;
                                    bean1.userNumber = list.get(i).userNumber;
                                    mDatas.add(bean1);
                                }

                                // The adapter is given the list and refreshed, and invalidate then
                                // redraws the index bar from the same rows.
                                mAdapter.setDatas(mDatas);
                                mAdapter.notifyDataSetChanged();
                                mIndexBar.setmSourceDatas(mDatas).invalidate();//数据更新
                                mDecoration.setmDatas(mDatas);
                                // Only the no-data layout is toggled here; the RecyclerView keeps
                                // its visibility.
                                if (list.size() < 1) {
                                    rlNoData.setVisibility(View.VISIBLE);
                                } else {
                                    rlNoData.setVisibility(View.GONE);
                                }
                            } else {
                                // Non-success statuses go to RefreshTokenUtil, and the list
                                // already shown is kept.
                                RefreshTokenUtil.refreshToken(bean.status, bean.msg, getActivity());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged: no toast is shown and the current list stays on
                        // screen.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");

                    }
                });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
