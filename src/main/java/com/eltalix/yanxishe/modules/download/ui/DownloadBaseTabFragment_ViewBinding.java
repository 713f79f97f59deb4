package com.eltalix.yanxishe.modules.download.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * Butter Knife binding: fills mRvVideoList from the root view, and unbind clears it again.
 */
public class DownloadBaseTabFragment_ViewBinding implements Unbinder {
  private DownloadBaseTabFragment target;

  public DownloadBaseTabFragment_ViewBinding(DownloadBaseTabFragment target, View source) {
    this.target = target;

    target.mRvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'mRvVideoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadBaseTabFragment target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVideoList = null;
  }
}
