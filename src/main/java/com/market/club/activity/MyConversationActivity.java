/*
 * Hosts the IM kit's conversation fragment and fills the header for a group, private or system
 * conversation named by the intent's targetId and ConversationType extras. For a group it reads
 * the cached group, then fetches up to 500 members and writes each one into the IM user-info cache
 * with their user number as extra. The portrait click listener relies on that extra to open a
 * member's profile. The click listener is installed in onResume and cleared in onPause, and a
 * logging receive listener is added and removed in the same pair. The info button either fetches
 * the group's details to choose a group screen, or opens the other user's profile with the number
 * kept in mNumber.
 */
package com.market.club.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.request.RequestOptions;
import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.bean.result.GroupMemListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

public class MyConversationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyConversationActivity";
    private ImageView ivBack,ivInfor;
    private TextView tvTitle;
    /**
     * Group or user number read from the cached info's extra in onCreate; the info button sends it
     * on, and it stays null when the cache had no entry or the conversation is a system one.
     */
    private String mNumber;
    private String otherMessageId;
    private LinearLayout llInfor;
    /**
     * Raw ConversationType string from the intent, kept for the info button's branch.
     */
    private String mConversationType;//会话类型,group:群组,
    private RongIMClient.OnReceiveMessageWrapperListener mReceiveMessageListener;
    private ConversationClickListener mClickListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_conversation);
        // The fragment is attached before the header is filled; commit runs the replacement later,
        // not immediately.
        ConversationFragment fragment = new ConversationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();

        ivBack=findViewById(R.id.iv_back);
        tvTitle=findViewById(R.id.tv_title);
        llInfor=findViewById(R.id.ll_infor);
        ivInfor=findViewById(R.id.iv_infor);
        llInfor.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        llInfor.setVisibility(View.VISIBLE);
        Intent intent=getIntent();
        final String targetId=intent.getStringExtra("targetId");
        final String type=intent.getStringExtra("ConversationType");
        mConversationType=type;
        LogUtils.e( TAG+"---targetId---"+targetId);
        LogUtils.e( TAG+"---type---"+type+"---"+("private".equals(type)));
        //当前群组
        String groupNumber="";
        if ("group".equals(type)){
            // Reads the IM kit's local group cache; when it returns null the title, icon and
            // mNumber stay unset and no member list is fetched.
            Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            LogUtils.e( TAG+"---group---"+group);
            if (group!=null){
                LogUtils.e("---group---"+group.getId());
                LogUtils.e("---group---"+group.getName());
                groupNumber=group.getExtra();
                LogUtils.e("---group---groupNumber="+groupNumber);
                LogUtils.e("---group---"+group.getPortraitUri());
                mNumber=group.getExtra();
                tvTitle.setText(group.getName());
                // Loads the member list so portrait taps in this group can resolve user numbers
                // from the cache.
                getGroupMemList(groupNumber,"");
                ivInfor.setBackgroundResource(R.drawable.chat_page_group);
            }

        }else if ("private".equals(type)){
            // A private chat takes its title, icon and mNumber from the cached user; with no
            // cached entry they stay unset.
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
            LogUtils.e( TAG+"---private---"+info);
            if (info!=null){
                LogUtils.e("---private---"+info.getUserId());
                LogUtils.e("---private---"+info.getName());
                LogUtils.e("---private---"+info.getExtra());
                LogUtils.e("---private---"+info.getAlias());
                LogUtils.e("---private---"+info.getPortraitUri());
                otherMessageId=info.getUserId();
                mNumber=info.getExtra();
                tvTitle.setText(info.getName());
                ivInfor.setBackgroundResource(R.drawable.chat_page_private);
            }
        }else if ("system".equals(type)){
            // A system conversation only sets a title; mNumber and the info icon are left
            // untouched.
            tvTitle.setText("系统消息");
        }
        // Final copy so the anonymous listener below can capture the group number.
        final String finalGroupNumber = groupNumber;
        // The listener is registered through IMCenter while this screen is in front and captures
        // this activity's type and group number.
        mClickListener = new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo info, String targetId) {
                LogUtils.e("MyConversationActivity---getName="+info.getName());
                LogUtils.e("MyConversationActivity---getName="+info.getUserId());
                LogUtils.e("MyConversationActivity---getName="+info.getExtra());
                LogUtils.e("MyConversationActivity---getName="+finalGroupNumber);
                // A portrait with no extra has no user number to open, such as a user who was
                // never written with one; the listener shows a toast and stops there.
                if (info.getExtra()==null){
                    ToastUtils.toastMessage("您暂时无法从这里查看自己的名片");
                    return false;
                }
                // type is the intent value captured at creation, so the listener uses this
                // screen's conversation kind rather than the conversationType argument.
                if ("group".equals(type)){
                    Intent intent=new Intent(mActivity, FriendInforGroupActivity.class);
                    intent.putExtra("groupNumber", finalGroupNumber);
                    intent.putExtra("userNumber", info.getExtra());
                    startActivity(intent);
                }else if ("private".equals(type)){
                    Intent intent=new Intent(mActivity, FriendInforActivity.class);
                    intent.putExtra("userNumber", info.getExtra());
                    startActivity(intent);
                }
                // Every branch returns false after its own handling.
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo info, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {
                return false;
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Installed on each resume because onPause clears it, and this activity's listener is the
        // one in effect while the screen is in front.
        IMCenter.setConversationClickListener(mClickListener);
        // A new listener is added on each resume and removed on pause. It only logs received
        // messages and returns false.
        mReceiveMessageListener = new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                LogUtils.e( "MyConversationActivity---onResume---"+message.getContent());
                LogUtils.e( "MyConversationActivity---onResume---"+message.toString());
                return false;
            }
        };
        IMCenter.getInstance().addOnReceiveMessageListener(mReceiveMessageListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IMCenter.setConversationClickListener(null);
        // Removes the same instance that onResume added and drops the reference, so the next
        // resume registers a fresh one.
        if (mReceiveMessageListener != null) {
            IMCenter.getInstance().removeOnReceiveMessageListener(mReceiveMessageListener);
            mReceiveMessageListener = null;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_infor:
                // The intent's type string is compared with the IM kit's type names here, while
                // onCreate compares it with literals.
                if (Conversation.ConversationType.GROUP.getName().equals(mConversationType)){
                    //群聊
                    getGroupInfor(mNumber);
                }else if (Conversation.ConversationType.PRIVATE.getName().equals(mConversationType)){
                    //私聊
                    Intent intent=new Intent(this, FriendInforActivity.class);
                    intent.putExtra("userNumber", mNumber);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }
    /**
     * The parameter shadows the field, so the group screens get the number passed in. A success
     * response routes to a screen by groupType; any other type opens nothing.
     */
    private void getGroupInfor(final String mNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupNumber", mNumber);
        String token = SpTools.getString("user_token", "is null");
        NetWorkManager.getApiService().getGruopInfor(params, token)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");

                    }

                    @Override
                    public void onNext(GroupInforResult info) {
                        if (info != null) {
                            if (ResultCode.REQUEST_SUECCESS.code==info.status){
                                final GroupInforResult.DataDTO data=info.data;
                                RequestOptions options= RequestOptions.circleCropTransform();
                                // groupType 1 opens HomeGroupActivity and 2 opens
                                // HomeActivityActivity, each given the same group number.
                                if (data.groupType==1){
                                    Intent intent=new Intent(MyConversationActivity.this,HomeGroupActivity.class);
                                    intent.putExtra("groupNumber", mNumber);
                                    startActivity(intent);

                                }else if (data.groupType==2){
                                    Intent intent=new Intent(MyConversationActivity.this,HomeActivityActivity.class);
                                    intent.putExtra("groupNumber", mNumber);
                                    startActivity(intent);
                                }

                            }else {
                                // Non-success statuses are handed to RefreshTokenUtil along with
                                // the server message.
                                RefreshTokenUtil.refreshToken(info.status,info.msg,mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // Network failures only show a retry toast; no screen is opened.
                        ToastUtils.toastMessage("网络异常,请稍后重试");

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");

                    }
                });


    }
    /**
     * Requests page 1 with size 500, so only the first 500 members reach the cache.
     */
    private void getGroupMemList(String groupNumber, final String extra) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupNumber", groupNumber);
        params.put("pageNum", 1+"");
        params.put("pageSize", 500+"");
        String token = SpTools.getString("user_token", "is null");
        NetWorkManager.getApiService().getGroupMemList(params, token)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupMemListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");

                    }

                    @Override
                    public void onNext(GroupMemListResult info) {
                        if (info != null) {
                            if (ResultCode.REQUEST_SUECCESS.code==info.status){

                                if (info.data!=null){
                                    if (info.data.list!=null){
                                        for (int i = 0; i < info.data.list.size(); i++) {
                                            GroupMemListResult.DataDTO.ListDTO listDTO = info.data.list.get(i);
                                            // Maps a member to the IM kit's user record, keyed by
                                            // the messaging user id; a missing photo address
                                            // becomes a null portrait rather than being parsed.
                                            UserInfo userInfo=new UserInfo(
                                                    listDTO.messageUserId,
                                                    listDTO.userName,
                                                    listDTO.profilePhotoAddress == null ? null : Uri.parse(listDTO.profilePhotoAddress));
                                            // The user number goes into extra, which the portrait
                                            // click listener reads to open profiles.
                                            userInfo.setExtra(listDTO.userNumber);
                                            // Overwrites the cached entry so the conversation view
                                            // and later lookups see this name, portrait and extra.
                                            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                        }
                                    }
                                }
                            }else {
                                RefreshTokenUtil.refreshToken(info.status,info.msg,mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so members keep whatever cache entries they
                        // already had.
                        LogUtils.e("TAG", "---onError---");

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");

                    }
                });


    }

}
