/*
 * Binds the rallalor_fragment_my_study_course_appraise layout: a FrameLayout root holding an
 * empty-state view, a SmartTabLayout and a ViewPagerFixed. inflate creates the layout and passes
 * its root to bind. bind requires all three children and throws, naming the first missing id, if
 * any is absent. Once bound, the final fields keep pointing at the same views for the binding's
 * lifetime.
 */
package com.eltalix.yanxishe.rallalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.rallalor.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class RallalorFragmentMyStudyRallaLorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Typed as plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final ViewPagerFixed viewPager;

  private RallalorFragmentMyStudyRallaLorBinding(@NonNull FrameLayout rootLayout,
      @NonNull View layoutEmpty, @NonNull SmartTabLayout tabs, @NonNull ViewPagerFixed viewPager) {
    this.rootLayout = rootLayout;
    this.layoutEmpty = layoutEmpty;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RallalorFragmentMyStudyRallaLorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root passed to bind; an
    // attachToParent of true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.rallalor_fragment_my_study_course_appraise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RallalorFragmentMyStudyRallaLorBinding bind(@NonNull View rootView) {
    int id;
    // The id is written before each lookup, so a break leaves it naming the absent view. The pager
    // is looked up under the id viewpager, although the field is called viewPager.
    missingId: {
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
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is another
      // type.
      return new RallalorFragmentMyStudyRallaLorBinding((FrameLayout) rootView,
          layoutEmpty, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
