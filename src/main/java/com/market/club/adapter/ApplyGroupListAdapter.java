/*
 * Shows group-join request rows in a RecyclerView and lets the user agree to or refuse requests.
 * The adapter keeps the caller's list and changes it in place through addData, updateData and the
 * audit callback. onBindViewHolder chooses between a status line and agree/refuse buttons from
 * applyDirection and statusX. Agreeing starts a profile fetch for the applicant's IM user-info
 * cache together with the audit request, and a success status writes the new statusX onto the row
 * at the captured position before rebinding. Tapping a row opens ApplyDetailGroupActivity, with
 * the group's name and avatar for direction 1 rows and the applicant's otherwise.
 */
package com.market.club.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.ApplyDetailGroupActivity;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.AuditApplyFriendRequest;
import com.market.club.bean.result.ApplyGroupListResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.FriendInforResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApplyGroupListAdapter extends RecyclerView.Adapter<ApplyGroupListAdapter.ApplyViewHolder> {
    public Context mContext;
    /**
     * The rows on screen. After construction this is the caller's own list reference, so both
     * sides see every insert, clear and status change.
     */
    public List<ApplyGroupListResult.DataDTO.ListDTO> mList = new ArrayList<>();

    public ApplyGroupListAdapter(Context context, List<ApplyGroupListResult.DataDTO.ListDTO> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Appends rows and reports only the new range. For example, with 4 rows and 3 added, positions
     * 4 to 6 are reported as inserted.
     */
    public void addData(List<ApplyGroupListResult.DataDTO.ListDTO> list){
        int startPosition = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(startPosition,list.size());
    }

    /**
     * Clears the rows, copies in the given ones and rebinds everything. An empty list leaves
     * nothing to show.
     */
    public void updateData(List<ApplyGroupListResult.DataDTO.ListDTO> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_apply_group_list, parent, false);
        return new ApplyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ApplyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Each label is a fixed prefix joined to a field value, so a null field appears as the
        // text null after its prefix.
        ApplyGroupListResult.DataDTO.ListDTO listDTO = mList.get(position);
        holder.tvNickName.setText("用户：" + listDTO.userName);
        holder.tvGroupName.setText("申请加入：" + listDTO.groupName);
        holder.tvNote.setText("申请语："+listDTO.applyNote);
        int applyDirection = listDTO.applyDirection;
        // Holders are recycled, so statuses 1 to 4 each set the status text and the visibility of
        // both layouts. Any other status leaves some of these as the previously bound row set
        // them.
        int status = listDTO.statusX;
        // Direction 1 rows show the direction icon and a status line only. No agree or refuse
        // listeners are attached, and that layout stays hidden.
        if (applyDirection == 1) {//申请
            holder.ivDirect.setVisibility(View.VISIBLE);
            holder.llAddApply.setVisibility(View.VISIBLE);
            holder.llAddAgree.setVisibility(View.GONE);
            if (status == 1){//待同意
                holder.tvAdd.setText("等待验证");
            } else if (status == 2){//已同意
                holder.tvAdd.setText("已添加");
            } else if (status == 3){//已拒绝
                holder.tvAdd.setText("已被拒");
            } else if (status == 4){//已过期
                holder.tvAdd.setText("已过期");
            }
            // Both directions load the applicant's photo into the row's avatar. The group's photo
            // is only used on the detail screen.
            GlideLoadUtils.setAvatarUserCircle(mContext, holder.ivAvatar, listDTO.profilePhotoAddress);
        } else {//同意
            // Here the agree/refuse layout is visible only while the status is 1. Agreed, refused
            // and expired rows show the status text instead.
            holder.ivDirect.setVisibility(View.GONE);
            if (status == 1){//待同意
                holder.llAddApply.setVisibility(View.GONE);
                holder.llAddAgree.setVisibility(View.VISIBLE);
            } else if (status == 2){//已同意
                holder.llAddApply.setVisibility(View.VISIBLE);
                holder.llAddAgree.setVisibility(View.GONE);
                holder.tvAdd.setText("已添加");
            } else if (status == 3){//已拒绝
                holder.llAddApply.setVisibility(View.VISIBLE);
                holder.llAddAgree.setVisibility(View.GONE);
                holder.tvAdd.setText("已拒绝");
            } else if (status == 4){//已过期
                holder.tvAdd.setText("已过期");
                holder.llAddApply.setVisibility(View.VISIBLE);
                holder.llAddAgree.setVisibility(View.GONE);
            }
            GlideLoadUtils.setAvatarUserCircle(mContext, holder.ivAvatar, listDTO.profilePhotoAddress);
            // Agreeing starts the profile fetch and the audit with status 2 as two independent
            // requests, which may complete in either order.
            holder.tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUserInfor(listDTO.userNumber);
                    auditApplyGroup(position, listDTO.id,2);
                }
            });
            // Refusing sends status 3 and fetches no profile.
            holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    auditApplyGroup(position,listDTO.id,3);
                }
            });
        }
        // Every extra is a String, and applyDirection and school are turned into text by string
        // concatenation. The detail screen therefore has to read them as string extras.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ApplyDetailGroupActivity.class);
                intent.putExtra("type", "1");//1：群聊，2：好友
                intent.putExtra("applyDirection", "" + applyDirection);
                //申请1：头像群头像，2：名字群名字
                if (applyDirection == 1) {
                    intent.putExtra("name", listDTO.groupName);
                    intent.putExtra("avatar", listDTO.groupProfilePhotoAddress);
                } else {
                    intent.putExtra("name", listDTO.userName);
                    intent.putExtra("avatar", listDTO.profilePhotoAddress);
                }
                // groupName and note are sent for both directions, so the detail screen has the
                // group name even when name holds the applicant's name.
                intent.putExtra("groupName", listDTO.groupName);
                intent.putExtra("note", listDTO.applyNote);
                intent.putExtra("schoolIndex", "" + listDTO.school);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Resolves each child view once per holder so that binds only assign text, images and
     * visibility.
     */
    class ApplyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvGroupName;
        TextView tvNote;
        TextView tvAgree;
        TextView tvRefuse;
        LinearLayout llAddAgree;
        LinearLayout llAddApply;
        ImageView ivDirect;
        TextView tvAdd;

        public ApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvNote = itemView.findViewById(R.id.tv_note);
            tvAgree = itemView.findViewById(R.id.tv_agree);
            tvRefuse = itemView.findViewById(R.id.tv_adjust);
            llAddAgree = itemView.findViewById(R.id.ll_add_agree);
            llAddApply = itemView.findViewById(R.id.ll_add_apply);
            ivDirect = itemView.findViewById(R.id.iv_direct);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * 同意拒绝申请
     */
    private void auditApplyGroup(int position, int id, int type) {
        // The request class built here is the same one the friend audit uses.
        AuditApplyFriendRequest auditApplyFriendRequest = new AuditApplyFriendRequest();
        // The row is read by the position captured at bind time, before the request is sent. That
        // position must still index mList when the button is tapped. The success callback then
        // updates this same object even if the list has changed in the meantime.
        ApplyGroupListResult.DataDTO.ListDTO item = mList.get(position);
        // applyLogId carries the row id and auditStatus carries 2 or 3. The request is serialized
        // to JSON and posted with the stored user token.
        auditApplyFriendRequest.applyLogId = id;
        auditApplyFriendRequest.auditStatus = type;
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(auditApplyFriendRequest));

        NetWorkManager.getApiService().auditUserGroup(body, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult result) {
                // A null result is ignored, and any non-success code goes to RefreshTokenUtil with
                // the server's status and message.
                if (result != null) {
                    int code = result.status;
                    if (ResultCode.REQUEST_SUECCESS.code == code) {
                        // The new status is written straight onto the captured item rather than
                        // found by id. The full rebind then replaces the buttons with the matching
                        // status text.
                        if (type == 2) {
                            item.statusX = 2;
                            notifyDataSetChanged();
                        } else {
                            item.statusX = 3;
                            notifyDataSetChanged();
                        }
                    } else {
                        RefreshTokenUtil.refreshToken(result.status, result.msg, mContext);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged and shown. The row keeps its pending buttons so the user
                // can retry.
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
     * 获取好友信息
     */
    private void getUserInfor(String userNumber) {
        // Queries the applicant by userNumber as a one-entry map, with the same stored token.
        HashMap<String,String> map = new HashMap<>();
        map.put("userNumber",userNumber);
        NetWorkManager.getApiService().getFriendInfor(map, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<FriendInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(FriendInforResult result) {
                        // On the success code, builds an IM UserInfo from messageUserId, userName
                        // and the avatar, using a null Uri when there is no address. It keeps
                        // userNumber as the extra and refreshes the Rong IM cache. Other codes go
                        // to RefreshTokenUtil.
                        if (result != null) {
                            int code = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == code) {
                                FriendInforResult.DataDTO dataDTO = result.data;
                                UserInfo bean = new UserInfo(dataDTO.messageUserId, dataDTO.userName, dataDTO.profilePhotoAddress == null ? null : Uri.parse(dataDTO.profilePhotoAddress));
                                bean.setExtra(dataDTO.userNumber);
                                RongUserInfoManager.getInstance().refreshUserInfoCache(bean);
                            } else {
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mContext);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged. The audit request and the row's state do not depend on this
                        // fetch.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }
}
