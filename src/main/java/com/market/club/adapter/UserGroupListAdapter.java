/*
 * Lists the current user's chat groups by name and square avatar. Tapping a group first fetches up
 * to 500 members on page 1. Each member is written into the RongIM user-info cache, and then the
 * group's conversation screen opens. The request carries the token stored under "user_token". A
 * non-success status is handed to RefreshTokenUtil, and a network error is only logged, so in both
 * cases no screen opens. addData and updateData change the shared list and rebind all rows.
 */
package com.market.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.activity.MyConversationActivity;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.GroupMemListResult;
import com.market.club.bean.result.UserGroupListResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UserGroupListAdapter extends RecyclerView.Adapter<UserGroupListAdapter.ActivityViewHolder> {

    public Context mContext;
    /**
     * The constructor replaces this with the caller's list object, so changes made through addData
     * and updateData are also visible to the caller.
     */
    public List<UserGroupListResult.DataDTO> mList = new ArrayList<>();

    public UserGroupListAdapter(Context context, List<UserGroupListResult.DataDTO> allList) {
        LogUtils.e("---GroupActivityListAdapter---" + allList.size());
        mContext = context;
        mList = allList;
    }

    public void addData(List<UserGroupListResult.DataDTO> allList) {
        mList.addAll(allList);
        // Appending rebinds every row instead of announcing only the inserted range.
        notifyDataSetChanged();
    }

    public void updateData(List<UserGroupListResult.DataDTO> allList) {
        mList.clear();
        mList.addAll(allList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_group_list, parent, false);
        ActivityViewHolder holder = new ActivityViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
        UserGroupListResult.DataDTO dataDTO = mList.get(position);
        holder.tvNickName.setText(dataDTO.groupName);
        // The 6 is passed to GlideLoadUtils along with the avatar address.
        GlideLoadUtils.setAvatarUserSquare(mContext, holder.ivAvatar, dataDTO.profilePhotoAddress, 6);

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupNumber selects the members to fetch, and messageGroupId becomes the
                // conversation target once they are cached.
                getGroupMemList(dataDTO.groupNumber, dataDTO.messageGroupId);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 获取群成员列表
     */
    private void getGroupMemList(String groupNumber, String messageGroupId) {
        // Only the first page is requested. A group with more than 500 members has its remaining
        // members left out of the cache.
        HashMap<String, String> params = new HashMap<>();
        params.put("groupNumber", groupNumber);
        params.put("pageNum", "1");
        params.put("pageSize", "500");
        // SpTools returns "is null" when no token is stored, and that text is then sent as the
        // token. The schedulers come from SchedulerProvider, so onNext is handled on whatever
        // thread it configures.
        NetWorkManager.getApiService().getGroupMemList(params, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<GroupMemListResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }
            @Override
            public void onNext(GroupMemListResult resultBean) {
                if (resultBean != null) {
                    int status = resultBean.status;
                    // If the status is success but data or list is null, nothing is cached and the
                    // conversation does not open.
                    if (ResultCode.REQUEST_SUECCESS.code == status) {
                        if (resultBean.data != null) {
                            if (resultBean.data.list != null) {
                                // An empty list still reaches skipToSesVC, so the conversation
                                // opens with no members cached.
                                for (int i = 0; i < resultBean.data.list.size(); i++) {
                                    GroupMemListResult.DataDTO.ListDTO dataDTO = resultBean.data.list.get(i);
                                    // A member with no photo address is cached with a null avatar
                                    // Uri instead of parsing null. The userNumber is kept in the
                                    // extra field.
                                    UserInfo mUserInfo = new UserInfo(dataDTO.messageUserId, dataDTO.userName, dataDTO.profilePhotoAddress == null ? null : Uri.parse(dataDTO.profilePhotoAddress));
                                    mUserInfo.setExtra(dataDTO.userNumber);
                                    RongUserInfoManager.getInstance().refreshUserInfoCache(mUserInfo);
                                }
                                skipToSesVC(messageGroupId);
                            }
                        }
                    }else {
                        // Every non-success status is passed on with its message and the context,
                        // and the conversation is not opened.
                        RefreshTokenUtil.refreshToken(resultBean.status,resultBean.msg,  mContext);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("TAG", "---onError---");
            }
            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });

    }

    /**
     * 跳转会话页面
     *
     * @param targetId : 目标id
     */
    private void skipToSesVC(String targetId) {
        Intent intent = new Intent(mContext, MyConversationActivity.class);
        // Locale.ROOT keeps the lowercase type name the same on every device locale. A Turkish
        // locale, for example, would otherwise change how "I" is lowercased.
        intent.putExtra("ConversationType", Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.ROOT));
        intent.putExtra("targetId", targetId);
        intent.putExtra("disableSystemEmoji", false);
        mContext.startActivity(intent);
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar, ivEdit;
        TextView tvNickName;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_name);
        }
    }


}
