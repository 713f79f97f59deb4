/*
 * Binds five views of a KnowledgeViewHolder by id from a root view: a cover image, a media time, a
 * title, a label and a CardView root. Unbind nulls them all. Every lookup is required, so a
 * missing id throws in the constructor.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class KnowledgeViewHolder_ViewBinding implements Unbinder {
  private KnowledgeViewHolder target;

  public KnowledgeViewHolder_ViewBinding(KnowledgeViewHolder target, View source) {
    this.target = target;

    target.mWebimgCover = Utils.findRequiredViewAsType(source, R.id.webimg_cover, "field 'mWebimgCover'", WebImageView.class);
    target.mTvMediaTime = Utils.findRequiredViewAsType(source, R.id.tv_media_time, "field 'mTvMediaTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLable = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLable'", TextView.class);
    // card_root is taken as an androidx CardView and must have that class or a subclass in the
    // layout.
    target.mCardRoot = Utils.findRequiredViewAsType(source, R.id.card_root, "field 'mCardRoot'", CardView.class);
  }

  @Override
  public void unbind() {
    KnowledgeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, a repeated unbind throws at the check above.
    this.target = null;

    // Fields are nulled in the same order they were bound.
    target.mWebimgCover = null;
    target.mTvMediaTime = null;
    target.mTvTitle = null;
    target.mTvLable = null;
    target.mCardRoot = null;
  }
}
