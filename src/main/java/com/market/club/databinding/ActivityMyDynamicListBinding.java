/*
 * Exposes the activity_my_dynamic_list layout's tab strip, a SlidingTabLayout from
 * com.flyco.tablayout, and its ViewPager as final fields. inflate creates the LinearLayout-rooted
 * tree and hands it to bind. bind finds both views in order and builds the binding only when
 * neither is missing.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.market.club.R;

public final class ActivityMyDynamicListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SlidingTabLayout tbDynamic;

  public final ViewPager vpDynamic;

  private ActivityMyDynamicListBinding(LinearLayout rootView, SlidingTabLayout tbDynamic,
      ViewPager vpDynamic) {
    this.rootView = rootView;
    this.tbDynamic = tbDynamic;
    this.vpDynamic = vpDynamic;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMyDynamicListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMyDynamicListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the layout's own root as the return value; attaching, when
    // asked, then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_dynamic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyDynamicListBinding bind(View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tb_dynamic;
      SlidingTabLayout tbDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tbDynamic == null) {
        break missingId;
      }

      id = R.id.vp_dynamic;
      ViewPager vpDynamic = ViewBindings.findChildViewById(rootView, id);
      if (vpDynamic == null) {
        break missingId;
      }

      // Both views were found if execution reaches here; the cast to LinearLayout throws
      // ClassCastException for a root of another type.
      return new ActivityMyDynamicListBinding((LinearLayout) rootView, tbDynamic, vpDynamic);
    }
    // A missing tb_dynamic stops the search before vp_dynamic is looked up, so only tb_dynamic is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
