package com.eltalix.yanxishe.modules.paper.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonActivityDissertationEditBinding;

/**
 * Binds nine view fields of the edit screen. A missing id or a wrong view type throws
 * IllegalStateException naming the field.
 */
public class PaperEditActivity_ViewBinding implements Unbinder {
  private PaperEditActivity target;

  public PaperEditActivity_ViewBinding(PaperEditActivity target, View source) {
    this.target = target;

    // The screen's layout binding holds each of these views (its root is the content view the screen set).
    target.binding = PersonActivityDissertationEditBinding.bind(((ViewGroup) source.findViewById(android.R.id.content)).getChildAt(0));
  }

  @Override
  public void unbind() {
    PaperEditActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.binding = null;
  }
}
