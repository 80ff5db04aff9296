/*
 * Lists the groups the user follows. Each row shows the group's name, number and introduction with
 * fixed prefixes, plus a square avatar. A tap opens a home screen chosen by the group's type.
 * addData appends a page and notifies only the inserted range, while updateData clears the list
 * and refills it. Both act on the caller's list, which the constructor keeps by reference after
 * logging its size, so that list must not be null.
 */
package com.market.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.activity.HomeActivityActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.bean.result.MyActivityListResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFollowListAdapter extends RecyclerView.Adapter<MyFollowListAdapter.ActivityViewHolder> {

    public List<MyActivityListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    public Context mContext;

    public MyFollowListAdapter(Context context, List<MyActivityListResult.DataDTO.ListDTO> List) {
        LogUtils.e("---GroupActivityListAdapter---"+List.size());
        mContext = context;
        mList = List;
    }

    /**
     * Appends and announces only the new positions. With len 10 and 5 new items, the inserted
     * range starts at position 10 and holds 5 items.
     */
    public void addData(List<MyActivityListResult.DataDTO.ListDTO> mDataList) {
        int len = mList.size();
        mList.addAll(mDataList);
        notifyItemRangeInserted(len, mDataList.size());
    }
    /**
     * Replaces every row and rebinds them all. Passing mList itself would leave the list empty,
     * because clear() runs before addAll.
     */
    public void updateData(List<MyActivityListResult.DataDTO.ListDTO> mDataList) {
        mList.clear();
        mList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_follow_list, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, final int position) {
        final MyActivityListResult.DataDTO.ListDTO dataDTO = mList.get(position);
        // The three text views get fixed labels in front: 群名 before the name, 群id before the group
        // number, and 群简介 before the introduction.
        holder.tvNickName.setText("群名："+dataDTO.groupName);
        holder.tvLoction.setText("群id："+dataDTO.groupNumber);
        holder.tvTime.setText("群简介："+dataDTO.introduction);
        GlideLoadUtils.setAvatarUserSquare(mContext,holder.ivAvatar,dataDTO.profilePhotoAddress, 6);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 opens HomeGroupActivity and type 2 opens HomeActivityActivity, each with
                // groupNumber as the extra. Any other type makes the tap do nothing.
                int groupType = dataDTO.groupType;
                // 按群组类型打开不同的主页
                if (groupType ==1){
                    Intent intent = new Intent(mContext, HomeGroupActivity.class);
                    intent.putExtra("groupNumber",dataDTO.groupNumber);
                    mContext.startActivity(intent);
                }else if (groupType == 2) {
                    Intent intent = new Intent(mContext, HomeActivityActivity.class);
                    intent.putExtra("groupNumber",dataDTO.groupNumber);
                    mContext.startActivity(intent);
                }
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
        TextView tvLoction;
        TextView tvTime;
        RelativeLayout rl;
        ImageView ivEdit;
        public ActivityViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvLoction = itemView.findViewById(R.id.loacation);
            tvTime = itemView.findViewById(R.id.time);
            ivEdit = itemView.findViewById(R.id.iv_edit);
        }
    }




}
