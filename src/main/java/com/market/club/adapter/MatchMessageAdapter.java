/*
 * Shows message search results as rows of avatar, name, time and message text, with part of each
 * message marked in red, and opens the matching chat when a row is tapped. Rows come from the list
 * handed to the constructor, and addData appends to that list. updateData sets the search word and
 * rebinds every row. onBindViewHolder reads that word on every bind, so updateData has to be
 * called with a non-empty word before any row is bound.
 */
package com.market.club.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.market.club.bean.request.MatchMessageResult;
import com.market.club.model.GlideLoadUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.TimeUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MatchMessageAdapter extends RecyclerView.Adapter<MatchMessageAdapter.ApplyViewHolder>{

    public  Context mContext;
    public String mSearchWord;
    public List<MatchMessageResult> mList = new ArrayList<>();
    /**
     * The list is kept by reference, so rows appended here also appear in the list the caller
     * passed in.
     */
    public MatchMessageAdapter(Context mContext, List<MatchMessageResult> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Appends to the end and notifies only the inserted range, so rows already on screen are not
     * rebound.
     */
    public void addData(List<MatchMessageResult> list) {
        int startPosition = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(startPosition, list.size());
    }
    public void updateData(String searchWord) {
        this.mSearchWord = searchWord;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_match_message_list,parent,false);
        ApplyViewHolder applyViewHolder = new ApplyViewHolder(view);
        return applyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyViewHolder holder, int position) {
        MatchMessageResult result = mList.get(position);
        holder.tvNickName.setText(result.name);
        holder.tvTime.setText(TimeUtils.formatTime(mContext,result.time));
        // Drops the first and last character of content, so a stored value such as [abc] is shown
        // as abc.
        String content = result.content.substring(1,result.content.length()-1);
        int length = mSearchWord.length();
        LogUtils.e("---onBindViewHolder---fixedMsgSentTime="+result.fixedMsgSentTime);
        // The red span runs from the first place the search word's first character appears to the
        // first place its last character appears. For content hello world and the word lo, the
        // first l is at index 2 and the first o at index 4, so indexes 2 to 4, llo, turn red.
        int startIndex = content.indexOf(mSearchWord.substring(0,1));
        int lastIndex = content.indexOf(mSearchWord.substring(length-1,length));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // 仅在找到的区间有效时高亮搜索词
        if (startIndex >= 0 && lastIndex >= startIndex) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), startIndex, lastIndex+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        holder.tvMessage.setText(spannableStringBuilder);
        GlideLoadUtils.setAvatarUserCircle(mContext,holder.ivAvatar,result.avatarUrl);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e("---setOnClickListener---targetId="+result.targetId);
                LogUtils.e("---setOnClickListener---name="+result.name);
                LogUtils.e("---setOnClickListener---fixedMsgSentTime="+result.fixedMsgSentTime);
                LogUtils.e("---setOnClickListener---content="+result.content);
                LogUtils.e("---setOnClickListener---conversationType="+result.conversationType);
                // Any type other than the exact string private opens a group chat. In both cases
                // the stored sent time goes along with the target id and the name.
                if ("private".equals(result.conversationType)) {
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, result.targetId, result.name, result.fixedMsgSentTime);
                } else {
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, result.targetId, result.name, result.fixedMsgSentTime);
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Holds the row's views, looked up once when the row layout is inflated so that each bind
     * reuses them.
     */
    class ApplyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvMessage;
        TextView tvTime;
        public ApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_name);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }


}
