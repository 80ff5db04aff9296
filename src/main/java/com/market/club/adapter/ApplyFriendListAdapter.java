/*
 * Shows friend-request rows in a RecyclerView and lets the user agree to or refuse incoming
 * requests. The adapter keeps the list handed to its constructor and changes it in place through
 * addData, updateData and the audit callbacks. onBindViewHolder picks what each row shows from
 * applyDirection and statusX. Tapping agree or refuse sends an audit request, and on a success
 * status the matching rows get the new statusX and every row is rebound. Agreeing also fetches the
 * requester's profile into the Rong IM user-info cache, and tapping a row opens
 * ApplyDetailGroupActivity with that row's name, avatar and note.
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
import com.market.club.bean.result.ApplyListBean;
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

public class ApplyFriendListAdapter extends RecyclerView.Adapter<ApplyFriendListAdapter.ApplyViewHolder> {
    public Context mContext;
    /**
     * Holds the rows on screen. The constructor replaces this default with the caller's own list
     * reference, so the caller and the adapter share one list and every change made here is
     * visible to both.
     */
    public List<ApplyListBean.DataDTO.ListDTO> mList = new ArrayList<>();

    public ApplyFriendListAdapter(Context context, List<ApplyListBean.DataDTO.ListDTO> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Appends a page of rows and reports only the new range, so rows already shown keep their
     * views. For example, with 10 rows and 5 added, positions 10 to 14 are reported as inserted.
     */
    public void addData(List<ApplyListBean.DataDTO.ListDTO> list){
        int startPosition = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(startPosition,list.size());
    }

    /**
     * Replaces every row with the given ones and rebinds the whole list. An empty list leaves the
     * adapter with no rows.
     */
    public void updateData(List<ApplyListBean.DataDTO.ListDTO> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_apply_friend_list, parent, false);
        return new ApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Holders are recycled, so the branches below set the status text and both layouts'
        // visibility for statuses 1 to 4. For any other status, some of these keep whatever the
        // last row bound to this holder left.
        ApplyListBean.DataDTO.ListDTO listDTO = mList.get(position);
        holder.tvNickName.setText(listDTO.userName);
        holder.tvNote.setText(listDTO.applyNote);
        int applyDirection = listDTO.applyDirection;
        int status = listDTO.statusX;
        // Direction 1 rows get only the direction icon and a status line. They get no agree or
        // refuse listeners here, and the layout holding those buttons is hidden.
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

        } else {//同意
            // Other directions show the agree/refuse layout only while the status is 1. Once the
            // row is agreed, refused or expired, the status line replaces it.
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

            // The listeners capture this row's listDTO. Agreeing starts the audit with status 2
            // and the profile fetch as two separate requests, so neither waits for the other and
            // they may finish in either order.
            holder.tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    auditApplyFriend(position, listDTO.id,2);
                    getUserInfor(listDTO.userNumber);
                }
            });
            // Refusing sends audit status 3 and fetches no profile.
            holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    auditApplyFriend(position,listDTO.id, 3);
                }
            });
        }
        // Every row loads the requester's photo, whatever its direction or status.
        GlideLoadUtils.setAvatarUserCircle(mContext, holder.ivAvatar, listDTO.profilePhotoAddress);
        // The row click works in every state. It passes type "2" together with the row's name,
        // avatar and note as string extras to the detail screen.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ApplyDetailGroupActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("name", listDTO.userName);
                intent.putExtra("avatar", listDTO.profilePhotoAddress);
                intent.putExtra("note", listDTO.applyNote);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so each bind only sets values.
     */
    class ApplyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar;
        TextView tvNickName;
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
    private void auditApplyFriend(int position, int id, int type) {
        // Serializes the request to JSON, with applyLogId set to the row id and auditStatus set to
        // 2 for agree or 3 for refuse. It is posted with the token stored under user_token.
        AuditApplyFriendRequest auditApplyFriendRequest = new AuditApplyFriendRequest();
        auditApplyFriendRequest.applyLogId = id;
        auditApplyFriendRequest.auditStatus = type;
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(auditApplyFriendRequest));

        NetWorkManager.getApiService().auditUserFriend(body, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult result) {
                // A null result is ignored. Any code other than the success code is handed to
                // RefreshTokenUtil along with the server's message.
                if (result != null) {
                    int code = result.status;
                    if (ResultCode.REQUEST_SUECCESS.code == code) {
                        // Rows are updated by id rather than by the captured position. The right
                        // row is therefore still found if rows were inserted or replaced while the
                        // request was in flight. The full rebind then swaps the agree/refuse
                        // buttons for the status line.
                        if (type == 2) {
                            setStatusById(id, 2);
                            notifyDataSetChanged();
                        }else{
                            setStatusById(id, 3);
                            notifyDataSetChanged();
                        }
                    } else {
                        RefreshTokenUtil.refreshToken(result.status, result.msg, mContext);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure is logged and shown. The row stays pending, so the buttons
                // remain available to tap again.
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
     * Sets statusX on every row whose id matches, not just the first. If no row matches, for
     * example because updateData removed it, nothing changes.
     */
    private void setStatusById(int id, int status) {
        for (ApplyListBean.DataDTO.ListDTO item : mList) {
            if (item.id == id) {
                item.statusX = status;
            }
        }
    }

    /**
     * 获取好友信息
     */
    private void getUserInfor(String userNumber) {
        // Looks the user up by userNumber, sent as a one-entry query map with the same stored
        // token.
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
                        // On the success code with data present, builds an IM UserInfo from
                        // messageUserId, userName and the avatar, using a null Uri when there is
                        // no address. It keeps userNumber as the extra and refreshes the Rong IM
                        // cache with it.
                        FriendInforResult.DataDTO dataDTO = result.data;
                        int code = result.status;
                        if (ResultCode.REQUEST_SUECCESS.code == code) {
                            if (dataDTO != null) {
                                UserInfo bean = new UserInfo(dataDTO.messageUserId, dataDTO.userName, dataDTO.profilePhotoAddress == null ? null : Uri.parse(dataDTO.profilePhotoAddress));
                                bean.setExtra(dataDTO.userNumber);
                                RongUserInfoManager.getInstance().refreshUserInfoCache(bean);
                            }
                        } else {
                            RefreshTokenUtil.refreshToken(result.status, result.msg,mContext);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged. The audit outcome and the row's state do not depend on this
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
