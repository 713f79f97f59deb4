/*
 * Gives typed access to the ten child views of an item layout whose root is a LinearLayout. bind
 * looks up each child by id in a fixed order, stops at the first one it cannot find, and throws
 * with that id's name. Only when all ten are found does it build the binding through the private
 * constructor, whose fields never change afterwards. getRoot returns the view that was passed to
 * bind.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;

public final class CourseDiscoveryItemCourseEntranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields map to ids in lookup order: allCourseLayout to cons_all_course, newCourseLayout to
   * cons_new_course, livingImage1 and livingImage2 to lottie_living1 and lottie_living2,
   * cover1Image and cover2Image to rwebimg_cover1 and rwebimg_cover2, and the four TextViews to
   * the matching tv_ ids.
   */
  @NonNull
  public final ConstraintLayout allCourseLayout;

  @NonNull
  public final ConstraintLayout newCourseLayout;

  @NonNull
  public final WebImageView livingImage1;

  @NonNull
  public final WebImageView livingImage2;

  @NonNull
  public final RoundWebImageView cover1Image;

  @NonNull
  public final RoundWebImageView cover2Image;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView subTitle2;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Only bind calls this, so every argument has already passed its null check, and the parameter
   * order must match the order in which bind passes its locals.
   */
  private CourseDiscoveryItemCourseEntranceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout allCourseLayout, @NonNull ConstraintLayout newCourseLayout,
      @NonNull WebImageView livingImage1, @NonNull WebImageView livingImage2,
      @NonNull RoundWebImageView cover1Image, @NonNull RoundWebImageView cover2Image,
      @NonNull TextView subTitle, @NonNull TextView subTitle2, @NonNull TextView title1,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.allCourseLayout = allCourseLayout;
    this.newCourseLayout = newCourseLayout;
    this.livingImage1 = livingImage1;
    this.livingImage2 = livingImage2;
    this.cover1Image = cover1Image;
    this.cover2Image = cover2Image;
    this.subTitle = subTitle;
    this.subTitle2 = subTitle2;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDiscoveryItemCourseEntranceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still
    // holding the lookup that failed. For example, if cons_all_course is found and cons_new_course
    // is not, the error names cons_new_course and the eight later lookups never run.
    missingId: {
      id = R.id.cons_all_course;
      // findChildViewById yields null when no view under rootView carries this id.
      ConstraintLayout allCourseLayout = ViewBindings.findChildViewById(rootView, id);
      if (allCourseLayout == null) {
        break missingId;
      }

      id = R.id.cons_new_course;
      ConstraintLayout newCourseLayout = ViewBindings.findChildViewById(rootView, id);
      if (newCourseLayout == null) {
        break missingId;
      }

      id = R.id.lottie_living1;
      WebImageView livingImage1 = ViewBindings.findChildViewById(rootView, id);
      if (livingImage1 == null) {
        break missingId;
      }

      id = R.id.lottie_living2;
      WebImageView livingImage2 = ViewBindings.findChildViewById(rootView, id);
      if (livingImage2 == null) {
        break missingId;
      }

      id = R.id.rwebimg_cover1;
      RoundWebImageView cover1Image = ViewBindings.findChildViewById(rootView, id);
      if (cover1Image == null) {
        break missingId;
      }

      id = R.id.rwebimg_cover2;
      RoundWebImageView cover2Image = ViewBindings.findChildViewById(rootView, id);
      if (cover2Image == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title2;
      TextView subTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The cast comes after all ten lookups, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view message.
      return new CourseDiscoveryItemCourseEntranceBinding((LinearLayout) rootView, allCourseLayout,
          newCourseLayout, livingImage1, livingImage2, cover1Image, cover2Image, subTitle,
          subTitle2, title1, title2);
    }
    // getResourceName returns the full package:type/entry name, but it throws
    // Resources.NotFoundException instead if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
