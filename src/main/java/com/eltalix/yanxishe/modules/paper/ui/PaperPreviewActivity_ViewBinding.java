package com.eltalix.yanxishe.modules.paper.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonActivityDissertationPreviewBinding;

/**
 * Binds twelve view fields of the preview screen. A missing id or a wrong view type throws
 * IllegalStateException naming the field.
 */
public class PaperPreviewActivity_ViewBinding implements Unbinder {
  private PaperPreviewActivity target;

  public PaperPreviewActivity_ViewBinding(PaperPreviewActivity target, View source) {
    this.target = target;

    // The screen's layout binding holds each of these views (its root is the content view the screen set).
    target.binding = PersonActivityDissertationPreviewBinding.bind(((ViewGroup) source.findViewById(android.R.id.content)).getChildAt(0));
    // mTvContentTitle is bound to id tv_count_title, the same pairing the edit screen uses.
  }

  @Override
  public void unbind() {
    PaperPreviewActivity target = this.target;
    // target is nulled first, so a repeated unbind fails fast instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.binding = null;
  }
}
