/*
 * Binds a LinearLayout root to a BackButton, a SmartTabLayout, a draft-entry TextView and a
 * ViewPagerFixed. inflate calls bind on the inflated root. bind resolves button_back, tabs_mine,
 * tv_draft_entry and viewpager in that order, building the binding only when all four exist and
 * otherwise throwing with the first missing ID's name.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class PracticeActivityMyAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.button_back, whereas PracticeActivityDraftBinding looks up R.id.back_button for
   * its BackButton.
   */
  @NonNull
  public final BackButton backButton;

  @NonNull
  public final TextView draftEntry;

  /**
   * A SmartTabLayout bound to R.id.tabs_mine; the field name drops the _mine suffix.
   */
  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final ViewPagerFixed viewPager;

  private PracticeActivityMyAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull BackButton backButton, @NonNull SmartTabLayout tabs, @NonNull TextView draftEntry,
      @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabs = tabs;
    this.draftEntry = draftEntry;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeActivityMyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeActivityMyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so root is the layout's own root view; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.practice_activity_my_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeActivityMyAnswerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_back;
      BackButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tabs_mine;
      SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_draft_entry;
      TextView draftEntry = ViewBindings.findChildViewById(rootView, id);
      if (draftEntry == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The constructor takes views in the same order bind found them; the cast needs a
      // LinearLayout root.
      return new PracticeActivityMyAnswerBinding((LinearLayout) rootView, backButton, tabs,
          draftEntry, viewPager);
    }
    // getResourceName gives the ID's full name, such as one ending in id/viewpager if that was the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
