/*
 * Binds the layout matecircle_studying_my_team_study_item, a FrameLayout root holding a
 * PortraitHomeIndicator and a Banner. inflate inflates the tree, attaches it when asked, and hands
 * it to bind. bind looks up home_indicator and then teamBanner, and throws a NullPointerException
 * naming the first one absent.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.widget.banner.Banner;
import com.eltalix.yanxishe.widget.banner.indicator.PortraitHomeIndicator;

public final class MatecircleStudyingMyTeamStudyItemBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PortraitHomeIndicator homeIndicator;

  @NonNull
  public final Banner teamBanner;

  private MatecircleStudyingMyTeamStudyItemBinding(@NonNull FrameLayout rootView,
      @NonNull PortraitHomeIndicator homeIndicator, @NonNull Banner teamBanner) {
    this.rootView = rootView;
    this.homeIndicator = homeIndicator;
    this.teamBanner = teamBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleStudyingMyTeamStudyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below, so callers passing true for attachToParent must
    // supply a non-null parent.
    View root = inflater.inflate(R.layout.matecircle_studying_my_team_study_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleStudyingMyTeamStudyItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // home_indicator is searched first. If it is absent, teamBanner is never looked up and the
    // exception names home_indicator.
    missingId: {
      id = R.id.home_indicator;
      PortraitHomeIndicator homeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicator == null) {
        break missingId;
      }

      // Unlike the snake_case ids elsewhere in these bindings, this id is written teamBanner, and
      // the lookup uses it exactly as declared.
      id = R.id.teamBanner;
      Banner teamBanner = ViewBindings.findChildViewById(rootView, id);
      if (teamBanner == null) {
        break missingId;
      }

      // Built once both children are found. A root other than a FrameLayout throws
      // ClassCastException here.
      return new MatecircleStudyingMyTeamStudyItemBinding((FrameLayout) rootView, homeIndicator,
          teamBanner);
    }
    // Uses the last assigned id to name the absent view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
