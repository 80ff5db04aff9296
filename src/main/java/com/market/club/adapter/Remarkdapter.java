/*
 * Shows a list of plain strings, one per row, and reports a tap on a row to a MyItemClickListener
 * with that row's position. The constructor keeps the caller's list by reference and logs its
 * size, so the list must not be null. getItemCount follows the caller's list as it changes.
 */
package com.market.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;

import java.util.ArrayList;
import java.util.List;

public class Remarkdapter extends RecyclerView.Adapter<Remarkdapter.ActivityViewHolder> {

    public List<String> mList = new ArrayList<>();
    public Context mContext;

    private MyItemClickListener mItemClickListener = null;

    public Remarkdapter(Context context, List<String> List) {
        LogUtils.e("---GroupActivityListAdapter---"+List.size());
        mContext = context;
        mList = List;
    }
    /**
     * Must be called before the first tap, because each row's click handler calls the listener
     * directly.
     */
    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_remark_list, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, final int position) {
        // Shows the string at this position unchanged.
        holder.tvName.setText(mList.get(position));
        // A new listener is attached on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's text view and its clickable container.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RelativeLayout rl;
        public ActivityViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
    /**
     * 条目点击的接口
     */
    public  interface MyItemClickListener{
        /**
         * Receives the adapter position of the tapped row.
         */
        void onItemClick(int position);
    }

}
