/*
 * Wraps the activity_add_list layout in typed fields: inflate inflates it and passes the root to
 * bind, which fetches ll_search and the PullLoadMoreRecyclerView rv by id and returns a binding
 * over a LinearLayout root, or throws naming the first id not found.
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

public final class ActivityAddListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final PullLoadMoreRecyclerView rv;

  private ActivityAddListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSearch,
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
  public static ActivityAddListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root that bind expects, while a
    // given parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_add_list, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Example: when ll_search is present but rv is absent, the second check breaks out with id
    // equal to R.id.rv, and that name appears in the exception.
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

      return new ActivityAddListBinding((LinearLayout) rootView, llSearch, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
