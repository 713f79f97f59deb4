package com.eltalix.yanxishe.modules.download.ui;

import android.view.View;

import butterknife.Unbinder;

import com.eltalix.yanxishe.course.databinding.FragmentDowListBinding;

/**
 * Butter Knife binding: fills the fragment's list binding (rv_video_list) from its root view, and unbind clears it again.
 */
public class DownloadBaseTabFragment_ViewBinding implements Unbinder {
  private DownloadBaseTabFragment target;

  public DownloadBaseTabFragment_ViewBinding(DownloadBaseTabFragment target, View source) {
    this.target = target;

    target.binding = FragmentDowListBinding.bind(source);
  }

  @Override
  public void unbind() {
    DownloadBaseTabFragment target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.binding = null;
  }
}
