/*
 * Hosts the RongIM conversation list inside this fragment's container and keeps it in step with
 * the IM connection. onCreateView places a ConversationListFragment in R.id.container and
 * registers this fragment as the RongIM connection status listener. It also installs a Glide image
 * engine that crops conversation list portraits to circles. When the connection reports CONNECTED,
 * onChanged swaps in a fresh list fragment. onResume and onHiddenChanged ask the list's adapter to
 * redraw. The listener is cleared in onDestroyView.
 */
package com.market.club.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.utils.ToastUtils;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imkit.OnReceiveMessageListener;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Of the callbacks declared here, the connection status one changes the screen. The user and group
 * update callbacks only show a toast, and onReceived has an empty body.
 */
public class MessageFragment extends Fragment implements RongUserInfoManager.UserDataObserver, OnReceiveMessageListener, RongIMClient.ConnectionStatusListener {
    View mMainView;
    private Activity mActivity;

    /**
     * Holds the current list; it is replaced by a new instance on every CONNECTED event.
     */
    ConversationListFragment conversationListFragment = null;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mMainView=inflater.inflate(R.layout.fragment_message,container,false);
        mActivity = getActivity();

        LogUtils.e("MessageFragment---onCreateView---");

        conversationListFragment = new ConversationListFragment();
        // The transaction goes through getChildFragmentManager(), so the conversation list is
        // tied to this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, conversationListFragment);
        // commitAllowingStateLoss lets the replace go through even if the host activity has
        // already saved its state.
        transaction.commitAllowingStateLoss();

        // The listener is set statically on RongIM rather than per view, which is why
        // onDestroyView resets it to null.
        RongIM.setConnectionStatusListener(this);

        // Overrides only the conversation list portrait load, adding a CircleCrop; other loads
        // keep the base GlideKitImageEngine behaviour.
        RongConfigCenter.featureConfig().setKitImageEngine(new GlideKitImageEngine() {
            @Override
            public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
                //圆形头像
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imageView);
            }
        });



        // Each callback returns false, so none of the portrait or conversation clicks is marked as
        // handled here.
        RongIM.setConversationListBehaviorListener(new ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, BaseUiConversation baseUiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, BaseUiConversation baseUiConversation) {
                return false;
            }
        });

        return mMainView;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("MessageFragment---onResume---");
        // Uses the list view ID from another R class. If the list fragment has not created its
        // view yet, lv is null and nothing happens.
        ListView lv = mMainView.findViewById(com.jishi.association.R.id.rc_list);
        HeaderViewListAdapter adapter = null;
        ConversationListAdapter conversationListAdapter = null;
        if (lv != null) {
            // The casts require the list to be wrapped in a HeaderViewListAdapter around a
            // ConversationListAdapter; any other adapter type throws ClassCastException.
            adapter = (HeaderViewListAdapter) lv.getAdapter();
            if (adapter != null) {
                conversationListAdapter = (ConversationListAdapter) adapter.getWrappedAdapter();
                List<BaseUiConversation> mlist=conversationListAdapter.getData();
                // Logs each conversation's identifier before forcing the redraw.
                for (int i=0;i<mlist.size();i++){
                    LogUtils.e("---BaseUiConversation---"+mlist.get(i).getConversationIdentifier().toString());
                }
                conversationListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("MessageFragment---onHiddenChanged---hidden="+hidden);
        // The same redraw as onResume; it runs on both hide and show, since hidden is only logged.
        ListView lv = mMainView.findViewById(com.jishi.association.R.id.rc_list);
        HeaderViewListAdapter adapter = null;
        ConversationListAdapter conversationListAdapter = null;
        if (lv != null) {
            adapter = (HeaderViewListAdapter) lv.getAdapter();
            if (adapter != null) {
                conversationListAdapter = (ConversationListAdapter) adapter.getWrappedAdapter();
                conversationListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Detaches the static listener, so onChanged no longer calls getChildFragmentManager after
        // this view is gone.
        RongIM.setConnectionStatusListener(null);
        super.onDestroyView();
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        ToastUtils.toastMessage("---onUserUpdate---"+userInfo.getName());
    }

    @Override
    public void onGroupUpdate(Group group) {
        ToastUtils.toastMessage("---onGroupUpdate---"+group.getName());
    }

    @Override
    public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {
        ToastUtils.toastMessage("---onGroupUserInfoUpdate---"+groupUserInfo.getNickname());
    }

    @Override
    public void onReceived(Message message, int i, boolean b, boolean b1) {

    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        LogUtils.e("MessageFragment---onChanged---ConnectionStatus---status="+connectionStatus+"---status.getValue()="+connectionStatus.getValue());
        // Compares numeric status values; every other status is only logged.
        if (connectionStatus.getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
            // The replace discards the list added in onCreateView, so each reconnect rebuilds the
            // conversation list from scratch.
            conversationListFragment = new ConversationListFragment();
            // Uses the child fragment manager so the list stays inside this fragment's view.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, conversationListFragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
