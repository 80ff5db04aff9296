/*
 * Shows the comments under one feed post; GroupDynamicListAdapter creates a new instance on each
 * bind and sets its listener right away. Each row shows commenter name, avatar, the raw createTime
 * and the comment text, with a reply prefix when atUserName is present. A row tap passes the
 * position to the listener, and an avatar tap opens FriendInforActivity for the commenter.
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
import com.market.club.activity.FriendInforActivity;
import com.market.club.bean.result.GroupDynamicListResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupRemarkdapter extends RecyclerView.Adapter<GroupRemarkdapter.ActivityViewHolder> {

    /**
     * Replaced by the constructor argument, so rows come from the post's own comment list.
     */
    public List<GroupDynamicListResult.DataDTO.ListDTO.CommentInfoPageResultDTO.RemarkListDTO> mList = new ArrayList<>();
    public Context mContext;

    public GroupRemarkdapter(Context context, List<GroupDynamicListResult.DataDTO.ListDTO.CommentInfoPageResultDTO.RemarkListDTO> list) {
        // The log reads list.size(), so a null list fails here, before any view is made.
        LogUtils.e("---GroupActivityListAdapter---"+list.size());
        this.mContext = context;
        this.mList = list;
    }

    /**
     * The row click handler calls this without a null check, so it must be set before a row can be
     * tapped.
     */
    private MyItemClickListener mItemClickListener = null;

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_remark_group_list, parent, false);
        ActivityViewHolder holder = new ActivityViewHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {

        // Final so the click listeners can capture this comment.
        final GroupDynamicListResult.DataDTO.ListDTO.CommentInfoPageResultDTO.RemarkListDTO dto = mList.get(position);
        // 是否显示回复者名字
        if (dto.atUserName!=null){
            holder.tvContent.setText("回复 "+dto.atUserName+"："+dto.commentContent);
        }else{
            holder.tvContent.setText(dto.commentContent);
        }

        // 头像
        GlideLoadUtils.setAvatarUserSquare(mContext, holder.ivAvatar, dto.profilePhotoAddress, 3);
        // Shows createTime unchanged, unlike the parent feed, which turns its time into a relative
        // label.
        holder.tvTime.setText(dto.createTime);
        holder.tvUserName.setText(dto.userName);

        // The position is fixed at bind time and refers to this comment list, not to the feed.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 整Item点击事件
                mItemClickListener.onItemClick(position);
            }
        });

        // 头像 跳转
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the commenter's profile with their userNumber, separate from the row tap
                // so the avatar does not start a reply.
                Intent intent = new Intent(mContext, FriendInforActivity.class);
                intent.putExtra("userNumber", dto.userNumber);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the container, avatar and the three text views once per inflated comment row.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar;
        TextView tvContent,tvUserName,tvTime;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvUserName = itemView.findViewById(R.id.tv_name_user);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
