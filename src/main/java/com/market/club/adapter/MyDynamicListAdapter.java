/*
 * Lists the user's own dynamics. Each row shows the group name, the text, a relative age such as
 * "3天前" and a horizontal strip of photos, and a tap opens DynamicDetailActivity for that dynamic.
 * addData appends a page and updateData replaces every row. Both change the list passed to the
 * constructor, because the adapter keeps that reference. On each bind, the createTime string is
 * parsed to milliseconds, and getStandardDate turns the age into a label using the largest unit
 * that is not zero.
 */
package com.market.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.market.club.R;
import com.market.club.activity.DynamicDetailActivity;
import com.market.club.bean.result.MyDynamicListResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyDynamicListAdapter extends RecyclerView.Adapter<MyDynamicListAdapter.ActivityViewHolder> {

    public List<MyDynamicListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    public Context mContext;
    public static  String groupDynamicId;
    public static  boolean isReply;
    public static  String replyUserNumber;
    private MyItemClickListener mItemClickListener = null;

    public MyDynamicListAdapter(Context context, List<MyDynamicListResult.DataDTO.ListDTO> List) {
        mContext = context;
        mList = List;
    }
    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Appends a page and announces only the new range. With 20 rows and 10 new items, positions 20
     * to 29 are inserted, and rows already on screen are not rebound.
     */
    public void addData(List<MyDynamicListResult.DataDTO.ListDTO> mDataList) {
        int len = mList.size();
        mList.addAll(mDataList);
        notifyItemRangeInserted(len, mDataList.size());
    }
    /**
     * Clears the list and refills it, then rebinds everything, because the old and new sizes need
     * not match. The argument must be a different list object from mList, or clear() empties it
     * before addAll runs.
     */
    public void updateData(List<MyDynamicListResult.DataDTO.ListDTO> mDataList) {
        mList.clear();
        mList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_dynamic_list, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, final int position) {
        final MyDynamicListResult.DataDTO.ListDTO dataDTO = mList.get(position);
        holder.tvNickName.setText(dataDTO.groupName);
        holder.tvContent.setText(dataDTO.dynamicContent);
        String time = dataDTO.createTime;
        // createTime must match "yyyy-MM-dd HH:mm:ss". If parsing throws a ParseException, the
        // trace is printed and lcc_time stays 0, so the age is measured from the epoch and shows
        // up as a large month count.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc_time = 0;
        try {
            lcc_time = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tvTime.setText(getStandardDate(lcc_time));
        List<String> dynamicPhotoAddressList = dataDTO.dynamicPhotoAddressList;
        // The horizontal photo strip appears when there is at least one photo. With none, it is
        // hidden. A new adapter is set on every bind, so a recycled row never keeps an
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
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with the dynamic's id converted to text under the extra
                // key "id".
                Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                intent.putExtra("id",""+dataDTO.id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        TextView tvNickName;
        TextView tvTime;
        TextView tvContent;
        RelativeLayout rl;
        RecyclerView rv;
        public ActivityViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            rv = itemView.findViewById(R.id.rv);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
    /**
     * Builds a relative label from a past time in milliseconds by checking units from largest to
     * smallest: 30-day months, then days, hours and minutes. For example, an age of 90,000 s gives
     * 0 months and 1 day, so the label is "1天前". An age of 5,400 s gives 0 days and 1 hour, so the
     * label is "1小时前". Any exception prints its trace and returns an empty string.
     */
    public String getStandardDate(long timeMills) {

        StringBuffer sb = new StringBuffer();
        try {
            long current = System.currentTimeMillis();
            long time = current-timeMills;
            // Converts to whole seconds and drops the sign, so a time in the future gets the same
            // label as a time equally far in the past.
            time = Math.abs(time/1000);
            //月、天
            long mouth = time/(60*60*24*30);
            long day = time/(60*60*24);
            // Subtracting each unit's share leaves the remainder for the next smaller unit, so
            // hours fall in 0 to 23 and minutes in 0 to 59. Months are not subtracted, but they
            // are checked first, so days only show when the age is under 30 days.
            time -=day*(60*60*24);
            //小时
            long hour = time/(60*60);
            time -=hour*(60*60);
            //分钟
            long minite = time/60;
            time -=minite*(60);
            if(mouth>0) {
                sb.append(mouth + "月前");
            }else if(day>0) {
                sb.append(day + "天前");
            }else if(hour>0) {
                sb.append(hour + "小时前");
            }else {
                // Ages under 60 s would read "0分钟前", so they are shown as one minute.
                if(minite==0) {
                    minite =1;
                }
                sb.append(minite + "分钟前");
            }

        }catch(Exception e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }


    /**
     * 条目点击的接口
     */
    public  interface MyItemClickListener{
        /**
         * Receives the adapter position of a tapped row. Only a listener set through
         * setOnItemClickListener is stored; onBindViewHolder never calls it.
         */
        void onItemClick(int position);
    }
}
