/*
 * Builds a typed holder for the activity_feed_back layout: inflate creates the view tree and hands
 * its root to bind, which looks up five required children by ID and stores them, with the
 * RelativeLayout root, in one object whose fields never change. The included title view is not
 * stored as a plain View but wrapped by LayoutToobarWhiteBinding.bind. A lookup that finds nothing
 * stops bind at once with a NullPointerException naming that ID, so a caller gets either every
 * field set or no binding at all.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout llDes;

  @NonNull
  public final LayoutToobarWhiteBinding rlTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCreateBottom;

  private ActivityFeedBackBinding(@NonNull RelativeLayout rootView, @NonNull EditText etName,
      @NonNull LinearLayout llDes, @NonNull LayoutToobarWhiteBinding rlTitle,
      @NonNull RecyclerView rv, @NonNull TextView tvCreateBottom) {
    this.rootView = rootView;
    this.etName = etName;
    this.llDes = llDes;
    this.rlTitle = rlTitle;
    this.rv = rv;
    this.tvCreateBottom = tvCreateBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; false keeps the
    // inflater from attaching, so it returns the layout's own root rather than the parent, and
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_des;
      LinearLayout llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // The included view is wrapped here, before the rv lookup, so LayoutToobarWhiteBinding.bind
      // runs even if a later child turns out to be missing.
      LayoutToobarWhiteBinding binding_rlTitle = LayoutToobarWhiteBinding.bind(rlTitle);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_create_bottom;
      TextView tvCreateBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateBottom == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityFeedBackBinding((RelativeLayout) rootView, etName, llDes, binding_rlTitle,
          rv, tvCreateBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
