/*
 * Binds the fragment_replay_material layout: a FrameLayout root with a close ImageView, an
 * empty-state view, a SmartTabLayout and a ViewPagerFixed. inflate inflates the layout detached,
 * adds it to the parent on request and calls bind. bind resolves the four children in order and
 * throws on the first one missing.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class FragmentReplayMaterialBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeView;

  /**
   * Typed as a plain View, so bind accepts whatever view type carries the layout_empty id.
   */
  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final ViewPagerFixed viewpager;

  private FragmentReplayMaterialBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeView,
      @NonNull View layoutEmpty,
      @NonNull SmartTabLayout tabs, @NonNull ViewPagerFixed viewpager) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.layoutEmpty = layoutEmpty;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplayMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; when attachToParent is true, parent must
    // be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_replay_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplayMaterialBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise report the id of the first missing one.
    int id;
    // Lookup order decides which id is reported: if close_view and layout_empty are present but
    // tabs and viewpager are both missing, id holds R.id.tabs when the block is left, so tabs is
    // the one named.
    missingId: {
      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.tabs;
      SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerFixed viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other root type makes the cast throw.
      return new FragmentReplayMaterialBinding((FrameLayout) rootView, closeView, layoutEmpty, tabs, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
