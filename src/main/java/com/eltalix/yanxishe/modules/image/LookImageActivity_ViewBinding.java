package com.eltalix.yanxishe.modules.image;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.course.databinding.ActivityLookImageBinding;

/**
 * Butter Knife binding for the pager, the page text and the share and download icons. All four are
 * required, so a missing id throws at bind time.
 */
public class LookImageActivity_ViewBinding implements Unbinder {
  private LookImageActivity target;

  public LookImageActivity_ViewBinding(LookImageActivity target, View source) {
    this.target = target;

    // The screen's layout binding holds each of these views (its root is the content view the screen set).
    target.binding = ActivityLookImageBinding.bind(((ViewGroup) source.findViewById(android.R.id.content)).getChildAt(0));
  }

  @Override
  public void unbind() {
    LookImageActivity target = this.target;
    // Unbinding is allowed once; a second call throws, and the fields are nulled after the target
    // reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.binding = null;
  }
}
