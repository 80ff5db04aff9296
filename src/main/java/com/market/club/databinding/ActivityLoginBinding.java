/*
 * Gives typed, non-null access to the 10 child views of the activity_login layout, with a
 * FrameLayout at its root. Both inflate methods inflate the layout unattached and then hand it to
 * bind. bind looks up each child by id in a fixed order and builds the object only if none is
 * missing.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

/**
 * Instances come only from bind, so all ten view fields are set and non-null.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCheckAgreeMent;

  @NonNull
  public final ImageView ivCheckAutoLogin;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUseAgree;

  /**
   * Private, so callers cannot pass null views. The parameter order must match the new call in
   * bind, where several ImageViews and TextViews sit next to each other.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView ivCheck, @NonNull ImageView ivCheckAgreeMent,
      @NonNull ImageView ivCheckAutoLogin, @NonNull ImageView ivClear, @NonNull TextView tvGetCode,
      @NonNull TextView tvLogin, @NonNull TextView tvPrivacy, @NonNull TextView tvUseAgree) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivCheck = ivCheck;
    this.ivCheckAgreeMent = ivCheckAgreeMent;
    this.ivCheckAutoLogin = ivCheckAutoLogin;
    this.ivClear = ivClear;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvPrivacy = tvPrivacy;
    this.tvUseAgree = tvUseAgree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are ignored and nothing is attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the layout's own top view. Inflating with attachToRoot
    // true would return parent instead. parent is still given so the root receives fitting
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a FrameLayout, and NullPointerException if any of
   * the ten ids is absent below it.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block; id then names the missing view.
    int id;
    // Lookups run in field order and stop at the first null. If et_phone and tv_login were both
    // missing, the message would name only et_phone.
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_check_agree_ment;
      ImageView ivCheckAgreeMent = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAgreeMent == null) {
        break missingId;
      }

      id = R.id.iv_check_auto_login;
      ImageView ivCheckAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAutoLogin == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_use_agree;
      TextView tvUseAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvUseAgree == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ActivityLoginBinding((FrameLayout) rootView, etCode, etPhone, ivCheck,
          ivCheckAgreeMent, ivCheckAutoLogin, ivClear, tvGetCode, tvLogin, tvPrivacy, tvUseAgree);
    }
    // Converts the first absent id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
