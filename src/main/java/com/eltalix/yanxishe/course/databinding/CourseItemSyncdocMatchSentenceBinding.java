/*
 * Binds a layout whose root is itself a CommonRichTextView, so matchSentenceView and getRoot
 * return the same view object.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.widget.CommonRichTextView;

public final class CourseItemSyncdocMatchSentenceBinding implements ViewBinding {
  @NonNull
  private final CommonRichTextView rootView;

  @NonNull
  public final CommonRichTextView matchSentenceView;

  private CourseItemSyncdocMatchSentenceBinding(@NonNull CommonRichTextView rootView,
      @NonNull CommonRichTextView matchSentenceView) {
    this.rootView = rootView;
    this.matchSentenceView = matchSentenceView;
  }

  @Override
  @NonNull
  public CommonRichTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseItemSyncdocMatchSentenceBinding bind(@NonNull View rootView) {
    // With no child to search, this explicit check takes the place of an id lookup. A null root
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the view itself; a root of another type throws
    // ClassCastException.
    CommonRichTextView matchSentenceView = (CommonRichTextView) rootView;

    return new CourseItemSyncdocMatchSentenceBinding((CommonRichTextView) rootView,
        matchSentenceView);
  }
}
