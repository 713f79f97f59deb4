/*
 * Binds a knowledge-point search result row: a ConstraintLayout holding a short-video controller,
 * a TextureView, a rounded cover image, content-type and title texts, and an included course
 * entry. bind resolves six ids in order. The include_course view is itself bound through
 * CourseSearchItemPackageCourseItemBinding.bind, and the nested binding is stored instead of the
 * raw view. A missing outer view throws NullPointerException naming its id.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.search.widget.HDShortVideoControllerView;
import com.eltalix.yanxishe.widget.CommonRichTextView;

public final class CourseSearchItemPackageKnowledgePointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HDShortVideoControllerView playController;

  /**
   * Holds the nested binding for the included layout, so callers reach its cover, title and
   * position views through this field instead of doing their own lookups.
   */
  @NonNull
  public final CourseSearchItemPackageCourseItemBinding includeCourse;

  @NonNull
  public final RoundWebImageView coverImage;

  @NonNull
  public final TextView contentType;

  @NonNull
  public final CommonRichTextView knowledgeTitle;

  @NonNull
  public final TextureView playTexture;

  private CourseSearchItemPackageKnowledgePointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HDShortVideoControllerView playController,
      @NonNull CourseSearchItemPackageCourseItemBinding includeCourse,
      @NonNull RoundWebImageView coverImage, @NonNull TextView contentType,
      @NonNull CommonRichTextView knowledgeTitle, @NonNull TextureView playTexture) {
    this.rootView = rootView;
    this.playController = playController;
    this.includeCourse = includeCourse;
    this.coverImage = coverImage;
    this.contentType = contentType;
    this.knowledgeTitle = knowledgeTitle;
    this.playTexture = playTexture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSearchItemPackageKnowledgePointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_play_controller;
      HDShortVideoControllerView playController = ViewBindings.findChildViewById(rootView, id);
      if (playController == null) {
        break missingId;
      }

      id = R.id.include_course;
      View includeCourse = ViewBindings.findChildViewById(rootView, id);
      if (includeCourse == null) {
        break missingId;
      }
      // The nested bind runs before the remaining outer lookups. A missing view inside the include
      // therefore throws from that call with the nested id, not from this method's error path. It
      // also requires the included root to be a ConstraintLayout.
      CourseSearchItemPackageCourseItemBinding binding_includeCourse = CourseSearchItemPackageCourseItemBinding.bind(includeCourse);

      id = R.id.rwebimg_cover;
      RoundWebImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_content_type;
      TextView contentType = ViewBindings.findChildViewById(rootView, id);
      if (contentType == null) {
        break missingId;
      }

      id = R.id.tv_knowledge_title;
      CommonRichTextView knowledgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeTitle == null) {
        break missingId;
      }

      id = R.id.tv_play;
      // The lookup result is cast to TextureView, so a view of another type under tv_play throws
      // ClassCastException.
      TextureView playTexture = ViewBindings.findChildViewById(rootView, id);
      if (playTexture == null) {
        break missingId;
      }

      // playTexture and playController are stored as separate views; the binding itself does not
      // connect them.
      return new CourseSearchItemPackageKnowledgePointsBinding((ConstraintLayout) rootView,
          playController, binding_includeCourse, coverImage, contentType, knowledgeTitle,
          playTexture);
    }
    // For example, with tv_knowledge_title missing, the controller, include, cover and content
    // type all resolve, and the message names tv_knowledge_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
