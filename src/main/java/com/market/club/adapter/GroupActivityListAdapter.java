/*
 * Shows a group's activities in a RecyclerView, one row per entry with a labelled name, location
 * and time plus a rounded group avatar. The constructor keeps the caller's list itself, and
 * addData and updateData change that list in place and then notify the RecyclerView. Tapping a row
 * opens HomeActivityActivity with the entry's groupNumber. The unbind button shows only while the
 * static HomeGroupActivity.mGroupRole equals 2, and it passes the entry's groupNumber to the
 * listener given through setOnItemClickListener.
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
import com.market.club.activity.HomeActivityActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.bean.result.GroupActivityListResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupActivityListAdapter extends RecyclerView.Adapter<GroupActivityListAdapter.ApplyViewHolder> {

    /**
     * The empty ArrayList is replaced by the constructor argument, so rows come from the caller's
     * list and later changes here also change that list.
     */
    public List<GroupActivityListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    public Context mContext;

    public GroupActivityListAdapter(Context context, List<GroupActivityListResult.DataDTO.ListDTO> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * The unbind handler calls this without a null check, so it has to be set before a row whose
     * unbind button is visible can be tapped.
     */
    private MyItemClickListener mItemClickListener = null;

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(String groupNumber);
    }

    /**
     * The old size is the start index of the inserted range, so only new rows are laid out; for
     * example, 10 existing plus 5 new gives notifyItemRangeInserted(10, 5).
     */
    public void addData(List<GroupActivityListResult.DataDTO.ListDTO> list) {
        int i = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(i, list.size());
    }

    /**
     * Clears and refills the same list object instead of replacing it, then redraws every row.
     */
    public void updateData(List<GroupActivityListResult.DataDTO.ListDTO> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_group_activity_list, parent, false);
        ApplyViewHolder holder = new ApplyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ApplyViewHolder holder, int position) {
        // Final so that both anonymous click listeners below can capture this row's data.
        final GroupActivityListResult.DataDTO.ListDTO dataDTO = mList.get(position);

        holder.tvNickName.setText("活动内容："+dataDTO.groupName);
        holder.tvLoction.setText("活动地点："+dataDTO.activityLocation);
        holder.tvTime.setText("活动时间："+dataDTO.activityTime);
        // 头像
        GlideLoadUtils.setAvatarGroupSquare(mContext, holder.ivAvatar, dataDTO.profilePhotoAddress, 6);
        // 整Item点击事件
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HomeActivityActivity.class);
                intent.putExtra("groupNumber", dataDTO.groupNumber);
                mContext.startActivity(intent);

            }
        });

        // Both branches set visibility because holders are recycled, and a holder that once showed
        // the button would keep it after rebinding to another row.
        if (HomeGroupActivity.mGroupRole==2){
            holder.tvUnbind.setVisibility(View.VISIBLE);
        }else{
            holder.tvUnbind.setVisibility(View.GONE);
        }
        // 解绑按钮点击回调
        holder.tvUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(dataDTO.groupNumber);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each child view once per inflated row so binds reuse the references.
     */
    class ApplyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView tvLoction,tvTime;
        ImageView ivAvatar;
        TextView tvNickName,tvUnbind;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvLoction = itemView.findViewById(R.id.loacation);
            tvTime = itemView.findViewById(R.id.time);
            tvUnbind = itemView.findViewById(R.id.tv_unbind);
        }
    }
}
