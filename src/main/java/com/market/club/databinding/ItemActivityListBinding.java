/*
 * Wraps the views of the item_activity_list layout in final, typed fields. Inflation goes through
 * inflate, which may attach the new root to a parent and always passes it to bind. bind resolves
 * six child ids in order and fails fast with a NullPointerException that names the first one that
 * is absent. The root is taken as a RelativeLayout without a lookup.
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

public final class ItemActivityListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivInfor;

  @NonNull
  public final TextView location;

  /**
   * Holds the root itself, because bind casts rootView instead of searching for a child with this
   * name.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNote;

  private ItemActivityListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivInfor, @NonNull TextView location, @NonNull RelativeLayout rl,
      @NonNull TextView time, @NonNull TextView tvNickName, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivInfor = ivInfor;
    this.location = location;
    this.rl = rl;
    this.time = time;
    this.tvNickName = tvNickName;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the item root as the returned view; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_activity_list, parent, false);
    // parent.addView needs a non-null parent, so passing true together with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any missing view jump straight to the error path, with id naming the lookup
    // that failed.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_infor;
      ImageView ivInfor = ViewBindings.findChildViewById(rootView, id);
      if (ivInfor == null) {
        break missingId;
      }

      // If iv_avatar and iv_infor are present but location is absent, the block exits here, and
      // time, tv_nick_name and tv_note are never looked up.
      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException at this cast.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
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

      return new ItemActivityListBinding((RelativeLayout) rootView, ivAvatar, ivInfor, location, rl,
          time, tvNickName, tvNote);
    }
    // getResourceName converts the failed id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
