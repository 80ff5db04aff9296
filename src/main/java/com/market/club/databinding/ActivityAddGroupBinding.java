/*
 * Gives typed access to the activity_add_group layout, a LinearLayout root with ll_search and a
 * PullLoadMoreRecyclerView under rv: inflate creates the tree and hands the root to bind, which
 * looks both up by id and builds the binding, or throws naming the first missing id.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public final class ActivityAddGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final PullLoadMoreRecyclerView rv;

  private ActivityAddGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSearch,
      @NonNull PullLoadMoreRecyclerView rv) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's root as the return value for bind; parent, if any, is used only to
    // give that root LayoutParams.
    View root = inflater.inflate(R.layout.activity_add_group, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv;
      // The found view is cast to PullLoadMoreRecyclerView on assignment, so a view of another
      // class under rv throws ClassCastException instead of reaching the missing-view path.
      PullLoadMoreRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new ActivityAddGroupBinding((LinearLayout) rootView, llSearch, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
