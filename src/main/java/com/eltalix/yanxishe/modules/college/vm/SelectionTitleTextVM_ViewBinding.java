/*
 * Binds the avatar image and the text view of a SelectionTitleTextVM from the root view and nulls
 * both on unbind, which may run once.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public class SelectionTitleTextVM_ViewBinding implements Unbinder {
  private SelectionTitleTextVM target;

  public SelectionTitleTextVM_ViewBinding(SelectionTitleTextVM target, View source) {
    this.target = target;

    // rimg_avatar must be a RoundWebImageView or a subclass of it, or the lookup throws.
    target.mRimgAvatar = Utils.findRequiredViewAsType(source, R.id.rimg_avatar, "field 'mRimgAvatar'", RoundWebImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionTitleTextVM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Later unbind calls throw at the check above.
    this.target = null;

    target.mRimgAvatar = null;
    target.mTvText = null;
  }
}
