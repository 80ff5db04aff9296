/*
 * Binds the activity_picture_preview layout to typed references. inflate builds the view tree and
 * passes its root to bind. bind finds a PhotoView and a ViewPager beneath that root and returns
 * them in one immutable holder together with the root. bind can also be used on its own with a
 * tree inflated elsewhere, as long as the root is a RelativeLayout.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.market.club.R;

public final class ActivityPicturePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView pvPicturePreview;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPicturePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView pvPicturePreview, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pvPicturePreview = pvPicturePreview;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets the parent supply layout parameters,
    // and attaching stays a separate step. When attachToParent is true, a non-null parent is
    // required because addView is called on it.
    View root = inflater.inflate(R.layout.activity_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturePreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.pv_picture_preview;
      PhotoView pvPicturePreview = ViewBindings.findChildViewById(rootView, id);
      if (pvPicturePreview == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A root of any other type fails here with a
      // ClassCastException instead of the missing-view error.
      return new ActivityPicturePreviewBinding((RelativeLayout) rootView, pvPicturePreview,
          viewPager);
    }
    // id still holds the id being looked up at the break. If pv_picture_preview is absent, only it
    // is named, because viewPager is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
