/*
 * Shows association topics as a list. Each row shows the author's avatar and name, the title, the
 * text, a relative time, the discussion count and pictures laid out by the topic's type. Tapping
 * the avatar opens the author's profile. Tapping the row opens the topic detail only if
 * AssociationDetailActivity.mIsMember is "1". Tapping the three-dot icon reports the position, the
 * id and the delete permission to MyItemClickListener2. The constructor also reads the cached
 * constants JSON from SpTools to fill interestTpyeList. addData appends a page and updateData
 * replaces everything.
 */
package com.market.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.FriendInforActivity;
import com.market.club.activity.PicturePreViewActivity;
import com.market.club.activity.association.AssociationDetailActivity;
import com.market.club.activity.association.TopicDetailActivity;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.TopListResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopiclListAdapter extends RecyclerView.Adapter<TopiclListAdapter.ApplyViewHolder> {

    public Context mContext;
    public List<TopListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * Stays an empty list unless the cached constants parse into a result that has data. It then
     * holds whatever groupInterestTypeEnum contains, which may be null.
     */
    public List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> interestTpyeList = new ArrayList<>();

    public TopiclListAdapter(Context context, List<TopListResult.DataDTO.ListDTO> allList) {
        mContext = context;
        mList = allList;
        // With no cached value the string is empty, and the null check below covers the case where
        // Gson gives no object.
        String jsonStr= SpTools.getString("constant_json","");
        AllConstantResult allConstantResult=new Gson().fromJson(jsonStr,AllConstantResult.class);
        if (allConstantResult!=null&&allConstantResult.data!=null){
            interestTpyeList=allConstantResult.data.groupInterestTypeEnum;
        }

    }

    /**
     * Registered through setOnItemClickListener. onBindViewHolder does not call it.
     */
    private MyItemClickListener mItemClickListener = null;

    public interface MyItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Must be set before the three-dot icon is tapped, because the click calls it without a null
     * check.
     */
    private MyItemClickListener2 mItemClickListener2 = null;

    public interface MyItemClickListener2 {
        void onItemClick( int position,String id,boolean isCanDel);
    }

    public void setOnItemClickListener2(MyItemClickListener2 listener) {
        this.mItemClickListener2 = listener;
    }

    public void addData(List<TopListResult.DataDTO.ListDTO> allList) {
        // The old size is the first new index. With 20 rows and 10 more, rows 20 to 29 are
        // reported as inserted.
        int positon = mList.size();
        mList.addAll(allList);
        notifyItemRangeInserted(positon, allList.size());
    }

    public void updateData(List<TopListResult.DataDTO.ListDTO> allList) {
        mList.clear();
        mList.addAll(allList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_association_topic_list, parent, false);
        ApplyViewHolder holder = new ApplyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyViewHolder holder, int position) {
        TopListResult.DataDTO.ListDTO dataDTO = mList.get(position);
        holder.tvNickName.setText(dataDTO.userName);
        holder.tvTopic.setText(dataDTO.topicTitle);
        holder.tvContent.setText(dataDTO.topicContent);
        long time = 0;
        // Parses createTime as "yyyy-MM-dd HH:mm:ss". If parsing fails, time stays 0 and
        // getStandardDate measures from the epoch, so the label falls into the month branch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(dataDTO.createTime);
            time = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tvTimeTwo.setText(getStandardDate(time));
        holder.tvRemakeNum.setText(" " + dataDTO.topicDiscussCount);
        GlideLoadUtils.setAvatarUserCircle(mContext, holder.ivAvatar, dataDTO.profilePhotoAddress);
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FriendInforActivity.class);
                intent.putExtra("userNumber", dataDTO.userNumber);
                mContext.startActivity(intent);
            }
        });

        // Type 1 shows text only, type 2 shows one large image, type 3 shows a three-column grid
        // and any other value shows no pictures. Every branch sets both views' visibility because
        // holders are recycled between types.
        if (dataDTO.type == 1) {
            holder.ivOne.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
        } else if (dataDTO.type == 2) {
            holder.ivOne.setVisibility(View.VISIBLE);
            holder.rv.setVisibility(View.GONE);
            holder.ivOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] strArr = new String[1];
                    // Type 2 relies on topicPhotoAddressList having at least one entry, and the
                    // preview opens on that single picture at index "0".
                    strArr[0] = dataDTO.topicPhotoAddressList.get(0);
                    // The cast requires the adapter to be built with an Activity as its context.
                    PicturePreViewActivity.StartPicturePreViewActivity((Activity) mContext, strArr, "0");
                }
            });
            GlideLoadUtils.setDynamicPic(mContext, holder.ivOne, dataDTO.topicPhotoAddressList.get(0), 0);
        } else if (dataDTO.type == 3) {
            List<String> picList = dataDTO.topicPhotoAddressList;
            DynamicPicAdapter picAdapter = new DynamicPicAdapter(mContext, picList);
            // The three-column grid places pictures in rows of three, so five pictures fill one
            // full row and one row of two.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            holder.rv.setLayoutManager(layoutManager);
            holder.rv.setAdapter(picAdapter);
            holder.rv.setVisibility(View.VISIBLE);
            holder.ivOne.setVisibility(View.GONE);
        } else {
            holder.ivOne.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
        }
        boolean isCanDel = false;
        // Only the value 1 grants delete permission. Any other value leaves the flag false.
        if (dataDTO.deleteDynamicPermission==1){
            isCanDel=true;
        }
        // Copied to a final local so that the click listener can capture it.
        final boolean finalIsCanDel = isCanDel;
        holder.ivThreePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener2.onItemClick(position , dataDTO.id+"", finalIsCanDel);
            }
        });
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership is read from a static field of AssociationDetailActivity when the row
                // is tapped, not when it is bound.
                if ("1".equals(AssociationDetailActivity.mIsMember)){
                    Intent intent=new Intent(mContext, TopicDetailActivity.class);
                    intent.putExtra("id",dataDTO.id+"");
                    mContext.startActivity(intent);
                }else {
                    ToastUtils.toastMessage("您还不是协会成员，请先加入协会");
                }

            }
        });
        String userNum = dataDTO.userNumber;
        String userMyNum = SpTools.getString("user_id", "");
        LogUtils.e("LogUtils---userNumber---" + userMyNum);
        LogUtils.e("LogUtils---userNum---" + userNum);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Turns a millisecond timestamp into an age label using whole months of 30 days, then days,
     * then hours, then minutes. Math.abs makes a future time count the same as a past one.
     * Example: 90 minutes ago gives diffTime 5400 s, with month 0, day 0 and hour 1, so the result
     * is "1小时前".
     */
    public String getStandardDate(long timeStamp) {
        try {
            long diffTime = System.currentTimeMillis() - timeStamp;
            diffTime = Math.abs(diffTime / 1000);//秒前
            long mouth = (diffTime / (30 * 24 * 60 * 60));// 月前
            long day = (diffTime / (24 * 60 * 60));//天前
            // Hours and minutes are only what remains after whole days and hours are taken away.
            // For 26 hours, day is 1 and hour is 2, but the day branch wins and returns "1天前".
            long hour = (diffTime / (60 * 60) - day * 24);//小时前
            long min = ((diffTime / 60) - day * 24 * 60 - hour * 60);
            if (mouth > 0) {
                return mouth + "月前";
            } else if (day > 0) {
                return day + "天前";
            } else if (hour > 0) {
                return hour + "小时前";
            } else {
                // Less than a minute gives min 0, which is shown as 1 minute so the label never
                // reads zero.
                return (min == 0 ? 1 : min) + "分钟前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    class ApplyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView tvNickName, tvRemakeNum, tvTopic, tvContent, tvTimeTwo;
        ImageView ivAvatar, ivOne, ivThreePoint;
        RecyclerView rv;

        public ApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvTopic = itemView.findViewById(R.id.tv_topic);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivOne = itemView.findViewById(R.id.iv_one);
            rv = itemView.findViewById(R.id.rv);
            tvRemakeNum = itemView.findViewById(R.id.tv_remark_num);
            tvTimeTwo = itemView.findViewById(R.id.tv_time_2);
            ivThreePoint = itemView.findViewById(R.id.iv_three_point);
        }
    }


}
