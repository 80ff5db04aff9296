/*
 * Gives typed, final access to the seven required child views of the activity_create_club layout.
 * Either inflate overload reads the layout and passes its root to bind, which also accepts an
 * already inflated view. bind looks up each child by ID in a fixed order and calls the private
 * constructor only when all were found, so a returned binding never holds a null field.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityCreateClubBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind fills it by casting the given root to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDetail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPromotion;

  @NonNull
  public final LinearLayout rlPromotion;

  @NonNull
  public final Spinner spinerInterest;

  @NonNull
  public final Spinner spinerSchool;

  @NonNull
  public final Switch switchOpen;

  private ActivityCreateClubBinding(@NonNull LinearLayout rootView, @NonNull EditText etDetail,
      @NonNull EditText etName, @NonNull EditText etPromotion,
      @NonNull LinearLayout rlPromotion, @NonNull Spinner spinerInterest,
      @NonNull Spinner spinerSchool, @NonNull Switch switchOpen) {
    this.rootView = rootView;
    this.etDetail = etDetail;
    this.etName = etName;
    this.etPromotion = etPromotion;
    this.rlPromotion = rlPromotion;
    this.spinerInterest = spinerInterest;
    this.spinerSchool = spinerSchool;
    this.switchOpen = switchOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching so the layout's root itself is returned for bind;
    // the parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_create_club, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateClubBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // Example: if et_promotion is absent, id is R.id.et_promotion when the break runs,
    // rl_promotion and later views are never looked up, and the exception names et_promotion.
    missingId: {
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

      id = R.id.et_promotion;
      EditText etPromotion = ViewBindings.findChildViewById(rootView, id);
      if (etPromotion == null) {
        break missingId;
      }

      id = R.id.rl_promotion;
      LinearLayout rlPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rlPromotion == null) {
        break missingId;
      }

      id = R.id.spiner_interest;
      Spinner spinerInterest = ViewBindings.findChildViewById(rootView, id);
      if (spinerInterest == null) {
        break missingId;
      }

      id = R.id.spiner_school;
      Spinner spinerSchool = ViewBindings.findChildViewById(rootView, id);
      if (spinerSchool == null) {
        break missingId;
      }

      id = R.id.switch_open;
      Switch switchOpen = ViewBindings.findChildViewById(rootView, id);
      if (switchOpen == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check; a root of another type fails with a
      // ClassCastException even though every child was found.
      return new ActivityCreateClubBinding((LinearLayout) rootView, etDetail, etName,
          etPromotion, rlPromotion, spinerInterest, spinerSchool, switchOpen);
    }
    // id still holds the ID that failed, turned into its resource name so the message shows a name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
