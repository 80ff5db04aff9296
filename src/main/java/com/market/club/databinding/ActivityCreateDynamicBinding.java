/*
 * Gives typed, final access to the five required child views of the activity_create_dynamic
 * layout, including a RecyclerView and a Switch. Either inflate overload reads the layout and
 * passes its root to bind, which looks each child up by ID in a fixed order and builds an instance
 * only when none is missing.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityCreateDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Switch switchOpen;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPublish;

  private ActivityCreateDynamicBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull RecyclerView rv, @NonNull Switch switchOpen,
      @NonNull TextView tvCancel, @NonNull TextView tvPublish) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.rv = rv;
    this.switchOpen = switchOpen;
    this.tvCancel = tvCancel;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns the root unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs, while a non-null
    // parent still provides its layout params.
    View root = inflater.inflate(R.layout.activity_create_dynamic, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attaching was asked for without a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateDynamicBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // Example: a layout lacking tv_cancel gets through et_content, rv and switch_open, then breaks
    // with id set to R.id.tv_cancel, so tv_publish is never checked.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.switch_open;
      Switch switchOpen = ViewBindings.findChildViewById(rootView, id);
      if (switchOpen == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      // The cast runs after all five lookups; a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new ActivityCreateDynamicBinding((LinearLayout) rootView, etContent, rv, switchOpen,
          tvCancel, tvPublish);
    }
    // Converts the failing id to its full resource name so the message shows a name, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
