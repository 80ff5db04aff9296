/*
 * Gives typed access to the views of the activity_material_detail layout, whose root is a
 * LinearLayout. Callers reach it through inflate, which builds the tree and forwards the root to
 * bind, or through bind directly on a tree inflated elsewhere. bind resolves the nine required
 * children in declaration order and builds the binding only if none is missing; otherwise it
 * throws with the resource name of the first absent id.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityMaterialDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout because bind casts the root to
   * that class.
   */
  private final LinearLayout rootView;

  public final ImageView ivAvatar;

  public final LinearLayout llClassTitle;

  public final LinearLayout llTermTitle;

  public final TextView tvClass;

  public final TextView tvIntroduction;

  public final TextView tvNameCate;

  public final TextView tvNameItem;

  public final TextView tvRules;

  public final TextView tvTerm;

  private ActivityMaterialDetailBinding(LinearLayout rootView, ImageView ivAvatar,
      LinearLayout llClassTitle, LinearLayout llTermTitle, TextView tvClass, TextView tvIntroduction,
      TextView tvNameCate, TextView tvNameItem, TextView tvRules, TextView tvTerm) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llClassTitle = llClassTitle;
    this.llTermTitle = llTermTitle;
    this.tvClass = tvClass;
    this.tvIntroduction = tvIntroduction;
    this.tvNameCate = tvNameCate;
    this.tvNameItem = tvNameItem;
    this.tvRules = tvRules;
    this.tvTerm = tvTerm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMaterialDetailBinding inflate(LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityMaterialDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root instead of the parent, which bind
    // needs; the parent only contributes layout params here.
    View root = inflater.inflate(R.layout.activity_material_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMaterialDetailBinding bind(View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // Lookups go through ViewBindings.findChildViewById, which searches the children of rootView
      // rather than rootView itself and yields null when nothing matches.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_class_title;
      LinearLayout llClassTitle = ViewBindings.findChildViewById(rootView, id);
      if (llClassTitle == null) {
        break missingId;
      }

      id = R.id.ll_term_title;
      LinearLayout llTermTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTermTitle == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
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

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_term;
      TextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityMaterialDetailBinding((LinearLayout) rootView, ivAvatar, llClassTitle,
          llTermTitle, tvClass, tvIntroduction, tvNameCate, tvNameItem, tvRules, tvTerm);
    }
    // For example, if tv_rules and tv_term are both absent, id equals R.id.tv_rules, so the
    // message names that id only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
