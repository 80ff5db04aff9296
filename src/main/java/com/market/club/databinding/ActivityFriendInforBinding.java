/*
 * Holds the ten required children of the activity_friend_infor layout (two images, three
 * RelativeLayout rows and five text views) under a RelativeLayout root. inflate builds the tree
 * and passes its root to bind, which looks the children up one by one in constructor-parameter
 * order and constructs the binding only when all ten are found. The fields are public and final,
 * so callers read them directly after binding and cannot replace them.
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

public final class ActivityFriendInforBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRemark;

  @NonNull
  public final RelativeLayout rlAddContact;

  @NonNull
  public final RelativeLayout rlRemark;

  @NonNull
  public final RelativeLayout rlSendMess;

  @NonNull
  public final TextView tvAddToContact;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvMyself;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNote;

  private ActivityFriendInforBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivRemark, @NonNull RelativeLayout rlAddContact,
      @NonNull RelativeLayout rlRemark, @NonNull RelativeLayout rlSendMess,
      @NonNull TextView tvAddToContact, @NonNull TextView tvId, @NonNull TextView tvMyself,
      @NonNull TextView tvNickName, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRemark = ivRemark;
    this.rlAddContact = rlAddContact;
    this.rlRemark = rlRemark;
    this.rlSendMess = rlSendMess;
    this.tvAddToContact = tvAddToContact;
    this.tvId = tvId;
    this.tvMyself = tvMyself;
    this.tvNickName = tvNickName;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendInforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_friend_infor, parent, false);
    // Attaching is done here by hand after inflation, so bind receives the layout's own root; the
    // parent argument must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendInforBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the ID that failed:
      // with iv_avatar present and iv_remark absent, the exception names iv_remark and no later ID
      // is searched.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_remark;
      ImageView ivRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivRemark == null) {
        break missingId;
      }

      id = R.id.rl_add_contact;
      RelativeLayout rlAddContact = ViewBindings.findChildViewById(rootView, id);
      if (rlAddContact == null) {
        break missingId;
      }

      id = R.id.rl_remark;
      RelativeLayout rlRemark = ViewBindings.findChildViewById(rootView, id);
      if (rlRemark == null) {
        break missingId;
      }

      id = R.id.rl_send_mess;
      RelativeLayout rlSendMess = ViewBindings.findChildViewById(rootView, id);
      if (rlSendMess == null) {
        break missingId;
      }

      id = R.id.tv_add_to_contact;
      TextView tvAddToContact = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToContact == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_myself;
      TextView tvMyself = ViewBindings.findChildViewById(rootView, id);
      if (tvMyself == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast needs the layout's root to be a
      // RelativeLayout.
      return new ActivityFriendInforBinding((RelativeLayout) rootView, ivAvatar, ivRemark,
          rlAddContact, rlRemark, rlSendMess, tvAddToContact, tvId, tvMyself, tvNickName, tvNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a resource exception, when the layout lacks a
    // required ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
