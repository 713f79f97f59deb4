/*
 * Assigns the avatar and title image views of a SelectionTitleImgVM from one root view and clears
 * them on unbind. A second unbind throws.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class SelectionTitleImgVM_ViewBinding implements Unbinder {
  private SelectionTitleImgVM target;

  public SelectionTitleImgVM_ViewBinding(SelectionTitleImgVM target, View source) {
    this.target = target;

    target.mRimgAvatar = Utils.findRequiredViewAsType(source, R.id.rimg_avatar, "field 'mRimgAvatar'", RoundWebImageView.class);
    // The id tv_title_img is checked against WebImageView here, so any view of that class or a
    // subclass passes.
    target.mTvTitleImg = Utils.findRequiredViewAsType(source, R.id.tv_title_img, "field 'mTvTitleImg'", WebImageView.class);
  }

  @Override
  public void unbind() {
    SelectionTitleImgVM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Later calls find target null and throw at the check above.
    this.target = null;

    target.mRimgAvatar = null;
    target.mTvTitleImg = null;
  }
}
