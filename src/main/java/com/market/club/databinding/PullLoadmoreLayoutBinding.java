/*
 * Binds the views of the pull_loadmore_layout resource to typed fields. inflate creates the view
 * tree and hands it to bind, which looks up each required child by ID and either builds the
 * binding or throws, naming the first ID it could not find. The root is itself a
 * SwipeRefreshLayout, so the same object is exposed both through getRoot and through the
 * swipeRefreshLayout field.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class PullLoadmoreLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Holds a nested binding built from the child with ID footerView, rather than a plain View.
   */
  @NonNull
  public final FooterLayoutBinding footerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvHead;

  private PullLoadmoreLayoutBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FooterLayoutBinding footerView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvHead = tvHead;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullLoadmoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullLoadmoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the flag is applied by the explicit addView
    // below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.pull_loadmore_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullLoadmoreLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching. A break therefore leaves id holding the
    // first child that was not found, and the code after the block turns it into the exception
    // message.
    missingId: {
      View footerView;
      id = R.id.footerView;
      footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The found footer view is wrapped at once, so a missing footerView stops the method before
      // any later lookup runs.
      FooterLayoutBinding binding_footerView = FooterLayoutBinding.bind(footerView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root needs no lookup; it is cast directly, so a root that is not a SwipeRefreshLayout
      // fails here with a ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      return new PullLoadmoreLayoutBinding((SwipeRefreshLayout) rootView, binding_footerView,
          recyclerView, swipeRefreshLayout, tvHead);
    }
    // Only reached through a break. getResourceName turns the stored numeric ID into its
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
