/*
 * Maps the views of the item_apply_group_list layout to final typed fields. Both inflate overloads
 * create the tree, attach it on request, and delegate to bind. bind looks up ten child ids in a
 * fixed order and treats the root itself as a RelativeLayout. A missing child stops the process
 * with a NullPointerException naming that id. Otherwise bind returns an instance whose fields are
 * all non-null and never reassigned.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ItemApplyGroupListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDirect;

  @NonNull
  public final LinearLayout llAddAgree;

  @NonNull
  public final LinearLayout llAddApply;

  /**
   * Refers to the root, since bind casts rootView into this field instead of finding a child.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNote;

  /**
   * Only bind calls this, once every lookup has succeeded; arguments of the same type are matched
   * by position, so their order must match the field assignments.
   */
  private ItemApplyGroupListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivDirect, @NonNull LinearLayout llAddAgree,
      @NonNull LinearLayout llAddApply, @NonNull RelativeLayout rl, @NonNull TextView tvAdd,
      @NonNull TextView tvAdjust, @NonNull TextView tvAgree, @NonNull TextView tvGroupName,
      @NonNull TextView tvNickName, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivDirect = ivDirect;
    this.llAddAgree = llAddAgree;
    this.llAddApply = llAddApply;
    this.rl = rl;
    this.tvAdd = tvAdd;
    this.tvAdjust = tvAdjust;
    this.tvAgree = tvAgree;
    this.tvGroupName = tvGroupName;
    this.tvNickName = tvNickName;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplyGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params come from no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplyGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the returned root is the item view, and attachment follows
    // only when requested.
    View root = inflater.inflate(R.layout.item_apply_group_list, parent, false);
    // A true flag with a null parent makes addView run on null and throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplyGroupListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every missing view breaks to the code after this block, with id still set to the id being
    // checked.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_direct;
      ImageView ivDirect = ViewBindings.findChildViewById(rootView, id);
      if (ivDirect == null) {
        break missingId;
      }

      id = R.id.ll_add_agree;
      LinearLayout llAddAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAddAgree == null) {
        break missingId;
      }

      id = R.id.ll_add_apply;
      LinearLayout llAddApply = ViewBindings.findChildViewById(rootView, id);
      if (llAddApply == null) {
        break missingId;
      }

      // Casting the root rather than searching means a non-RelativeLayout root throws
      // ClassCastException at this line.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_adjust;
      TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjust == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      // The lookup after tv_agree and before tv_nick_name; if only this view is absent, the
      // message names tv_group_name, and tv_nick_name and tv_note are not checked.
      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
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

      // Reached only when none of the ten lookups returned null.
      return new ItemApplyGroupListBinding((RelativeLayout) rootView, ivAvatar, ivDirect,
          llAddAgree, llAddApply, rl, tvAdd, tvAdjust, tvAgree, tvGroupName, tvNickName, tvNote);
    }
    // The failed integer id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
