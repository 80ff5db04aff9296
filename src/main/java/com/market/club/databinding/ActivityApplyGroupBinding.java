/*
 * Exposes the activity_apply_group layout through typed fields: either inflate builds it and calls
 * bind on the root, which locates ll_search and the PullLoadMoreRecyclerView rv and wraps them
 * with the LinearLayout root, or throws when one of those ids is absent.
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

public final class ActivityApplyGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final PullLoadMoreRecyclerView rv;

  private ActivityApplyGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSearch,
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
  public static ActivityApplyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root, not parent, which is what bind needs; a supplied
    // parent still produces the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_apply_group, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id holds whichever id was tried last, so a missing rv yields its name in the exception.
    missingId: {
      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv;
      PullLoadMoreRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Only reached after both lookups succeed; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new ActivityApplyGroupBinding((LinearLayout) rootView, llSearch, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
