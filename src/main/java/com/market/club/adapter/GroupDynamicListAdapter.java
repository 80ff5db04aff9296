/*
 * Renders a group's feed of posts: each row shows author, text, time since posting, avatar,
 * pictures laid out by the post's type, and a nested comment list run by GroupRemarkdapter. A tap
 * on the comment area goes to the first listener as the row position, and a tap on the three-dot
 * icon goes to the second listener with position, post id and delete permission. A tap on a nested
 * comment writes the static fields isReply, replyUserNumber and groupDynamicId. It also switches
 * HomeGroupActivity's static bottom views and sets the input hint to the replied user's name.
 * Avatars open FriendInforActivity for the author.
 */
package com.market.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.activity.FriendInforActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.activity.PicturePreViewActivity;
import com.market.club.bean.result.GroupDynamicListResult;
import com.market.club.model.GlideLoadUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupDynamicListAdapter extends RecyclerView.Adapter<GroupDynamicListAdapter.ActivityViewHolder> {

    public List<GroupDynamicListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    public Context mContext;

    /**
     * Static, so these three values are shared by every instance of this adapter; a comment tap
     * sets isReply to true and nothing in this class resets it.
     */
    public static boolean isReply = false;
    public static String replyUserNumber;
    public static String groupDynamicId;

    public GroupDynamicListAdapter(Context context, List<GroupDynamicListResult.DataDTO.ListDTO> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Used for taps on the comment area; it is null-checked, so leaving it unset just ignores
     * those taps.
     */
    private MyItemClickListener mItemClickListener = null;

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Used for the three-dot icon and called without a null check, so it must be set before that
     * icon can be tapped.
     */
    private MyItemClickListener2 mItemClickListener2 = null;

    public void setOnItemClickListener2(MyItemClickListener2 listener) {
        mItemClickListener2 = listener;
    }

    public interface MyItemClickListener2 {
        void onItemClick(int position, String id, boolean isCanDel);
    }

    /**
     * Appends after the current last row and notifies only the new range, e.g. 20 existing plus 10
     * new inserts positions 20 to 29.
     */
    public void addData(List<GroupDynamicListResult.DataDTO.ListDTO> list) {
        int i = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(i, list.size());
    }

    /**
     * Clears and refills the caller's list in place, then redraws every row.
     */
    public void updateData(List<GroupDynamicListResult.DataDTO.ListDTO> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_activity_dynamic_list, parent, false);
        ActivityViewHolder holder = new ActivityViewHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {

        // Final so the click listeners below can capture this row's data.
        final GroupDynamicListResult.DataDTO.ListDTO dataDTO = mList.get(position);
        holder.tvNickName.setText(dataDTO.userName);
        holder.tvContent.setText(dataDTO.dynamicContent);

        // 时间转换
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long stamp = 0;
        // If parsing fails, stamp stays 0 and getStandardDate measures from the epoch, giving a
        // large month count.
        try {
            date = sdf.parse(dataDTO.createTime);
            stamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tvTimeTwo.setText(getStandardDate(stamp));


        // 头像
        GlideLoadUtils.setAvatarUserSquare(mContext, holder.ivAvatar, dataDTO.profilePhotoAddress, 0);
        // 图片样式
        if (dataDTO.type == 1) {
            holder.ivOne.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
        } else if (dataDTO.type == 2) {
            holder.ivOne.setVisibility(View.VISIBLE);
            holder.rv.setVisibility(View.GONE);
            // Type 2 reads the first URL, so the photo list needs at least one entry.
            GlideLoadUtils.setDynamicPic(mContext, holder.ivOne, dataDTO.dynamicPhotoAddressList.get(0), 10);

            holder.ivOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preview gets a one-element array with only this picture, and mContext is
                    // cast to Activity, so the adapter must be built with an Activity context.
                    String[] urls = new String[]{dataDTO.dynamicPhotoAddressList.get(0)};
                    PicturePreViewActivity.StartPicturePreViewActivity((Activity) mContext, urls);
                }
            });
        } else if (dataDTO.type == 3) {
            // A fresh grid adapter and layout manager are made on every bind, so the grid always
            // matches this row's photo list.
            DynamicPicAdapter picAdapter = new DynamicPicAdapter(mContext, dataDTO.dynamicPhotoAddressList);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            holder.rv.setLayoutManager(layoutManager);
            holder.rv.setAdapter(picAdapter);

            holder.rv.setVisibility(View.VISIBLE);
            holder.ivOne.setVisibility(View.GONE);
        } else {

            holder.ivOne.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
        }

        // 头像跳转
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, FriendInforActivity.class);
                intent.putExtra("userNumber", dataDTO.userNumber);
                mContext.startActivity(intent);

            }
        });

        // 三个点弹窗
        boolean isCanDel = false;
        // Only the value 1 allows deleting; any other value gives false.
        if (dataDTO.deleteDynamicPermission == 1) {
            isCanDel = true;
        } else {
            isCanDel = false;
        }
        // isCanDel is reassigned above, so it is not effectively final; this copy lets the
        // anonymous listener capture it.
        final boolean finalIsCanDel = isCanDel;
        holder.ivThreePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, and the id is turned into a
                // String by concatenation.
                mItemClickListener2.onItemClick(position, dataDTO.id + "", finalIsCanDel);
            }
        });

        // 点击留言弹窗
        holder.llRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logs the tap, then calls the listener only if one is set.
                LogUtils.e("---setOnClickListener---");
                if (mItemClickListener != null) {
                    LogUtils.e("---setOnClickListener2---" + mItemClickListener);
                    mItemClickListener.onItemClick(position);
                }

            }
        });

        // 填充留言列表
        GroupRemarkdapter remarkAdapter;
        // Reads commentInfoPageResult without a null check, so that object must exist even when
        // its list is null.
        if (dataDTO.commentInfoPageResult.list != null) {

            // Each bind builds a new comment adapter over this post's comment list.
            remarkAdapter = new GroupRemarkdapter(mContext, dataDTO.commentInfoPageResult.list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.rvRemark.setLayoutManager(layoutManager);
            holder.rvRemark.setAdapter(remarkAdapter);

            holder.rvRemark.setVisibility(View.VISIBLE);

            // item留言计算点击
            remarkAdapter.setOnItemClickListener(new GroupRemarkdapter.MyItemClickListener() {
                @Override
                public void onItemClick(int position1) {
                    replyUserNumber = dataDTO.commentInfoPageResult.list.get(position1).userNumber;

                    // Hides rlBottom and shows rlSend on the static views of HomeGroupActivity, so
                    // that screen must have assigned them before a comment is tapped.
                    HomeGroupActivity.rlBottom.setVisibility(View.GONE);
                    HomeGroupActivity.rlSend.setVisibility(View.VISIBLE);

                    isReply = true;
                    // Records which post the reply belongs to, as a String built from the numeric
                    // id.
                    groupDynamicId = dataDTO.id + "";
                    // 显示被回复人的用户名
                    HomeGroupActivity.etSend.setHint("回复" + dataDTO.commentInfoPageResult.list.get(position1).userName);
                }
            });
        } else {
            // Hides the nested list when there are no comments, so a recycled row does not keep
            // showing another post's comments.
            holder.rvRemark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar, tvComplaint, ivOne, ivThreePoint;
        TextView tvNickName, tvContent, tvTimeTwo;
        RecyclerView rv, rvRemark;
        LinearLayout llRemark;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvComplaint = itemView.findViewById(R.id.tv_complaint);
            ivOne = itemView.findViewById(R.id.iv_one);
            rv = itemView.findViewById(R.id.rv);
            ivThreePoint = itemView.findViewById(R.id.iv_three_point);
            tvTimeTwo = itemView.findViewById(R.id.tv_time_2);
            llRemark = itemView.findViewById(R.id.ll_remark);
            rvRemark = itemView.findViewById(R.id.rv_remark_second);
        }
    }

    /**
     * Takes the absolute gap between now and stamp in seconds and reports only the largest
     * non-zero unit. Months are 30-day periods and days are counted from the whole gap, so 45 days
     * gives 1 month. Hours and minutes come from what is left after whole days; for example, 5,400
     * s gives 0 days, 1 hour. Because of the absolute value, a time in the future also reads as a
     * past interval.
     */
    public String getStandardDate(long stamp) {

        StringBuffer sb = new StringBuffer();
        try {

            long t = stamp;
            long cha = Math.abs((System.currentTimeMillis() - t) / 1000);
            long month = cha / (3600 * 24 * 30);
            long day = cha / 86400;
            // Removes whole days so hour counts only the part of the current day.
            cha = cha - 86400 * day;

            long hour = cha / 3600;
            cha = cha - 3600 * hour;

            long min = cha / 60;

            if (month > 0)
                sb.append(month + "月前");
            else if (day > 0)
                sb.append(day + "天前");
            else if (hour > 0)
                sb.append(hour + "小时前");
            else {
                // A gap under 60 seconds gives min 0 and is shown as 1 minute, so the text never
                // says 0 minutes.
                if (min == 0) {
                    sb.append(1 + "分钟前");
                } else {
                    sb.append(min + "分钟前");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the arithmetic or string building yields an empty string
            // instead of a time label.
            return "";
        }
        return sb.toString();
    }
}
