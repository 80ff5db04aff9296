/*
 * Binds the activity_my_conversation layout, a LinearLayout root wrapping a single FrameLayout
 * named container, to typed fields. inflate builds the tree and calls bind, which either returns
 * the binding or throws naming the missing id.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityMyConversationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout container;

  private ActivityMyConversationBinding(LinearLayout rootView, FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMyConversationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMyConversationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; the parent, if any,
    // only supplies layout params unless attachToParent adds the root below.
    View root = inflater.inflate(R.layout.activity_my_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyConversationBinding bind(View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the constructor and fall through to the error
    // path with the id still set.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ActivityMyConversationBinding((LinearLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
