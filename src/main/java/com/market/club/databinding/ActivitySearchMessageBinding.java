/*
 * Binds the activity_search_message layout. inflate builds the tree and passes its root to bind.
 * bind finds an EditText, a PullLoadMoreRecyclerView and a TextView in that order and stores them
 * in final fields beside the RelativeLayout root. It uses the same three ids as the other search
 * bindings in this package, each resolved only within the root passed in.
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

public final class ActivitySearchMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final PullLoadMoreRecyclerView rv;

  @NonNull
  public final TextView tvCancel;

  private ActivitySearchMessageBinding(@NonNull RelativeLayout rootView,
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
  public static ActivitySearchMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept separate from inflation, so the parent here only supplies layout
    // parameters. A caller attaching must pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMessageBinding bind(@NonNull View rootView) {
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
      // class throws a ClassCastException instead of counting as missing.
      PullLoadMoreRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new ActivitySearchMessageBinding((RelativeLayout) rootView, etSearch, rv, tvCancel);
    }
    // If tv_cancel is the only id absent, both earlier lookups succeed and the message names
    // tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
