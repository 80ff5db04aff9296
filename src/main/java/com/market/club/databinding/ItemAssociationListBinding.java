/*
 * Exposes the views of the item_association_list layout as final typed fields. inflate creates and
 * optionally attaches the tree, then calls bind. bind checks five child ids in order, reuses the
 * RelativeLayout root for one field, and throws a NullPointerException naming the first id it
 * cannot find.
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

public final class ItemAssociationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Set from the cast root in bind, so it and rootView are the same view.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvNickName;

  private ItemAssociationListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivDelete, @NonNull RelativeLayout rl,
      @NonNull TextView tvInterest, @NonNull TextView tvIntroduction,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivDelete = ivDelete;
    this.rl = rl;
    this.tvInterest = tvInterest;
    this.tvIntroduction = tvIntroduction;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssociationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssociationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the item root; a parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_association_list, parent, false);
    // Requires parent to be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssociationListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A miss breaks out with id still naming the lookup that failed, so the error path after the
    // block can report it.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // If iv_delete is absent, id is R.id.iv_delete when the block exits, and tv_interest,
      // tv_introduction and tv_nick_name are never searched.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here rather than the missing-view
      // message.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.tv_interest;
      TextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      return new ItemAssociationListBinding((RelativeLayout) rootView, ivAvatar, ivDelete, rl,
          tvInterest, tvIntroduction, tvNickName);
    }
    // Converts the recorded id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
