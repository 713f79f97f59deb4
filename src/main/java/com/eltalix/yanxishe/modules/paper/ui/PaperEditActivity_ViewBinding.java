package com.eltalix.yanxishe.modules.paper.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.ScrollviewEdit;

/**
 * Binds nine view fields of the edit screen. A missing id or a wrong view type throws
 * IllegalStateException naming the field.
 */
public class PaperEditActivity_ViewBinding implements Unbinder {
  private PaperEditActivity target;

  public PaperEditActivity_ViewBinding(PaperEditActivity target, View source) {
    this.target = target;

    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    // The field name and id differ here (mTvContentTitle reads tv_count_title), so renaming either
    // one must keep this pairing.
    target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_count_title, "field 'mTvContentTitle'", TextView.class);
    target.mTvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'mTvQuestionContent'", TextView.class);
    target.mEtTitleContent = Utils.findRequiredViewAsType(source, R.id.et_title_content, "field 'mEtTitleContent'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'mTvContentNum'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.sv_dissertation, "field 'mScroll'", ScrollviewEdit.class);
  }

  @Override
  public void unbind() {
    PaperEditActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuestion = null;
    target.mTvContentTitle = null;
    target.mTvQuestionContent = null;
    target.mEtTitleContent = null;
    target.mTvTitle = null;
    target.mTvContentNum = null;
    target.mEtContent = null;
    target.mLlRoot = null;
    target.mScroll = null;
  }
}
