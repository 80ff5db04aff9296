/*
 * Lists schools as rows, each with a name and a checkbox image chosen from the entry's isCheck
 * flag. The adapter only displays that state. A tap passes the entry and its position to the
 * registered MyItemClickListener, and the adapter itself never writes isCheck, so any change to
 * the selection must happen in that listener, followed by a refresh of the list.
 */
package com.market.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.bean.result.AllConstantResult;

import java.util.ArrayList;

public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.SchoolViewHolder> {
    private ArrayList<AllConstantResult.DataDTO.SchoolEnumDTO> dtoList = new ArrayList<>();
    private Context mContext;
    /**
     * This stays null until setOnItemClickListener is called. The row click calls it without a
     * null check, so the listener must be set before any row can be tapped.
     */
    private MyItemClickListener mItemClickListener = null;

    public interface MyItemClickListener {
        void onItemClick(AllConstantResult.DataDTO.SchoolEnumDTO dataDTO, int position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public SchoolListAdapter(Context mContext, ArrayList<AllConstantResult.DataDTO.SchoolEnumDTO> dtoList) {
        this.mContext = mContext;
        this.dtoList = dtoList;
    }

    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_school, parent, false);
        SchoolViewHolder holder = new SchoolViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        AllConstantResult.DataDTO.SchoolEnumDTO dataDTO = dtoList.get(position);
        holder.tvSchool.setText(dataDTO.name);
        // Both branches set the drawable so that a recycled holder does not keep the previous
        // row's checkbox image.
        if (dataDTO.isCheck) {
            holder.ivCheck.setBackgroundResource(R.drawable.login_check_yes);
        } else {
            holder.ivCheck.setBackgroundResource(R.drawable.login_check_no);
        }
        //设置监听器
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                   LogUtils.e("---mSchoolCode3---");
                   mItemClickListener.onItemClick(dataDTO,position);
                }
        });
    }

    @Override
    public int getItemCount() {
        return dtoList.size();
    }

    class SchoolViewHolder extends RecyclerView.ViewHolder {
        TextView tvSchool;
        ImageView ivCheck;
        RelativeLayout rl;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            rl=itemView.findViewById(R.id.rl);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvSchool = itemView.findViewById(R.id.tv_school);
        }
    }

}
