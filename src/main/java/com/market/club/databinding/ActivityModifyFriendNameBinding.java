/*
 * Binds the activity_modify_friend_name layout, a LinearLayout root holding a name field and a
 * save control, to final fields. inflate creates the tree and calls bind, which looks up both
 * children and either returns a binding or throws naming the first one it could not find.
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

public final class ActivityModifyFriendNameBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText etName;

  public final TextView tvSave;

  private ActivityModifyFriendNameBinding(LinearLayout rootView, EditText etName,
      TextView tvSave) {
    this.rootView = rootView;
    this.etName = etName;
    this.tvSave = tvSave;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityModifyFriendNameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModifyFriendNameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root, which bind
    // expects; attaching, when asked, is done on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_friend_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModifyFriendNameBinding bind(View rootView) {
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

      // The LinearLayout cast happens only after both lookups succeed.
      return new ActivityModifyFriendNameBinding((LinearLayout) rootView, etName, tvSave);
    }
    // If et_name is absent, tv_save is never looked up and the message names et_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
