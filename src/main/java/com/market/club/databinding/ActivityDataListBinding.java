/*
 * Gives typed, final access to the four required child views of the activity_data_list layout: an
 * EditText, a RelativeLayout, a SlidingTabLayout from the flyco tablayout library and a ViewPager.
 * Either inflate overload reads the layout and passes its root to bind, which checks each child by
 * ID in a fixed order and builds an instance only if none is missing.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.market.club.R;

public final class ActivityDataListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final SlidingTabLayout tbCourseType;

  @NonNull
  public final ViewPager vpCourse;

  private ActivityDataListBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull RelativeLayout rlSearch, @NonNull SlidingTabLayout tbCourseType,
      @NonNull ViewPager vpCourse) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rlSearch = rlSearch;
    this.tbCourseType = tbCourseType;
    this.vpCourse = vpCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching, so the root comes back unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root for bind; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_data_list, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // Example: if tb_course_type is absent, the break leaves id at R.id.tb_course_type, vp_course
    // is never checked, and the exception names tb_course_type.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tb_course_type;
      SlidingTabLayout tbCourseType = ViewBindings.findChildViewById(rootView, id);
      if (tbCourseType == null) {
        break missingId;
      }

      id = R.id.vp_course;
      ViewPager vpCourse = ViewBindings.findChildViewById(rootView, id);
      if (vpCourse == null) {
        break missingId;
      }

      // Every lookup succeeded, but the root must still be a LinearLayout for this cast.
      return new ActivityDataListBinding((LinearLayout) rootView, etSearch, rlSearch, tbCourseType,
          vpCourse);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
