/*
 * Shows the pictures chosen for a new post in a grid, loading each non-empty URL and clearing the
 * image for an empty entry. An empty entry in the last cell acts as the add slot: its overlay is
 * shown, and a tap on it goes to the listener with that position. addData only stores whether nine
 * pictures are already chosen and rebinds every cell; the rows are always read from the list given
 * to the constructor.
 */
package com.market.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPicAdapter extends RecyclerView.Adapter<AddPicAdapter.ActivityViewHolder> {
    public Context mContext;
    public List<String> mList = new ArrayList<>();
    /**
     * While true, no cell shows the add overlay, whatever the list holds.
     */
    public boolean isNine = false;
    private MyItemClickListener mItemClickListener = null;

    public AddPicAdapter(Context mC, List<String> list) {
        this.mContext = mC;
        this.mList = list;
    }

    public void setOnItemClickListener(AddPicAdapter.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 刷新是否已满九张图
     */
    public void addData(List<String> list, boolean isNine) {
        this.isNine = isNine;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddPicAdapter.ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_pic_list, parent, false);
        return new AddPicAdapter.ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddPicAdapter.ActivityViewHolder holder, int position) {
        String url = mList.get(position);
        LogUtils.e("---onBindViewHolder---" + isNine + "---" + mList.size() + "---" + position);
        if (isNine) {
            holder.rl.setVisibility(View.GONE);
        } else {
            // The overlay is visible only in the last cell and only when that entry is empty. For
            // example, with ["a", "b", ""] only position 2 shows it, and with ["a", "b"] none
            // does.
            if (mList.size() < 1) {
                holder.rl.setVisibility(View.GONE);
            } else if (mList.size()==position+1) {
                if (!TextUtils.isEmpty(mList.get(position))) {
                    holder.rl.setVisibility(View.GONE);
                } else {
                    holder.rl.setVisibility(View.VISIBLE);
                }

            } else {
                holder.rl.setVisibility(View.GONE);
            }

        }
        // An empty URL clears the image, so a recycled cell does not keep the previous picture.
        if (!TextUtils.isEmpty(url)) {
            GlideLoadUtils.setDynamicPic(mContext, holder.ivAvatar, url,
                    2f);

        } else {
            holder.ivAvatar.setImageDrawable(null);
        }
        // Calls the listener with the position from this bind, so a listener must be set before a
        // tap reaches a visible overlay.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView ivAvatar;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(int pos);

    }
}
