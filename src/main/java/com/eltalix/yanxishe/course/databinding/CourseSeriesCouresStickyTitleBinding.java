/*
 * Binds a RelativeLayout-rooted sticky title layout that has one required TextView child. It can
 * either inflate the layout or wrap an existing view. Both inflate overloads end in bind, which
 * finds the TextView under tv_series_list_head and throws if it is absent.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseSeriesCouresStickyTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView seriesListHead;

  private CourseSeriesCouresStickyTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView seriesListHead) {
    this.rootView = rootView;
    this.seriesListHead = seriesListHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSeriesCouresStickyTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseSeriesCouresStickyTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater builds LayoutParams for the root, but attaching is done
    // separately below so that inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.course_series_coures_sticky_title, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseSeriesCouresStickyTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_series_list_head;
      TextView seriesListHead = ViewBindings.findChildViewById(rootView, id);
      if (seriesListHead == null) {
        break missingId;
      }

      return new CourseSeriesCouresStickyTitleBinding((RelativeLayout) rootView, seriesListHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
