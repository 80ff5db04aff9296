/*
 * Binds the activity_search_association layout. inflate builds the tree and passes its root to
 * bind. bind finds an EditText, a PullLoadMoreRecyclerView and a TextView and keeps them with the
 * RelativeLayout root in final fields. The ids et_search, rv and tv_cancel also appear in other
 * bindings of this package, but each lookup searches only beneath the root it is given.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public final class ActivitySearchAssociationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final PullLoadMoreRecyclerView rv;

  @NonNull
  public final TextView tvCancel;

  private ActivitySearchAssociationBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearch, @NonNull PullLoadMoreRecyclerView rv,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rv = rv;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is left to addView. So a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchAssociationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv;
      // The lookup result is assigned to PullLoadMoreRecyclerView. A view with id rv of another
      // type fails here with a ClassCastException.
      PullLoadMoreRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout's root to be one. Otherwise a
      // ClassCastException is thrown after all three lookups have succeeded.
      return new ActivitySearchAssociationBinding((RelativeLayout) rootView, etSearch, rv,
          tvCancel);
    }
    // id holds whichever lookup broke out. If rv is missing, the message names rv, and tv_cancel
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
