/*
 * Gives typed, final access to the six required child views of the activity_create_topic layout,
 * among them a RadioGroup, two RadioButtons and a RecyclerView. Either inflate overload reads the
 * layout and passes its root to bind, which checks each child by ID in a fixed order and builds an
 * instance only if all are present.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityCreateTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etName;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbAss;

  @NonNull
  public final RadioGroup rbGroup;

  @NonNull
  public final RecyclerView rv;

  private ActivityCreateTopicBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull EditText etName, @NonNull RadioButton rbAll,
      @NonNull RadioButton rbAss, @NonNull RadioGroup rbGroup, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etName = etName;
    this.rbAll = rbAll;
    this.rbAss = rbAss;
    this.rbGroup = rbGroup;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here returns the layout root rather than the parent, so bind gets the right view; any
    // parent just supplies layout params.
    View root = inflater.inflate(R.layout.activity_create_topic, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException when attaching is requested but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateTopicBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // Example: a layout with rb_all but no rb_ass breaks with id set to R.id.rb_ass, so rb_group
    // and rv are not looked up and the error names rb_ass.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.rb_all;
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_ass;
      RadioButton rbAss = ViewBindings.findChildViewById(rootView, id);
      if (rbAss == null) {
        break missingId;
      }

      id = R.id.rb_group;
      RadioGroup rbGroup = ViewBindings.findChildViewById(rootView, id);
      if (rbGroup == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // All six views exist at this point; only the LinearLayout cast of the root can still fail.
      return new ActivityCreateTopicBinding((LinearLayout) rootView, etContent, etName, rbAll,
          rbAss, rbGroup, rv);
    }
    // id holds the first ID not found, and its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
