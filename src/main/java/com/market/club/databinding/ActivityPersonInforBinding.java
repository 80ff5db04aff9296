/*
 * Binds the activity_person_infor layout, a LinearLayout root with avatar, nickname, phone and
 * school rows, their text views and an id text view, to typed fields. inflate builds the tree and
 * forwards the root to bind. bind resolves the nine required children in declaration order and
 * constructs the binding only when every one is present. The private constructor leaves the static
 * methods as the only way to get an instance.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityPersonInforBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout before storing it here.
   */
  private final LinearLayout rootView;

  public final ImageView ivAvatar;

  public final RelativeLayout rlAvatar;

  public final RelativeLayout rlNickName;

  public final RelativeLayout rlPhone;

  public final RelativeLayout rlSchool;

  public final TextView tvId;

  public final TextView tvNickName;

  public final TextView tvPhone;

  public final TextView tvSchool;

  private ActivityPersonInforBinding(LinearLayout rootView, ImageView ivAvatar,
      RelativeLayout rlAvatar, RelativeLayout rlNickName, RelativeLayout rlPhone,
      RelativeLayout rlSchool, TextView tvId, TextView tvNickName, TextView tvPhone,
      TextView tvSchool) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rlAvatar = rlAvatar;
    this.rlNickName = rlNickName;
    this.rlPhone = rlPhone;
    this.rlSchool = rlSchool;
    this.tvId = tvId;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
    this.tvSchool = tvSchool;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPersonInforBinding inflate(LayoutInflater inflater) {
    // Omitting the parent leaves the root unattached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  public static ActivityPersonInforBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the return value as this layout's root, which bind requires, while a non-null
    // parent still lends layout params.
    View root = inflater.inflate(R.layout.activity_person_infor, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPersonInforBinding bind(View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view has the id.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_nick_name;
      RelativeLayout rlNickName = ViewBindings.findChildViewById(rootView, id);
      if (rlNickName == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.rl_school;
      RelativeLayout rlSchool = ViewBindings.findChildViewById(rootView, id);
      if (rlSchool == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      // All nine lookups succeeded; a root that is not a LinearLayout throws ClassCastException at
      // this cast.
      return new ActivityPersonInforBinding((LinearLayout) rootView, ivAvatar, rlAvatar, rlNickName,
          rlPhone, rlSchool, tvId, tvNickName, tvPhone, tvSchool);
    }
    // If rl_phone is the first id missing, later ids such as tv_school are never looked up and the
    // message names rl_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
