/*
 * Lists invitations. Each row shows the user's name, the creation time and an avatar loaded
 * through GlideLoadUtils. addData appends a page and announces only the inserted positions, while
 * updateData clears the list, refills it and rebinds everything. Both work on the list given to
 * the constructor, which is kept by reference and must not be null, since its size is logged.
 */
package com.market.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.bean.result.InviteListResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class MyInviteListAdapter extends RecyclerView.Adapter<MyInviteListAdapter.ActivityViewHolder> {

    public List<InviteListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    public Context mContext;

    public MyInviteListAdapter(Context context, List<InviteListResult.DataDTO.ListDTO> List) {
        LogUtils.e("---GroupActivityListAdapter---"+List.size());
        mContext = context;
        mList = List;
    }

    /**
     * Appends a page. For example, with 8 rows and 4 new items, positions 8 to 11 are announced as
     * inserted.
     */
    public void addData(List<InviteListResult.DataDTO.ListDTO> mDataList) {
        int len = mList.size();
        mList.addAll(mDataList);
        notifyItemRangeInserted(len, mDataList.size());
    }
    /**
     * Replaces every row. The argument must be a list other than mList, because clear() would
     * empty it before the refill.
     */
    public void updateData(List<InviteListResult.DataDTO.ListDTO> mDataList) {
        mList.clear();
        mList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_invite_list, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, final int position) {
        // Each bind reads only userName, createTime and profilePhotoAddress from the item.
        final InviteListResult.DataDTO.ListDTO dataDTO = mList.get(position);
        holder.tvNickName.setText(dataDTO.userName);
        holder.tvTime.setText(dataDTO.createTime);
        GlideLoadUtils.setAvatarUserSquare(mContext,holder.ivAvatar,dataDTO.profilePhotoAddress, 6);
        GlideLoadUtils.setAvatarUserCircle(mContext,holder.ivAvatar,dataDTO.profilePhotoAddress);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvTime;
        RelativeLayout rl;
        public ActivityViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvTime = itemView.findViewById(R.id.time);
        }
    }




}
