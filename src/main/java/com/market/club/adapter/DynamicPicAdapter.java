/*
 * Shows image URLs as rows and opens a preview of the whole set at the tapped image. Each row
 * loads its URL through GlideLoadUtils. A tap copies all current URLs into an array and passes it
 * to PicturePreViewActivity along with the position as a string.
 */
package com.market.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.activity.PicturePreViewActivity;
import com.market.club.model.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicPicAdapter extends RecyclerView.Adapter<DynamicPicAdapter.ActivityViewHolder> {
    public Context mContext;
    public List<String> mList = new ArrayList();

    public DynamicPicAdapter(Context context, List<String> list) {
        // Reads list.size() before storing the list, so a null list throws here.
        LogUtils.e("---GroupActivityListAdapter---" + list.size());
        this.mContext = context;
        // Keeps the caller's list, not a copy, so later changes to it show up after the next bind.
        this.mList = list;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_dynamic_pic_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder activityViewHolder, final int position) {
        String str = this.mList.get(position);
        GlideLoadUtils.setDynamicPic(this.mContext, activityViewHolder.ivAvatar, str, 2.0f);
        activityViewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The array is built at tap time from mList, so it reflects the list at that
                // moment. Example: three URLs and a tap on the second pass an array of three and
                // the string "1".
                String[] strArr = new String[DynamicPicAdapter.this.mList.size()];
                for (int index = 0; index < DynamicPicAdapter.this.mList.size(); index++) {
                    strArr[index] = DynamicPicAdapter.this.mList.get(index);
                }
                // The cast requires mContext to be an Activity, and any other Context throws
                // ClassCastException on tap.
                PicturePreViewActivity.StartPicturePreViewActivity((Activity) DynamicPicAdapter.this.mContext, strArr, "" + position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Only ivAvatar is bound, and it carries both the image and the tap handler.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        RelativeLayout rl;

        public ActivityViewHolder(View view) {
            super(view);
            this.rl = view.findViewById(R.id.rl);
            this.ivAvatar = view.findViewById(R.id.iv_avatar);
        }
    }
}
