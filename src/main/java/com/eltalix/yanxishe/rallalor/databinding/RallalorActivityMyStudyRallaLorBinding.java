/*
 * Binds the inflated my-study layout to typed fields. Both inflate overloads create the view tree
 * and pass it to bind, which looks up five required child views by id and hands them, together
 * with the ConstraintLayout root, to the private constructor. Since bind is the only caller of
 * that constructor, every public field is non-null once an instance exists. When a view is
 * missing, the lookup stops there and a NullPointerException names that view's resource.
 */
package com.eltalix.yanxishe.rallalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.rallalor.R;
import com.eltalix.yanxishe.widget.TemplateLayoutEmpltyFragment;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class RallalorActivityMyStudyRallaLorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View includeActionbar;

  @NonNull
  public final TemplateLayoutEmpltyFragment layoutEmpty;

  @NonNull
  public final View line;

  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final ViewPagerFixed viewPager;

  private RallalorActivityMyStudyRallaLorBinding(@NonNull ConstraintLayout root,
      @NonNull View includeActionbar, @NonNull TemplateLayoutEmpltyFragment layoutEmpty,
      @NonNull View line, @NonNull SmartTabLayout tabs, @NonNull ViewPagerFixed viewPager) {
    this.root = root;
    this.includeActionbar = includeActionbar;
    this.layoutEmpty = layoutEmpty;
    this.line = line;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RallalorActivityMyStudyRallaLorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RallalorActivityMyStudyRallaLorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params, while attaching is done separately
    // so the returned view is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.rallalor_activity_my_study_course_appraise, parent, false);
    // If attachToParent is true, parent must be non-null, because otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RallalorActivityMyStudyRallaLorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before its lookup, so a null result breaks out of the block with id
      // still holding the view that was missing.
      id = R.id.include_actionbar;
      View includeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeActionbar == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      TemplateLayoutEmpltyFragment layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // This point is reached only after all five lookups succeed, and the cast requires the
      // layout root to be a ConstraintLayout.
      return new RallalorActivityMyStudyRallaLorBinding((ConstraintLayout) rootView,
          includeActionbar, layoutEmpty, line, tabs, viewPager);
    }
    // getResourceName turns the numeric id into its readable resource name, which is then used in
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
