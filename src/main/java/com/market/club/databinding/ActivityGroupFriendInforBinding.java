/*
 * Binds the activity_group_friend_infor layout, whose root is a RelativeLayout, into a holder
 * exposing fifteen child views: two ImageViews, four RelativeLayouts and nine TextViews. Callers
 * get an instance either from inflate, which creates the tree and passes it on, or from bind on a
 * tree they already have. bind resolves each id in a fixed order and either returns a fully
 * populated instance or throws NullPointerException naming the first id it could not find.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

/**
 * Instances are only built by bind through the private constructor, so every field refers to a
 * view found in the tree under rootView.
 */
public final class ActivityGroupFriendInforBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRemarkGroup;

  @NonNull
  public final RelativeLayout rlAddContact;

  @NonNull
  public final RelativeLayout rlKichout;

  @NonNull
  public final RelativeLayout rlRemarkGroup;

  @NonNull
  public final RelativeLayout rlSendMess;

  @NonNull
  public final TextView tvAddToContact;

  @NonNull
  public final TextView tvGroupRole;

  @NonNull
  public final TextView tvGroupSchool;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvKichOut;

  @NonNull
  public final TextView tvMyself;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvRemarkGroup;

  /**
   * Stores the views without checks; argument order must match the call in bind, since adjacent
   * parameters of the same type could be swapped without a compile error.
   */
  private ActivityGroupFriendInforBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivRemarkGroup,
      @NonNull RelativeLayout rlAddContact, @NonNull RelativeLayout rlKichout,
      @NonNull RelativeLayout rlRemarkGroup, @NonNull RelativeLayout rlSendMess,
      @NonNull TextView tvAddToContact, @NonNull TextView tvGroupRole,
      @NonNull TextView tvGroupSchool, @NonNull TextView tvId, @NonNull TextView tvKichOut,
      @NonNull TextView tvMyself, @NonNull TextView tvNickName, @NonNull TextView tvNote,
      @NonNull TextView tvRemarkGroup) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRemarkGroup = ivRemarkGroup;
    this.rlAddContact = rlAddContact;
    this.rlKichout = rlKichout;
    this.rlRemarkGroup = rlRemarkGroup;
    this.rlSendMess = rlSendMess;
    this.tvAddToContact = tvAddToContact;
    this.tvGroupRole = tvGroupRole;
    this.tvGroupSchool = tvGroupSchool;
    this.tvId = tvId;
    this.tvKichOut = tvKichOut;
    this.tvMyself = tvMyself;
    this.tvNickName = tvNickName;
    this.tvNote = tvNote;
    this.tvRemarkGroup = tvRemarkGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupFriendInforBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupFriendInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is used only to create layout params
    // for the root.
    View root = inflater.inflate(R.layout.activity_group_friend_infor, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupFriendInforBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below records its id and breaks out of this block on failure, so only a fully
    // resolved set of views reaches the constructor, and the exception names the first absent id
    // in this order.
    missingId: {
      // findChildViewById searches the views under rootView and returns null when the id is
      // absent; the result is cast to the variable's type, so a view with the right id but another
      // class fails with ClassCastException instead.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
      if (ivAvatar == null) {
        id = R.id.iv_avatar;
        break missingId;
      }
      ImageView ivRemarkGroup = ViewBindings.findChildViewById(rootView, R.id.iv_remark_group);
      if (ivRemarkGroup == null) {
        id = R.id.iv_remark_group;
        break missingId;
      }
      RelativeLayout rlAddContact = ViewBindings.findChildViewById(rootView, R.id.rl_add_contact);
      if (rlAddContact == null) {
        id = R.id.rl_add_contact;
        break missingId;
      }
      RelativeLayout rlKichout = ViewBindings.findChildViewById(rootView, R.id.rl_kichout);
      if (rlKichout == null) {
        id = R.id.rl_kichout;
        break missingId;
      }
      RelativeLayout rlRemarkGroup = ViewBindings.findChildViewById(rootView, R.id.rl_remark_group);
      if (rlRemarkGroup == null) {
        id = R.id.rl_remark_group;
        break missingId;
      }
      RelativeLayout rlSendMess = ViewBindings.findChildViewById(rootView, R.id.rl_send_mess);
      if (rlSendMess == null) {
        id = R.id.rl_send_mess;
        break missingId;
      }
      TextView tvAddToContact = ViewBindings.findChildViewById(rootView, R.id.tv_add_to_contact);
      if (tvAddToContact == null) {
        id = R.id.tv_add_to_contact;
        break missingId;
      }
      TextView tvGroupRole = ViewBindings.findChildViewById(rootView, R.id.tv_group_role);
      if (tvGroupRole == null) {
        id = R.id.tv_group_role;
        break missingId;
      }
      TextView tvGroupSchool = ViewBindings.findChildViewById(rootView, R.id.tv_group_school);
      if (tvGroupSchool == null) {
        id = R.id.tv_group_school;
        break missingId;
      }
      TextView tvId = ViewBindings.findChildViewById(rootView, R.id.tv_id);
      if (tvId == null) {
        id = R.id.tv_id;
        break missingId;
      }
      TextView tvKichOut = ViewBindings.findChildViewById(rootView, R.id.tv_kich_out);
      if (tvKichOut == null) {
        id = R.id.tv_kich_out;
        break missingId;
      }
      TextView tvMyself = ViewBindings.findChildViewById(rootView, R.id.tv_myself);
      if (tvMyself == null) {
        id = R.id.tv_myself;
        break missingId;
      }
      TextView tvNickName = ViewBindings.findChildViewById(rootView, R.id.tv_nick_name);
      if (tvNickName == null) {
        id = R.id.tv_nick_name;
        break missingId;
      }
      TextView tvNote = ViewBindings.findChildViewById(rootView, R.id.tv_note);
      if (tvNote == null) {
        id = R.id.tv_note;
        break missingId;
      }
      TextView tvRemarkGroup = ViewBindings.findChildViewById(rootView, R.id.tv_remark_group);
      if (tvRemarkGroup == null) {
        id = R.id.tv_remark_group;
        break missingId;
      }
      // The cast requires rootView to be a RelativeLayout; this is the only path that returns
      // normally.
      return new ActivityGroupFriendInforBinding((RelativeLayout) rootView, ivAvatar, ivRemarkGroup,
          rlAddContact, rlKichout, rlRemarkGroup, rlSendMess, tvAddToContact, tvGroupRole,
          tvGroupSchool, tvId, tvKichOut, tvMyself, tvNickName, tvNote, tvRemarkGroup);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_note yields a message
    // ending in id/tv_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
