/*
 * Binds the activity_apply_join layout, a LinearLayout root holding the EditText et_name and the
 * TextView tv_commit_bottom: inflate builds the tree and passes its root to bind, which finds both
 * by id and returns the binding, or throws naming the first id not found.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityApplyJoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvCommitBottom;

  private ActivityApplyJoinBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull TextView tvCommitBottom) {
    this.rootView = rootView;
    this.etName = etName;
    this.tvCommitBottom = tvCommitBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplyJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root for bind; a non-null parent only provides
    // LayoutParams here.
    View root = inflater.inflate(R.layout.activity_apply_join, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyJoinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_commit_bottom;
      // Assigned to TextView, so any TextView subclass under tv_commit_bottom passes, while other
      // views throw ClassCastException.
      TextView tvCommitBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitBottom == null) {
        break missingId;
      }

      return new ActivityApplyJoinBinding((LinearLayout) rootView, etName, tvCommitBottom);
    }
    // Reached only after a break; id then names et_name or tv_commit_bottom, whichever was checked
    // and missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
