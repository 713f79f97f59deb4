/*
 * Wraps an already inflated item view whose root is a ConstraintLayout and gives typed access to
 * its question banner, question content layout and cover view. The static bind method finds each
 * child under the root, and it calls the private constructor only after all three are found. Every
 * public field is therefore set once and is never null afterwards, and getRoot returns the same
 * root that was passed to bind.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.banner.Banner;

public final class ReplayIntroItemAiQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerQuestion;

  @NonNull
  public final LinearLayoutCompat llQuestionContent;

  @NonNull
  public final View vCover;

  private ReplayIntroItemAiQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerQuestion, @NonNull LinearLayoutCompat llQuestionContent,
      @NonNull View vCover) {
    this.rootView = rootView;
    this.bannerQuestion = bannerQuestion;
    this.llQuestionContent = llQuestionContent;
    this.vCover = vCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayIntroItemAiQuestionBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup jumps straight past the return to the error path below, so the constructor
    // never receives a null child.
    missingId: {
      id = R.id.banner_question;
      Banner bannerQuestion = ViewBindings.findChildViewById(rootView, id);
      if (bannerQuestion == null) {
        break missingId;
      }

      id = R.id.ll_question_content;
      LinearLayoutCompat llQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionContent == null) {
        break missingId;
      }

      id = R.id.v_cover;
      View vCover = ViewBindings.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ReplayIntroItemAiQuestionBinding((ConstraintLayout) rootView, bannerQuestion,
          llQuestionContent, vCover);
    }
    // id still holds the lookup that failed. If the banner and content layout are found but
    // v_cover is not, the message names R.id.v_cover in resource-name form, such as
    // package:id/v_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
