/*
 * Shows a contact list in a RecyclerView where each row has a name and a round avatar, and a tap
 * opens a screen chosen by the adapter's type. Friend rows open a profile and association rows
 * open a detail page. Group rows first fetch the group's members and cache their names and photos
 * in the Rong IM user info cache, then open the group conversation. The adapter reads the list it
 * was given or set later directly without copying it, and updateData changes the checked flag of
 * every entry in that list.
 */
package com.market.club.view.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.activity.FriendInforActivity;
import com.market.club.activity.MyConversationActivity;
import com.market.club.activity.association.AssociationDetailActivity;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.GroupMemListResult;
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

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 适配器
 */

public class ContactAdapter
        extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    private static final String TAG = "ContactAdapter";
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<ContactBean> mDatas;
    /**
     * Chooses the tap action in onBindViewHolder: 1, 2 or 3; with any other value rows do nothing
     * when tapped.
     */
    protected int mType;

    public interface CheckedListener {
        void checkdClick(int position, boolean ischecked, ContactBean contactBean);
    }

    private CheckedListener checkedListener;

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public ContactAdapter(Context context, List<ContactBean> datas, int type) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
        mType = type;
    }

    public List<ContactBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list reference only; the caller must call a notify method afterwards for the
     * rows to refresh.
     */
    public ContactAdapter setDatas(List<ContactBean> list) {
        mDatas = list;
        return this;
    }

    /**
     * Sets checked to the same value on every entry, e.g. true selects all rows, then redraws the
     * whole list.
     */
    public void updateData(boolean isbool) {
        for (int i = 0; i < mDatas.size(); i++) {
            ContactBean contactBean = mDatas.get(i);
            contactBean.checked = isbool;
            mDatas.set(i, contactBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public ContactAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mInflater.inflate(R.layout.item_contact, parent, false);
        ContactAdapter.ViewHolder holder = new ContactAdapter.ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactAdapter.ViewHolder holder, final int position) {
        final ContactBean contactBean = mDatas.get(position);
        // A remark takes priority over the user name; TextUtils.isEmpty treats both null and "" as
        // missing, so either falls back to userName.
        if (!TextUtils.isEmpty(contactBean.getRemark())) {
            holder.tvCity.setText(contactBean.getRemark());
        } else {
            holder.tvCity.setText(contactBean.getUserName());
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1: friend, 2: group, 3: association
                if (mType == 1) {
                    Intent intent = new Intent(mContext, FriendInforActivity.class);
                    intent.putExtra("userNumber", contactBean.userNumber);
                    mContext.startActivity(intent);
                } else if (mType == 2) {
                    // In group mode the bean's userNumber holds the group number sent to the
                    // member request, and messageGroupId is the conversation target.
                    getGroupMemList(contactBean.userNumber, contactBean.messageGroupId);

                } else if (mType == 3) {
                    Intent intent = new Intent(mContext, AssociationDetailActivity.class);
                    // The integer id is sent as a string, e.g. 42 becomes "42".
                    intent.putExtra("id", contactBean.userId + "");
                    mContext.startActivity(intent);
                }
            }
        });
        GlideLoadUtils.setAvatarUserCircle(mContext, holder.avatar, contactBean.photo);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return mDatas != null ? mDatas.size() : 0;
    }


    /**
     * Loads the first page of up to 500 members of one group and, on success, caches each member
     * before opening the group chat; only those first 500 members get cached.
     */
    private void getGroupMemList(String groupNumber, String messageGroupId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupNumber", groupNumber);
        map.put("pageNum", "1");
        map.put("pageSize", "500");
        // The stored token goes with the request; when none is stored, the literal fallback string
        // is sent instead.
        NetWorkManager.getApiService().getGroupMemList(map, SpTools.getString("user_token", "is null")).
                compose(SchedulerProvider.getInstance().applySchedulers()).
                subscribe(new Observer<GroupMemListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupMemListResult result) {
                        if (result != null) {
                            // Any status other than the success code is passed with its message to
                            // RefreshTokenUtil, and the chat is not opened.
                            if (ResultCode.REQUEST_SUECCESS.code == result.status) {
                                if (result.data != null && result.data.list != null) {
                                    for (int i = 0; i < result.data.list.size(); i++) {
                                        GroupMemListResult.DataDTO.ListDTO listDTO = result.data.list.get(i);
                                        UserInfo user = new UserInfo(listDTO.messageUserId, listDTO.userName,
                                                listDTO.profilePhotoAddress == null ? null : Uri.parse(listDTO.profilePhotoAddress));
                                        user.setExtra(listDTO.userNumber);
                                        // Refreshing the cache before the conversation opens lets
                                        // it show these members' names and photos, with userNumber
                                        // kept in the extra field.
                                        RongUserInfoManager.getInstance().refreshUserInfoCache(user);
                                    }
                                    Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                                    String targetId = messageGroupId;
                                    Intent intent = new Intent(mContext, MyConversationActivity.class);
                                    // Lowercasing with Locale.ROOT keeps the type name the same
                                    // whatever the device language is.
                                    intent.putExtra("ConversationType", conversationType.getName().toLowerCase(Locale.ROOT));
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("disableSystemEmoji", false);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mContext);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so no screen opens and the user gets no
                        // feedback.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        ImageView avatar;
        RelativeLayout rl;

        /**
         * Finds the row's views once per inflated row so that each bind can reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tvCity);
            avatar = itemView.findViewById(R.id.ivAvatar);
            rl = itemView.findViewById(R.id.rl);
        }
    }
}
