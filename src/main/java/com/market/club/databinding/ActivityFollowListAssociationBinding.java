/*
 * Wraps the activity_follow_list_association layout, whose LinearLayout root holds one required
 * PullLoadMoreRecyclerView with ID rv. Both inflate overloads end in bind, which either returns
 * the binding with that list set or throws a NullPointerException carrying the ID's resource name.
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

public final class ActivityFollowListAssociationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullLoadMoreRecyclerView rv;

  private ActivityFollowListAssociationBinding(@NonNull LinearLayout rootView,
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
  public static ActivityFollowListAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowListAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means bind always gets this layout's
    // own LinearLayout root, never the parent.
    View root = inflater.inflate(R.layout.activity_follow_list_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowListAssociationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.rv;
      // R.id.rv is one app-wide ID shared by several layouts; this lookup gets the right view
      // because rootView came from activity_follow_list_association. A view found under rv that is
      // not a PullLoadMoreRecyclerView fails the assignment with ClassCastException instead of
      // taking the missing-ID path.
      PullLoadMoreRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new ActivityFollowListAssociationBinding((LinearLayout) rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
