/*
 * Binds the wechat_menu_layout_ass resource, a LinearLayout with five LinearLayout entries, to
 * typed fields so that callers can reach each entry directly. inflate creates the tree and passes
 * it to bind, which finds the five children in a fixed order and throws, naming the first ID it
 * could not find. It matches WechatMenuLayoutBinding except for the extra llCreateAssociation
 * entry.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class WechatMenuLayoutAssBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated or passed-in root, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddFriend;

  @NonNull
  public final LinearLayout llAddGroup;

  @NonNull
  public final LinearLayout llCreateActivity;

  @NonNull
  public final LinearLayout llCreateAssociation;

  @NonNull
  public final LinearLayout llCreateGroup;

  private WechatMenuLayoutAssBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddFriend, @NonNull LinearLayout llAddGroup,
      @NonNull LinearLayout llCreateActivity, @NonNull LinearLayout llCreateAssociation,
      @NonNull LinearLayout llCreateGroup) {
    this.rootView = rootView;
    this.llAddFriend = llAddFriend;
    this.llAddGroup = llAddGroup;
    this.llCreateActivity = llCreateActivity;
    this.llCreateAssociation = llCreateAssociation;
    this.llCreateGroup = llCreateGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatMenuLayoutAssBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatMenuLayoutAssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. The flag is applied by the addView below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wechat_menu_layout_ass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatMenuLayoutAssBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its ID in id before searching. A break leaves id holding the first child
    // not found, for example ll_create_group when only that child is absent, and the code after
    // the block reports it.
    missingId: {
      id = R.id.ll_add_friend;
      LinearLayout llAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (llAddFriend == null) {
        break missingId;
      }

      id = R.id.ll_add_group;
      LinearLayout llAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (llAddGroup == null) {
        break missingId;
      }

      id = R.id.ll_create_activity;
      LinearLayout llCreateActivity = ViewBindings.findChildViewById(rootView, id);
      if (llCreateActivity == null) {
        break missingId;
      }

      // This is the entry that only this menu layout looks up; the other four IDs are shared with
      // WechatMenuLayoutBinding.
      id = R.id.ll_create_association;
      LinearLayout llCreateAssociation = ViewBindings.findChildViewById(rootView, id);
      if (llCreateAssociation == null) {
        break missingId;
      }

      id = R.id.ll_create_group;
      LinearLayout llCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (llCreateGroup == null) {
        break missingId;
      }

      // The binding is built only when all five lookups succeed. A root that is not a LinearLayout
      // fails the cast with a ClassCastException.
      return new WechatMenuLayoutAssBinding((LinearLayout) rootView, llAddFriend, llAddGroup,
          llCreateActivity, llCreateAssociation, llCreateGroup);
    }
    // Only reached through a break. The numeric ID is turned into its package-qualified resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
