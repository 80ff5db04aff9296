/*
 * Adds letter group headers to a RecyclerView that shares its list with the adapter. An item that
 * starts a new index tag gets a header-high gap above it in getItemOffsets, and onDraw paints the
 * header into that gap. onDrawOver paints the current group's header pinned at the top. The list
 * must be sorted by tag and match the adapter's positions, and the layout manager must be a
 * LinearLayoutManager.
 */
package com.market.club.view.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.market.club.view.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 列表的字母分组标题：每组第一项上方画出字母，当前组的标题悬停在列表顶部
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends BaseIndexPinyinBean> mDatas;
    private Paint mPaint;
    private Paint mBgPaint;
    /**
     * 30dp, both the drawn header height and the gap reserved above each group's first item.
     */
    private int mTitleHeight;
    private int mTextPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        mPaint.setColor(0xFF999999);
        mBgPaint = new Paint();
        mBgPaint.setColor(0xFFF2F2F2);
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * An item shows a title when it is the first of its letter.
     */
    private boolean hasTitle(int position) {
        // Positions outside the list, such as -1 for a view being removed, get no header.
        if (position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()) {
            return false;
        }
        // Compared with the previous item's tag: tags A, A, B give headers at positions 0 and 2.
        return position == 0 || !mDatas.get(position).getBaseIndexTag().equals(mDatas.get(position - 1).getBaseIndexTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasTitle(parent.getChildAdapterPosition(view))) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasTitle(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header is drawn just above the child's top margin, inside the gap
                // getItemOffsets reserved.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, mDatas.get(position).getBaseIndexTag());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast assumes a LinearLayoutManager; an empty list gives -1, which returns just
        // below.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()) {
            return;
        }
        // With no holder for that position, no pinned header is drawn this frame.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        String tag = mDatas.get(position).getBaseIndexTag();
        int top = parent.getPaddingTop();
        // The next group's title pushes the current one up as it reaches the top.
        if (position + 1 < mDatas.size() && !tag.equals(mDatas.get(position + 1).getBaseIndexTag())
                && child.getBottom() < top + mTitleHeight) {
            // With a 90px header and no padding, a group's last item ending at 60px draws the
            // header at -30, so half of it is hidden.
            top = child.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        c.drawRect(left, top, right, top + mTitleHeight, mBgPaint);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Half the header height less half of ascent plus descent centres the text vertically.
        float baseline = top + mTitleHeight / 2f - (fm.ascent + fm.descent) / 2;
        c.drawText(tag, left + mTextPaddingLeft, baseline, mPaint);
    }
}
