/*
 * Binds a question item whose root is a LinearLayoutCompat containing a title TextView. bind
 * requires only R.id.tv_question_title to be present. On success it builds the binding through the
 * private constructor; otherwise it throws with the missing resource name.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class ItemAiQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final TextView questionTitle;

  private ItemAiQuestionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat container, @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.container = container;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemAiQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root view itself cast to LinearLayoutCompat, so container and getRoot()
      // refer to the same object. A root of another type fails here with a ClassCastException.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.tv_question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      return new ItemAiQuestionBinding((LinearLayoutCompat) rootView, container, questionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
