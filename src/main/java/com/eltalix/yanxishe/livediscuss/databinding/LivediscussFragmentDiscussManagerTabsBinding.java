/*
 * Binds a tabbed panel layout: a ConstraintLayout root with a close icon, a tab strip, a divider
 * view and a view pager. inflate creates the layout and forwards it to bind. bind resolves the
 * four children in the order close icon, tabs, divider, pager, and stops at the first absent one
 * with a NullPointerException that names it. A binding is therefore only returned with all four
 * fields non-null.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class LivediscussFragmentDiscussManagerTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final View titleLine;

  @NonNull
  public final ViewPagerFixed viewpager;

  private LivediscussFragmentDiscussManagerTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull SmartTabLayout tabs, @NonNull View titleLine,
      @NonNull ViewPagerFixed viewpager) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tabs = tabs;
    this.titleLine = titleLine;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussManagerTabsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent shape the root's layout parameters
    // without adding it; the addView below does the adding when attachToParent is true, and that
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_manager_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussManagerTabsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one is reported by name.
    int id;
    // Every break from this block lands on the throw below, so reaching the return means each
    // lookup found its view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tabs;
      SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title_line;
      // title_line is bound as a plain View, so a view of any type with this ID satisfies the
      // lookup.
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerFixed viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast comes after the lookups, so a missing child
      // is reported before any cast failure.
      return new LivediscussFragmentDiscussManagerTabsBinding((ConstraintLayout) rootView, ivClose,
          tabs, titleLine, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
