/*
 * Lists a user's activities with a picture, a description, a place and a time, each text prefixed
 * with a fixed label, and opens the group's activity screen on tap. addData appends a page and
 * notifies only the new range. updateData replaces every row and rebinds all of them. Both change
 * the same list object the caller passed to the constructor.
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

import com.market.club.R;
import com.market.club.activity.HomeActivityActivity;
import com.market.club.bean.result.MyActivityListResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class MyActivityListAdapter extends RecyclerView.Adapter<MyActivityListAdapter.ActivityViewHolder>{

    public  Context mContext;
    public List<MyActivityListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    public MyActivityListAdapter(Context mContext, List<MyActivityListResult.DataDTO.ListDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void addData(List<MyActivityListResult.DataDTO.ListDTO> list) {
        int startPosition = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(startPosition, list.size());
    }
    public void updateData( List<MyActivityListResult.DataDTO.ListDTO> result) {
        mList.clear();
        mList.addAll(result);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_activity_list,parent,false);
        ActivityViewHolder ApplyViewHolder = new ActivityViewHolder(view);
        return ApplyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
        MyActivityListResult.DataDTO.ListDTO result = mList.get(position);
        // Each label is joined to the raw field value, so a null field shows as the label followed
        // by the text null.
        holder.tvNickName.setText("活动内容："+result.introduction);
        holder.tvLoction.setText("活动地点："+result.activityLocation);
        holder.tvTime.setText("活动时间："+result.activityTime);
        GlideLoadUtils.setAvatarUserSquare(mContext,holder.ivAvatar,result.profilePhotoAddress,6f);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HomeActivityActivity.class);
                // The target screen receives groupNumber rather than an id of the activity itself,
                // so activities of the same group open the screen with the same extra.
                intent.putExtra("groupNumber",result.groupNumber);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Looks up the row's views once at inflation so that each bind reuses them.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar;
        TextView tvNickName,tvLoction,tvTime;
        ImageView ivEdit;
        public ActivityViewHolder(@NonNull View itemView) {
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
