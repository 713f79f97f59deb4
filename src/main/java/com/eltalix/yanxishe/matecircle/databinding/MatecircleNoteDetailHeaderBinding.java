/*
 * Gives typed access to the views of the note detail header layout, whose root is a
 * RelativeLayout. Callers either use one of the two inflate overloads or pass an already inflated
 * view to bind. Both paths end in bind, which finds each required child by id in a fixed order and
 * builds the object through the private constructor. Bind fails fast with the name of the first
 * missing view, so a layout edit that drops or renames an id shows up when the header is created
 * rather than when a field is used. The user-info section is held as its own nested binding.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleNoteDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ConstraintLayout consCourse;

  /**
   * A ConstraintLayout Group helper found under group_reference; changing its visibility changes
   * all the views it references together.
   */
  @NonNull
  public final Group referenceGroup;

  /**
   * Typed as ImageButton here, unlike the ImageView found under the same id in the cell binding,
   * so the header layout must declare an ImageButton or a subclass.
   */
  @NonNull
  public final ImageButton imgMore;

  @NonNull
  public final ImageView imgStrawberryIcon;

  /**
   * Nested binding built from the view under layout_user_info; its child views are reached through
   * its own fields.
   */
  @NonNull
  public final DynamicItemUserInfoBinding layoutUserInfo;

  @NonNull
  public final LinearLayout llEmptyRoot;

  @NonNull
  public final RelativeLayout llReferenceStrawberry;

  @NonNull
  public final RoundWebImageView rwimgCourseCover;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvEmptyTips;

  @NonNull
  public final TextView tvNoteContent;

  @NonNull
  public final TextView tvReferenceDoc;

  @NonNull
  public final TextView tvReferenceStrawberry;

  @NonNull
  public final TextView tvTeacherInfo;

  @NonNull
  public final TextView tvTime;

  /**
   * Kept as a plain View, so bind accepts any view class under view_splite.
   */
  @NonNull
  public final View viewSplite;

  /**
   * Private, so instances come only from bind after all eighteen views have been found.
   */
  private MatecircleNoteDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout consContent, @NonNull ConstraintLayout consCourse,
      @NonNull Group referenceGroup, @NonNull ImageButton imgMore,
      @NonNull ImageView imgStrawberryIcon, @NonNull DynamicItemUserInfoBinding layoutUserInfo,
      @NonNull LinearLayout llEmptyRoot, @NonNull RelativeLayout llReferenceStrawberry,
      @NonNull RoundWebImageView rwimgCourseCover, @NonNull TextView tvCourseName,
      @NonNull TextView tvEmptyTips, @NonNull TextView tvNoteContent, @NonNull TextView tvReferenceDoc,
      @NonNull TextView tvReferenceStrawberry, @NonNull TextView tvTeacherInfo,
      @NonNull TextView tvTime, @NonNull View viewSplite) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.consCourse = consCourse;
    this.referenceGroup = referenceGroup;
    this.imgMore = imgMore;
    this.imgStrawberryIcon = imgStrawberryIcon;
    this.layoutUserInfo = layoutUserInfo;
    this.llEmptyRoot = llEmptyRoot;
    this.llReferenceStrawberry = llReferenceStrawberry;
    this.rwimgCourseCover = rwimgCourseCover;
    this.tvCourseName = tvCourseName;
    this.tvEmptyTips = tvEmptyTips;
    this.tvNoteContent = tvNoteContent;
    this.tvReferenceDoc = tvReferenceDoc;
    this.tvReferenceStrawberry = tvReferenceStrawberry;
    this.tvTeacherInfo = tvTeacherInfo;
    this.tvTime = tvTime;
    this.viewSplite = viewSplite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; since no parent is given, layout params
   * declared on the XML root are not applied.
   */
  @NonNull
  public static MatecircleNoteDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleNoteDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand, so bind receives the inflated root
    // itself; inflating with attach set to true would return the parent instead. parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.matecircle_note_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only at construction, after all lookups, so a root of
   * another type with every child present fails there with ClassCastException. Each id is stored
   * before its lookup so a break leaves it naming the failing view; for example, if
   * tv_teacher_info is absent, the fourteen earlier views are found and the exception names
   * tv_teacher_info.
   */
  @NonNull
  public static MatecircleNoteDetailHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.cons_course;
      ConstraintLayout consCourse = ViewBindings.findChildViewById(rootView, id);
      if (consCourse == null) {
        break missingId;
      }

      // The field is named referenceGroup, but the id looked up is group_reference.
      id = R.id.group_reference;
      Group referenceGroup = ViewBindings.findChildViewById(rootView, id);
      if (referenceGroup == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageButton imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_strawberry_icon;
      ImageView imgStrawberryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStrawberryIcon == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      View layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }
      // Built only after layout_user_info is found; if that view is missing, the break skips this
      // call.
      DynamicItemUserInfoBinding binding_layoutUserInfo = DynamicItemUserInfoBinding.bind(layoutUserInfo);

      id = R.id.ll_empty_root;
      LinearLayout llEmptyRoot = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyRoot == null) {
        break missingId;
      }

      id = R.id.ll_reference_strawberry;
      RelativeLayout llReferenceStrawberry = ViewBindings.findChildViewById(rootView, id);
      if (llReferenceStrawberry == null) {
        break missingId;
      }

      id = R.id.rwimg_course_cover;
      RoundWebImageView rwimgCourseCover = ViewBindings.findChildViewById(rootView, id);
      if (rwimgCourseCover == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_empty_tips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      id = R.id.tv_note_content;
      TextView tvNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent == null) {
        break missingId;
      }

      id = R.id.tv_reference_doc;
      TextView tvReferenceDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceDoc == null) {
        break missingId;
      }

      id = R.id.tv_reference_strawberry;
      TextView tvReferenceStrawberry = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceStrawberry == null) {
        break missingId;
      }

      id = R.id.tv_teacher_info;
      TextView tvTeacherInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherInfo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_splite;
      View viewSplite = ViewBindings.findChildViewById(rootView, id);
      if (viewSplite == null) {
        break missingId;
      }

      return new MatecircleNoteDetailHeaderBinding((RelativeLayout) rootView, consContent,
          consCourse, referenceGroup, imgMore, imgStrawberryIcon, binding_layoutUserInfo,
          llEmptyRoot, llReferenceStrawberry, rwimgCourseCover, tvCourseName, tvEmptyTips,
          tvNoteContent, tvReferenceDoc, tvReferenceStrawberry, tvTeacherInfo, tvTime, viewSplite);
    }
    // Reached only through a break, with id still holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
