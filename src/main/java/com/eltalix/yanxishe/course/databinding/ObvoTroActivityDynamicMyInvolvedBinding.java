/*
 * Binds a screen layout holding a title include, a SmartTabLayout tab strip and a ViewPagerFixed
 * pager under a RelativeLayout root. Callers either inflate, which builds the tree and then calls
 * bind, or call bind on an existing view; either way all three child lookups must succeed before
 * the private constructor runs, so the public fields are never null.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ObvoTroActivityDynamicMyInvolvedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, since bind only checks that something with this ID exists and does not
   * narrow its type.
   */
  @NonNull
  public final View includeTitle;

  @NonNull
  public final SmartTabLayout smartTabs;

  @NonNull
  public final ViewPagerFixed viewPager;

  private ObvoTroActivityDynamicMyInvolvedBinding(@NonNull RelativeLayout rootView,
      @NonNull View includeTitle, @NonNull SmartTabLayout smartTabs,
      @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.smartTabs = smartTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObvoTroActivityDynamicMyInvolvedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the view gets no parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObvoTroActivityDynamicMyInvolvedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters here; attaching happens next when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ai_school_activity_dynamic_my_involved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObvoTroActivityDynamicMyInvolvedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, tabs, pager; the first absent one leaves its ID in id and jumps past the
    // return to the exception, so only that one is reported even if several are missing.
    missingId: {
      id = R.id.include_tilte;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }

      id = R.id.smart_tabs;
      SmartTabLayout smartTabs = ViewBindings.findChildViewById(rootView, id);
      if (smartTabs == null) {
        break missingId;
      }

      id = R.id.viewpager_fragment_list;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ObvoTroActivityDynamicMyInvolvedBinding((RelativeLayout) rootView, includeTitle,
          smartTabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
