/*
 * Binds the complaint layout: an EditText, a LinearLayout and seven TextViews under a
 * RelativeLayout root. inflate produces the tree from R.layout.activity_complaint and passes it to
 * bind. bind finds the nine children in declaration order and builds the binding only when all are
 * present. Any missing child makes bind throw with that child's resource name, so no instance
 * holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityComplaintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etComplaint;

  @NonNull
  public final LinearLayout llOthers;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, and reached only from bind with nine non-null views plus the cast root.
   */
  private ActivityComplaintBinding(@NonNull RelativeLayout rootView, @NonNull EditText etComplaint,
      @NonNull LinearLayout llOthers, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etComplaint = etComplaint;
    this.llOthers = llOthers;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, supplies the root's layout params during inflation. The root is attached by
   * addView only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order below and stop at the first null. If tv_3 is missing, et_complaint,
    // ll_others, tv_1 and tv_2 are found and id becomes R.id.tv_3. The break then skips tv_4
    // through tv_confirm, and the message ends with the entry name id/tv_3.
    missingId: {
      id = R.id.et_complaint;
      EditText etComplaint = ViewBindings.findChildViewById(rootView, id);
      if (etComplaint == null) {
        break missingId;
      }

      id = R.id.ll_others;
      LinearLayout llOthers = ViewBindings.findChildViewById(rootView, id);
      if (llOthers == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout here, or this cast throws ClassCastException instead of
      // the missing-view error.
      return new ActivityComplaintBinding((RelativeLayout) rootView, etComplaint, llOthers, tv1,
          tv2, tv3, tv4, tv5, tvCancel, tvConfirm);
    }
    // Reached only after a break, so id is the lookup that failed; its resource name, not the raw
    // integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
