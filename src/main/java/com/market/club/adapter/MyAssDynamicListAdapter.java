/*
 * Lists the user's association topics with a title, the content, a relative post time and an
 * optional horizontal strip of photos, and opens the topic detail screen on tap. Each bind parses
 * createTime into milliseconds and hands them to getStandardDate, which reduces the gap to now to
 * a single unit. addData and updateData both change the list passed to the constructor. The first
 * appends and notifies only the new range; the second replaces every row and rebinds them all.
 */
package com.market.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.market.club.R;
import com.market.club.activity.association.TopicDetailActivity;
import com.market.club.bean.result.MyAssDynamicListResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAssDynamicListAdapter extends RecyclerView.Adapter<MyAssDynamicListAdapter.ActivityViewHolder>{

    public static boolean isReply;
    public static String replyUserNumber,groupDynamicId;
    public  Context mContext;
    public List<MyAssDynamicListResult.DataDTO.ListDTO> mList = new ArrayList<>();

    private MyAssDynamicListAdapter.MyItemClickListener mItemClickListener = null;
    // 声明定义的接口
    public interface MyItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(MyAssDynamicListAdapter.MyItemClickListener mItemClickListener) {
        //得到在活动里面创建的监听
        this.mItemClickListener = mItemClickListener;
    }

    public MyAssDynamicListAdapter(Context mContext, List<MyAssDynamicListResult.DataDTO.ListDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void addData(List<MyAssDynamicListResult.DataDTO.ListDTO> list) {
        int startPosition = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(startPosition, list.size());
    }
    public void updateData( List<MyAssDynamicListResult.DataDTO.ListDTO> result) {
        mList.clear();
        mList.addAll(result);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_ass_dynamic_list,parent,false);
        ActivityViewHolder ApplyViewHolder = new ActivityViewHolder(view);
        return ApplyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
        MyAssDynamicListResult.DataDTO.ListDTO result = mList.get(position);
        holder.tvNickName.setText(result.topicTitle);
        holder.tvContent.setText(result.topicContent);
        String postionDate = result.createTime;
        // createTime has to match the yyyy-MM-dd HH:mm:ss pattern for the age to be computed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long time = 0;
        try {
            date = format.parse(postionDate);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tvTime.setText(getStandardDate(time));
        // The photo strip shows for one photo or more; none hides it. Each bind
        // creates a fresh adapter and layout manager for the recycled view.
        if (result.topicPhotoAddressList != null && result.topicPhotoAddressList.size() >0) {
            DynamicPicAdapter dynamicPicAdapter = new DynamicPicAdapter(mContext,result.topicPhotoAddressList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv.setLayoutManager(linearLayoutManager);
            holder.rv.setAdapter(dynamicPicAdapter);
            holder.rv.setVisibility(View.VISIBLE);
        } else {
            holder.rv.setVisibility(View.GONE);
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  =new Intent(mContext, TopicDetailActivity.class);
                // The detail screen gets the topic id as a string under the key id.
                intent.putExtra("id",""+result.id);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * 将时间戳转换为相对于当前时间的描述
     */
    public String getStandardDate(long second) {
        StringBuffer sb = new StringBuffer();
        try {
            long curTime = System.currentTimeMillis();
            // Despite the parameter name, the input is in milliseconds, and the difference is
            // turned into seconds. abs makes a time in the future read the same as one equally far
            // in the past.
            long theLongTime = Math.abs((curTime - second)/1000);
            // A month here is a flat 30 days of 2592000 seconds. Hours and minutes are the
            // remainders after whole days and whole hours.
            long month = theLongTime / 2592000; //30天
            long day = theLongTime / 86400;
            long hours = (theLongTime - day * 86400) / 3600;
            long minutes = (theLongTime - day * 86400 - hours * 3600) / 60;

            // Only the largest non-zero unit is shown. For a gap of 90061 seconds, month is 0 and
            // day is 1, so the text is 1天前. For 3700 seconds, day is 0 and hours is 1, giving
            // 1小时前.
            if (month > 0) {
                sb.append(month + "月前");
            } else {
                if (day > 0) {
                    sb.append(day + "天前");
                } else {
                    if (hours > 0) {
                        sb.append(hours + "小时前");
                    } else {
                        // Gaps under one minute, including zero, are shown as one minute, so the
                        // text never reads 0 minutes.
                        if (minutes == 0) {
                            minutes = 1;
                        }
                        sb.append(minutes + "分钟前");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    /**
     * Holds the row's views, including the nested RecyclerView that the photo strip is set on.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView tvNickName,tvContent;
        RecyclerView rv;
        TextView tvTime;
        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            rv = itemView.findViewById(R.id.rv);
            tvTime = itemView.findViewById(R.id.tv_time);

        }
    }
}
