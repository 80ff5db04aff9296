/*
 * Shows the comments on one dynamic as a vertical list, and reports a tap on any row to a
 * MyItemClickListener with that row's position. The constructor keeps the caller's list by
 * reference, not a copy, so getItemCount and binding always read the caller's current list. After
 * changing that list, the caller must notify the adapter itself, because the adapter has no
 * methods for adding or replacing data. Each row's click handler calls the listener directly, so
 * setOnItemClickListener must be called before any row can be tapped.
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

import com.market.club.R;
import com.market.club.bean.result.DynamicDetailResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicDetailAdapter extends RecyclerView.Adapter<MyDynamicDetailAdapter.DynamicViewHolder> {

    public List<DynamicDetailResult.DataDTO.CommentInfoPageResultDTO.ListDTO> mList = new ArrayList<>();
    public Context mContext;
    private MyItemClickListener mItemClickListener = null;

    /**
     * Stores the caller's list as-is; it must not be null, because getItemCount calls size() on
     * it.
     */
    public MyDynamicDetailAdapter(Context context, List<DynamicDetailResult.DataDTO.CommentInfoPageResultDTO.ListDTO> List) {
        mContext = context;
        mList = List;
    }
    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_dynamic_detail_remark_list, parent, false);
        return new DynamicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DynamicViewHolder holder, final int position) {
        final DynamicDetailResult.DataDTO.CommentInfoPageResultDTO.ListDTO dataDTO = mList.get(position);
        GlideLoadUtils.setDynamicPic(mContext,holder.ivAvatar,dataDTO.profilePhotoAddress, 6);
        holder.tvUserName.setText(dataDTO.userName);
        holder.tvTime.setText(dataDTO.createTime);
        // A reply names the user it answers, and a plain comment shows only its content. For
        // example, userName "A", atUserName "B" and commentContent "hi" give "A 回复：B hi".
        if (dataDTO.atUserName==null){
            holder.tvContent.setText(dataDTO.commentContent);
        }else {
            holder.tvContent.setText(dataDTO.userName+" 回复："+dataDTO.atUserName+" "+dataDTO.commentContent);
        }
        // A new listener is attached on every bind, so a recycled row reports the position it was
        // last bound to, not the one it was created for.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the row's views once, when the row is inflated, so each bind only sets values on them.
     */
    public class DynamicViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvUserName;
        TextView tvTime;
        TextView tvContent;
        RelativeLayout rl;
        public DynamicViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * 条目点击的接口
     */
    public  interface MyItemClickListener{
        /**
         * Receives the adapter position of the tapped row, as captured when that row was bound.
         */
        void onItemClick(int position);
    }
}
