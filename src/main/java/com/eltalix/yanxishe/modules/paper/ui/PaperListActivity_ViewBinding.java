package com.eltalix.yanxishe.modules.paper.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonActivityDegreePaperBinding;

/**
 * Binds the list and its refresh layout. Either id missing or of another type throws
 * IllegalStateException.
 */
public class PaperListActivity_ViewBinding implements Unbinder {
  private PaperListActivity target;

  public PaperListActivity_ViewBinding(PaperListActivity target, View source) {
    this.target = target;

    // The screen's layout binding holds each of these views (its root is the content view the screen set).
    target.binding = PersonActivityDegreePaperBinding.bind(((ViewGroup) source.findViewById(android.R.id.content)).getChildAt(0));
  }

  @Override
  public void unbind() {
    PaperListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.binding = null;
  }
}
