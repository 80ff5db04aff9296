/*
 * Shows replies made to the current user as a vertical list, one row per ListDTO: group name, the
 * replier's name with the reply text, the time, the text of the post that was replied to, the
 * replier's round avatar and an optional strip of the post's pictures. The adapter renders the
 * list it was given. addData appends a page and updateData replaces the whole contents. A row that
 * has pictures gets its own DynamicPicAdapter inside a nested horizontal RecyclerView.
 */
package com.market.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.bean.result.ReplyMeListResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyMeListAdapter extends RecyclerView.Adapter<ReplyMeListAdapter.ActivityViewHolder>  {

    public Context mContext;
    /**
     * The constructor replaces this with the caller's list, so the adapter and the caller hold the
     * same list object. Later changes should go through addData or updateData so that the view is
     * notified.
     */
    public List<ReplyMeListResult.DataDTO.ListDTO> mList = new ArrayList<>();

    public ReplyMeListAdapter(Context context, List<ReplyMeListResult.DataDTO.ListDTO> allList) {
        LogUtils.e("---GroupActivityListAdapter---"+allList.size());
        mContext = context;
        mList = allList;
    }

    public void addData(List<ReplyMeListResult.DataDTO.ListDTO> allList) {
        // The insert position is the old size. With 10 rows and a page of 5, rows 10 to 14 are
        // announced as inserted and the existing rows are not rebound.
        int positon = mList.size();
        mList.addAll(allList);
        notifyItemRangeInserted(positon, allList.size());
    }

    public void updateData(List<ReplyMeListResult.DataDTO.ListDTO> allList) {
        // Clearing and refilling keeps the same list object, and notifyDataSetChanged then rebinds
        // every visible row.
        mList.clear();
        mList.addAll(allList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_reply_me_list, parent,false);
        ActivityViewHolder holder=new ActivityViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
        // The position comes from RecyclerView and is always below getItemCount, which is
        // mList.size().
        ReplyMeListResult.DataDTO.ListDTO dataDTO = mList.get(position);
        holder.tvNickName.setText(dataDTO.groupName);
        // One line joins the replier's name, a fixed reply label and the reply text.
        holder.tvLoction.setText(dataDTO.replyUserName+"回复："+dataDTO.replyContent);
        holder.tvTime.setText(dataDTO.createTime);
        holder.tvDynamicContent.setText(dataDTO.dynamicContent);
        GlideLoadUtils.setAvatarUserCircle(mContext,holder.ivAvatar,dataDTO.replyProfilePhotoAddress);
        List<String> picList=dataDTO.dynamicPhotoAddressList;
        // One picture or more gets the horizontal strip; none shows nothing.
        // Both branches set visibility because recycled holders keep the previous row's state.
        if (picList!=null&&picList.size()>0){
            // A new adapter and layout manager are built on every bind, so a recycled holder never
            // shows another row's pictures.
            DynamicPicAdapter picAdapter=new DynamicPicAdapter(mContext,dataDTO.dynamicPhotoAddressList);
            LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
            //设置水平
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.rv.setLayoutManager(layoutManager);
            holder.rv.setAdapter(picAdapter);
            holder.rv.setVisibility(View.VISIBLE);
        }else {
            holder.rv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does no findViewById calls.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar;
        TextView tvNickName,tvLoction,tvTime,tvDynamicContent;
        RecyclerView rv;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            rl=itemView.findViewById(R.id.rl);
            ivAvatar=itemView.findViewById(R.id.iv_avatar);
            tvNickName=itemView.findViewById(R.id.tv_nick_name);
            tvLoction =itemView.findViewById(R.id.loacation);
            tvTime=itemView.findViewById(R.id.time);
            rv=itemView.findViewById(R.id.rv);
            tvDynamicContent=itemView.findViewById(R.id.dynamicContent);
        }
    }


}
