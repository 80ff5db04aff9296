/*
 * Gives typed, final access to the ten required child views of the activity_dynamic_detail layout:
 * an EditText, an ImageView, a RelativeLayout, two RecyclerViews and five TextViews. Either
 * inflate overload reads the layout and passes its root to bind, which also accepts a view
 * inflated elsewhere. bind searches for each child by ID in a fixed order and reaches the private
 * constructor only when all ten were found, so a returned binding has no null field.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityDynamicDetailBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind requires the given root to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSend;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvRemark;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTopic;

  private ActivityDynamicDetailBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSend,
      @NonNull ImageView ivAvatar, @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvRemark, @NonNull TextView tvNickName, @NonNull TextView tvPublish,
      @NonNull TextView tvReply, @NonNull TextView tvTime, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.etSend = etSend;
    this.ivAvatar = ivAvatar;
    this.rlSearch = rlSearch;
    this.rv = rv;
    this.rvRemark = rvRemark;
    this.tvNickName = tvNickName;
    this.tvPublish = tvPublish;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the layout root itself is returned for bind; a given parent only
    // contributes layout params until it is attached below.
    View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
    if (attachToParent) {
      // Attaching without a parent throws a NullPointerException here, before any view is looked
      // up.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // Example: if only tv_time is missing, the first eight lookups pass, the break leaves id at
    // R.id.tv_time, tv_topic is never checked, and the message names tv_time.
    missingId: {
      id = R.id.et_send;
      EditText etSend = ViewBindings.findChildViewById(rootView, id);
      if (etSend == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_remark;
      RecyclerView rvRemark = ViewBindings.findChildViewById(rootView, id);
      if (rvRemark == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // All ten lookups succeeded; a root that is not a RelativeLayout still fails this cast with
      // a ClassCastException.
      return new ActivityDynamicDetailBinding((RelativeLayout) rootView, etSend, ivAvatar,
          rlSearch, rv, rvRemark, tvNickName, tvPublish, tvReply, tvTime, tvTopic);
    }
    // id is the first ID that failed; getResourceName gives its package:type/entry name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
