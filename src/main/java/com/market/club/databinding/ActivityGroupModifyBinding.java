/*
 * Gives typed, non-null access to the 29 child views of the activity_group_modify layout, with a
 * LinearLayout at its root. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind. bind looks up each
 * child by resource id in a fixed order and builds the object only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first id it could not find. The resulting
 * fields are final, so the object is a fixed snapshot of one inflated view tree.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

/**
 * Instances come only from bind, because the constructor is private, so an instance exists only
 * after all 29 views were found under one root.
 */
public final class ActivityGroupModifyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires. Its
   * LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etIntroduction;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNameUser;

  @NonNull
  public final EditText etPromotion;

  @NonNull
  public final RelativeLayout llUpdatePromote;

  @NonNull
  public final RelativeLayout rlPro;

  @NonNull
  public final RelativeLayout rlUnbind;

  @NonNull
  public final RelativeLayout rlUpdateGroupName;

  @NonNull
  public final RelativeLayout rlUpdateInterest;

  @NonNull
  public final RelativeLayout rlUpdateIntroduction;

  @NonNull
  public final RelativeLayout rlUpdateLocation;

  @NonNull
  public final RelativeLayout rlUpdateSchool;

  @NonNull
  public final RelativeLayout rlUpdateTime;

  @NonNull
  public final RelativeLayout rlUpdateUserName;

  @NonNull
  public final Spinner spinerInterest;

  @NonNull
  public final Spinner spinerSchool;

  @NonNull
  public final Switch switchOpen;

  @NonNull
  public final TextView tvCommitInterest;

  @NonNull
  public final TextView tvCommitIntroduction;

  @NonNull
  public final TextView tvCommitLocation;

  @NonNull
  public final TextView tvCommitName;

  @NonNull
  public final TextView tvCommitNameUser;

  @NonNull
  public final TextView tvCommitPromote;

  @NonNull
  public final TextView tvCommitSchool;

  @NonNull
  public final TextView tvCommitTime;

  @NonNull
  public final TextView tvCommitUnbind;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that callers cannot pass null or views from different trees. Its argument order
   * must match the order of the fields and the new call in bind exactly, because every parameter
   * after the first is a view of one of only five classes and many share a type. Swapping two
   * TextView arguments would still compile but would wire the wrong widget.
   */
  private ActivityGroupModifyBinding(@NonNull LinearLayout rootView, @NonNull EditText etIntroduction,
      @NonNull EditText etLocation, @NonNull EditText etName, @NonNull EditText etNameUser,
      @NonNull EditText etPromotion, @NonNull RelativeLayout llUpdatePromote,
      @NonNull RelativeLayout rlPro, @NonNull RelativeLayout rlUnbind,
      @NonNull RelativeLayout rlUpdateGroupName, @NonNull RelativeLayout rlUpdateInterest,
      @NonNull RelativeLayout rlUpdateIntroduction, @NonNull RelativeLayout rlUpdateLocation,
      @NonNull RelativeLayout rlUpdateSchool, @NonNull RelativeLayout rlUpdateTime,
      @NonNull RelativeLayout rlUpdateUserName, @NonNull Spinner spinerInterest,
      @NonNull Spinner spinerSchool, @NonNull Switch switchOpen, @NonNull TextView tvCommitInterest,
      @NonNull TextView tvCommitIntroduction, @NonNull TextView tvCommitLocation,
      @NonNull TextView tvCommitName, @NonNull TextView tvCommitNameUser,
      @NonNull TextView tvCommitPromote, @NonNull TextView tvCommitSchool,
      @NonNull TextView tvCommitTime, @NonNull TextView tvCommitUnbind, @NonNull TextView tvDate,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.etIntroduction = etIntroduction;
    this.etLocation = etLocation;
    this.etName = etName;
    this.etNameUser = etNameUser;
    this.etPromotion = etPromotion;
    this.llUpdatePromote = llUpdatePromote;
    this.rlPro = rlPro;
    this.rlUnbind = rlUnbind;
    this.rlUpdateGroupName = rlUpdateGroupName;
    this.rlUpdateInterest = rlUpdateInterest;
    this.rlUpdateIntroduction = rlUpdateIntroduction;
    this.rlUpdateLocation = rlUpdateLocation;
    this.rlUpdateSchool = rlUpdateSchool;
    this.rlUpdateTime = rlUpdateTime;
    this.rlUpdateUserName = rlUpdateUserName;
    this.spinerInterest = spinerInterest;
    this.spinerSchool = spinerSchool;
    this.switchOpen = switchOpen;
    this.tvCommitInterest = tvCommitInterest;
    this.tvCommitIntroduction = tvCommitIntroduction;
    this.tvCommitLocation = tvCommitLocation;
    this.tvCommitName = tvCommitName;
    this.tvCommitNameUser = tvCommitNameUser;
    this.tvCommitPromote = tvCommitPromote;
    this.tvCommitSchool = tvCommitSchool;
    this.tvCommitTime = tvCommitTime;
    this.tvCommitUnbind = tvCommitUnbind;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same root view on every call. That root is what an activity would hand to
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has no parent to build LayoutParams from and ignores the
   * root's layout_ attributes. The result is never attached anywhere.
   */
  @NonNull
  public static ActivityGroupModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityGroupModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
    // parent instead of the inflated view when attachToRoot is true, and bind needs the layout's
    // own root. The parent is still passed so that the root's layout_ attributes become
    // LayoutParams suited to it.
    View root = inflater.inflate(R.layout.activity_group_modify, parent, false);
    // Attaching by hand after inflation gives the same placement in the parent while keeping root
    // as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a missing id still throws after root has
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only on a view inflated here. The view
   * itself must be a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityGroupModifyBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block; id then names the missing view.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id holds the
    // resource id that came back null. Views later in the order are never looked up.
    missingId: {
      // The order sets which absence is reported. If both et_location and tv_time were missing,
      // the exception would name only et_location, because the break happens at the first null.
      id = R.id.et_introduction;
      EditText etIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (etIntroduction == null) {
        break missingId;
      }

      id = R.id.et_location;
      EditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_name_user;
      EditText etNameUser = ViewBindings.findChildViewById(rootView, id);
      if (etNameUser == null) {
        break missingId;
      }

      id = R.id.et_promotion;
      EditText etPromotion = ViewBindings.findChildViewById(rootView, id);
      if (etPromotion == null) {
        break missingId;
      }

      id = R.id.ll_update_promote;
      RelativeLayout llUpdatePromote = ViewBindings.findChildViewById(rootView, id);
      if (llUpdatePromote == null) {
        break missingId;
      }

      id = R.id.rl_pro;
      RelativeLayout rlPro = ViewBindings.findChildViewById(rootView, id);
      if (rlPro == null) {
        break missingId;
      }

      id = R.id.rl_unbind;
      RelativeLayout rlUnbind = ViewBindings.findChildViewById(rootView, id);
      if (rlUnbind == null) {
        break missingId;
      }

      id = R.id.rl_update_group_name;
      RelativeLayout rlUpdateGroupName = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateGroupName == null) {
        break missingId;
      }

      id = R.id.rl_update_interest;
      RelativeLayout rlUpdateInterest = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateInterest == null) {
        break missingId;
      }

      id = R.id.rl_update_introduction;
      RelativeLayout rlUpdateIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateIntroduction == null) {
        break missingId;
      }

      id = R.id.rl_update_location;
      RelativeLayout rlUpdateLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateLocation == null) {
        break missingId;
      }

      id = R.id.rl_update_school;
      RelativeLayout rlUpdateSchool = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateSchool == null) {
        break missingId;
      }

      id = R.id.rl_update_time;
      RelativeLayout rlUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateTime == null) {
        break missingId;
      }

      id = R.id.rl_update_user_name;
      RelativeLayout rlUpdateUserName = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateUserName == null) {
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

      // Typed as the framework Switch, so a view with this id of another class fails with
      // ClassCastException at this assignment rather than with the missing-view error below.
      id = R.id.switch_open;
      Switch switchOpen = ViewBindings.findChildViewById(rootView, id);
      if (switchOpen == null) {
        break missingId;
      }

      id = R.id.tv_commit_interest;
      TextView tvCommitInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitInterest == null) {
        break missingId;
      }

      id = R.id.tv_commit_introduction;
      TextView tvCommitIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_commit_location;
      TextView tvCommitLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitLocation == null) {
        break missingId;
      }

      id = R.id.tv_commit_name;
      TextView tvCommitName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitName == null) {
        break missingId;
      }

      id = R.id.tv_commit_name_user;
      TextView tvCommitNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitNameUser == null) {
        break missingId;
      }

      id = R.id.tv_commit_promote;
      TextView tvCommitPromote = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitPromote == null) {
        break missingId;
      }

      id = R.id.tv_commit_school;
      TextView tvCommitSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitSchool == null) {
        break missingId;
      }

      id = R.id.tv_commit_time;
      TextView tvCommitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitTime == null) {
        break missingId;
      }

      id = R.id.tv_commit_unbind;
      TextView tvCommitUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitUnbind == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // This is the last lookup, so getting past it means all 29 views were found.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when no lookup returned null, so every constructor argument is non-null here.
      return new ActivityGroupModifyBinding((LinearLayout) rootView, etIntroduction, etLocation,
          etName, etNameUser, etPromotion, llUpdatePromote, rlPro, rlUnbind, rlUpdateGroupName,
          rlUpdateInterest, rlUpdateIntroduction, rlUpdateLocation, rlUpdateSchool, rlUpdateTime,
          rlUpdateUserName, spinerInterest, spinerSchool, switchOpen, tvCommitInterest,
          tvCommitIntroduction, tvCommitLocation, tvCommitName, tvCommitNameUser, tvCommitPromote,
          tvCommitSchool, tvCommitTime, tvCommitUnbind, tvDate, tvTime);
    }
    // Turns the numeric id into its full resource name so that the message shows which view is
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, for example a message ending
    // in the name of et_introduction if that view is the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
