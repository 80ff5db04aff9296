/*
 * Maps the activity_modify_school layout, a LinearLayout with a RecyclerView and a bottom commit
 * view, onto typed fields. The inflate overloads create the tree and pass its root to bind. bind
 * resolves the two children in order and throws a NullPointerException naming the first missing id
 * instead of returning a partial binding.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityModifySchoolBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView rv;

  public final TextView tvCommitBottom;

  private ActivityModifySchoolBinding(LinearLayout rootView, RecyclerView rv,
      TextView tvCommitBottom) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvCommitBottom = tvCommitBottom;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityModifySchoolBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModifySchoolBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as this layout's root; a non-null parent still lends its
    // layout params, and attachToParent needs that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_modify_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModifySchoolBinding bind(View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_commit_bottom;
      TextView tvCommitBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitBottom == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException, after both
      // lookups.
      return new ActivityModifySchoolBinding((LinearLayout) rootView, rv, tvCommitBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
