/*
 * Holds typed references to the views of the activity_activity_home layout, so callers reach them
 * without their own id lookups. Either inflate overload builds the view tree from that layout and
 * passes its root to bind. bind looks up 27 child views by id in a fixed order and hands them,
 * with the root, to the private constructor. bind can also be called on a tree inflated elsewhere,
 * as long as its root is a RelativeLayout holding every required id. A built binding keeps only
 * final references, so it always points at the views it was created with.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;
import com.market.club.view.NestedScrollingParentLinearLayoutImp2;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public final class ActivityActivityHomeBinding implements ViewBinding {
  /**
   * getRoot returns this object, which is the root the layout itself declares and never the parent
   * passed to inflate.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and non-null, because bind reaches the constructor only after
   * every lookup has found a view.
   */
  @NonNull
  public final EditText etSend;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackSmallTitle;

  @NonNull
  public final ImageView ivInfor;

  @NonNull
  public final ImageView ivInforSmallTitle;

  @NonNull
  public final ImageView ivTitleSmallAvatar;

  @NonNull
  public final NestedScrollingParentLinearLayoutImp2 nsStudio;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlInfor;

  @NonNull
  public final RelativeLayout rlInforSmallTitle;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RelativeLayout rlStudioTitle;

  @NonNull
  public final RelativeLayout rlTitleHide;

  @NonNull
  public final RelativeLayout rlTitleShow;

  /**
   * Typed LinearLayout, not RelativeLayout; findChildViewById is generic, so bind casts whatever
   * it finds under rl_top_layout, and a view of another class fails with ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout rlTopLayout;

  @NonNull
  public final PullLoadMoreRecyclerView rv2;

  @NonNull
  public final TextView tvDescripe;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvTab;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSmall;

  /**
   * Declared as plain View, so any view class carrying v_studio_statusbar passes the lookup.
   */
  @NonNull
  public final View vStudioStatusbar;

  /**
   * Private, so instances come only from bind, which has checked every argument first; many
   * parameters share a type, so any change in order here must be matched at the call in bind, or
   * views land in the wrong fields while still compiling.
   */
  private ActivityActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSend,
      @NonNull ImageView ivBack, @NonNull ImageView ivBackSmallTitle, @NonNull ImageView ivInfor,
      @NonNull ImageView ivInforSmallTitle, @NonNull ImageView ivTitleSmallAvatar,
      @NonNull NestedScrollingParentLinearLayoutImp2 nsStudio, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlInfor, @NonNull RelativeLayout rlInforSmallTitle,
      @NonNull RelativeLayout rlSearch, @NonNull RelativeLayout rlStudioTitle,
      @NonNull RelativeLayout rlTitleHide, @NonNull RelativeLayout rlTitleShow,
      @NonNull LinearLayout rlTopLayout, @NonNull PullLoadMoreRecyclerView rv2,
      @NonNull TextView tvDescripe, @NonNull TextView tvJoin, @NonNull TextView tvLocation,
      @NonNull TextView tvPublish, @NonNull TextView tvReply, @NonNull TextView tvSchool,
      @NonNull TextView tvTab, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleSmall, @NonNull View vStudioStatusbar) {
    this.rootView = rootView;
    this.etSend = etSend;
    this.ivBack = ivBack;
    this.ivBackSmallTitle = ivBackSmallTitle;
    this.ivInfor = ivInfor;
    this.ivInforSmallTitle = ivInforSmallTitle;
    this.ivTitleSmallAvatar = ivTitleSmallAvatar;
    this.nsStudio = nsStudio;
    this.rlBottom = rlBottom;
    this.rlInfor = rlInfor;
    this.rlInforSmallTitle = rlInforSmallTitle;
    this.rlSearch = rlSearch;
    this.rlStudioTitle = rlStudioTitle;
    this.rlTitleHide = rlTitleHide;
    this.rlTitleShow = rlTitleShow;
    this.rlTopLayout = rlTopLayout;
    this.rv2 = rv2;
    this.tvDescripe = tvDescripe;
    this.tvJoin = tvJoin;
    this.tvLocation = tvLocation;
    this.tvPublish = tvPublish;
    this.tvReply = tvReply;
    this.tvSchool = tvSchool;
    this.tvTab = tvTab;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTitleSmall = tvTitleSmall;
    this.vStudioStatusbar = vStudioStatusbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no ViewGroup to build LayoutParams from, so the root's
   * layout_ attributes are not applied until something adds it to a container.
   */
  @NonNull
  public static ActivityActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is then used for
   * addView.
   */
  @NonNull
  public static ActivityActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because otherwise LayoutInflater would return parent
    // instead of the layout's root, and bind would search the wrong tree; parent is still used to
    // create the root's LayoutParams from its layout_ attributes.
    View root = inflater.inflate(R.layout.activity_activity_home, parent, false);
    if (attachToParent) {
      // Attaching by hand places the new view in parent while keeping it, not parent, as the
      // binding's root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast at the return throws ClassCastException after
   * all lookups pass.
   */
  @NonNull
  public static ActivityActivityHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id just tried, and a
    // full pass returns from inside, so the code after the block runs only on failure.
    missingId: {
      // id is set before each lookup so it names the failing view at break time; lookups run in
      // this order, so if tv_join and tv_title are both absent, only tv_join is reported, since it
      // is checked first.
      id = R.id.et_send;
      EditText etSend = ViewBindings.findChildViewById(rootView, id);
      if (etSend == null) {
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

      id = R.id.iv_infor;
      ImageView ivInfor = ViewBindings.findChildViewById(rootView, id);
      if (ivInfor == null) {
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

      id = R.id.ns_studio;
      NestedScrollingParentLinearLayoutImp2 nsStudio = ViewBindings.findChildViewById(rootView, id);
      if (nsStudio == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_infor;
      RelativeLayout rlInfor = ViewBindings.findChildViewById(rootView, id);
      if (rlInfor == null) {
        break missingId;
      }

      id = R.id.rl_infor_small_title;
      RelativeLayout rlInforSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlInforSmallTitle == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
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

      id = R.id.rl_top_layout;
      LinearLayout rlTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLayout == null) {
        break missingId;
      }

      id = R.id.rv2;
      PullLoadMoreRecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.tv_descripe;
      TextView tvDescripe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripe == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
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

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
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

      id = R.id.v_studio_statusbar;
      View vStudioStatusbar = ViewBindings.findChildViewById(rootView, id);
      if (vStudioStatusbar == null) {
        break missingId;
      }

      // All 27 lookups found a view; the arguments follow the constructor's parameter order.
      return new ActivityActivityHomeBinding((RelativeLayout) rootView, etSend, ivBack,
          ivBackSmallTitle, ivInfor, ivInforSmallTitle, ivTitleSmallAvatar, nsStudio, rlBottom,
          rlInfor, rlInforSmallTitle, rlSearch, rlStudioTitle, rlTitleHide, rlTitleShow, rlTopLayout,
          rv2, tvDescripe, tvJoin, tvLocation, tvPublish, tvReply, tvSchool, tvTab, tvTime, tvTitle,
          tvTitleSmall, vStudioStatusbar);
    }
    // getResourceName turns the int id into its full name with package, type and entry, so the
    // message names iv_back, for example, instead of a number; an id with no name makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required id fails here with NullPointerException, and no binding is
    // built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
