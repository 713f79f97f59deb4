/*
 * Finds the WebImageView, the text view and the root RelativeLayout in a ChatTextHolder's item
 * view and assigns them to the holder's fields. A missing id makes construction fail with an error
 * that names the field. unbind nulls each field so the holder no longer keeps those views.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class ChatTextHolder_ViewBinding implements Unbinder {
  private ChatTextHolder target;

  public ChatTextHolder_ViewBinding(ChatTextHolder target, View source) {
    this.target = target;

    target.mImgPosition = Utils.findRequiredViewAsType(source, R.id.img_position, "field 'mImgPosition'", WebImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatTextHolder target = this.target;
    // A null target means unbind already ran. Repeating it is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPosition = null;
    target.mTvText = null;
    target.mRlRootView = null;
  }
}
