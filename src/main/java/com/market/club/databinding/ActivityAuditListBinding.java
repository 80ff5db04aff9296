/*
 * Binds the audit list layout, whose LinearLayout root holds one required PullLoadMoreRecyclerView
 * under id rv. inflate builds the tree from R.layout.activity_audit_list, adds it to parent if
 * asked, and hands it to bind. bind either returns the binding or throws naming the missing id.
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

public final class ActivityAuditListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullLoadMoreRecyclerView rv;

  private ActivityAuditListBinding(@NonNull LinearLayout rootView,
      @NonNull PullLoadMoreRecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is still given to the inflater so the root gets its layout params. If attachToParent is
   * true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityAuditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, the only name the error can carry is that of rv.
    missingId: {
      id = R.id.rv;
      PullLoadMoreRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new ActivityAuditListBinding((LinearLayout) rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
