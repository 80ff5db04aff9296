/*
 * Gives typed, final access to the eight required child views of the activity_create_material
 * layout: five EditTexts, an ImageView, a RelativeLayout and a Spinner. Either inflate overload
 * reads the layout and passes its root to bind, which also accepts a view inflated elsewhere. bind
 * looks up each child by ID in a fixed order and calls the private constructor only when every one
 * was found, so no field of a returned binding is null.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityCreateMaterialBinding implements ViewBinding {
  /**
   * Top view of the layout, handed back by getRoot; it must be a LinearLayout for bind to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etClassUrl;

  @NonNull
  public final EditText etDetail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etRules;

  @NonNull
  public final EditText etTerm;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final Spinner spinerInterest;

  private ActivityCreateMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etClassUrl, @NonNull EditText etDetail, @NonNull EditText etName,
      @NonNull EditText etRules, @NonNull EditText etTerm, @NonNull ImageView ivAvatar,
      @NonNull RelativeLayout rlAvatar, @NonNull Spinner spinerInterest) {
    this.rootView = rootView;
    this.etClassUrl = etClassUrl;
    this.etDetail = etDetail;
    this.etName = etName;
    this.etRules = etRules;
    this.etTerm = etTerm;
    this.ivAvatar = ivAvatar;
    this.rlAvatar = rlAvatar;
    this.spinerInterest = spinerInterest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets an unparented root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself for bind; attaching is done
    // separately below, and a parent only lends layout params here.
    View root = inflater.inflate(R.layout.activity_create_material, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; true with null throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateMaterialBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // Example: with the first five EditTexts found but iv_avatar missing, id equals R.id.iv_avatar
    // at the break, so the message names iv_avatar and rl_avatar and spiner_interest go unchecked.
    missingId: {
      id = R.id.et_class_url;
      EditText etClassUrl = ViewBindings.findChildViewById(rootView, id);
      if (etClassUrl == null) {
        break missingId;
      }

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

      id = R.id.et_rules;
      EditText etRules = ViewBindings.findChildViewById(rootView, id);
      if (etRules == null) {
        break missingId;
      }

      id = R.id.et_term;
      EditText etTerm = ViewBindings.findChildViewById(rootView, id);
      if (etTerm == null) {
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

      id = R.id.spiner_interest;
      Spinner spinerInterest = ViewBindings.findChildViewById(rootView, id);
      if (spinerInterest == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the LinearLayout cast is the one remaining
      // way to fail.
      return new ActivityCreateMaterialBinding((LinearLayout) rootView, etClassUrl, etDetail,
          etName, etRules, etTerm, ivAvatar, rlAvatar, spinerInterest);
    }
    // Only a break gets here, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
