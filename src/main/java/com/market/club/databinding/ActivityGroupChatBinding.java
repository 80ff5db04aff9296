/*
 * Binds the activity_group_chat layout: a LinearLayout root with thirty-three required children
 * (an EditText, two ImageViews, a LinearLayout, eleven RelativeLayouts, a RecyclerView, two
 * Switches and fifteen TextViews). inflate creates the tree and passes its root to bind. bind
 * finds each child by ID in the same order as the constructor's parameters, and the first one it
 * cannot find ends the search with a NullPointerException naming that ID. Because the binding is
 * built only after every lookup succeeds, each public field is non-null for the life of the object
 * and refers to a view inside getRoot()'s tree.
 */
package com.market.club.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.market.club.R;

public final class ActivityGroupChatBinding implements ViewBinding {
  /**
   * The root is held privately and handed out through getRoot, typed as LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is public and final: the private constructor sets it once from bind's
   * lookups, and callers can read it but not swap it.
   */
  @NonNull
  public final EditText etPromote;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarRight;

  @NonNull
  public final LinearLayout llMoreMem;

  @NonNull
  public final RelativeLayout rlActivityLoacation;

  @NonNull
  public final RelativeLayout rlActivityTime;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlBindClub;

  @NonNull
  public final RelativeLayout rlComplaint;

  @NonNull
  public final RelativeLayout rlInterest;

  @NonNull
  public final RelativeLayout rlIntroduction;

  @NonNull
  public final RelativeLayout rlModifyName;

  @NonNull
  public final RelativeLayout rlNickName;

  @NonNull
  public final RelativeLayout rlPromote;

  @NonNull
  public final RelativeLayout rlSchool;

  @NonNull
  public final RecyclerView rv;

  /**
   * Typed as android.widget.Switch, so the layout's switch_open_mess and switch_open_square views
   * must be that class or a subclass for bind's assignments to succeed.
   */
  @NonNull
  public final Switch switchOpenMess;

  @NonNull
  public final Switch switchOpenSquare;

  @NonNull
  public final TextView tvActivityLocation;

  @NonNull
  public final TextView tvActivityTime;

  @NonNull
  public final TextView tvBindClubName;

  @NonNull
  public final TextView tvEscape;

  @NonNull
  public final TextView tvGroupBoss;

  @NonNull
  public final TextView tvGroupTypeName;

  @NonNull
  public final TextView tvGroupTypePromote;

  @NonNull
  public final TextView tvGroupTypeSchool;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvModifyName;

  @NonNull
  public final TextView tvNameIntroduction;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvUnbindClub;

  /**
   * Private, so an instance can only come from bind, called directly or through inflate; it stores
   * the arguments without checking them and relies on bind having found each one.
   */
  private ActivityGroupChatBinding(@NonNull LinearLayout rootView, @NonNull EditText etPromote,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarRight,
      @NonNull LinearLayout llMoreMem, @NonNull RelativeLayout rlActivityLoacation,
      @NonNull RelativeLayout rlActivityTime, @NonNull RelativeLayout rlAvatar,
      @NonNull RelativeLayout rlBindClub, @NonNull RelativeLayout rlComplaint,
      @NonNull RelativeLayout rlInterest, @NonNull RelativeLayout rlIntroduction,
      @NonNull RelativeLayout rlModifyName, @NonNull RelativeLayout rlNickName,
      @NonNull RelativeLayout rlPromote, @NonNull RelativeLayout rlSchool,
      @NonNull RecyclerView rv, @NonNull Switch switchOpenMess, @NonNull Switch switchOpenSquare,
      @NonNull TextView tvActivityLocation, @NonNull TextView tvActivityTime,
      @NonNull TextView tvBindClubName, @NonNull TextView tvEscape, @NonNull TextView tvGroupBoss,
      @NonNull TextView tvGroupTypeName, @NonNull TextView tvGroupTypePromote,
      @NonNull TextView tvGroupTypeSchool, @NonNull TextView tvInterest,
      @NonNull TextView tvIntroduction, @NonNull TextView tvModifyName,
      @NonNull TextView tvNameIntroduction, @NonNull TextView tvNickName, @NonNull TextView tvSchool,
      @NonNull TextView tvUnbindClub) {
    this.rootView = rootView;
    this.etPromote = etPromote;
    this.ivAvatar = ivAvatar;
    this.ivAvatarRight = ivAvatarRight;
    this.llMoreMem = llMoreMem;
    this.rlActivityLoacation = rlActivityLoacation;
    this.rlActivityTime = rlActivityTime;
    this.rlAvatar = rlAvatar;
    this.rlBindClub = rlBindClub;
    this.rlComplaint = rlComplaint;
    this.rlInterest = rlInterest;
    this.rlIntroduction = rlIntroduction;
    this.rlModifyName = rlModifyName;
    this.rlNickName = rlNickName;
    this.rlPromote = rlPromote;
    this.rlSchool = rlSchool;
    this.rv = rv;
    this.switchOpenMess = switchOpenMess;
    this.switchOpenSquare = switchOpenSquare;
    this.tvActivityLocation = tvActivityLocation;
    this.tvActivityTime = tvActivityTime;
    this.tvBindClubName = tvBindClubName;
    this.tvEscape = tvEscape;
    this.tvGroupBoss = tvGroupBoss;
    this.tvGroupTypeName = tvGroupTypeName;
    this.tvGroupTypePromote = tvGroupTypePromote;
    this.tvGroupTypeSchool = tvGroupTypeSchool;
    this.tvInterest = tvInterest;
    this.tvIntroduction = tvIntroduction;
    this.tvModifyName = tvModifyName;
    this.tvNameIntroduction = tvNameIntroduction;
    this.tvNickName = tvNickName;
    this.tvSchool = tvSchool;
    this.tvUnbindClub = tvUnbindClub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-generated layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, which
    // is what bind expects; attaching, when requested, is done separately by addView.
    View root = inflater.inflate(R.layout.activity_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // The lookups run in constructor-parameter order, and id is set before each one so that a
      // break leaves it pointing at the failing view: if et_promote and iv_avatar exist but
      // iv_avatar_right does not, bind stops after three lookups and reports iv_avatar_right.
      id = R.id.et_promote;
      // findChildViewById is generic, so this assignment casts the result to EditText; a view of
      // another class under et_promote throws ClassCastException rather than taking the missing-ID
      // path.
      EditText etPromote = ViewBindings.findChildViewById(rootView, id);
      if (etPromote == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_right;
      ImageView ivAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarRight == null) {
        break missingId;
      }

      // Though it is a LinearLayout like the root, ll_more_mem is a child found by ID; the root
      // itself comes from rootView, not from a lookup.
      id = R.id.ll_more_mem;
      LinearLayout llMoreMem = ViewBindings.findChildViewById(rootView, id);
      if (llMoreMem == null) {
        break missingId;
      }

      // The lookup uses rl_activity_loacation as written; the layout must declare that exact ID.
      id = R.id.rl_activity_loacation;
      RelativeLayout rlActivityLoacation = ViewBindings.findChildViewById(rootView, id);
      if (rlActivityLoacation == null) {
        break missingId;
      }

      id = R.id.rl_activity_time;
      RelativeLayout rlActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (rlActivityTime == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_bind_club;
      RelativeLayout rlBindClub = ViewBindings.findChildViewById(rootView, id);
      if (rlBindClub == null) {
        break missingId;
      }

      id = R.id.rl_complaint;
      RelativeLayout rlComplaint = ViewBindings.findChildViewById(rootView, id);
      if (rlComplaint == null) {
        break missingId;
      }

      id = R.id.rl_interest;
      RelativeLayout rlInterest = ViewBindings.findChildViewById(rootView, id);
      if (rlInterest == null) {
        break missingId;
      }

      id = R.id.rl_introduction;
      RelativeLayout rlIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (rlIntroduction == null) {
        break missingId;
      }

      id = R.id.rl_modify_name;
      RelativeLayout rlModifyName = ViewBindings.findChildViewById(rootView, id);
      if (rlModifyName == null) {
        break missingId;
      }

      id = R.id.rl_nick_name;
      RelativeLayout rlNickName = ViewBindings.findChildViewById(rootView, id);
      if (rlNickName == null) {
        break missingId;
      }

      id = R.id.rl_promote;
      RelativeLayout rlPromote = ViewBindings.findChildViewById(rootView, id);
      if (rlPromote == null) {
        break missingId;
      }

      id = R.id.rl_school;
      RelativeLayout rlSchool = ViewBindings.findChildViewById(rootView, id);
      if (rlSchool == null) {
        break missingId;
      }

      // R.id.rv is the same constant the feedback and follow-list bindings use; this search still
      // finds the right view because it only looks beneath this layout's rootView.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.switch_open_mess;
      // The two switches are only looked up here; bind neither reads nor changes their checked
      // state, which is left to the caller.
      Switch switchOpenMess = ViewBindings.findChildViewById(rootView, id);
      if (switchOpenMess == null) {
        break missingId;
      }

      id = R.id.switch_open_square;
      Switch switchOpenSquare = ViewBindings.findChildViewById(rootView, id);
      if (switchOpenSquare == null) {
        break missingId;
      }

      // The last fifteen lookups, from tv_activity_location to tv_unbind_club, are all TextViews;
      // if any one is missing, the views already found are discarded, since none has been stored
      // yet.
      id = R.id.tv_activity_location;
      TextView tvActivityLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityLocation == null) {
        break missingId;
      }

      id = R.id.tv_activity_time;
      TextView tvActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTime == null) {
        break missingId;
      }

      id = R.id.tv_bind_club_name;
      TextView tvBindClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvBindClubName == null) {
        break missingId;
      }

      id = R.id.tv_escape;
      TextView tvEscape = ViewBindings.findChildViewById(rootView, id);
      if (tvEscape == null) {
        break missingId;
      }

      id = R.id.tv_group_boss;
      TextView tvGroupBoss = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupBoss == null) {
        break missingId;
      }

      id = R.id.tv_group_type_name;
      TextView tvGroupTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTypeName == null) {
        break missingId;
      }

      id = R.id.tv_group_type_promote;
      TextView tvGroupTypePromote = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTypePromote == null) {
        break missingId;
      }

      id = R.id.tv_group_type_school;
      TextView tvGroupTypeSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTypeSchool == null) {
        break missingId;
      }

      id = R.id.tv_interest;
      TextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_modify_name;
      TextView tvModifyName = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyName == null) {
        break missingId;
      }

      id = R.id.tv_name_introduction;
      TextView tvNameIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvNameIntroduction == null) {
        break missingId;
      }

      // tv_nick_name is also an ID in activity_friend_infor; because IDs are app-wide, each
      // binding class finds its own view only by searching its own layout's tree.
      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_unbind_club;
      TextView tvUnbindClub = ViewBindings.findChildViewById(rootView, id);
      // Because it comes last in the order, tv_unbind_club is checked only after the thirty-two
      // earlier views were found.
      if (tvUnbindClub == null) {
        break missingId;
      }

      // Runs only after all thirty-three lookups succeed, so no binding exists with a null field;
      // the cast requires the layout's root to be a LinearLayout.
      return new ActivityGroupChatBinding((LinearLayout) rootView, etPromote, ivAvatar,
          ivAvatarRight, llMoreMem, rlActivityLoacation, rlActivityTime, rlAvatar, rlBindClub,
          rlComplaint, rlInterest, rlIntroduction, rlModifyName, rlNickName, rlPromote, rlSchool, rv,
          switchOpenMess, switchOpenSquare, tvActivityLocation, tvActivityTime, tvBindClubName,
          tvEscape, tvGroupBoss, tvGroupTypeName, tvGroupTypePromote, tvGroupTypeSchool, tvInterest,
          tvIntroduction, tvModifyName, tvNameIntroduction, tvNickName, tvSchool, tvUnbindClub);
    }
    // getResourceName converts the failing int ID into its package:id/name form for the message,
    // so a missing tv_unbind_club is reported by a name ending in id/tv_unbind_club.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
