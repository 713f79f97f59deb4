/*
 * Inflates or wraps the live room's info dialog layout and looks up six required child views by
 * id, so callers get typed references from one root. inflate always inflates without attaching,
 * then attaches by hand if asked, and then calls bind. bind checks each id in turn; the first
 * missing view stops the lookup and raises an error naming that id. The root itself must be a
 * LinearLayout, because bind casts it.
 */
package com.eltalix.yanxishe.ugclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.ugclive.R;

/**
 * Binding for fragment_live_ugc_info_dialog (the live room's introduction sheet): its title and
 * description, the no-introduction placeholder and the related-course row, all required.
 */
public final class FragmentLiveUgcInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUgcLiveTitle;

  @NonNull
  public final TextView tvUgcLiveDesc;

  @NonNull
  public final LinearLayout llUgcLiveNotData;

  @NonNull
  public final LinearLayout llRelateCourse;

  @NonNull
  public final TextView tvRelateTitle;

  @NonNull
  public final TextView tvCourseTitle;

  private FragmentLiveUgcInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUgcLiveTitle,
      @NonNull TextView tvUgcLiveDesc,
      @NonNull LinearLayout llUgcLiveNotData,
      @NonNull LinearLayout llRelateCourse,
      @NonNull TextView tvRelateTitle,
      @NonNull TextView tvCourseTitle) {
    this.rootView = rootView;
    this.tvUgcLiveTitle = tvUgcLiveTitle;
    this.tvUgcLiveDesc = tvUgcLiveDesc;
    this.llUgcLiveNotData = llUgcLiveNotData;
    this.llRelateCourse = llRelateCourse;
    this.tvRelateTitle = tvRelateTitle;
    this.tvCourseTitle = tvCourseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveUgcInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the returned view is the layout's own
    // root rather than parent. When attachToParent is true, parent must be non-null, or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_live_ugc_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveUgcInfoDialogBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was missing.
    int id;
    // A labelled block: each lookup breaks out on null, which skips the constructor and falls
    // through to the error below.
    missingId: {
      id = R.id.tv_ugc_live_title;
      // findChildViewById looks among the root's children and their descendants, not at the root
      // itself.
      TextView tvUgcLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUgcLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_ugc_live_desc;
      TextView tvUgcLiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUgcLiveDesc == null) {
        break missingId;
      }

      id = R.id.ll_ugc_live_not_data;
      LinearLayout llUgcLiveNotData = ViewBindings.findChildViewById(rootView, id);
      if (llUgcLiveNotData == null) {
        break missingId;
      }

      id = R.id.ll_relate_course;
      LinearLayout llRelateCourse = ViewBindings.findChildViewById(rootView, id);
      if (llRelateCourse == null) {
        break missingId;
      }

      id = R.id.tv_relate_title;
      TextView tvRelateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelateTitle == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeed. The cast requires the layout's
      // root to be a LinearLayout.
      return new FragmentLiveUgcInfoDialogBinding((LinearLayout) rootView, tvUgcLiveTitle, tvUgcLiveDesc, llUgcLiveNotData, llRelateCourse, tvRelateTitle, tvCourseTitle);
    }
    // getResourceName turns the numeric id back into its full package:type/name form, so the
    // message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
