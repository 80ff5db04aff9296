/*
 * Holds typed references to the views of the item_activity_dynamic_list layout. Both inflate
 * overloads build the view tree, may add it to a parent, and then hand the root to bind. bind
 * looks up each required child id in a fixed order. It either returns an instance whose final
 * fields are all set, or throws a NullPointerException naming the first id it could not find. The
 * root view must be a RelativeLayout, because bind casts it directly.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ItemActivityDynamicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivThreePoint;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llRemark;

  /**
   * Not a child lookup: bind stores the cast root view here, so rl and rootView are the same
   * object.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvRemarkSecond;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRemarkNum;

  @NonNull
  public final TextView tvTime2;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; several arguments
   * share a type, so their order must match the call in bind.
   */
  private ItemActivityDynamicListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivOne, @NonNull ImageView ivThreePoint,
      @NonNull LinearLayout llControl, @NonNull LinearLayout llRemark,
      @NonNull RelativeLayout rl, @NonNull RecyclerView rv, @NonNull RecyclerView rvRemarkSecond,
      @NonNull TextView tvContent, @NonNull TextView tvNickName, @NonNull TextView tvRemarkNum,
      @NonNull TextView tvTime2) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivOne = ivOne;
    this.ivThreePoint = ivThreePoint;
    this.llControl = llControl;
    this.llRemark = llRemark;
    this.rl = rl;
    this.rv = rv;
    this.rvRemarkSecond = rvRemarkSecond;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
    this.tvRemarkNum = tvRemarkNum;
    this.tvTime2 = tvTime2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes get no container to apply them, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityDynamicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // returned view is the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_activity_dynamic_list, parent, false);
    // When this is true, parent must be non-null, or addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityDynamicListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block while id still holds the id just searched, so the
    // code after the block can name the missing view.
    missingId: {
      // Lookups stop at the first miss: if iv_avatar is found but iv_one is not, id is R.id.iv_one
      // when the block is left and the remaining ids are never checked.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_one;
      ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.iv_three_point;
      ImageView ivThreePoint = ViewBindings.findChildViewById(rootView, id);
      if (ivThreePoint == null) {
        break missingId;
      }

      id = R.id.ll_control;
      LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      // Casts instead of searching, so a root that is not a RelativeLayout fails here with
      // ClassCastException rather than with the missing-view message.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_remark_second;
      RecyclerView rvRemarkSecond = ViewBindings.findChildViewById(rootView, id);
      if (rvRemarkSecond == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_remark_num;
      TextView tvRemarkNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkNum == null) {
        break missingId;
      }

      id = R.id.tv_time_2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      return new ItemActivityDynamicListBinding((RelativeLayout) rootView, ivAvatar, ivOne,
          ivThreePoint, llControl, llRemark, rl, rv, rvRemarkSecond, tvContent, tvNickName,
          tvRemarkNum, tvTime2);
    }
    // Turns the recorded integer id into its resource name, so the message names the missing view
    // instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
