/*
 * Binds a ConstraintLayout view that holds four LinearLayout groups and eight TextViews. There is
 * a name text and a number text for each of four statistics: follower, following, learning data
 * and total joined. inflate builds the tree from its layout resource and passes it to bind, which
 * resolves all twelve children by id in a fixed order. The binding is built only when every lookup
 * succeeds, so each public field is non-null once a binding exists.
 */
package com.eltalix.yanxishe.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.common.R;

public final class UserCenterFollowAndLearnDataViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These four container layouts are resolved from ll_follower, ll_following, ll_learn_data and
   * ll_total_join.
   */
  @NonNull
  public final LinearLayout followerLayout;

  @NonNull
  public final LinearLayout followingLayout;

  @NonNull
  public final LinearLayout learnDataLayout;

  @NonNull
  public final LinearLayout totalJoinLayout;

  /**
   * The eight text fields are resolved from tv_*_name and tv_*_num ids, giving one name text and
   * one number text for each of the four statistics.
   */
  @NonNull
  public final TextView followerNameText;

  @NonNull
  public final TextView followerNumText;

  @NonNull
  public final TextView followingNameText;

  @NonNull
  public final TextView followingNumText;

  @NonNull
  public final TextView joinTotalNameText;

  @NonNull
  public final TextView joinTotalNumText;

  @NonNull
  public final TextView learnNameText;

  @NonNull
  public final TextView learnNumText;

  /**
   * The constructor is private, so instances come only from bind, and bind calls it only after all
   * twelve children were found.
   */
  private UserCenterFollowAndLearnDataViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout followerLayout, @NonNull LinearLayout followingLayout,
      @NonNull LinearLayout learnDataLayout, @NonNull LinearLayout totalJoinLayout,
      @NonNull TextView followerNameText, @NonNull TextView followerNumText,
      @NonNull TextView followingNameText, @NonNull TextView followingNumText,
      @NonNull TextView joinTotalNameText, @NonNull TextView joinTotalNumText,
      @NonNull TextView learnNameText, @NonNull TextView learnNumText) {
    this.rootView = rootView;
    this.followerLayout = followerLayout;
    this.followingLayout = followingLayout;
    this.learnDataLayout = learnDataLayout;
    this.totalJoinLayout = totalJoinLayout;
    this.followerNameText = followerNameText;
    this.followerNumText = followerNumText;
    this.followingNameText = followingNameText;
    this.followingNumText = followingNumText;
    this.joinTotalNameText = joinTotalNameText;
    this.joinTotalNumText = joinTotalNumText;
    this.learnNameText = learnNameText;
    this.learnNumText = learnNumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterFollowAndLearnDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so the parent only contributes layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.user_center_follow_and_learn_data_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterFollowAndLearnDataViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the child that failed.
    // Lookups run through the four layouts first, then the texts, and stop at the first miss. For
    // example, if the layouts and tv_follower_name are found but tv_follower_num is not, the
    // exception reports tv_follower_num and the remaining ids are never checked.
    missingId: {
      id = R.id.ll_follower;
      LinearLayout followerLayout = ViewBindings.findChildViewById(rootView, id);
      if (followerLayout == null) {
        break missingId;
      }

      id = R.id.ll_following;
      LinearLayout followingLayout = ViewBindings.findChildViewById(rootView, id);
      if (followingLayout == null) {
        break missingId;
      }

      id = R.id.ll_learn_data;
      LinearLayout learnDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnDataLayout == null) {
        break missingId;
      }

      id = R.id.ll_total_join;
      LinearLayout totalJoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalJoinLayout == null) {
        break missingId;
      }

      // findChildViewById searches the subtree under rootView, so these texts can be nested inside
      // the layouts found above and still resolve.
      id = R.id.tv_follower_name;
      TextView followerNameText = ViewBindings.findChildViewById(rootView, id);
      if (followerNameText == null) {
        break missingId;
      }

      id = R.id.tv_follower_num;
      TextView followerNumText = ViewBindings.findChildViewById(rootView, id);
      if (followerNumText == null) {
        break missingId;
      }

      id = R.id.tv_following_name;
      TextView followingNameText = ViewBindings.findChildViewById(rootView, id);
      if (followingNameText == null) {
        break missingId;
      }

      id = R.id.tv_following_num;
      TextView followingNumText = ViewBindings.findChildViewById(rootView, id);
      if (followingNumText == null) {
        break missingId;
      }

      id = R.id.tv_join_total_name;
      TextView joinTotalNameText = ViewBindings.findChildViewById(rootView, id);
      if (joinTotalNameText == null) {
        break missingId;
      }

      id = R.id.tv_join_total_num;
      TextView joinTotalNumText = ViewBindings.findChildViewById(rootView, id);
      if (joinTotalNumText == null) {
        break missingId;
      }

      id = R.id.tv_learn_name;
      TextView learnNameText = ViewBindings.findChildViewById(rootView, id);
      if (learnNameText == null) {
        break missingId;
      }

      id = R.id.tv_learn_num;
      TextView learnNumText = ViewBindings.findChildViewById(rootView, id);
      if (learnNumText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException
      // here, even though all child lookups succeeded.
      return new UserCenterFollowAndLearnDataViewBinding((ConstraintLayout) rootView, followerLayout,
          followingLayout, learnDataLayout, totalJoinLayout, followerNameText, followerNumText,
          followingNameText, followingNumText, joinTotalNameText, joinTotalNumText, learnNameText,
          learnNumText);
    }
    // getResourceName turns the failed id into its resource name for the message, and it throws if
    // that id has no matching resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
