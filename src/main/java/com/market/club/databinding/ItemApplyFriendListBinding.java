/*
 * Gives typed access to the views of the item_apply_friend_list layout. Callers inflate through
 * inflate or wrap an existing view through bind; both paths end in bind. bind checks nine child
 * ids in order. On the first one that is absent, it throws a NullPointerException carrying that
 * id's resource name. Otherwise it builds an instance whose fields never change. The root is used
 * directly as a RelativeLayout.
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

public final class ItemApplyFriendListBinding implements ViewBinding {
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
   * Same object as rootView: bind assigns the cast root, not a looked-up child.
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
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNote;

  /**
   * Reachable only from bind, so a constructed instance always has every view present; the
   * ImageView, LinearLayout and TextView arguments are positional and must keep their order.
   */
  private ItemApplyFriendListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivDirect, @NonNull LinearLayout llAddAgree,
      @NonNull LinearLayout llAddApply, @NonNull RelativeLayout rl, @NonNull TextView tvAdd,
      @NonNull TextView tvAdjust, @NonNull TextView tvAgree, @NonNull TextView tvNickName,
      @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivDirect = ivDirect;
    this.llAddAgree = llAddAgree;
    this.llAddApply = llAddApply;
    this.rl = rl;
    this.tvAdd = tvAdd;
    this.tvAdjust = tvAdjust;
    this.tvAgree = tvAgree;
    this.tvNickName = tvNickName;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplyFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplyFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root; any attachment happens on the
    // next lines.
    View root = inflater.inflate(R.layout.item_apply_friend_list, parent, false);
    // Calls addView on parent, which throws if parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplyFriendListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out leaves id pointing at the lookup that just failed, which the error path after
    // the block reports.
    missingId: {
      // Order matters for the error: with iv_avatar, iv_direct and ll_add_agree present but
      // ll_add_apply absent, the exception names ll_add_apply and skips the five later ids.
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

      // A direct cast: a root that is not a RelativeLayout throws ClassCastException here instead
      // of the missing-view error.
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

      // Reached only when all nine lookups returned non-null views.
      return new ItemApplyFriendListBinding((RelativeLayout) rootView, ivAvatar, ivDirect,
          llAddAgree, llAddApply, rl, tvAdd, tvAdjust, tvAgree, tvNickName, tvNote);
    }
    // Maps the failed id to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
