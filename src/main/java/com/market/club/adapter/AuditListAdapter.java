/*
 * A RecyclerView adapter for audit entries. Each row shows the entry's type name, its creation
 * time and either its content with a horizontal photo strip or a deleted placeholder. Tapping the
 * edit icon calls deleteAudit. On server success, deleteAudit marks that entry deleted in place,
 * so the row stays in the list and redraws in its deleted state. mList is the caller's list
 * object, which addData and updateData change directly.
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
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.DeleteDynamicRequest;
import com.market.club.bean.result.AuditListResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 审核列表
 */
public class AuditListAdapter extends RecyclerView.Adapter<AuditListAdapter.ActivityViewHolder> {
    /**
     * Replaced in the constructor by the caller's list itself, so later changes here also reach
     * the caller.
     */
    public  List<AuditListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    public Context mContext;

    /**
     * ActivityList must not be null, because its size is logged before the reference is stored.
     */
    public AuditListAdapter(Context context, List<AuditListResult.DataDTO.ListDTO> ActivityList) {
        LogUtils.e("---GroupActivityListAdapter---"+ActivityList.size());
        mContext = context;
        mList = ActivityList;
    }

    /**
     * For example, appending 4 entries to 6 reports inserts at positions 6 to 9.
     */
    public void addData(List<AuditListResult.DataDTO.ListDTO> requestApplyResult) {
        int dataCount = mList.size();
        mList.addAll(requestApplyResult);
        notifyItemRangeInserted(dataCount, requestApplyResult.size());
    }

    /**
     * Refills the shared list in place and redraws every row.
     */
    public void updateData(List<AuditListResult.DataDTO.ListDTO> requestApplyResult) {
        mList.clear();
        mList.addAll(requestApplyResult);
        notifyDataSetChanged();
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_audit_list, parent, false);
        return new ActivityViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder , int position) {
        final AuditListResult.DataDTO.ListDTO dataDTO = mList.get(position);

        holder.tvType.setText(dataDTO.dynamicTypeName);
        holder.tvTime.setText(dataDTO.createTime);

        // deleteFlag 1 hides the edit icon and the photo strip and shows the placeholder text
        // instead of the content. The other branch sets both visible again, because a recycled row
        // may carry the hidden state of a deleted entry.
        if(dataDTO.deleteFlag==1){
            holder.ivEdit.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
            holder.tvLoction.setText("内容已删除");
        }else{
            holder.ivEdit.setVisibility(View.VISIBLE);
            holder.rv.setVisibility(View.VISIBLE);
            holder.tvLoction.setText(dataDTO.dynamicContent);

            List<String> urlList = dataDTO.dynamicPhotoAddressList;
            // The horizontal image strip appears for one photo or more. A null list or no
            // photos hide it. A new adapter and layout manager are built on each
            // bind.
            if(urlList!=null&&urlList.size()>0){
                DynamicPicAdapter dynamicPicAdapter = new DynamicPicAdapter(mContext,dataDTO.dynamicPhotoAddressList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

                holder.rv.setLayoutManager(linearLayoutManager);
                holder.rv.setAdapter(dynamicPicAdapter);
                holder.rv.setVisibility(View.VISIBLE);
            }else {
                holder.rv.setVisibility(View.GONE);
            }

        }

        // The listener is attached on every bind, but on a deleted row the icon is gone, so it
        // cannot be tapped.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAudit(""+dataDTO.id,position);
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
        RelativeLayout rl;
        ImageView ivAvatar,ivEdit;
        TextView tvType,tvLoction,tvTime;
        RecyclerView rv;

        public ActivityViewHolder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvType = view.findViewById(R.id.tv_type);
            tvLoction = view.findViewById(R.id.loacation);
            tvTime = view.findViewById(R.id.time);
            ivEdit = view.findViewById(R.id.iv_edit);
            rv = view.findViewById(R.id.rv);
        }

    }
    /**
     * Posts the id as JSON with the saved token, or "is null" when none is saved. On success it
     * marks the entry at pos, read when the response arrives, as deleted. For example, pos 2 marks
     * the third entry. Row count and order do not change.
     */
    private void deleteAudit(String id,int pos) {
        DeleteDynamicRequest request = new DeleteDynamicRequest();
        request.id = id;

        Gson gson = new Gson();

        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(request));
        NetWorkManager.getApiService().deleteAudit(body,
                SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult entity) {
                        // A null response is ignored.
                        if (entity != null) {
                            int status = entity.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                // Setting both the content and the flag makes the next bind take
                                // the deleted branch and show the placeholder.
                                mList.get(pos).dynamicContent = "内容已删除";
                                mList.get(pos).deleteFlag = 1;
                                notifyDataSetChanged();
                                ToastUtils.toastMessage("删除成功");
                            } else {
                                // Other statuses go to RefreshTokenUtil with the server message,
                                // and the entry keeps its state.
                                RefreshTokenUtil.refreshToken(entity.status, entity.msg, mContext);
                            }
                        }
                    }

                    // A failure logs and shows a network-error toast. No entry is changed.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("网络异常，请稍后重试");

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

}
