/*
 * Binds posts with replies into item_dynamic_remark_list rows showing name, text, time, avatar and
 * a nested list of at most four "name: content" reply lines. A tap on any reply opens
 * RemarkMoreActivity for that post. The show-more text reports the position and post id to the
 * second listener, and a row tap reports the position to the first listener if one is set. addData
 * notifies only the new range, updateData replaces everything, and both write into the list given
 * to the constructor.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.market.club.R;
import com.market.club.activity.association.RemarkMoreActivity;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.DiscussListResult;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicRemarklListAdapter extends RecyclerView.Adapter<DynamicRemarklListAdapter.ApplyViewHolder> {
    public Context mContext;
    /**
     * The constructor replaces this with the caller's list, so this adapter and the caller share
     * one list.
     */
    public List<DiscussListResult.DataDTO.ListDTO> mList = new ArrayList();
    public List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> interestTpyeList = new ArrayList();
    private MyItemClickListener mItemClickListener = null;
    private MyItemClickListener2 mItemClickListener2 = null;

    public interface MyItemClickListener {
        void onItemClick(int position);
    }

    public interface MyItemClickListener2 {
        void onItemClick(int position, String id);
    }

    public DynamicRemarklListAdapter(Context context, List<DiscussListResult.DataDTO.ListDTO> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public void setOnItemClickListener2(MyItemClickListener2 myItemClickListener2) {
        this.mItemClickListener2 = myItemClickListener2;
    }

    public void addData(List<DiscussListResult.DataDTO.ListDTO> list) {
        int size = this.mList.size();
        this.mList.addAll(list);
        // Example: 8 existing items and 2 added notify an insert of 2 rows starting at index 8,
        // leaving rows 0 to 7 bound as they are.
        notifyItemRangeInserted(size, list.size());
    }

    /**
     * mList is emptied before copying, so passing mList itself would leave the adapter with no
     * items.
     */
    public void updateData(List<DiscussListResult.DataDTO.ListDTO> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ApplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ApplyViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_dynamic_remark_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ApplyViewHolder applyViewHolder, final int position) {
        // Name, text, time and avatar are set before the reply section, so they are filled even
        // when the reply list is hidden.
        final DiscussListResult.DataDTO.ListDTO listDTO = this.mList.get(position);
        applyViewHolder.tvNickName.setText(listDTO.userName);
        applyViewHolder.tvRemark.setText(listDTO.discussContent);
        applyViewHolder.tvTime.setText(listDTO.createTime);
        GlideLoadUtils.setAvatarUserCircle(this.mContext, applyViewHolder.ivAvatar, listDTO.profilePhotoAddress);
        // A fresh list on every bind keeps replies from a previously bound post out of a recycled
        // row.
        ArrayList arrayList = new ArrayList();
        if (listDTO == null) {
            return;
        }
        // commentInfoPageResult has to be non-null, because only its inner list is checked. With a
        // null inner list the nested list and show-more are both set to GONE.
        if (listDTO.commentInfoPageResult.list != null) {
            for (int index = 0; index < listDTO.commentInfoPageResult.list.size(); index++) {
                DiscussListResult.DataDTO.ListDTO.CommentInfoPageResultDTO.ListDTO2 comment = listDTO.commentInfoPageResult.list.get(index);
                // Each reply becomes one line, for example "Li: ok" for user "Li" and content
                // "ok".
                arrayList.add(comment.userName + ": " + comment.commentContent);
            }
            // Show at most the first 4 replies inline
            Remarkdapter remarkdapter = arrayList.size() > 4 ? new Remarkdapter(this.mContext, arrayList.subList(0, 4)) : new Remarkdapter(this.mContext, arrayList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext);
            // 1 is LinearLayoutManager.VERTICAL, so replies stack top to bottom.
            linearLayoutManager.setOrientation(1);
            applyViewHolder.rvRemark.setLayoutManager(linearLayoutManager);
            applyViewHolder.rvRemark.setAdapter(remarkdapter);
            // 0 is View.VISIBLE. It is set explicitly because a recycled row may have been hidden
            // with 8 (View.GONE) by the else branch.
            applyViewHolder.rvRemark.setVisibility(0);
            // Show-more appears only with five or more replies. For example, 5 replies show four
            // lines plus the link, and 4 replies show four lines and no link.
            if (arrayList.size() > 4) {
                applyViewHolder.tvShowMore.setText("查看全部回复");
                applyViewHolder.tvShowMore.setVisibility(0);
            } else {
                applyViewHolder.tvShowMore.setVisibility(8);
            }
            // The index is ignored, and every reply tap leads to the same post-level screen with
            // the post id and text as extras.
            remarkdapter.setOnItemClickListener(new Remarkdapter.MyItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    Intent intent = new Intent(DynamicRemarklListAdapter.this.mContext, RemarkMoreActivity.class);
                    intent.putExtra("id", "" + listDTO.id);
                    intent.putExtra("title", listDTO.discussContent);
                    DynamicRemarklListAdapter.this.mContext.startActivity(intent);
                }
            });
            applyViewHolder.tvShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Called without a null check, so the second listener must be registered
                    // before a row with more than four replies can be tapped on show-more.
                    DynamicRemarklListAdapter.this.mItemClickListener2.onItemClick(position, "" + listDTO.id);
                }
            });
        } else {
            applyViewHolder.rvRemark.setVisibility(8);
            applyViewHolder.tvShowMore.setVisibility(8);
        }
        applyViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows can be tapped safely before any first listener is set.
                if (DynamicRemarklListAdapter.this.mItemClickListener != null) {
                    DynamicRemarklListAdapter.this.mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Caches the row's views once per inflated layout, including the nested reply list and the
     * show-more text used by binding.
     */
    class ApplyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        ImageView ivDelete;
        RelativeLayout rl;
        RecyclerView rvRemark;
        TextView tvNickName;
        TextView tvRemark;
        TextView tvShowMore;
        TextView tvTime;

        public ApplyViewHolder(View view) {
            super(view);
            this.rl = view.findViewById(R.id.rl);
            this.ivAvatar = view.findViewById(R.id.iv_avatar);
            this.tvNickName = view.findViewById(R.id.tv_nick_name);
            this.tvRemark = view.findViewById(R.id.tv_remark);
            this.tvTime = view.findViewById(R.id.tv_time);
            this.ivDelete = view.findViewById(R.id.iv_delete);
            this.rvRemark = view.findViewById(R.id.rv_remark_second);
            this.tvShowMore = view.findViewById(R.id.tv_see_more_discuss);
        }
    }
}
