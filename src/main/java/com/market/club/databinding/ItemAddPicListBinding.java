/*
 * Binds the item_add_pic_list layout, which has only an image and a container, to typed fields.
 * inflate creates the tree and passes the root to bind. bind finds both child views by id, or
 * throws a NullPointerException naming the one that is missing.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ItemAddPicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Fetched by its own id instead of being taken from the root, so it is not the object returned
   * by getRoot.
   */
  @NonNull
  public final RelativeLayout rl;

  private ItemAddPicListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null; the new root is added only after
   * inflation, with attachToRoot false.
   */
  @NonNull
  public static ItemAddPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_pic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPicListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Searched like any other child, so a layout that lacks a view with id rl fails with the
      // missing-view message.
      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      // The root is cast only here, so a non-RelativeLayout root throws ClassCastException after
      // both lookups have passed.
      return new ItemAddPicListBinding((RelativeLayout) rootView, ivAvatar, rl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
