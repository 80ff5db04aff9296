/*
 * Binds the views of the association detail layout to typed final fields, so callers reach them
 * without their own lookups. Either inflate overload inflates R.layout.activity_association_detail
 * and hands the new tree to bind. bind looks up thirty-two required children by id in a fixed
 * order and then passes them to the private constructor. If any lookup comes back null, bind
 * throws instead of returning a partial binding, so every field of a returned instance holds a
 * view from the same tree. getRoot gives back the root RelativeLayout.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;
import com.market.club.view.NestedScrollingParentLinearLayoutImp3;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import eightbitlab.com.blurview.BlurView;

public final class ActivityAssociationDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. bind fills it by casting the view it
   * was given, so it is never looked up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackSmallTitle;

  @NonNull
  public final ImageView ivInforSmallTitle;

  @NonNull
  public final ImageView ivTitleSmallAvatar;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llInfor;

  @NonNull
  public final LinearLayout llMen;

  /**
   * Same object as rootView. bind sets it from the cast root rather than from a child lookup, so
   * it can never trigger the missing-view exception.
   */
  @NonNull
  public final RelativeLayout llRootView;

  @NonNull
  public final NestedScrollingParentLinearLayoutImp3 nsStudio;

  @NonNull
  public final RelativeLayout rlInforSmallTitle;

  @NonNull
  public final RelativeLayout rlNumNum;

  @NonNull
  public final RelativeLayout rlStudioTitle;

  @NonNull
  public final RelativeLayout rlTitleHide;

  @NonNull
  public final RelativeLayout rlTitleShow;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final PullLoadMoreRecyclerView rv;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvCreateTopicTop;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowNum;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvMemNum;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvNameCate;

  @NonNull
  public final TextView tvNameItem;

  @NonNull
  public final TextView tvTab;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSmall;

  @NonNull
  public final TextView tvTopicNum;

  /**
   * Typed as plain View, so bind accepts any view class under v_studio_statusbar.
   */
  @NonNull
  public final View vStudioStatusbar;

  /**
   * Private, so instances come only from bind after every argument has passed its null check. It
   * only stores each view in its field.
   */
  private ActivityAssociationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull BlurView blurView, @NonNull ImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackSmallTitle, @NonNull ImageView ivInforSmallTitle,
      @NonNull ImageView ivTitleSmallAvatar, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llInfor, @NonNull LinearLayout llMen,
      @NonNull RelativeLayout llRootView, @NonNull NestedScrollingParentLinearLayoutImp3 nsStudio,
      @NonNull RelativeLayout rlInforSmallTitle, @NonNull RelativeLayout rlNumNum,
      @NonNull RelativeLayout rlStudioTitle, @NonNull RelativeLayout rlTitleHide,
      @NonNull RelativeLayout rlTitleShow, @NonNull RelativeLayout rlTop,
      @NonNull PullLoadMoreRecyclerView rv, @NonNull TextView tvCreate,
      @NonNull TextView tvCreateTopicTop, @NonNull TextView tvFollow, @NonNull TextView tvFollowNum,
      @NonNull TextView tvIntroduction, @NonNull TextView tvJoin, @NonNull TextView tvMemNum,
      @NonNull TextView tvModify, @NonNull TextView tvNameCate, @NonNull TextView tvNameItem,
      @NonNull TextView tvTab, @NonNull TextView tvTitle, @NonNull TextView tvTitleSmall,
      @NonNull TextView tvTopicNum, @NonNull View vStudioStatusbar) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivBackSmallTitle = ivBackSmallTitle;
    this.ivInforSmallTitle = ivInforSmallTitle;
    this.ivTitleSmallAvatar = ivTitleSmallAvatar;
    this.llFollow = llFollow;
    this.llInfor = llInfor;
    this.llMen = llMen;
    this.llRootView = llRootView;
    this.nsStudio = nsStudio;
    this.rlInforSmallTitle = rlInforSmallTitle;
    this.rlNumNum = rlNumNum;
    this.rlStudioTitle = rlStudioTitle;
    this.rlTitleHide = rlTitleHide;
    this.rlTitleShow = rlTitleShow;
    this.rlTop = rlTop;
    this.rv = rv;
    this.tvCreate = tvCreate;
    this.tvCreateTopicTop = tvCreateTopicTop;
    this.tvFollow = tvFollow;
    this.tvFollowNum = tvFollowNum;
    this.tvIntroduction = tvIntroduction;
    this.tvJoin = tvJoin;
    this.tvMemNum = tvMemNum;
    this.tvModify = tvModify;
    this.tvNameCate = tvNameCate;
    this.tvNameItem = tvNameItem;
    this.tvTab = tvTab;
    this.tvTitle = tvTitle;
    this.tvTitleSmall = tvTitleSmall;
    this.tvTopicNum = tvTopicNum;
    this.vStudioStatusbar = vStudioStatusbar;
  }

  /**
   * Returns the same RelativeLayout given to bind, narrowing the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached tree: with no parent, the root gets no layout params from a container
   * and is not added anywhere.
   */
  @NonNull
  public static ActivityAssociationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, addView is called on parent, so parent must then be non-null.
   */
  @NonNull
  public static ActivityAssociationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent while keeping the root out of the hierarchy. Attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_association_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on an already inflated tree. rootView must be a RelativeLayout, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static ActivityAssociationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id it is about to search before the lookup, so a null result lets the
    // break leave id naming that exact view. For example, if blurView and iv_avatar are found but
    // iv_back is not, id holds R.id.iv_back at the break, the error names it, and no later id is
    // tried.
    missingId: {
      id = R.id.blurView;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id. Its generic result takes the declared variable type, so a view of the wrong class
      // fails with ClassCastException rather than null.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_small_title;
      ImageView ivBackSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivBackSmallTitle == null) {
        break missingId;
      }

      id = R.id.iv_infor_small_title;
      ImageView ivInforSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivInforSmallTitle == null) {
        break missingId;
      }

      id = R.id.iv_title_small_avatar;
      ImageView ivTitleSmallAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleSmallAvatar == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.ll_infor;
      LinearLayout llInfor = ViewBindings.findChildViewById(rootView, id);
      if (llInfor == null) {
        break missingId;
      }

      id = R.id.ll_men;
      LinearLayout llMen = ViewBindings.findChildViewById(rootView, id);
      if (llMen == null) {
        break missingId;
      }

      // This field is the root itself, taken by cast rather than searched for, so it needs no null
      // check.
      RelativeLayout llRootView = (RelativeLayout) rootView;

      id = R.id.ns_studio;
      NestedScrollingParentLinearLayoutImp3 nsStudio = ViewBindings.findChildViewById(rootView, id);
      if (nsStudio == null) {
        break missingId;
      }

      id = R.id.rl_infor_small_title;
      RelativeLayout rlInforSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlInforSmallTitle == null) {
        break missingId;
      }

      id = R.id.rl_num_num;
      RelativeLayout rlNumNum = ViewBindings.findChildViewById(rootView, id);
      if (rlNumNum == null) {
        break missingId;
      }

      id = R.id.rl_studio_title;
      RelativeLayout rlStudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlStudioTitle == null) {
        break missingId;
      }

      id = R.id.rl_title_hide;
      RelativeLayout rlTitleHide = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleHide == null) {
        break missingId;
      }

      id = R.id.rl_title_show;
      RelativeLayout rlTitleShow = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleShow == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv;
      PullLoadMoreRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_create_topic_top;
      TextView tvCreateTopicTop = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTopicTop == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow_num;
      TextView tvFollowNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowNum == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_mem_num;
      TextView tvMemNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemNum == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_name_cate;
      TextView tvNameCate = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCate == null) {
        break missingId;
      }

      id = R.id.tv_name_item;
      TextView tvNameItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNameItem == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_small;
      TextView tvTitleSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSmall == null) {
        break missingId;
      }

      id = R.id.tv_topic_num;
      TextView tvTopicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicNum == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the return below means all thirty-two searched
      // views were found.
      id = R.id.v_studio_statusbar;
      View vStudioStatusbar = ViewBindings.findChildViewById(rootView, id);
      if (vStudioStatusbar == null) {
        break missingId;
      }

      // rootView is cast again here for the private root field, giving the same object as
      // llRootView.
      return new ActivityAssociationDetailBinding((RelativeLayout) rootView, blurView, ivAvatar,
          ivBack, ivBackSmallTitle, ivInforSmallTitle, ivTitleSmallAvatar, llFollow, llInfor, llMen,
          llRootView, nsStudio, rlInforSmallTitle, rlNumNum, rlStudioTitle, rlTitleHide,
          rlTitleShow, rlTop, rv, tvCreate, tvCreateTopicTop, tvFollow, tvFollowNum, tvIntroduction,
          tvJoin, tvMemNum, tvModify, tvNameCate, tvNameItem, tvTab, tvTitle, tvTitleSmall,
          tvTopicNum, vStudioStatusbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException at bind time, so no binding is ever built
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
