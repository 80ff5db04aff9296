/*
 * Connects the activity_main layout to typed view fields so callers skip their own id lookups. The
 * inflate overloads build the view tree and hand its root to bind. bind resolves each required
 * child in a fixed order and constructs the binding only once every lookup has succeeded. The
 * private constructor leaves these static methods as the only way in.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.market.club.R;

public final class ActivityMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final BottomNavigationView bottomNavigationView;

  public final EditText etSearch;

  public final FrameLayout framelayout;

  public final ImageView ivAdd;

  public final TextView tvSearch;

  private ActivityMainBinding(ConstraintLayout rootView,
      BottomNavigationView bottomNavigationView, EditText etSearch, FrameLayout framelayout,
      ImageView ivAdd, TextView tvSearch) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.etSearch = etSearch;
    this.framelayout = framelayout;
    this.ivAdd = ivAdd;
    this.tvSearch = tvSearch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root instead
    // of the parent, while a non-null parent still supplies its layout params; adding happens by
    // hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast runs only after all five lookups pass, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationView, etSearch,
          framelayout, ivAdd, tvSearch);
    }
    // id still holds the lookup that failed first; if both et_search and iv_add are absent, the
    // message names only et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
