/*
 * Binds the activity_reply_me_list layout. inflate builds the tree and passes its root to bind.
 * bind finds a SlidingTabLayout and a ViewPager and keeps them in final fields beside the
 * LinearLayout root. This class only locates the two views and does not connect them to each
 * other.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.market.club.R;

public final class ActivityReplyMeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tbDynamic;

  @NonNull
  public final ViewPager vpDynamic;

  private ActivityReplyMeListBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout tbDynamic, @NonNull ViewPager vpDynamic) {
    this.rootView = rootView;
    this.tbDynamic = tbDynamic;
    this.vpDynamic = vpDynamic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplyMeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplyMeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here without attachment. If attachToParent is true, a
    // non-null parent is needed for the addView call that follows.
    View root = inflater.inflate(R.layout.activity_reply_me_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplyMeListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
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

      // The root must be a LinearLayout, otherwise this cast throws a ClassCastException.
      return new ActivityReplyMeListBinding((LinearLayout) rootView, tbDynamic, vpDynamic);
    }
    // When tb_dynamic is missing, the search stops there and vp_dynamic is never checked, so the
    // exception names tb_dynamic only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
