/*
 * Draws a vertical strip of index letters and turns touches on it into letter choices. The letters
 * are either the fixed A to Z plus "#" or, with real indexing, the distinct tags of the source
 * list, which setmSourceDatas sorts in place. A touch maps its y to one of equal slices, shows the
 * letter in the optional popup TextView and scrolls the layout manager to the first item with that
 * tag. setNeedRealIndex must come before setmSourceDatas for the real letters to be collected.
 */
package com.market.club.view.indexlib.IndexBar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.market.club.R;
import com.market.club.view.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 右侧的字母索引条：按下某个字母时在提示框中显示它，并把列表滚到该字母的第一项
 */
public class IndexBar extends View {

    private static final String[] INDEX_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            BaseIndexPinyinBean.INDEX_OTHER};

    /**
     * The letters drawn and hit-tested; their count fixes each slice's height.
     */
    private List<String> mIndexDatas = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mPressedBackground;
    private Paint mPaint;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexBar);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.IndexBar_indexBarTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // The defaults are 12sp text and a translucent black pressed background.
        mPressedBackground = typedArray.getColor(R.styleable.IndexBar_indexBarPressBackground, 0x39000000);
        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(textSize);
        mPaint.setColor(0xFF666666);
        Collections.addAll(mIndexDatas, INDEX_LETTERS);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * true: only the letters present in the source data are shown.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        if (needRealIndex) {
            // Clearing the defaults leaves the bar empty until setmSourceDatas fills it.
            mIndexDatas.clear();
        }
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * Sorts the list in place by index letter ("#" last, the order kept within a letter), so
     * the adapter and the decoration sharing this list show it grouped.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        // Tags compare by character code; "#" maps to 'Z' + 1, one past Z.
        Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                return Integer.compare(letterOrder(o1.getBaseIndexTag()), letterOrder(o2.getBaseIndexTag()));
            }
        });
        if (isNeedRealIndex) {
            mIndexDatas.clear();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                // contains keeps each tag once; since the list is already sorted, letters come out
                // A to Z with "#" last.
                if (!mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
        }
        // The letter count sets the measured height, so a new layout pass is requested.
        requestLayout();
        return this;
    }

    private static int letterOrder(String tag) {
        return BaseIndexPinyinBean.INDEX_OTHER.equals(tag) ? 'Z' + 1 : tag.charAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Width fits a wide glyph plus one line height of margin. Height gives each letter 1.2
        // line heights: 27 letters at 16px lines is 518px plus padding.
        int width = (int) (mPaint.measureText("W") + textHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) (textHeight * 1.2f * mIndexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // The real height is split evenly, so the letters spread over whatever size the parent
        // granted.
        float gap = getGapHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String letter = mIndexDatas.get(i);
            float x = (getWidth() - mPaint.measureText(letter)) / 2;
            // Each letter is centred in its slice: the slice top plus half the slice, less half of
            // ascent plus descent, ascent being negative.
            float y = getPaddingTop() + gap * i + gap / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(letter, x, y, mPaint);
        }
    }

    private float getGapHeight() {
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(mPressedBackground);
                if (!mIndexDatas.isEmpty()) {
                    // y over the slice height picks the slice: y 130 with 20px slices and no
                    // padding gives 6, G in the full list. Clamping keeps drags above or below the
                    // bar on the first or last letter.
                    int index = (int) ((event.getY() - getPaddingTop()) / getGapHeight());
                    index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                    onIndexPressed(mIndexDatas.get(index));
                }
                break;
            default:
                // Any other action, such as up or cancel, restores the background and hides the
                // popup.
                setBackgroundResource(android.R.color.transparent);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true keeps the move events of the gesture coming to this view.
        return true;
    }

    private void onIndexPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // A linear search finds the letter's first item. A letter with no items, possible with the
        // fixed list, leaves the list where it is.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                // Offset 0 puts that item at the top of the visible list.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
