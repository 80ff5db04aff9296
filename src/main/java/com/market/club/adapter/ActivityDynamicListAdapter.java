/*
 * Shows the posts of an activity group, each with the author's avatar and name, the text, a
 * relative time, a single picture or a three-column picture grid, and a nested list of comments.
 * Rows come from the list given to the constructor and change through addData (append) or
 * updateData (replace). Taps are handed on: the three-dot icon goes to the second listener, the
 * comment area goes to the first, and the avatar opens the author's profile. Tapping a comment
 * fills the static reply fields and switches the host screen to its send bar. Deletion runs from
 * showConfirmDialog through deleteDynamic, which calls the API and drops the row on success.
 */
package com.market.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.freeds.tool.util.WindowScreenUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.FriendInforActivity;
import com.market.club.activity.HomeActivityActivity;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.DeleteDynamicRequest;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.GroupDynamicListResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.UsualDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ActivityDynamicListAdapter extends RecyclerView.Adapter<ActivityDynamicListAdapter.ActivityViewHolder> {
    public Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list object, so the adapter and
     * the caller share one list and every change here is visible to both.
     */
    public List<GroupDynamicListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    private MyItemClickListener mItemClickListener = null;
    private MyItemClickListener2 mItemClickListener2 = null;
    /**
     * These three reply fields are static, so they are shared by every instance. A comment tap
     * sets them, and nothing in this class resets them, so they keep the last tap's values.
     */
    public static boolean isReply;
    public static String groupDynamicId;
    public static String replyUserNumber;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    UsualDialog usualDialog;

    public ActivityDynamicListAdapter(Context mC, List<GroupDynamicListResult.DataDTO.ListDTO> list) {
        this.mContext = mC;
        this.mList = list;
    }

    public void setOnItemClickListener(ActivityDynamicListAdapter.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemClickListener2(ActivityDynamicListAdapter.MyItemClickListener2 listener) {
        this.mItemClickListener2 = listener;
    }


    /**
     * 加载下一页数据
     */
    public void addData(List<GroupDynamicListResult.DataDTO.ListDTO> list) {
        // The start index must be read before addAll. For example, with 10 rows and 5 new ones,
        // rows 10 to 14 are reported as inserted.
        int positionStart = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    public void updateData(List<GroupDynamicListResult.DataDTO.ListDTO> list) {
        // The argument must be a different object from mList, because clearing first would
        // otherwise empty both before the copy.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ActivityDynamicListAdapter.ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_dynamic_list, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityDynamicListAdapter.ActivityViewHolder holder, int position) {
        GroupDynamicListResult.DataDTO.ListDTO bean = mList.get(position);
        holder.tvNickName.setText(bean.userName);
        holder.tvContent.setText(bean.dynamicContent);
        String timeParse = bean.createTime;
        Date date = null;
        // Expects createTime as "yyyy-MM-dd HH:mm:ss". If parsing fails, time stays 0, so
        // getStandardDate measures from the epoch and shows a large month count.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            date = sf.parse(timeParse);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tvTimeTwo.setText(getStandardDate(time));

        GlideLoadUtils.setAvatarUserSquare(mContext, holder.ivAvatar, bean.profilePhotoAddress,
                0f);
        // Every branch sets the visibility of both the single image and the grid, because a
        // recycled holder may still show the previous row's media. Type 2 loads only the first
        // URL. Type 3 builds a new picture adapter with a three-column grid on each bind. Types 1
        // and any other value hide both.
        int type = bean.type;
        if (type == 1) {
            holder.ivOne.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
        } else if (type == 2) {
            holder.ivOne.setVisibility(View.VISIBLE);
            holder.rv.setVisibility(View.GONE);
            GlideLoadUtils.setDynamicPic(mContext, holder.ivOne, bean.dynamicPhotoAddressList.get(0),
                    10f);
        } else if (type == 3) {
            DynamicPicAdapter adapter = new DynamicPicAdapter(mContext, bean.dynamicPhotoAddressList);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            holder.rv.setLayoutManager(manager);
            holder.rv.setAdapter(adapter);

            holder.rv.setVisibility(View.VISIBLE);
            holder.ivOne.setVisibility(View.GONE);
        } else {
            holder.ivOne.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
        }
        // The delete permission is granted only when the server value is exactly 1.
        boolean isCanDel = bean.deleteDynamicPermission == 1 ? true : false;
        // The listener captures this bind's position and bean, and passes the post id as a string
        // together with the delete permission, so the host can decide whether to offer deletion.
        holder.ivThreePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener2.onItemClick(position, bean.id + "", isCanDel);
            }
        });
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentFriends = new Intent(mContext, FriendInforActivity.class);
                intentFriends.putExtra("userNumber", bean.userNumber);
                mContext.startActivity(intentFriends);
            }
        });
        // The tap is handed on only when a first listener has been set. Otherwise it is just
        // logged.
        holder.llRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("---setOnClickListener---");
                if (mItemClickListener != null) {
                    LogUtils.e("---setOnClickListener2---" + mItemClickListener);
                    mItemClickListener.onItemClick(position);
                }
            }
        });

        // Assumes commentInfoPageResult itself is present and checks only its list. A null list
        // hides the nested view, so a recycled row does not show another post's comments.
        if (bean.commentInfoPageResult.list != null) {
            GroupRemarkdapter rmAdapter = new GroupRemarkdapter(mContext, bean.commentInfoPageResult.list);
            LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
            manager2.setOrientation(LinearLayoutManager.VERTICAL);
            holder.rvRemark.setLayoutManager(manager2);
            holder.rvRemark.setAdapter(rmAdapter);
            holder.rvRemark.setVisibility(View.VISIBLE);
            // Records who is being replied to and which post, hides the host screen's bottom bar
            // and shows its send bar, then sets the input hint to the reply prefix plus the
            // comment author's name. The host's views are reached through static fields of
            // HomeActivityActivity.
            rmAdapter.setOnItemClickListener(new GroupRemarkdapter.MyItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    replyUserNumber = bean.commentInfoPageResult.list.get(pos).userNumber;
                    HomeActivityActivity.rlBottom.setVisibility(View.GONE);
                    HomeActivityActivity.rlSend.setVisibility(View.VISIBLE);
                    isReply = true;
                    groupDynamicId = bean.id+"";
                    HomeActivityActivity.etSend.setHint("回复"+bean.commentInfoPageResult.list.get(pos).userName);
                }
            });
        } else {
            holder.rvRemark.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * layout again.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvContent;
        ImageView ivOne;
        RecyclerView rv;
        ImageView ivThreePoint;
        TextView tvTimeTwo;
        LinearLayout llRemark;
        RecyclerView rvRemark;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivOne = itemView.findViewById(R.id.iv_one);
            rv = itemView.findViewById(R.id.rv);
            ivThreePoint = itemView.findViewById(R.id.iv_three_point);
            tvTimeTwo = itemView.findViewById(R.id.tv_time_2);
            llRemark = itemView.findViewById(R.id.ll_remark);
            rvRemark = itemView.findViewById(R.id.rv_remark_second);
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(int pos);
    }

    /**
     * Receives the row position, the post id as a string, and whether the current user may delete
     * the post.
     */
    public interface MyItemClickListener2 {
        public void onItemClick(int pos, String groupDynamicId, boolean isCanDel);

    }

    /**
     * The entry is read by position before the request goes out, and on success it is removed as
     * an object rather than by index. The same post is therefore removed even if rows shift while
     * the request is running. The body is the request object serialized to JSON, and the saved
     * user token goes with it.
     */
    private void deleteDynamic(String groupDynamicId, int position) {
        GroupDynamicListResult.DataDTO.ListDTO entry = mList.get(position);
        DeleteDynamicRequest deleteDynamicRequest = new DeleteDynamicRequest();
        deleteDynamicRequest.id = groupDynamicId;
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(deleteDynamicRequest));
        NetWorkManager.getApiService().deleteDynamic(requestBody,
                SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult result) {
                // A null result is ignored. Any status other than success is passed, with its
                // message, to the token refresh helper.
                if (result != null) {
                    int code = result.status;
                    // On success, the row that was at position when the request went out is
                    // removed and the whole list is rebound.
                    if (ResultCode.REQUEST_SUECCESS.code == code) {
                        //删除list position
                        mList.remove(entry);
                        notifyDataSetChanged();
                        ToastUtils.toastMessage("删除成功");
                    } else {
                        RefreshTokenUtil.refreshToken(result.status, result.msg, mContext);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors are logged and shown, and the list stays unchanged.
                LogUtils.e("TAG", "---onError---");
                ToastUtils.toastMessage("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }


    /**
     * 根据时间戳返回距今的相对时间，如"3天前"
     *
     * @param time
     * @return String
     */
    public String getStandardDate(long time) {
        // Picks the largest whole unit that fits, with a month counted as 30 days. For example, 90
        // minutes gives 1 hour, 45 days gives 1 month, and 30 seconds gives 0 minutes, which is
        // shown as 1 minute.
        String standardTime = "";
        long second = 1000L;
        long minute = 60 * second;    // 1分钟
        long hour = 60 * minute;      // 1小时
        long day = 24 * hour;         // 1天
        long month = 30 * day;        // 月

        try {

            // The absolute value makes a time in the future read the same as an equally distant
            // time in the past.
            long diffValue = Math.abs(System.currentTimeMillis() - time);

            long monthC = diffValue / month;
            long dayC = diffValue / day;
            long hourC = diffValue / hour;
            long minC = diffValue / minute;
            if (monthC > 0) {
                standardTime = monthC + "月前";
            } else if ((dayC > 0)) {
                standardTime = dayC + "天前";
            } else if (hourC > 0) {
                standardTime = hourC + "小时前";
            } else {
                standardTime = ((minC == 0) ? 1 : minC) + "分钟前";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return standardTime;
    }

    /*
     * 确定提示框
     * */
    public void showConfirmDialog(String groupDynamicId, int position) {
        usualDialog = new UsualDialog(mContext);
        // The right button deletes before dismissing and the left button only dismisses. Both
        // listeners read the usualDialog field, which holds the built dialog by the time a button
        // can be tapped.
        usualDialog = new UsualDialog.Builder(mContext)
                .setContent("您确定要删除该条动态吗？")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        usualDialog.dismiss();
                    }
                }).setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击了确定
                        deleteDynamic(groupDynamicId, position);
                        usualDialog.dismiss();
                    }
                }).create();
        // The size is taken from the screen. On a screen 1080 pixels wide, the first size argument
        // becomes 864.
        usualDialog.setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(mContext) * 0.8)
                , (int) (WindowScreenUtils.getScreenHeight(mContext) * 0.18));
        usualDialog.show();
    }


}
