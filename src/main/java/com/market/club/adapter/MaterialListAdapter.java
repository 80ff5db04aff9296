/*
 * Lists activity materials with a name, an interest label, an introduction and a picture. Tapping
 * a row opens a detail screen, and one account type can also delete entries on the server.
 * Interest labels come from a constants JSON that the constructor reads from SpTools once, so
 * later changes to the stored constants show only in a new adapter. A delete click passes the
 * row's bind-time position to deleteMaterial, which takes the entry before the request goes out
 * and removes that same object when the server reports success.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.MaterialDetailActivity;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.DeleteDynamicRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.MaterialListResult;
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

public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.ApplyViewHolder>{

    public  Context mContext;
    public List<MaterialListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * Interest type names in the order the stored constants list them. The list stays empty when
     * no constants are stored or they carry no data.
     */
    public  List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> interestTpyeList = new ArrayList<>();
    private MyItemClickListener mItemClickListener = null;
    public MaterialListAdapter(Context mContext, List<MaterialListResult.DataDTO.ListDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // With nothing stored, the default empty string parses to null under Gson, so the null
        // check leaves the empty list in place.
        String json = SpTools.getString("constant_json","");
        Gson gson = new Gson();
        AllConstantResult allConstantResult = gson.fromJson(json,AllConstantResult.class);
        if (allConstantResult != null && allConstantResult.data != null) {
            this.interestTpyeList = allConstantResult.data.groupInterestTypeEnum;
        }
    }
    // 声明定义的接口
    public interface MyItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        //得到在活动里面创建的监听
        this.mItemClickListener = mItemClickListener;
    }
    /**
     * Appends after the current last row and notifies just that range. The list is the same object
     * the caller passed in.
     */
    public void addData(List<MaterialListResult.DataDTO.ListDTO> list) {
        int startPosition = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(startPosition, list.size());
    }
    /**
     * Replaces every row and rebinds all of them, unlike addData, which keeps the existing rows.
     */
    public void updateData( List<MaterialListResult.DataDTO.ListDTO> result) {
        mList.clear();
        mList.addAll(result);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_list,parent,false);
        ApplyViewHolder applyViewHolder = new ApplyViewHolder(view);
        return applyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyViewHolder holder, int position) {
        MaterialListResult.DataDTO.ListDTO result = mList.get(position);
        holder.tvNickName.setText(result.activityMaterialName);
        // interestType is 1-based: type 1 reads element 0. A type with no cached name, as when no
        // constants are stored, shows no interest.
        holder.tvInterest.setText(result.interestType >= 1 && result.interestType <= interestTpyeList.size()
                ? interestTpyeList.get(result.interestType - 1).name : "");
        holder.tv_introduction.setText(result.introduction);
        GlideLoadUtils.setDynamicPic(mContext,holder.ivAvatar,result.profilePhotoAddress,8f);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MaterialDetailActivity.class);
                // The detail screen receives the id as a string under the key id; for example,
                // numeric id 42 becomes "42".
                intent.putExtra("id", "" + result.id);
                mContext.startActivity(intent);
            }
        });
        // Only account type 3 sees the delete icon, and with no stored type the default -1 hides
        // it. Both branches set visibility because a recycled row may still carry the state of an
        // earlier row.
        String accountType = SpTools.getString("user_account_type","-1");
        if ("3".equals(accountType)) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at this bind. The full refresh after a successful
                // delete rebinds the rows, so each listener then gets its current position.
                deleteMaterial(result.id + "",position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ApplyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvInterest;
        TextView tv_introduction;
        ImageView ivDelete;
        public ApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvInterest = itemView.findViewById(R.id.tv_interest);
            tv_introduction = itemView.findViewById(R.id.tv_introduction);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Posts the id as a JSON body along with the stored user token. On a success status it removes
     * the row that was at pos when the request went out and rebinds every row. Other statuses go to RefreshTokenUtil. Errors and a null
     * response only log.
     */
    private void deleteMaterial(String id,int pos) {
        // Taking the entry before the call lets the success handler remove it by identity, even if
        // indexes have moved while the request was running.
        MaterialListResult.DataDTO.ListDTO entry = mList.get(pos);
        DeleteDynamicRequest deleteDynamicRequest = new DeleteDynamicRequest();
        deleteDynamicRequest.id = id;
        Gson gson = new Gson();
        String json = gson.toJson(deleteDynamicRequest);
        // The JSON string is wrapped as a request body typed application/json in UTF-8.
        final RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        // Without a stored token, the literal text is null is sent in its place.
        String uid = SpTools.getString("user_token", "is null");
        NetWorkManager.getApiService().deleteMaterial(requestBody,uid)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull BaseInforOfResult response) {
                        if (response != null) {
                            int status = response.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                // Removing by object rather than by pos avoids deleting a
                                // different row. The full refresh then rebinds every row so that
                                // click listeners pick up the shifted positions.
                                mList.remove(entry);
                                notifyDataSetChanged();
                                ToastUtils.toastMessage("删除成功");
                            } else {

                                RefreshTokenUtil.refreshToken(response.status,response.msg,mContext);

                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure there is only a log entry and a toast, and the row stays in
                        // the list.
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
