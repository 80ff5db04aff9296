/*
 * Binds the activity_search_friend layout to typed fields. inflate builds the tree and passes its
 * root to bind. bind looks up five required children (an EditText, a LinearLayout and three
 * TextViews) in a fixed order and keeps them with the RelativeLayout root. The fields are final
 * and set only by the private constructor, so a finished binding always refers to the views found
 * at bind time. A layout missing any of the five ids produces an exception rather than a partly
 * filled binding.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivitySearchFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSearch;

  private ActivitySearchFriendBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout llSearch, @NonNull TextView tvCancel, @NonNull TextView tvResult,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.tvCancel = tvCancel;
    this.tvResult = tvResult;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout parameters without attaching it. Attachment
    // happens only through addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // tv_search is checked last, so it is reported missing only when the four earlier ids are
      // all present.
      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A different root type throws a ClassCastException here
      // even though every child was found.
      return new ActivitySearchFriendBinding((RelativeLayout) rootView, etSearch, llSearch,
          tvCancel, tvResult, tvSearch);
    }
    // The message names only the first missing id. For example, with ll_search and tv_result both
    // absent, it names ll_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
