/*
 * A RecyclerView adapter that lists associations from an AssociationListResult page and lets an
 * account of type "3" delete them. Binding fills each row with the name, an interest name resolved
 * from the constants JSON cached in SpTools, the introduction and an avatar. A row tap opens
 * AssociationDetailActivity with the id. The delete icon runs deleteAssociation against the
 * server. The adapter shares mList with its creator: paging through addData, refreshing through
 * updateData and successful deletes all change that one list and then notify the view.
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

import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.association.AssociationDetailActivity;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.DeleteDynamicRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.AssociationListResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.model.GlideLoadUtils;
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
 * 俱乐部列表
 */
public class AssociationListAdapter extends RecyclerView.Adapter<AssociationListAdapter.ApplyViewHolder> {
    /**
     * After construction this is the list the caller passed in, not a copy, so the caller sees
     * every addition, clear and removal made here.
     */
    public  List<AssociationListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * A row's interestType n reads entry n - 1. This is replaced in the constructor only when the
     * cached constants parse and include a data section.
     */
    public  List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> interestTpyeList = new ArrayList<>();
    private MyItemClickListener mItemClickListener = null;
    public Context mContext;

    public AssociationListAdapter(Context context, List<AssociationListResult.DataDTO.ListDTO> titleList) {
        mContext = context;
        mList = titleList;

        // The constants are read once per adapter. Gson turns the empty-string default into null,
        // which the check below skips.
        String constantResult = SpTools.getString("constant_json", "");
        AllConstantResult allConstantResult = new Gson().fromJson(constantResult, AllConstantResult.class);
        if(null!=allConstantResult&&null!=allConstantResult.data) {
            interestTpyeList = allConstantResult.data.groupInterestTypeEnum;
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * The size is read before appending so the insert notice starts at the old end. For example,
     * 20 rows plus 10 gives inserts at 20 to 29.
     */
    public void addData(List<AssociationListResult.DataDTO.ListDTO> requestApplyResult) {
        int dataCount = mList.size();
        mList.addAll(requestApplyResult);
        notifyItemRangeInserted(dataCount, requestApplyResult.size());
    }

    /**
     * Keeps the same list instance, so the shared reference stays valid, and redraws every row.
     */
    public void updateData(List<AssociationListResult.DataDTO.ListDTO> requestApplyResult) {
        mList.clear();
        mList.addAll(requestApplyResult);
        notifyDataSetChanged();
    }

    @Override
    public ApplyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_association_list, parent, false);
        return new ApplyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ApplyViewHolder holder , int position) {
        final AssociationListResult.DataDTO.ListDTO dataDTO = mList.get(position);

        holder.tvNickName.setText(dataDTO.leagueName);
        // interestType is 1-based: type 1 reads index 0. A type with no cached name, as when no
        // constants are stored, shows no interest.
        holder.tvInterest.setText(dataDTO.interestType >= 1 && dataDTO.interestType <= interestTpyeList.size()
                ? interestTpyeList.get(dataDTO.interestType - 1).name : "");
        holder.tv_introduction.setText(dataDTO.introduction);

        // Loads profilePhotoAddress into the avatar view through GlideLoadUtils.
        GlideLoadUtils.setDynamicPic(mContext,holder.ivAvatar, dataDTO.profilePhotoAddress,0);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssociationDetailActivity.class);
                // The detail screen reads the association id as a string extra named "id".
                intent.putExtra("id",""+dataDTO.id);
                mContext. startActivity(intent);
            }
        });

        // The delete icon stays visible only when the saved account type equals "3", and the
        // default "-1" counts as not equal.
        if(!"3".equals(SpTools.getString("user_account_type", "-1"))){
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a string. The bound position picks the entry that is dropped
                // once the server agrees.
                deleteAssociation(""+dataDTO.id,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views by id at inflation, so binding does no lookups.
     */
    class ApplyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar,ivDelete;
        TextView tvNickName;
        TextView tvInterest;
        TextView tv_introduction;


        public ApplyViewHolder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvNickName = view.findViewById(R.id.tv_nick_name);
            tvInterest = view.findViewById(R.id.tv_interest);
            tv_introduction = view.findViewById(R.id.tv_introduction);
            ivDelete = view.findViewById(R.id.iv_delete);
        }

    }
    /**
     * Posts the id as JSON with the saved user token. A success status removes the entry that
     * was at pos when the request went out and shows a toast. Other statuses are handed to RefreshTokenUtil with the server message.
     * Failures are only logged.
     */
    private void deleteAssociation(String id,int pos) {
        // pos must still be a valid index here, because get throws before the request is built
        // otherwise.
        AssociationListResult.DataDTO.ListDTO entry = mList.get(pos);
        DeleteDynamicRequest request = new DeleteDynamicRequest();
        request.id = id;

        Gson gson = new Gson();

        // The JSON body holds only the id, taken from a DeleteDynamicRequest.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(request));
        // Sends the saved token, or "is null" when none is saved, and routes the call through the
        // shared scheduler transformer.
        NetWorkManager.getApiService().deleteAssociation(body,
                SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult entity) {
                        // A null response leaves the list unchanged without any message.
                        if (entity != null) {
                            int status = entity.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                // Removes the first entry equal to the one captured before the
                                // request, then redraws the whole list.
                                mList.remove(entry);
                                notifyDataSetChanged();
                                ToastUtils.toastMessage("删除成功");
                            } else {
                                RefreshTokenUtil.refreshToken(entity.status, entity.msg, mContext);
                            }
                        }
                    }

                    // On failure this logs and shows a network-error toast, leaving mList
                    // untouched.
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


    /**
     * Position callback whose instance is kept in mItemClickListener.
     */
    public interface MyItemClickListener {
        public void onItemClick(int position);
    }

}
