/*
 * Binds the views of a team chat row holder: the constructor finds six views by id in the row view
 * and assigns them to the holder, and unbind nulls the same six fields so the holder no longer
 * keeps the row's views. A binder can unbind only once, because the first call clears its target.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.ugclive.R;

public class ChatTeamImgTextHolder_ViewBinding implements Unbinder {
  private ChatTeamImgTextHolder target;

  public ChatTeamImgTextHolder_ViewBinding(ChatTeamImgTextHolder target, View source) {
    this.target = target;

    target.mImgPosition = Utils.findRequiredViewAsType(source, R.id.img_position, "field 'mImgPosition'", WebImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mRwebImgTeamPic = Utils.findRequiredViewAsType(source, R.id.rwebimg_team_pic, "field 'mRwebImgTeamPic'", RoundWebImageView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTvTitleName'", TextView.class);
    target.mTvTeamOwnerTitle = Utils.findRequiredViewAsType(source, R.id.tv_study_team_leader_info, "field 'mTvTeamOwnerTitle'", TextView.class);
    // The root is fetched without a type check, so any view with this id fits; the other five
    // lookups throw if the view is missing or of another class.
    target.mLayoutRootView = Utils.findRequiredView(source, R.id.rl_root, "field 'mLayoutRootView'");
  }

  @Override
  public void unbind() {
    ChatTeamImgTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPosition = null;
    target.mTvText = null;
    target.mRwebImgTeamPic = null;
    target.mTvTitleName = null;
    target.mTvTeamOwnerTitle = null;
    target.mLayoutRootView = null;
  }
}
