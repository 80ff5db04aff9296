/*
 * Wraps the rl_no_data layout, whose root is a RelativeLayout, as a binding. bind needs no child
 * lookups because the only exposed view, rlNoData, is the root itself, so rootView and rlNoData
 * always refer to the same object.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.market.club.R;

public final class RlNoDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlNoData;

  private RlNoDataBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlNoData) {
    this.rootView = rootView;
    this.rlNoData = rlNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RlNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RlNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView does it when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.rl_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RlNoDataBinding bind(@NonNull View rootView) {
    // The explicit test gives a NullPointerException naming rootView even when a caller ignores
    // the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails here with a ClassCastException.
    RelativeLayout rlNoData = (RelativeLayout) rootView;

    return new RlNoDataBinding((RelativeLayout) rootView, rlNoData);
  }
}
