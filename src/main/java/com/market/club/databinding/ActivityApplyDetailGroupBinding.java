/*
 * Binds the activity_apply_detail_group layout: inflate builds it and sends the root to bind,
 * which finds one ImageView and five TextViews by id and builds the binding with the LinearLayout
 * root. Any absent id stops bind at that point and produces an exception naming it, so the private
 * constructor only ever receives views that were found.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityApplyDetailGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvUserName;

  /**
   * Five parameters share the TextView type, so the order here must match the call in bind, or
   * text views end up in the wrong fields without a compile error.
   */
  private ActivityApplyDetailGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView tvGroupName, @NonNull TextView tvName,
      @NonNull TextView tvNote, @NonNull TextView tvSchool, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvNote = tvNote;
    this.tvSchool = tvSchool;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplyDetailGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyDetailGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root for bind; parent, if given,
    // only lends LayoutParams.
    View root = inflater.inflate(R.layout.activity_apply_detail_group, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, as attachToParent is true here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyDetailGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run avatar, group name, name, note, school, user name; with tv_note and tv_school
    // both absent, tv_note is reported because its break comes first.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ActivityApplyDetailGroupBinding((LinearLayout) rootView, ivAvatar, tvGroupName,
          tvName, tvNote, tvSchool, tvUserName);
    }
    // Converts the numeric id to its resource name for the message, so the failure names the view
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
