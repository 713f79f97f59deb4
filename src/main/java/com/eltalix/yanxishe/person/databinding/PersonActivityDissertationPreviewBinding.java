/*
 * Binds the dissertation preview layout: a LinearLayout root whose twelve required children are a
 * LinearLayout, a RelativeLayout, a ScrollView and nine TextViews for title, content, question,
 * count, paper status and comment text. The inflate overloads inflate
 * person_activity_dissertation_preview and hand the root to bind. bind looks up the twelve
 * children in a fixed order and passes them, with the cast root, to the private constructor. The
 * fields are public and final, so callers read each view straight from the binding once bind has
 * returned.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.person.R;

public final class PersonActivityDissertationPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final ScrollView svPreview;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCountTitle;

  @NonNull
  public final TextView tvPaperStatus;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleContent;

  /**
   * Private, so instances come only from bind, after each of the twelve lookups has returned a
   * non-null view.
   */
  private PersonActivityDissertationPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull RelativeLayout rlComment,
      @NonNull ScrollView svPreview, @NonNull TextView tvCommentContent,
      @NonNull TextView tvCommentTitle, @NonNull TextView tvContent,
      @NonNull TextView tvCountTitle, @NonNull TextView tvPaperStatus,
      @NonNull TextView tvQuestion, @NonNull TextView tvQuestionContent,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleContent) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.rlComment = rlComment;
    this.svPreview = svPreview;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentTitle = tvCommentTitle;
    this.tvContent = tvContent;
    this.tvCountTitle = tvCountTitle;
    this.tvPaperStatus = tvPaperStatus;
    this.tvQuestion = tvQuestion;
    this.tvQuestionContent = tvQuestionContent;
    this.tvTitle = tvTitle;
    this.tvTitleContent = tvTitleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityDissertationPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityDissertationPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout's own root; attaching it to parent is
    // done separately below, so bind never receives the parent instead.
    View root = inflater.inflate(R.layout.person_activity_dissertation_preview, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityDissertationPreviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error report below.
    int id;
    // Lookups run in field order and id is overwritten before each one, so a break leaves id set
    // to the first ID that was not found; for example, a layout lacking only tv_paper_status exits
    // here with id equal to R.id.tv_paper_status after seven successful lookups.
    missingId: {
      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = ViewBindings.findChildViewById(rootView, id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      ScrollView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count_title;
      TextView tvCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_paper_status;
      TextView tvPaperStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperStatus == null) {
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

      id = R.id.tv_title_content;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      // Reached only when all twelve children were found; the cast requires the root passed to
      // bind to be a LinearLayout, otherwise a ClassCastException is thrown.
      return new PersonActivityDissertationPreviewBinding((LinearLayout) rootView, llRoot, rlComment,
          svPreview, tvCommentContent, tvCommentTitle, tvContent, tvCountTitle, tvPaperStatus,
          tvQuestion, tvQuestionContent, tvTitle, tvTitleContent);
    }
    // The numeric ID is turned into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if the ID is not part of these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
