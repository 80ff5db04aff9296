/*
 * Binds one row per group or activity with name, promotional text, avatar, time and location, and
 * takes its rows from the caller's list through the constructor, addData or updateData. Tapping a
 * row opens the group home page when groupType is 1 or the activity home page when it is 2,
 * passing groupNumber in both cases. Rows of any other type do nothing when tapped.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.activity.GroupActivityDetailActivity;
import com.market.club.activity.HomeActivityActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.bean.result.ActivityListResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List of groups and activities. Activities (groupType 2) also show a location, a shortened
 * time and an info icon.
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder> {
    public Context mContext;
    /**
     * Replaced by the caller's list in the constructor, so both hold the same list object.
     */
    public List<ActivityListResult.DataDTO.ListDTO> mList = new ArrayList<>();

    public ActivityListAdapter(Context mC, List<ActivityListResult.DataDTO.ListDTO> list) {
        this.mContext = mC;
        this.mList = list;
    }


    /**
     * 加载下一页数据
     */
    public void addData(List<ActivityListResult.DataDTO.ListDTO> list) {
        // The size is read before appending, so with 4 rows and 6 new ones, positions 4 to 9 are
        // reported as inserted.
        int positionStart = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    public void updateData(List<ActivityListResult.DataDTO.ListDTO> list) {
        // Passing mList itself would leave it empty, since it is cleared before the copy.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ActivityListAdapter.ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_list, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityListAdapter.ActivityViewHolder holder, int position) {
        ActivityListResult.DataDTO.ListDTO bean = mList.get(position);
        holder.tvNickName.setText(bean.groupName);
        holder.tvNote.setText(bean.promoteWord);
        String time = bean.activityTime;
        // Null time and location become empty strings, so the length checks and setText below
        // always receive a string.
        if (time == null) time = "";
        String location = bean.activityLocation;
        if (location == null) location = "";
        GlideLoadUtils.setAvatarGroupSquare(mContext, holder.ivAvatar, bean.profilePhotoAddress,
                0f);
        // Captured here and read again by the click listeners below, so each listener acts on the
        // type this row was bound with.
        int type = bean.groupType;
        LogUtils.e("------type=" + type + "---time=" + time);
        if (type == 2) {
            // yyyy-MM-dd HH:mm:ss -> MM-dd HH:mm
            holder.tvTime.setText(time.length() >= 8 ? time.substring(5, time.length() - 3) : time);
            holder.tvLocation.setText(location);
            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.ivInfor.setVisibility(View.VISIBLE);

        } else {
            holder.tvTime.setText(time);
            // Non-activity rows show the time unchanged and hide the location and info icon.
            holder.tvLocation.setVisibility(View.GONE);
            holder.ivInfor.setVisibility(View.GONE);
        }

        // Both targets receive only groupNumber.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    Intent intent = new Intent(mContext, HomeGroupActivity.class);
                    intent.putExtra("groupNumber", bean.groupNumber);
                    mContext.startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(mContext, HomeActivityActivity.class);
                    intent.putExtra("groupNumber", bean.groupNumber);
                    mContext.startActivity(intent);
                }

            }
        });
        // The info icon of an activity row (type 2) opens the activity's detail page.
        holder.ivInfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 2) {
                    Intent intent = new Intent(mContext, GroupActivityDetailActivity.class);
                    intent.putExtra("groupNumber", bean.groupNumber);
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
     * Caches the row's child views once per holder.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvNote;
        TextView tvLocation;
        TextView tvTime;
        ImageView ivInfor;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvNote = itemView.findViewById(R.id.tv_note);
            tvLocation = itemView.findViewById(R.id.location);
            tvTime = itemView.findViewById(R.id.time);
            ivInfor = itemView.findViewById(R.id.iv_infor);
        }
    }
}
