/*
 * Combines a SwipeRefreshLayout, a RecyclerView and a footer from the inflated binding into one
 * list with pull-to-refresh and load-more at the end. Two flags keep the operations apart: a pull
 * is refused while a load runs, and no load starts during a refresh or another load. The listener
 * fetches the data, and the caller must call setPullLoadMoreCompleted when it finishes to clear
 * both flags. The caller picks the layout manager with setLinearLayout or setGridLayout.
 */
package com.market.club.view.pullloadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.market.club.databinding.PullLoadmoreLayoutBinding;

/**
 * 支持下拉刷新和上拉加载更多的RecyclerView
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private PullLoadmoreLayoutBinding mBinding;
    private PullLoadMoreListener mPullLoadMoreListener;
    private boolean isPushRefreshEnable = true;
    private boolean isRefreshing;
    private boolean isLoadingMore;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = PullLoadmoreLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        // The list sits inside a LinearLayout, so the refresh layout asks the list itself
        // whether it can still scroll up before starting a pull.
        mBinding.swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
                return mBinding.recyclerView.canScrollVertically(-1);
            }
        });
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no listener, or while a page is loading, the spinner stops at once rather
                // than staying on.
                if (mPullLoadMoreListener == null || isLoadingMore) {
                    mBinding.swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                isRefreshing = true;
                mPullLoadMoreListener.onRefresh();
            }
        });
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // An upward swipe that reaches the end of the list asks for the next page once,
                // until setPullLoadMoreCompleted is called.
                if (dy > 0 && isPushRefreshEnable && !isRefreshing && !isLoadingMore
                        && mPullLoadMoreListener != null && !recyclerView.canScrollVertically(1)) {
                    // The flag is set before the callback, so the scroll events that follow during
                    // the request start no second load.
                    isLoadingMore = true;
                    mBinding.footerView.getRoot().setVisibility(View.VISIBLE);
                    mPullLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLinearLayout() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setGridLayout(int spanCount) {
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mBinding.recyclerView.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        // This blocks only the pull gesture; load-more is governed separately by
        // setPushRefreshEnable.
        mBinding.swipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        // The flag is read on each scroll, so it takes effect from the next one; a load already
        // running is not stopped.
        isPushRefreshEnable = enable;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    /**
     * Ends a refresh or a load: the spinner stops and the footer hides.
     */
    public void setPullLoadMoreCompleted() {
        // Both flags are cleared together, so one call ends whichever operation was running.
        isRefreshing = false;
        isLoadingMore = false;
        mBinding.swipeRefreshLayout.setRefreshing(false);
        mBinding.footerView.getRoot().setVisibility(View.GONE);
    }
}
