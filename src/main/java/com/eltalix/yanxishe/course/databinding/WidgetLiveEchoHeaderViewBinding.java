/*
 * Holds typed references to the views of the widget_live_echo_header_view layout, whose root is a
 * LinearLayout. Callers either call inflate, which creates the view and hands it to bind, or pass
 * an already inflated view to bind directly. bind looks up thirteen child ids in a fixed order and
 * throws at the first one it cannot find, naming that id's resource name. It builds the object
 * only when every lookup succeeds, and the constructor sets each field once.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.widget.LiveUserAbilityRatingBar;

public final class WidgetLiveEchoHeaderViewBinding implements ViewBinding {
  /**
   * Root view of the layout, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Every public field below is final and non-null after construction, because bind calls the
   * constructor only once all lookups have succeeded.
   */
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout badgeLayout;

  @NonNull
  public final LinearLayout fieldLevelLayout;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LiveUserAbilityRatingBar ratingBar;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView fieldLevelValue;

  @NonNull
  public final TextView levelName;

  @NonNull
  public final TextView levelValue;

  @NonNull
  public final TextView scoreName;

  @NonNull
  public final TextView scoreValue;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private WidgetLiveEchoHeaderViewBinding(@NonNull LinearLayout root, @NonNull ImageView badgeImage,
      @NonNull LinearLayout badgeLayout, @NonNull LinearLayout fieldLevelLayout,
      @NonNull LinearLayout levelLayout, @NonNull ProgressBar progressBar,
      @NonNull LiveUserAbilityRatingBar ratingBar, @NonNull ConstraintLayout topLayout,
      @NonNull TextView fieldLevelValue, @NonNull TextView levelName, @NonNull TextView levelValue,
      @NonNull TextView scoreName, @NonNull TextView scoreValue, @NonNull TextView title) {
    this.root = root;
    this.badgeImage = badgeImage;
    this.badgeLayout = badgeLayout;
    this.fieldLevelLayout = fieldLevelLayout;
    this.levelLayout = levelLayout;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.topLayout = topLayout;
    this.fieldLevelValue = fieldLevelValue;
    this.levelName = levelName;
    this.levelValue = levelValue;
    this.scoreName = scoreName;
    this.scoreValue = scoreValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true, the parent must be non-null, because the new view is attached
   * with parent.addView.
   */
  @NonNull
  public static WidgetLiveEchoHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // while the parent still supplies layout params; the addView below then attaches it when
    // requested.
    View root = inflater.inflate(R.layout.widget_live_echo_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLiveEchoHeaderViewBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id that returned null.
    int id;
    // Each failed lookup breaks out of this labelled block; the block ends in a return, so only a
    // break reaches the error path below.
    missingId: {
      id = R.id.iv_badge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.layout_badge;
      LinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.layout_field_level;
      LinearLayout fieldLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldLevelLayout == null) {
        break missingId;
      }

      id = R.id.layout_level;
      LinearLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      LiveUserAbilityRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_field_level_value;
      TextView fieldLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldLevelValue == null) {
        break missingId;
      }

      id = R.id.tv_level_name;
      TextView levelName = ViewBindings.findChildViewById(rootView, id);
      if (levelName == null) {
        break missingId;
      }

      id = R.id.tv_level_value;
      TextView levelValue = ViewBindings.findChildViewById(rootView, id);
      if (levelValue == null) {
        break missingId;
      }

      id = R.id.tv_score_name;
      TextView scoreName = ViewBindings.findChildViewById(rootView, id);
      if (scoreName == null) {
        break missingId;
      }

      id = R.id.tv_score_value;
      TextView scoreValue = ViewBindings.findChildViewById(rootView, id);
      if (scoreValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new WidgetLiveEchoHeaderViewBinding((LinearLayout) rootView, badgeImage, badgeLayout,
          fieldLevelLayout, levelLayout, progressBar, ratingBar, topLayout, fieldLevelValue,
          levelName, levelValue, scoreName, scoreValue, title);
    }
    // Example: if iv_badge through tv_field_level_value are found but tv_level_name is not, id
    // equals R.id.tv_level_name here, so the message names it and the last four ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
