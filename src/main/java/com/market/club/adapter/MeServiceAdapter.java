/*
 * Shows service entries, each an icon and a name, and reports taps by position to a listener set
 * from outside. The list passed to the constructor is used as it is, and nothing here changes it
 * later.
 */
package com.market.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.market.club.R;
import com.market.club.bean.request.MeServiceBean;

import java.util.ArrayList;
import java.util.List;

public class MeServiceAdapter extends RecyclerView.Adapter<MeServiceAdapter.MeViewHolder> {
    private MyItemClickListener mItemClickListener = null;
    private Context mContect;
    /**
     * Held by reference from the constructor; getItemCount and the binds read it directly.
     */
    private List<MeServiceBean> mList = new ArrayList<>();
    public MeServiceAdapter(Context mContect, List<MeServiceBean> mList) {
        this.mContect = mContect;
        this.mList = mList;
    }
    // 声明定义的接口
    public interface MyItemClickListener {
        void onItemClick(int position);
    }
    /**
     * This has to be called before any row is tapped, since the click handler calls the listener
     * without a null check.
     */
    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        //得到在活动里面创建的监听
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public MeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContect).inflate(R.layout.item_me_service,parent,false);
        return new MeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeViewHolder holder, int position) {
        MeServiceBean result = mList.get(position);
        holder.tvName.setText(result.nameService);
        // urlService holds a number in text form. Integer.valueOf turns it into an Integer, which
        // Glide loads as an Android resource id. Text that is not a number throws
        // NumberFormatException here.
        Glide.with(mContect).load(Integer.valueOf(result.urlService)).into(holder.ivIcon);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将点击的条目索引回传给外部监听
                mItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class MeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivIcon;
        TextView tvName;
        public MeViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }


}
