/*
 * Binds the activity_set layout to typed fields. inflate builds the tree and passes its root to
 * bind. bind looks up nine required children in a fixed order (a Switch, three RelativeLayouts and
 * five TextViews) and returns them with the LinearLayout root. All fields are final and assigned
 * only in the private constructor, so a binding keeps the views found when it was made. If any of
 * the nine ids is missing, bind throws instead of returning a partial binding. It can also be
 * called directly on a tree inflated elsewhere, provided the root is a LinearLayout.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivitySetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch btnSwitch;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvEscape;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvUpdateTip;

  @NonNull
  public final TextView tvVersion;

  private ActivitySetBinding(@NonNull LinearLayout rootView, @NonNull Switch btnSwitch,
      @NonNull RelativeLayout rlClearCache, @NonNull RelativeLayout rlPrivacy,
      @NonNull RelativeLayout rlUserAgreement, @NonNull TextView tvCacheSize,
      @NonNull TextView tvEscape, @NonNull TextView tvLogout, @NonNull TextView tvUpdateTip,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.rlClearCache = rlClearCache;
    this.rlPrivacy = rlPrivacy;
    this.rlUserAgreement = rlUserAgreement;
    this.tvCacheSize = tvCacheSize;
    this.tvEscape = tvEscape;
    this.tvLogout = tvLogout;
    this.tvUpdateTip = tvUpdateTip;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachment off gives the root the parent's layout
    // parameters. It is attached only by the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // btnSwitch is checked first. If it is absent, the exception names it even when later ids
      // such as tv_version are missing too.
      id = R.id.btnSwitch;
      // The generic lookup result is assigned to Switch. A view with this id of another class
      // throws a ClassCastException rather than being reported as missing.
      Switch btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = ViewBindings.findChildViewById(rootView, id);
      if (rlClearCache == null) {
        break missingId;
      }

      id = R.id.rl_privacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout rlUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_escape;
      TextView tvEscape = ViewBindings.findChildViewById(rootView, id);
      if (tvEscape == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_update_tip;
      TextView tvUpdateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTip == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root. A different root type throws here only after all
      // nine lookups have passed.
      return new ActivitySetBinding((LinearLayout) rootView, btnSwitch, rlClearCache, rlPrivacy,
          rlUserAgreement, tvCacheSize, tvEscape, tvLogout, tvUpdateTip, tvVersion);
    }
    // id holds the lookup that broke out. For example, if tv_cache_size is missing, the four views
    // before it were found, the four after it (tv_escape through tv_version) were never checked,
    // and the message names tv_cache_size alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
