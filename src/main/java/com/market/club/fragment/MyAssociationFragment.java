/*
 * Shows the signed-in user's associations as an indexed, contact-style list that is fetched again
 * on every resume. onCreateView wires one RecyclerView to a ContactAdapter, a SuspensionDecoration
 * and an IndexBar, and all three start from the same mDatas list. onResume calls
 * getMyAssociationList, whose observer turns each returned DataDTO into a ContactBean and pushes
 * the rebuilt list into all three. A non-success status goes to RefreshTokenUtil instead, and
 * errors are only logged, so the previous list stays on screen.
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
import com.market.club.R;
import com.market.club.adapter.AssociationListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.AssociationListResultNew;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.view.contact.ContactAdapter;
import com.market.club.view.contact.ContactBean;
import com.market.club.view.indexlib.IndexBar.widget.IndexBar;
import com.market.club.view.indexlib.suspension.SuspensionDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAssociationFragment extends Fragment implements View.OnClickListener {
    AssociationListAdapter adapter;
    private RecyclerView mRv;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    /**
     * Backing list for the adapter, index bar and decoration. onNext replaces it with a new list
     * rather than clearing it, so each of them must be handed the new reference.
     */
    private List<ContactBean> mDatas = new ArrayList<>();
    private LinearLayoutManager mManager;
    private ContactAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    View mViewMain;
    private Activity mActivity;
    RelativeLayout rlNoData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewMain = inflater.inflate(R.layout.fragment_my_association, container, false);
        mActivity = getActivity();
        mRv = mViewMain.findViewById(R.id.rv);
        mManager = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(mManager);
        // The adapter and the decoration below are built with the initial empty mDatas. Later
        // lists reach them only through setDatas and setmDatas in onNext.
        mAdapter = new ContactAdapter(getContext(), mDatas, 3);
        mRv.setAdapter(mAdapter);
        mDecoration = new SuspensionDecoration(getActivity(), mDatas);
        mRv.addItemDecoration(mDecoration);
        rlNoData = mViewMain.findViewById(R.id.rl_no_data);
        mTvSideBarHint = mViewMain.findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = mViewMain.findViewById(R.id.indexBar);//IndexBar
        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);

        return mViewMain;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the list is fetched again each time and fully
        // replaced, never appended to.
        getMyAssociationList(true);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Requests the association list with an empty parameter map and the token saved under
     * user_token. When no token is saved, the literal text is null is sent as the token.
     */
    private void getMyAssociationList(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        NetWorkManager.getApiService().getAssociationList(params, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<AssociationListResultNew>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(@NonNull AssociationListResultNew result11) {
                if (null != result11) {
                    LogUtils.e("---AssociationListResult11---");
                    int status = result11.status;
                    LogUtils.e("---AssociationListResult111---" + status);
                    // Only a status equal to ResultCode.REQUEST_SUECCESS rebuilds the list. Any
                    // other status leaves the screen unchanged and passes the status and server
                    // message to RefreshTokenUtil.
                    if (ResultCode.REQUEST_SUECCESS.code == status) {
                        LogUtils.e("---AssociationListResult---");
                        mDatas = new ArrayList<>();
                        // A null data field is treated as an empty list, so it ends in the no-data
                        // view rather than an exception.
                        List<AssociationListResultNew.DataDTO> data = result11.data != null ? result11.data : new ArrayList<AssociationListResultNew.DataDTO>();
                        LogUtils.e("---AssociationListResult---" + mDatas.size());
                        for (int i = 0; i < data.size(); i++) {
                            ContactBean contactBean = new ContactBean();
                            // leagueName fills both the display name and userNumber, and id
                            // becomes userId. For example, an entry with leagueName Chess and id 7
                            // yields a bean whose name and number are both Chess.
                            contactBean.setUserName(data.get(i).leagueName);
                            contactBean.userName = data.get(i).leagueName;
                            contactBean.photo = data.get(i).profilePhotoAddress;
                            contactBean.userNumber = data.get(i).leagueName;
                            contactBean.userId = data.get(i).id;
                            mDatas.add(contactBean);
                        }

                        LogUtils.e("---AssociationListResult---" + mDatas.size());
                        mAdapter.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();

                        // The index bar and the sticky headers read the same list as the rows, so
                        // they are updated in the same pass to keep letters and headers matching
                        // the rows.
                        mIndexBar.setmSourceDatas(mDatas)//设置数据
                                .invalidate();
                        mDecoration.setmDatas(mDatas);

                        // Chosen by the response size: zero entries show rl_no_data, and any entry
                        // hides it. The RecyclerView itself stays visible in both cases.
                        if (data.size() < 1) {
                            rlNoData.setVisibility(View.VISIBLE);

                        } else {
                            rlNoData.setVisibility(View.GONE);
                        }


                    } else {
                        RefreshTokenUtil.refreshToken(result11.status, result11.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Failures are only logged, and mDatas and the views keep the last successful
                // result.
                LogUtils.e("TAG", "---onError---");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });


    }

}
