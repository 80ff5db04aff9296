/*
 * Binds remark entries to rows that show the poster's avatar, name, time and text. When an entry
 * has a reply target, the text gets a reply prefix and the target's name is drawn in the main
 * color. The adapter works on the list passed to its constructor, so addData and updateData change
 * the caller's list and then redraw every row. A row tap reports its bind-time position to the
 * first listener. deleteDynamic posts the item id as JSON; on a success status it removes the
 * entry and refreshes, on any other status it shows the server message, and on a request error it
 * shows a network toast.
 */
package com.market.club.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.market.club.base.ResultCode;
import com.market.club.bean.request.DeleteDynamicRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.RemarkListResult;
import com.market.club.model.GlideLoadUtils;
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

public class DiscussRemarklListAdapter extends RecyclerView.Adapter<DiscussRemarklListAdapter.ApplyViewHolder> {
    public Context mContext;
    /**
     * Holds the constructor's list itself, not a copy, and every read and write in this adapter
     * goes through it.
     */
    public List<RemarkListResult.DataDTO.ListDTO> mList = new ArrayList();
    public List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> interestTpyeList = new ArrayList();
    private MyItemClickListener mItemClickListener = null;
    private MyItemClickListener2 mItemClickListener2 = null;

    public interface MyItemClickListener {
        void onItemClick(int position);
    }

    public interface MyItemClickListener2 {
        void onItemClick(int position, String id);
    }

    public DiscussRemarklListAdapter(Context context, List<RemarkListResult.DataDTO.ListDTO> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public void setOnItemClickListener2(MyItemClickListener2 myItemClickListener2) {
        this.mItemClickListener2 = myItemClickListener2;
    }

    /**
     * Appends the items and then rebinds every row, not only the new range. For example, 10 items
     * plus 3 gives 13 rows, and all 13 are bound again.
     */
    public void addData(List<RemarkListResult.DataDTO.ListDTO> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The method clears mList before copying, so list must be a different object from mList. If
     * both were the same list, the clear would empty the source and the adapter would end with no
     * items.
     */
    public void updateData(List<RemarkListResult.DataDTO.ListDTO> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ApplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ApplyViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_discuss_remark_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ApplyViewHolder applyViewHolder, final int position) {
        // Rows map one-to-one onto mList, so the position indexes it directly.
        final RemarkListResult.DataDTO.ListDTO listDTO = this.mList.get(position);
        applyViewHolder.tvNickName.setText(listDTO.userName);
        applyViewHolder.tvTime.setText(listDTO.createTime);
        // Without a reply target the comment text is shown as is.
        if (TextUtils.isEmpty(listDTO.atUserName)) {
            applyViewHolder.tvRemark.setText(listDTO.commentContent);
        } else {
            String str = "回复 " + listDTO.atUserName + ": " + listDTO.commentContent;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.color_main));
            applyViewHolder.tvRemark.setText(str);
            // Highlight the replied-to user name that follows the 3-character reply prefix
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            // Worked example: atUserName "Ann" gives "回复 Ann: hi", and the span covers indices 3
            // to 6, exactly "Ann". Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
            // at either edge of the name is not colored.
            spannableStringBuilder.setSpan(foregroundColorSpan, 3, listDTO.atUserName.length() + 3, 33);
            applyViewHolder.tvRemark.setText(spannableStringBuilder);
        }
        GlideLoadUtils.setAvatarUserCircle(this.mContext, applyViewHolder.ivAvatar, listDTO.profilePhotoAddress);
        applyViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time. The listener is called without a null
                // check, so setOnItemClickListener must be called before any row is tapped.
                DiscussRemarklListAdapter.this.mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Deletes the item with this id on the server and, on a success status, removes the entry
     * that was at index pos when the call was made.
     */
    private void deleteDynamic(String id, final int pos) {
        // The entry is captured before the request, so the success handler removes this object and
        // not whatever sits at pos when the reply arrives.
        RemarkListResult.DataDTO.ListDTO entry = mList.get(pos);
        DeleteDynamicRequest deleteDynamicRequest = new DeleteDynamicRequest();
        deleteDynamicRequest.id = id;
        // The request object is serialized to JSON and sent with the user_token value that SpTools
        // returns, which is the given default string when no token is stored.
        NetWorkManager.getApiService().deleteMaterial(FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(deleteDynamicRequest)), SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onNext(BaseInforOfResult baseInforOfResult) {
                // A null result shows nothing. A success status removes the entry and toasts
                // success, and any other status toasts the server's msg.
                if (baseInforOfResult != null) {
                    int status = baseInforOfResult.status;
                    if (ResultCode.REQUEST_SUECCESS.code == status) {
                        // List.remove(Object) drops the first element equal to entry. The full
                        // refresh that follows rebinds every row, so positions captured in click
                        // listeners match the shortened list.
                        DiscussRemarklListAdapter.this.mList.remove(entry);
                        DiscussRemarklListAdapter.this.notifyDataSetChanged();
                        ToastUtils.toastMessage("删除成功");
                        return;
                    }
                    ToastUtils.toastMessage(baseInforOfResult.msg);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onError(Throwable e) {
                // Network failures are logged and shown to the user.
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
     * Caches each row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    class ApplyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        ImageView ivDelete;
        RelativeLayout rl;
        TextView tvNickName;
        TextView tvRemark;
        TextView tvTime;

        public ApplyViewHolder(View view) {
            super(view);
            this.rl = view.findViewById(R.id.rl);
            this.ivAvatar = view.findViewById(R.id.iv_avatar);
            this.tvNickName = view.findViewById(R.id.tv_nick_name);
            this.tvRemark = view.findViewById(R.id.tv_remark);
            this.tvTime = view.findViewById(R.id.tv_time);
            this.ivDelete = view.findViewById(R.id.iv_delete);
        }
    }
}
