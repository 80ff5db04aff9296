/*
 * Binds the activity_my_list layout, a LinearLayout root around one PullLoadMoreRecyclerView from
 * com.market.club.view, to a typed field. inflate builds the tree and calls bind, which returns
 * the binding or throws naming the missing id.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public final class ActivityMyListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PullLoadMoreRecyclerView rv;

  private ActivityMyListBinding(LinearLayout rootView, PullLoadMoreRecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMyListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMyListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false here keeps the returned view as this layout's root, with the parent used only for
    // layout params unless attachToParent adds it below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyListBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of this block, skipping the constructor and leaving id set for the
    // message.
    missingId: {
      id = R.id.rv;
      PullLoadMoreRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new ActivityMyListBinding((LinearLayout) rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
