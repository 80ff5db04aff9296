/*
 * Binds the activity_name_modify layout, whose LinearLayout root holds an editable name and a save
 * view, to final fields. Both inflate overloads end in bind, which looks the two children up in
 * order. A missing child raises a NullPointerException with the resource name of the first absent
 * one rather than a partial binding.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityNameModifyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText etName;

  public final TextView tvSave;

  private ActivityNameModifyBinding(LinearLayout rootView, EditText etName, TextView tvSave) {
    this.rootView = rootView;
    this.etName = etName;
    this.tvSave = tvSave;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityNameModifyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNameModifyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returning this layout's root depends on attachToRoot being false; the parent, when given,
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_name_modify, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNameModifyBinding bind(View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ActivityNameModifyBinding((LinearLayout) rootView, etName, tvSave);
    }
    // When only tv_save is absent, id is R.id.tv_save at this point and that name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
