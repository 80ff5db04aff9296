/*
 * Builds the profile tab. It shows the signed-in user's avatar, name, ID and school, read from
 * SpTools preferences, and sends taps on those views and on four fixed rows to other screens. It
 * also fills a four-column grid of service tiles from a server config call. The config request
 * runs once per view creation in onCreateView. The profile text is reloaded from preferences on
 * every onResume, so values changed on another screen show on return. The request's Disposable is
 * held in mConfigDisposable until onDestroyView. Each tile carries a type code from 0 to 5, which
 * the tile click handler maps back to a target screen.
 */
package com.market.club.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.activity.AuditListActivity;
import com.market.club.activity.FeedBackActivity;
import com.market.club.activity.FollowListActivity;
import com.market.club.activity.InviteFriendActivity;
import com.market.club.activity.MaterialListActivity;
import com.market.club.activity.MyActivityListActivity;
import com.market.club.activity.MyDynamiclistActivity;
import com.market.club.activity.PersonInforActivity;
import com.market.club.activity.ReplyMeListActivity;
import com.market.club.activity.SetActivity;
import com.market.club.activity.association.FollowListAssociationActivity;
import com.market.club.adapter.MeServiceAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.MeServiceBean;
import com.market.club.bean.result.MePageConfigResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.LoginUserModel;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.StartActivityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the single click listener for every profile view and shortcut row; onClick tells them
 * apart by view ID.
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    View mMainView;
    RecyclerView mRv;

    private Activity mActivity;
    private ImageView ivAvatar;
    private TextView tvNickName,tvId,tvSchool,tvEdit;
    private LinearLayout llActivityWait;
    private LinearLayout llAssociationFollow;
    private LinearLayout llFollow;
    private LinearLayout llData;
    /**
     * Set when the config request subscribes, and disposed and cleared in onDestroyView so that no
     * response callback runs against a view that has been torn down.
     */
    private Disposable mConfigDisposable;

    public MeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached so the grid click handler can pass it to the invite page's static starter.
        mActivity=getActivity();
        mMainView=inflater.inflate(R.layout.fragment_me,container,false);
        ivAvatar=mMainView.findViewById(R.id.iv_avatar);
        tvNickName=mMainView.findViewById(R.id.tv_nick_name);
        tvId=mMainView.findViewById(R.id.tv_id);
        tvSchool=mMainView.findViewById(R.id.tv_school);
        tvEdit=mMainView.findViewById(R.id.tv_edit);
        llActivityWait=mMainView.findViewById(R.id.ll_activity_wait);
        llAssociationFollow=mMainView.findViewById(R.id.ll_follow_association);
        llFollow=mMainView.findViewById(R.id.ll_follow);
        llData=mMainView.findViewById(R.id.ll_material);
        // The nine views wired below all share this fragment as their listener.
        llData.setOnClickListener(this);
        llActivityWait.setOnClickListener(this);
        llAssociationFollow.setOnClickListener(this);
        llFollow.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvNickName.setOnClickListener(this);
        tvId.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        tvEdit.setOnClickListener(this);



        // Only starts the request; the grid's adapter and layout manager are set later, inside the
        // success callback, so the RecyclerView stays empty until a success response arrives.
        getMePageConfig();
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each return to the tab, so values saved by the profile editor appear without
        // rebuilding the view; a missing avatar passes an empty string to the loader.
        String userHeadImage= SpTools.getString("user_head_image","");
        LogUtils.e("---onResume---"+userHeadImage);
        GlideLoadUtils.setAvatarUserCircle(getActivity(),ivAvatar,userHeadImage);

        String userNickName=SpTools.getString("user_name","");
        // A missing or empty stored name shows the fixed not-logged-in label instead.
        if(!TextUtils.isEmpty(userNickName)){
            tvNickName.setText(userNickName);
        }else{
            tvNickName.setText("未登录");
        }

        // The ID and school lines are always written with their prefixes, so an empty stored value
        // still shows a bare "ID:".
        String userId=SpTools.getString("user_id","");
        tvId.setText("ID:"+userId);

        String userSchool=SpTools.getString("user_school_name","");
        tvSchool.setText("学校："+userSchool);

        String accountType=SpTools.getString("user_account_type","-1");
        if("3".equals(accountType)){
        }else{
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // All five profile views share one branch that opens the profile editor, guarded by a
            // login check.
            case R.id.tv_edit:
            case R.id.iv_avatar:
            case R.id.tv_nick_name:
            case R.id.tv_id:
            case R.id.tv_school:
                //编辑资料
                if(!LoginUserModel.isLogin()){
                    //没登录
                    StartActivityUtils.startLoginActivity(getActivity());
                    // Returns so that a user who is not logged in is sent to the login screen
                    // instead of the editor.
                    return;
                }
                startActivity(new Intent(getActivity(), PersonInforActivity.class));
                break;
            // This branch and the three after it open their screens without checking login.
            case R.id.ll_activity_wait:
                //活动待办
                Intent intent=new Intent(getActivity(), MyActivityListActivity.class);
                // The status is passed as the string "1", not as an int extra.
                intent.putExtra("activityStatus","1");
                startActivity(intent);
                break;
            case R.id.ll_follow_association:
                //关注社团
                startActivity(new Intent(getActivity(), FollowListAssociationActivity.class));
                break;
            case R.id.ll_follow:
                //关注用户
                startActivity(new Intent(getActivity(), FollowListActivity.class));
                break;
            case R.id.ll_material:
                //资料库
                startActivity(new Intent(getActivity(), MaterialListActivity.class));
                break;
        }
    }


    /**
     * The disposal lives here because the response callback writes into mMainView, which belongs
     * to this view's lifecycle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mConfigDisposable!=null){
            mConfigDisposable.dispose();
            mConfigDisposable=null;
        }
    }

    /**
     * Sends an empty request map with the stored token, or the literal "is null" when none is
     * stored. On success it turns the returned list of feature keys into grid tiles, kept in the
     * order the server sent them.
     */
    private void getMePageConfig(){

        HashMap<String, String> requestDataMap = new HashMap<>();

        NetWorkManager.getApiService().getMePageConfig(requestDataMap,
               SpTools.getString("user_token","is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<MePageConfigResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the subscription is what lets onDestroyView cancel it.
                        mConfigDisposable=d;
                        LogUtils.e("TAG","---onSubscribe---");
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull MePageConfigResult result) {
                        if(result!=null){

                            // Any other status goes to RefreshTokenUtil, and the grid is not built
                            // for that response.
                            if(ResultCode.REQUEST_SUECCESS.code==result.status){
                                List<String> nameList=result.data;
                                List<MeServiceBean> mList=new ArrayList<>();
                                //判断是否有这项功能  0我的动态 1回复我的 2问题反馈 3设置 4动态审核 5邀请返现
                                for(int i=0;i<nameList.size();i++){
                                    String name=nameList.get(i);
                                    MeServiceBean serviceBean;
                                    switch (name){
                                        case "MY_DYNAMIC":
                                            //我的动态
                                            serviceBean=new MeServiceBean();
                                            serviceBean.nameService="我的动态";
                                            serviceBean.urlService=R.drawable.me_my_dynamic;
                                            // type is the code the tile click switch reads, so
                                            // each value set here must match a case number there.
                                            serviceBean.type=0;
                                            mList.add(serviceBean);
                                            break;
                                        case "REPLY_ME":
                                            //回复我的
                                            serviceBean=new MeServiceBean();
                                            serviceBean.nameService="回复我的";
                                            serviceBean.urlService=R.drawable.me_reply_me;
                                            serviceBean.type=1;
                                            mList.add(serviceBean);
                                            break;
                                        case "PROBLEM_FEEDBACK":
                                            //问题反馈
                                            serviceBean=new MeServiceBean();
                                            serviceBean.nameService="问题反馈";
                                            serviceBean.urlService=R.drawable.me_feed_back;
                                            serviceBean.type=2;
                                            mList.add(serviceBean);
                                            break;
                                        case "SETTING":
                                            //设置
                                            serviceBean=new MeServiceBean();
                                            serviceBean.nameService="设置";
                                            serviceBean.urlService=R.drawable.me_set;
                                            serviceBean.type=3;
                                            mList.add(serviceBean);
                                            break;
                                        case "DYNAMIC_AUDIT":
                                            //动态审核
                                            serviceBean=new MeServiceBean();
                                            serviceBean.nameService="动态审核";
                                            serviceBean.urlService=R.drawable.me_audit;
                                            serviceBean.type=4;
                                            mList.add(serviceBean);
                                            break;
                                        case "INVITATION_TO_CASH_BACK":
                                            //邀请返现
                                            serviceBean=new MeServiceBean();
                                            serviceBean.nameService="邀请返现";
                                            serviceBean.urlService=R.drawable.me_share;
                                            serviceBean.type=5;
                                            mList.add(serviceBean);
                                            break;
                                    }
                                }

                                // Looked up here rather than in onCreateView; each successful
                                // response sets a fresh adapter and layout manager on it.
                                mRv = mMainView.findViewById(R.id.rv);
                                MeServiceAdapter adapter = new MeServiceAdapter(getActivity(), mList);

                                // Four columns, so six tiles lay out as a row of 4 and a row of 2.
                                GridLayoutManager manager=new GridLayoutManager(getActivity(),4);
                                manager.setOrientation(RecyclerView.VERTICAL);
                                mRv.setLayoutManager(manager);
                                mRv.setAdapter(adapter);

                                adapter.setOnItemClickListener(new MeServiceAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        //判断是否有这项功能  0我的动态 1回复我的 2问题反馈 3设置 4动态审核 5邀请返现
                                        Intent intent2;
                                        // position indexes mList, the same list handed to the
                                        // adapter, so it picks the tile that was tapped.
                                        int type=mList.get(position).type;
                                        switch (type){
                                            case 0:
                                                intent2=new Intent(getActivity(), MyDynamiclistActivity.class);
                                                startActivity(intent2);
                                                break;
                                            case 1:
                                                intent2=new Intent(getActivity(), ReplyMeListActivity.class);
                                                startActivity(intent2);
                                                break;
                                            case 2:
                                                intent2=new Intent(getActivity(), FeedBackActivity.class);
                                                startActivity(intent2);
                                                break;
                                            case 3:
                                                intent2=new Intent(getActivity(), SetActivity.class);
                                                startActivity(intent2);
                                                break;
                                            case 4:
                                                intent2=new Intent(getActivity(), AuditListActivity.class);
                                                startActivity(intent2);
                                                break;
                                            case 5:
                                                // The invite page opens through its own static
                                                // starter with the cached activity, not through an
                                                // Intent built here.
                                                InviteFriendActivity.StartInvitePage(mActivity);
                                                break;
                                        }
                                    }
                                });
                            }else {
                                // Passes the failing status and the server message.
                                RefreshTokenUtil.refreshToken(result.status,result.msg,getActivity());
                            }
                        }

                    }

                    // Failures are only logged; the grid keeps whatever it had, which is nothing
                    // on the first load.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        LogUtils.e("TAG","---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG","---onComplete---");
                    }
                });
    }

}
