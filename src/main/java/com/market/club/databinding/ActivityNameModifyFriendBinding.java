/*
 * Binds the activity_name_modify_friend layout to typed fields: a name field plus complaint,
 * delete and save views under a LinearLayout root. inflate builds the tree and hands it to bind,
 * which checks the four children in declaration order. The binding is constructed only when all
 * four exist; otherwise a NullPointerException names the first absent id.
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

public final class ActivityNameModifyFriendBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText etName;

  public final TextView tvComplaint;

  public final TextView tvDelete;

  public final TextView tvSave;

  private ActivityNameModifyFriendBinding(LinearLayout rootView, EditText etName,
      TextView tvComplaint, TextView tvDelete, TextView tvSave) {
    this.rootView = rootView;
    this.etName = etName;
    this.tvComplaint = tvComplaint;
    this.tvDelete = tvDelete;
    this.tvSave = tvSave;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityNameModifyFriendBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityNameModifyFriendBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root rather than the parent; the root
    // is added on the next lines only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_name_modify_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNameModifyFriendBinding bind(View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_complaint;
      TextView tvComplaint = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaint == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type surfaces only once all four views
      // are found.
      return new ActivityNameModifyFriendBinding((LinearLayout) rootView, etName, tvComplaint,
          tvDelete, tvSave);
    }
    // If tv_complaint and tv_save are missing, the search stops at tv_complaint and the message
    // names it alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
