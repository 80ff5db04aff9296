/*
 * Gives typed, non-null access to the 18 child views of the activity_invite_friend layout, with a
 * FrameLayout at its root. Both inflate methods end in bind, which looks up each child by id in a
 * fixed order and throws on the first one it cannot find. One of the fields holds the app's own
 * PullLoadMoreRecyclerView class rather than a framework widget.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Built only through bind, so every public field refers to a view inside the same root.
 */
public final class ActivityInviteFriendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivInviteFlow;

  @NonNull
  public final ImageView ivInviteIntro;

  @NonNull
  public final TextView nextDe;

  @NonNull
  public final RelativeLayout rlAwardRecord;

  @NonNull
  public final RelativeLayout rlHelpRecord;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * The view with id rv must be an instance of PullLoadMoreRecyclerView. A plain view under that
   * id fails with ClassCastException in bind instead of the missing-view exception.
   */
  @NonNull
  public final PullLoadMoreRecyclerView rv;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvMoneyGet;

  @NonNull
  public final TextView tvNumberInvite;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvRuler;

  @NonNull
  public final TextView tvShareBottom;

  @NonNull
  public final TextView tvTimeGet;

  @NonNull
  public final TextView tvTimeInvite;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, with parameters in the same order as the new call in bind. Many of them are
   * TextViews, so a reordering would compile and silently misassign views.
   */
  private ActivityInviteFriendBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivInviteFlow, @NonNull ImageView ivInviteIntro, @NonNull TextView nextDe,
      @NonNull RelativeLayout rlAwardRecord, @NonNull RelativeLayout rlHelpRecord,
      @NonNull RelativeLayout rlTitle, @NonNull PullLoadMoreRecyclerView rv, @NonNull TextView tvEnd,
      @NonNull TextView tvInvite, @NonNull TextView tvMoneyGet, @NonNull TextView tvNumberInvite,
      @NonNull TextView tvReceive, @NonNull TextView tvRuler, @NonNull TextView tvShareBottom,
      @NonNull TextView tvTimeGet, @NonNull TextView tvTimeInvite, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivInviteFlow = ivInviteFlow;
    this.ivInviteIntro = ivInviteIntro;
    this.nextDe = nextDe;
    this.rlAwardRecord = rlAwardRecord;
    this.rlHelpRecord = rlHelpRecord;
    this.rlTitle = rlTitle;
    this.rv = rv;
    this.tvEnd = tvEnd;
    this.tvInvite = tvInvite;
    this.tvMoneyGet = tvMoneyGet;
    this.tvNumberInvite = tvNumberInvite;
    this.tvReceive = tvReceive;
    this.tvRuler = tvRuler;
    this.tvShareBottom = tvShareBottom;
    this.tvTimeGet = tvTimeGet;
    this.tvTimeInvite = tvTimeInvite;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the FrameLayout that bind received and cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are dropped and the view is left
   * unattached.
   */
  @NonNull
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true.
   */
  @NonNull
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because a true value would make LayoutInflater return parent, and
    // bind would then look up the ids under the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.activity_invite_friend, parent, false);
    // Adding the view after inflation keeps root pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, because the cast at the end throws ClassCastException for any
   * other type.
   */
  @NonNull
  public static ActivityInviteFriendBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block; id then names the missing view.
    int id;
    // id always holds the id of the current lookup, so after a break it names the first absent
    // view. For example, if rv and tv_title were both missing, only rv would be reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_invite_flow;
      ImageView ivInviteFlow = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteFlow == null) {
        break missingId;
      }

      id = R.id.iv_invite_intro;
      ImageView ivInviteIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteIntro == null) {
        break missingId;
      }

      id = R.id.next_de;
      TextView nextDe = ViewBindings.findChildViewById(rootView, id);
      if (nextDe == null) {
        break missingId;
      }

      id = R.id.rl_award_record;
      RelativeLayout rlAwardRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlAwardRecord == null) {
        break missingId;
      }

      id = R.id.rl_help_record;
      RelativeLayout rlHelpRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlHelpRecord == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The generic lookup infers PullLoadMoreRecyclerView as its return type from this variable,
      // so the type check happens at this assignment.
      id = R.id.rv;
      PullLoadMoreRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_money_get;
      TextView tvMoneyGet = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyGet == null) {
        break missingId;
      }

      id = R.id.tv_number_invite;
      TextView tvNumberInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberInvite == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tv_ruler;
      TextView tvRuler = ViewBindings.findChildViewById(rootView, id);
      if (tvRuler == null) {
        break missingId;
      }

      id = R.id.tv_share_bottom;
      TextView tvShareBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvShareBottom == null) {
        break missingId;
      }

      id = R.id.tv_time_get;
      TextView tvTimeGet = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeGet == null) {
        break missingId;
      }

      id = R.id.tv_time_invite;
      TextView tvTimeInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeInvite == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all 18 lookups returned a view.
      return new ActivityInviteFriendBinding((FrameLayout) rootView, ivBack, ivInviteFlow,
          ivInviteIntro, nextDe, rlAwardRecord, rlHelpRecord, rlTitle, rv, tvEnd, tvInvite,
          tvMoneyGet, tvNumberInvite, tvReceive, tvRuler, tvShareBottom, tvTimeGet, tvTimeInvite,
          tvTitle);
    }
    // getResourceName produces the full resource name of the first absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
