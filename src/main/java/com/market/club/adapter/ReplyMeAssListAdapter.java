/*
 * Lists replies to the user's dynamics. Each row shows the league name, the replier's name with
 * the reply text, the time, the text of the original dynamic, the replier's circular avatar and a
 * horizontal strip of the dynamic's photos. addData appends a page and notifies only the inserted
 * range, while updateData clears the list, refills it and rebinds all rows. Both act on the list
 * passed to the constructor, which is kept by reference and must not be null, because its size is
 * logged.
 */
package com.market.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.bean.result.ReplyMeAssListResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyMeAssListAdapter extends RecyclerView.Adapter<ReplyMeAssListAdapter.ActivityViewHolder> {

    public List<ReplyMeAssListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    public Context mContext;

    public ReplyMeAssListAdapter(Context context, List<ReplyMeAssListResult.DataDTO.ListDTO> List) {
        LogUtils.e("---GroupActivityListAdapter---"+List.size());
        mContext = context;
        mList = List;
    }

    /**
     * Appends a page. With 15 rows and 5 new items, positions 15 to 19 are announced as inserted.
     */
    public void addData(List<ReplyMeAssListResult.DataDTO.ListDTO> mDataList) {
        int len = mList.size();
        mList.addAll(mDataList);
        notifyItemRangeInserted(len, mDataList.size());
    }
    /**
     * Replaces all rows. The argument must differ from mList, because clear() would otherwise
     * empty it before addAll.
     */
    public void updateData(List<ReplyMeAssListResult.DataDTO.ListDTO> mDataList) {
        mList.clear();
        mList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reply_me_list, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, final int position) {
        final ReplyMeAssListResult.DataDTO.ListDTO dataDTO = mList.get(position);
        holder.tvNickName.setText(dataDTO.leagueName);
        // Joins the replier's name and the reply text with no space. For example, replyUserName
        // "A" and replyContent "ok" give "A回复：ok".
        holder.tvLoction.setText(dataDTO.replyUserName+"回复："+dataDTO.replyContent);
        holder.tvTime.setText(dataDTO.createTime);
        holder.tvDynamicContent.setText(dataDTO.dynamicContent);
        // The avatar shown is the replier's, not the author's of the dynamic.
        GlideLoadUtils.setAvatarUserCircle(mContext,holder.ivAvatar,dataDTO.replyProfilePhotoAddress);
        List<String> dynamicPhotoAddressList = dataDTO.dynamicPhotoAddressList;
        // The photo strip appears for one photo or more, and is hidden for none. A
        // new adapter and layout manager are set on every bind, so a recycled row never shows an
        // earlier item's photos.
        if (dynamicPhotoAddressList != null && dynamicPhotoAddressList.size()>0){
            DynamicPicAdapter dynamicPicAdapter = new DynamicPicAdapter(mContext,dataDTO.dynamicPhotoAddressList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            //横向滚动
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv.setLayoutManager(layoutManager);
            holder.rv.setAdapter(dynamicPicAdapter);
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
     * Holds the row's views, including the nested photo strip, found once when the row is
     * inflated.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvLoction;
        TextView tvTime;
        RelativeLayout rl;
        RecyclerView rv;

        TextView tvDynamicContent;
        public ActivityViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvLoction = itemView.findViewById(R.id.loacation);
            tvTime = itemView.findViewById(R.id.time);
            rv = itemView.findViewById(R.id.rv);
            tvDynamicContent = itemView.findViewById(R.id.dynamicContent);
        }
    }



}
