/*
 * Gives typed, final access to the required child views of the activity_create_association layout,
 * with the rl_tb view wrapped in a nested LayoutToobarWhiteBinding. Either inflate overload reads
 * the layout and passes its root to bind, which can also take a view inflated elsewhere. bind
 * looks up each child by ID in a fixed order and builds an instance only if none is missing, so
 * every field of a returned binding is non-null.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityCreateAssociationBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind fills it by casting the given root
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etDetail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RelativeLayout rlAvatar;

  /**
   * Holds the nested binding made from the rl_tb view rather than the view itself.
   */
  @NonNull
  public final LayoutToobarWhiteBinding rlTb;

  @NonNull
  public final Spinner spinerInterest;

  @NonNull
  public final Spinner spinerSchool;

  @NonNull
  public final TextView tvCreateBottom;

  private ActivityCreateAssociationBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etDetail, @NonNull EditText etName, @NonNull ImageView ivAvatar,
      @NonNull RelativeLayout rlAvatar, @NonNull LayoutToobarWhiteBinding rlTb,
      @NonNull Spinner spinerInterest, @NonNull Spinner spinerSchool,
      @NonNull TextView tvCreateBottom) {
    this.rootView = rootView;
    this.etDetail = etDetail;
    this.etName = etName;
    this.ivAvatar = ivAvatar;
    this.rlAvatar = rlAvatar;
    this.rlTb = rlTb;
    this.spinerInterest = spinerInterest;
    this.spinerSchool = spinerSchool;
    this.tvCreateBottom = tvCreateBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root has no parent until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the layout's own root, not the parent, is returned and can go
    // to bind; a given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_create_association, parent, false);
    if (attachToParent) {
      // Attaching requires a parent: passing true with a null parent fails here with a
      // NullPointerException before any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAssociationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // Example: with et_detail and et_name found but iv_avatar absent, the break leaves id at
    // R.id.iv_avatar, the later lookups are skipped, and the message names iv_avatar.
    missingId: {
      id = R.id.et_detail;
      EditText etDetail = ViewBindings.findChildViewById(rootView, id);
      if (etDetail == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_tb;
      View rlTb = ViewBindings.findChildViewById(rootView, id);
      if (rlTb == null) {
        break missingId;
      }
      // Built only once rl_tb is found and before the remaining lookups, so a failure inside the
      // nested bind stops this method too.
      LayoutToobarWhiteBinding binding_rlTb = LayoutToobarWhiteBinding.bind(rlTb);

      id = R.id.spiner_interest;
      Spinner spinerInterest = ViewBindings.findChildViewById(rootView, id);
      if (spinerInterest == null) {
        break missingId;
      }

      id = R.id.spiner_school;
      Spinner spinerSchool = ViewBindings.findChildViewById(rootView, id);
      if (spinerSchool == null) {
        break missingId;
      }

      id = R.id.tv_create_bottom;
      TextView tvCreateBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateBottom == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the root passed in to be
      // a RelativeLayout.
      return new ActivityCreateAssociationBinding((RelativeLayout) rootView, etDetail, etName,
          ivAvatar, rlAvatar, binding_rlTb, spinerInterest, spinerSchool, tvCreateBottom);
    }
    // Reached only through a break, with id holding the first missing ID; getResourceName gives
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
