/*
 * Acts as nested-scrolling parent for its scrolling descendants, moving its own content by up to
 * mCanScrollDistance pixels ahead of the child. onNestedPreScroll takes a positive dy until that
 * limit. It takes a negative dy only when the target is already at its top, and scrollTo clamps
 * the outcome. onMeasure sizes the PullLoadMoreRecyclerView found under id rv to the height left
 * after the tab text and the externally set title height. onScrollChanged reports offset changes
 * to an optional listener.
 */
package com.market.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class NestedScrollingParentLinearLayoutImp3 extends LinearLayout implements NestedScrollingParent2 {
    private NestedScrollingParentHelper helper = new NestedScrollingParentHelper(this);
    private OverScroller mScroller;

    public NestedScrollingParentLinearLayoutImp3(Context context) {
        super(context);
        mScroller = new OverScroller(context);
    }

    public NestedScrollingParentLinearLayoutImp3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    public NestedScrollingParentLinearLayoutImp3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
    }

    /**
     * Upper bound for scrollY in pixels, with a default of 1500; scrollTo clamps to it, and
     * positive dy is not consumed once scrollY has reached it.
     */
    private int mCanScrollDistance = 1500;

    public int getmCanScrollDistance() {
        return mCanScrollDistance;
    }

    public void setmCanScrollDistance(int mCanScrollDistance) {
        this.mCanScrollDistance = mCanScrollDistance;
    }

    /**
     * Height subtracted when sizing the list; as long as it is 0, onMeasure does no resizing.
     */
    private int titleLayoutHeight;

    public int getTitleLayoutHeight() {
        return titleLayoutHeight;
    }

    public void setTitleLayoutHeight(int titleLayoutHeight) {
        this.titleLayoutHeight = titleLayoutHeight;
    }

    /**
     * Returning true for any axis and type makes this layout the parent for every nested scroll,
     * touch or fling, started below it.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {

    }

    @Override
    public void onStopNestedScroll(View target, int type) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // A negative dy at scrollY 0 leaves nothing to scroll back here, so consumed is not
        // written and the child keeps the full delta.
        if (dy < 0 && getScrollY() == 0) {
            //已经滑动到顶端了，不需要再继续往下滚动RecyclerView自处理吧~
            onStopNestedScroll(target, type);
            return;
        }
        // Only the distance actually scrolled is reported as consumed when scrollTo clamps it. For
        // example, with scrollY at 1490 and dy at 30 the view stops at 1500, and the remaining 20
        // passes to the child.
        final boolean hideTop = dy > 0 && getScrollY() < mCanScrollDistance;
        // Negative dy is consumed only after the target cannot scroll up any further, so the list
        // returns to its own top before this layout moves. For example, scrollY 300 and dy -25
        // gives scrollY 275 and consumed[1] of -25.
        final boolean showTop = dy < 0 && getScrollY() >= 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            final int oldScrollY = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - oldScrollY;
        }
    }

    /**
     * scrollBy ends up here, so every nested scroll is clamped between 0 and mCanScrollDistance.
     * With the default, a y of 1600 becomes 1500 and -5 becomes 0.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > mCanScrollDistance) {
            y = mCanScrollDistance;
        }
        if (getScrollY() != y) {
            super.scrollTo(x, y);
        }
    }

    RelativeLayout mTitleLayout;
    PullLoadMoreRecyclerView rv2;
    TextView tv_tab;

    /**
     * The list is looked up by id rv, not rv2; if it or tv_tab is absent from the children,
     * onMeasure skips resizing.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rv2 = findViewById(R.id.rv);
        tv_tab = findViewById(R.id.tv_tab);

    }

    /**
     * Measures once for the current heights, sets the list height to the remainder, and measures
     * again so the new height applies. For example, 1900 px total, a 90 px tab text and a 210 px
     * title give a 1600 px list.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.e("---onMeasure---titleLayoutHeight=" + titleLayoutHeight);
        if (rv2 != null && tv_tab != null && titleLayoutHeight > 0) {
            LogUtils.e("---onMeasure---111=" + rv2.getLayoutParams().height);
            LogUtils.e("---onMeasure---222=" + getMeasuredHeight());
            ViewGroup.LayoutParams layoutParams = rv2.getLayoutParams();
            layoutParams.height = getMeasuredHeight() - tv_tab.getMeasuredHeight() - titleLayoutHeight;
            rv2.setLayoutParams(layoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Forwards each change in this layout's scroll offset, including clamped nested pre-scrolls,
     * with new and old positions.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedOfNestedScrollingImp != null) {
            onScrollChangedOfNestedScrollingImp.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedOfNestedScrollingImp {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedOfNestedScrollingImp onScrollChangedOfNestedScrollingImp;

    public OnScrollChangedOfNestedScrollingImp getOnScrollChangedOfNestedScrollingImp() {
        return onScrollChangedOfNestedScrollingImp;
    }

    public void setOnScrollChangedOfNestedScrollingImp(OnScrollChangedOfNestedScrollingImp onScrollChangedOfNestedScrollingImp) {
        this.onScrollChangedOfNestedScrollingImp = onScrollChangedOfNestedScrollingImp;
    }

}
