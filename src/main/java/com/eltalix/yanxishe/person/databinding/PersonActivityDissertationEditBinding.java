/*
 * Holds typed references to the views of the dissertation edit layout: a LinearLayout root whose
 * nine required children are two EditText fields, a LinearLayout, a NestedScrollviewEdit and five
 * TextViews. Both inflate overloads inflate person_activity_dissertation_edit and pass the new
 * root to bind, or callers pass an existing root to bind directly. bind finds every child by ID
 * before the private constructor runs, so a binding exists only when all nine were found, and each
 * public field is final from then on.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.NestedScrollviewEdit;

public final class PersonActivityDissertationEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitleContent;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final NestedScrollviewEdit svDissertation;

  @NonNull
  public final TextView tvContentNum;

  @NonNull
  public final TextView tvCountTitle;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private PersonActivityDissertationEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull EditText etTitleContent,
      @NonNull LinearLayout llRoot, @NonNull NestedScrollviewEdit svDissertation,
      @NonNull TextView tvContentNum, @NonNull TextView tvCountTitle,
      @NonNull TextView tvQuestion, @NonNull TextView tvQuestionContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTitleContent = etTitleContent;
    this.llRoot = llRoot;
    this.svDissertation = svDissertation;
    this.tvContentNum = tvContentNum;
    this.tvCountTitle = tvCountTitle;
    this.tvQuestion = tvQuestion;
    this.tvQuestionContent = tvQuestionContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityDissertationEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityDissertationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater only uses parent to build layout params; attaching
    // happens below so that bind receives the inflated root rather than the parent the inflater
    // would otherwise return.
    View root = inflater.inflate(R.layout.person_activity_dissertation_edit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityDissertationEditBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error report below.
    int id;
    // id keeps the last ID tried, so after a break it names the first missing view in lookup
    // order: if et_content is found but et_title_content is not, the block exits with id equal to
    // R.id.et_title_content and the message below names that entry.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_title_content;
      EditText etTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (etTitleContent == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.sv_dissertation;
      NestedScrollviewEdit svDissertation = ViewBindings.findChildViewById(rootView, id);
      if (svDissertation == null) {
        break missingId;
      }

      id = R.id.tv_content_num;
      TextView tvContentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNum == null) {
        break missingId;
      }

      id = R.id.tv_count_title;
      TextView tvCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question_content;
      TextView tvQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the bound view to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new PersonActivityDissertationEditBinding((LinearLayout) rootView, etContent,
          etTitleContent, llRoot, svDissertation, tvContentNum, tvCountTitle, tvQuestion,
          tvQuestionContent, tvTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
