/*
 * Binds the create-activity form layout: four EditTexts, a LinearLayout, two Spinners, a Switch
 * and two TextViews under a LinearLayout root. The inflate overloads build the tree from
 * R.layout.activity_create_activity and delegate to bind. bind searches for the ten children in a
 * fixed order and throws, naming the first one absent. A returned binding therefore has every
 * field set to a view from the tree passed to bind, and getRoot yields that root.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityCreateActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDetail;

  @NonNull
  public final EditText etLoacation;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPromotion;

  /**
   * Declared as LinearLayout, so bind fails with ClassCastException if the view under rl_promotion
   * is of another class.
   */
  @NonNull
  public final LinearLayout rlPromotion;

  @NonNull
  public final Spinner spinerInterest;

  @NonNull
  public final Spinner spinerSchool;

  /**
   * The lookup for switch_open is typed as android.widget.Switch, so a view of an unrelated class
   * under that id fails the cast in bind.
   */
  @NonNull
  public final Switch switchOpen;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, and called only from bind once all ten lookups have returned non-null views.
   */
  private ActivityCreateActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etDetail,
      @NonNull EditText etLoacation, @NonNull EditText etName, @NonNull EditText etPromotion,
      @NonNull LinearLayout rlPromotion, @NonNull Spinner spinerInterest,
      @NonNull Spinner spinerSchool, @NonNull Switch switchOpen, @NonNull TextView tvDate,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.etDetail = etDetail;
    this.etLoacation = etLoacation;
    this.etName = etName;
    this.etPromotion = etPromotion;
    this.rlPromotion = rlPromotion;
    this.spinerInterest = spinerInterest;
    this.spinerSchool = spinerSchool;
    this.switchOpen = switchOpen;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached, with no parent to supply its layout params.
   */
  @NonNull
  public static ActivityCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params here. The root joins parent through the addView
    // below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first null among the ten lookups ends the block. For example, if only tv_time is
    // missing, nine views are found, id is R.id.tv_time at the break, and the thrown message names
    // it.
    missingId: {
      id = R.id.et_detail;
      EditText etDetail = ViewBindings.findChildViewById(rootView, id);
      if (etDetail == null) {
        break missingId;
      }

      id = R.id.et_loacation;
      EditText etLoacation = ViewBindings.findChildViewById(rootView, id);
      if (etLoacation == null) {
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

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. getRoot then returns it already typed, with
      // no cast at the caller.
      return new ActivityCreateActivityBinding((LinearLayout) rootView, etDetail, etLoacation,
          etName, etPromotion, rlPromotion, spinerInterest, spinerSchool, switchOpen, tvDate,
          tvTime);
    }
    // Reached only after a break, so id is the lookup that failed. Its resource name goes into the
    // message, which makes the missing view identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
