/*
 * Binds the activity_remark_list layout to typed fields. inflate builds the tree and hands its
 * root to bind. bind looks up seven required children (an EditText, a FrameLayout, a
 * RelativeLayout, a PullLoadMoreRecyclerView and three TextViews) and returns them with the
 * LinearLayout root. The fields are final and set only by the private constructor, so once a
 * binding exists it keeps pointing at the same views. If a layout lacks any of the seven ids, no
 * binding is made and bind throws instead.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public final class ActivityRemarkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSend;

  @NonNull
  public final FrameLayout flData;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final PullLoadMoreRecyclerView rv;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvReply;

  private ActivityRemarkListBinding(@NonNull LinearLayout rootView, @NonNull EditText etSend,
      @NonNull FrameLayout flData, @NonNull RelativeLayout rlSearch,
      @NonNull PullLoadMoreRecyclerView rv, @NonNull TextView tvNum, @NonNull TextView tvPublish,
      @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.etSend = etSend;
    this.flData = flData;
    this.rlSearch = rlSearch;
    this.rv = rv;
    this.tvNum = tvNum;
    this.tvPublish = tvPublish;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemarkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemarkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, since attachment is done separately by
    // addView. A caller asking to attach must therefore pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_remark_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemarkListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.et_send;
      EditText etSend = ViewBindings.findChildViewById(rootView, id);
      if (etSend == null) {
        break missingId;
      }

      id = R.id.fl_data;
      FrameLayout flData = ViewBindings.findChildViewById(rootView, id);
      if (flData == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv;
      // The generic lookup result is assigned to PullLoadMoreRecyclerView. A view with id rv of
      // another class would therefore fail with a ClassCastException, not a null result.
      PullLoadMoreRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type throws a
      // ClassCastException at this point.
      return new ActivityRemarkListBinding((LinearLayout) rootView, etSend, flData, rlSearch, rv,
          tvNum, tvPublish, tvReply);
    }
    // Only the first missing view in lookup order is reported. For example, with both fl_data and
    // tv_reply absent, the search stops at fl_data and never reaches rv, tv_num or the later ids,
    // so the message names fl_data alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
