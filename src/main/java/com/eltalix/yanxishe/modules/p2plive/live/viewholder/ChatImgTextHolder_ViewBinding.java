/*
 * Binds the views of a chat row holder: the constructor looks up four views by id inside the given
 * row view and stores them in the holder's fields, and unbind clears the same fields again. Each
 * binder serves one holder and can unbind only once.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.ugclive.R;

public class ChatImgTextHolder_ViewBinding implements Unbinder {
  private ChatImgTextHolder target;

  public ChatImgTextHolder_ViewBinding(ChatImgTextHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row view or the view found has another type,
    // so the row layout must contain all four.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mImgUserPic = Utils.findRequiredViewAsType(source, R.id.rwebimg_user_pic, "field 'mImgUserPic'", RoundWebImageView.class);
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRootView'", RelativeLayout.class);
    target.mImgEnlarge = Utils.findRequiredViewAsType(source, R.id.img_enlarge, "field 'mImgEnlarge'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatImgTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
    target.mImgUserPic = null;
    target.mRlRootView = null;
    target.mImgEnlarge = null;
  }
}
