/*
 * Binds the activity_group_home layout into a holder of twenty-five named child views under a
 * RelativeLayout root, including an EditText, a ViewPager, a SlidingTabLayout and a
 * NestedScrollingParentLinearLayoutImp container, so an activity can reach each one without its
 * own lookups. inflate creates the view tree and hands it to bind. bind resolves every id in turn
 * and either returns a fully populated instance or throws NullPointerException naming the first id
 * it could not find. The instance keeps no other state, so calling bind again on the same root
 * yields an equivalent holder.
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
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.market.club.R;
import com.market.club.view.NestedScrollingParentLinearLayoutImp;

public final class ActivityGroupHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Typed as the app's own NestedScrollingParentLinearLayoutImp, so the view with id ns_studio
   * must be that class or a subclass.
   */
  @NonNull
  public final NestedScrollingParentLinearLayoutImp nsStudio;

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
   * Typed LinearLayout, unlike the RelativeLayout fields around it; the view with id rl_top_layout
   * must be a LinearLayout or subclass or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlTopLayout;

  /**
   * SlidingTabLayout comes from the com.flyco.tablayout package; as with every field, the view
   * under tb_course_type2 must match this type.
   */
  @NonNull
  public final SlidingTabLayout tbCourseType2;

  @NonNull
  public final TextView tvDescripe;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSmall;

  /**
   * Typed as plain View, so any view class with id v_studio_statusbar satisfies bind.
   */
  @NonNull
  public final View vStudioStatusbar;

  /**
   * bind only finds this ViewPager; setting an adapter or pairing it with tbCourseType2 is up to
   * the caller.
   */
  @NonNull
  public final ViewPager vpCourse;

  /**
   * Private so that only bind creates instances; it takes the root plus all twenty-five views
   * positionally in field order, and neighbouring parameters of the same type would swap silently
   * if the call in bind were reordered.
   */
  private ActivityGroupHomeBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSend,
      @NonNull ImageView ivBack, @NonNull ImageView ivBackSmallTitle, @NonNull ImageView ivInfor,
      @NonNull ImageView ivInforSmallTitle, @NonNull ImageView ivTitleSmallAvatar,
      @NonNull NestedScrollingParentLinearLayoutImp nsStudio, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlInfor, @NonNull RelativeLayout rlInforSmallTitle,
      @NonNull RelativeLayout rlSearch, @NonNull RelativeLayout rlStudioTitle,
      @NonNull RelativeLayout rlTitleHide, @NonNull RelativeLayout rlTitleShow,
      @NonNull LinearLayout rlTopLayout, @NonNull SlidingTabLayout tbCourseType2,
      @NonNull TextView tvDescripe, @NonNull TextView tvJoin, @NonNull TextView tvPublish,
      @NonNull TextView tvReply, @NonNull TextView tvSchool, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleSmall, @NonNull View vStudioStatusbar, @NonNull ViewPager vpCourse) {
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
    this.tbCourseType2 = tbCourseType2;
    this.tvDescripe = tvDescripe;
    this.tvJoin = tvJoin;
    this.tvPublish = tvPublish;
    this.tvReply = tvReply;
    this.tvSchool = tvSchool;
    this.tvTitle = tvTitle;
    this.tvTitleSmall = tvTitleSmall;
    this.vStudioStatusbar = vStudioStatusbar;
    this.vpCourse = vpCourse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from its argument, the top of the inflated tree,
    // which is the view to hand to setContentView or add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityGroupHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with a non-null parent it only supplies layout params, and
    // the attach itself happens in the addView below.
    View root = inflater.inflate(R.layout.activity_group_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the view is added before binding,
      // so a bind failure still leaves it attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and breaks out of this block, skipping the return, so
    // execution only reaches the throw below when a view is missing. Lookups run in field order,
    // so with both iv_back and vp_course absent the message names iv_back.
    missingId: {
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // absent; its result is cast to the declared type, so a wrong view class fails with
      // ClassCastException rather than at the null check.
      EditText etSend = ViewBindings.findChildViewById(rootView, R.id.et_send);
      if (etSend == null) {
        id = R.id.et_send;
        break missingId;
      }
      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
      if (ivBack == null) {
        id = R.id.iv_back;
        break missingId;
      }
      ImageView ivBackSmallTitle = ViewBindings.findChildViewById(rootView, R.id.iv_back_small_title);
      if (ivBackSmallTitle == null) {
        id = R.id.iv_back_small_title;
        break missingId;
      }
      ImageView ivInfor = ViewBindings.findChildViewById(rootView, R.id.iv_infor);
      if (ivInfor == null) {
        id = R.id.iv_infor;
        break missingId;
      }
      ImageView ivInforSmallTitle = ViewBindings.findChildViewById(rootView, R.id.iv_infor_small_title);
      if (ivInforSmallTitle == null) {
        id = R.id.iv_infor_small_title;
        break missingId;
      }
      ImageView ivTitleSmallAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_title_small_avatar);
      if (ivTitleSmallAvatar == null) {
        id = R.id.iv_title_small_avatar;
        break missingId;
      }
      NestedScrollingParentLinearLayoutImp nsStudio = ViewBindings.findChildViewById(rootView, R.id.ns_studio);
      if (nsStudio == null) {
        id = R.id.ns_studio;
        break missingId;
      }
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, R.id.rl_bottom);
      if (rlBottom == null) {
        id = R.id.rl_bottom;
        break missingId;
      }
      RelativeLayout rlInfor = ViewBindings.findChildViewById(rootView, R.id.rl_infor);
      if (rlInfor == null) {
        id = R.id.rl_infor;
        break missingId;
      }
      RelativeLayout rlInforSmallTitle = ViewBindings.findChildViewById(rootView, R.id.rl_infor_small_title);
      if (rlInforSmallTitle == null) {
        id = R.id.rl_infor_small_title;
        break missingId;
      }
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, R.id.rl_search);
      if (rlSearch == null) {
        id = R.id.rl_search;
        break missingId;
      }
      RelativeLayout rlStudioTitle = ViewBindings.findChildViewById(rootView, R.id.rl_studio_title);
      if (rlStudioTitle == null) {
        id = R.id.rl_studio_title;
        break missingId;
      }
      RelativeLayout rlTitleHide = ViewBindings.findChildViewById(rootView, R.id.rl_title_hide);
      if (rlTitleHide == null) {
        id = R.id.rl_title_hide;
        break missingId;
      }
      RelativeLayout rlTitleShow = ViewBindings.findChildViewById(rootView, R.id.rl_title_show);
      if (rlTitleShow == null) {
        id = R.id.rl_title_show;
        break missingId;
      }
      LinearLayout rlTopLayout = ViewBindings.findChildViewById(rootView, R.id.rl_top_layout);
      if (rlTopLayout == null) {
        id = R.id.rl_top_layout;
        break missingId;
      }
      SlidingTabLayout tbCourseType2 = ViewBindings.findChildViewById(rootView, R.id.tb_course_type2);
      if (tbCourseType2 == null) {
        id = R.id.tb_course_type2;
        break missingId;
      }
      TextView tvDescripe = ViewBindings.findChildViewById(rootView, R.id.tv_descripe);
      if (tvDescripe == null) {
        id = R.id.tv_descripe;
        break missingId;
      }
      TextView tvJoin = ViewBindings.findChildViewById(rootView, R.id.tv_join);
      if (tvJoin == null) {
        id = R.id.tv_join;
        break missingId;
      }
      TextView tvPublish = ViewBindings.findChildViewById(rootView, R.id.tv_publish);
      if (tvPublish == null) {
        id = R.id.tv_publish;
        break missingId;
      }
      TextView tvReply = ViewBindings.findChildViewById(rootView, R.id.tv_reply);
      if (tvReply == null) {
        id = R.id.tv_reply;
        break missingId;
      }
      TextView tvSchool = ViewBindings.findChildViewById(rootView, R.id.tv_school);
      if (tvSchool == null) {
        id = R.id.tv_school;
        break missingId;
      }
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }
      TextView tvTitleSmall = ViewBindings.findChildViewById(rootView, R.id.tv_title_small);
      if (tvTitleSmall == null) {
        id = R.id.tv_title_small;
        break missingId;
      }
      View vStudioStatusbar = ViewBindings.findChildViewById(rootView, R.id.v_studio_statusbar);
      if (vStudioStatusbar == null) {
        id = R.id.v_studio_statusbar;
        break missingId;
      }
      ViewPager vpCourse = ViewBindings.findChildViewById(rootView, R.id.vp_course);
      if (vpCourse == null) {
        id = R.id.vp_course;
        break missingId;
      }
      // The cast requires the root passed in to be a RelativeLayout; a layout whose root is
      // another class fails here even after all twenty-five lookups succeed.
      return new ActivityGroupHomeBinding((RelativeLayout) rootView, etSend, ivBack,
          ivBackSmallTitle, ivInfor, ivInforSmallTitle, ivTitleSmallAvatar, nsStudio, rlBottom,
          rlInfor, rlInforSmallTitle, rlSearch, rlStudioTitle, rlTitleHide, rlTitleShow, rlTopLayout,
          tbCourseType2, tvDescripe, tvJoin, tvPublish, tvReply, tvSchool, tvTitle, tvTitleSmall,
          vStudioStatusbar, vpCourse);
    }
    // The id is turned into its resource name of the form package:id/entry, so a missing rl_search
    // produces the message prefix followed by a name ending in id/rl_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
