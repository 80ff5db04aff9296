/*
 * Lists a group's members with display name and a rounded avatar, filled from the list passed to
 * the constructor, which addData and updateData change in place. Tapping a row opens
 * FriendInforGroupActivity with that member's userNumber and the group number read from the static
 * GroupInforActivity.mGroupNumber.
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

import com.market.club.R;
import com.market.club.activity.FriendInforGroupActivity;
import com.market.club.activity.GroupInforActivity;
import com.market.club.bean.result.GroupMemListResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMemListAdapter extends RecyclerView.Adapter<GroupMemListAdapter.ActivityViewHolder> {

    /**
     * Replaced by the constructor argument, so the caller's list is the one read and changed.
     */
    public List<GroupMemListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    public Context mContext;

    public GroupMemListAdapter(Context context, List<GroupMemListResult.DataDTO.ListDTO> list) {
        this.mContext = context;
        this.mList = list;
    }


    /**
     * Unlike the other list adapters, appending redraws every row instead of notifying only the
     * inserted range.
     */
    public void addData(List<GroupMemListResult.DataDTO.ListDTO> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, then redraws every row.
     */
    public void updateData(List<GroupMemListResult.DataDTO.ListDTO> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_group_mem_list, parent, false);
        ActivityViewHolder holder = new ActivityViewHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        // Final so the row click listener can capture this member's userNumber.
        final GroupMemListResult.DataDTO.ListDTO dataDTO = mList.get(position);
        holder.tvNickName.setText(dataDTO.displayName);

        // 头像
        GlideLoadUtils.setAvatarUserSquare(mContext, holder.ivAvatar, dataDTO.profilePhotoAddress, 6);

        // 整Item点击事件
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FriendInforGroupActivity.class);
                // The group number is read from the static field when the row is tapped, not when
                // it is bound, so it is whatever GroupInforActivity holds at that moment.
                intent.putExtra("groupNumber",GroupInforActivity.mGroupNumber);
                intent.putExtra("userNumber", dataDTO.userNumber);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's container, avatar and name views once per inflated row.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar;
        TextView tvNickName;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_name);
        }
    }

}
