package com.eltalix.yanxishe.modules.paper.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.person.R;

/**
 * Binds twelve view fields of the preview screen. A missing id or a wrong view type throws
 * IllegalStateException naming the field.
 */
public class PaperPreviewActivity_ViewBinding implements Unbinder {
  private PaperPreviewActivity target;

  public PaperPreviewActivity_ViewBinding(PaperPreviewActivity target, View source) {
    this.target = target;

    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_paper_status, "field 'mTvStatus'", TextView.class);
    // mTvContentTitle is bound to id tv_count_title, the same pairing the edit screen uses.
    target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_count_title, "field 'mTvContentTitle'", TextView.class);
    target.mTvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'mTvQuestionContent'", TextView.class);
    target.mTvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'mTvTitleContent'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'mTvCommentTitle'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
    target.mRlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'mRlComment'", RelativeLayout.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mSvPreview = Utils.findRequiredViewAsType(source, R.id.sv_preview, "field 'mSvPreview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PaperPreviewActivity target = this.target;
    // target is nulled first, so a repeated unbind fails fast instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuestion = null;
    target.mTvStatus = null;
    target.mTvContentTitle = null;
    target.mTvQuestionContent = null;
    target.mTvTitleContent = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvCommentTitle = null;
    target.mTvCommentContent = null;
    target.mRlComment = null;
    target.mLlRoot = null;
    target.mSvPreview = null;
  }
}
