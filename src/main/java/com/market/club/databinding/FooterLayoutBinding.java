/*
 * Gives typed access to the inflated footer layout, whose LinearLayout root holds the load-more
 * text. Either inflate method builds the view tree, attaches it to the parent if asked, and hands
 * it to bind. bind looks up the single child by id and throws with the resource name if that child
 * is absent.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

/**
 * Binding for footer_layout. loadMoreLayout is the root itself, so it is found even when an
 * include gives the root another id.
 */
public final class FooterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadMoreLayout;

  @NonNull
  public final TextView loadMoreText;

  private FooterLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loadMoreLayout,
      @NonNull TextView loadMoreText) {
    this.rootView = rootView;
    this.loadMoreLayout = loadMoreLayout;
    this.loadMoreText = loadMoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets it supply layout params. Attaching is then
    // done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so a break leaves the missing view's id for the error message
    // below.
    missingId: {
      // The root is cast directly, so bind must receive this layout's own LinearLayout root.
      LinearLayout loadMoreLayout = (LinearLayout) rootView;

      id = R.id.loadMoreText;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      return new FooterLayoutBinding((LinearLayout) rootView, loadMoreLayout, loadMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
