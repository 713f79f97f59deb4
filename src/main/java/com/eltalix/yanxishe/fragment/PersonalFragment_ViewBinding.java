/*
 * Fills the view fields of a PersonalFragment from the layout passed to the constructor, and
 * unbind() sets them all back to null. Each field is looked up by its resource id with
 * Butterknife's Utils.findRequiredViewAsType and cast to the field's declared view type, and the
 * lookup fails at bind time if the view is missing or of another type. The binding object keeps
 * the fragment until unbind(), which may be called once: a second call throws. Adding a field
 * means adding both its lookup and its clearing line.
 */
package com.eltalix.yanxishe.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.exercise.widget.RedTipImageButton;
import com.eltalix.yanxishe.widget.Dot;

/**
 * T is bound by PersonalFragment, so a subclass of the fragment can use this binding for the
 * fields it inherits.
 */
public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind(); a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public PersonalFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when the id is missing from source
    // or the view cannot be cast to the given class.
    target.redTipImageButton = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'redTipImageButton'", RedTipImageButton.class);
    target.mIvDegreeLogo = Utils.findRequiredViewAsType(source, R.id.iv_degree_logo, "field 'mIvDegreeLogo'", ImageView.class);
    target.mRlDegree = Utils.findRequiredViewAsType(source, R.id.rl_personal_degree, "field 'mRlDegree'", RelativeLayout.class);
    target.mTvPersonalDegreeTitle = Utils.findRequiredViewAsType(source, R.id.tv_personal_degree_title, "field 'mTvPersonalDegreeTitle'", TextView.class);
    target.mTvPersonalDegreeStatus = Utils.findRequiredViewAsType(source, R.id.tv_personal_degree_status, "field 'mTvPersonalDegreeStatus'", TextView.class);
    target.mTvPersonalDegreeNum = Utils.findRequiredViewAsType(source, R.id.tv_personal_degree_num, "field 'mTvPersonalDegreeNum'", TextView.class);
    target.mTvPersonalDegreeClick = Utils.findRequiredViewAsType(source, R.id.tv_personal_degree_click, "field 'mTvPersonalDegreeClick'", TextView.class);
    target.textStudyTime = Utils.findRequiredViewAsType(source, R.id.text_personal_study_time, "field 'textStudyTime'", TextView.class);
    target.textStudyTimeTitle = Utils.findRequiredViewAsType(source, R.id.text_personal_study_time_title, "field 'textStudyTimeTitle'", TextView.class);
    target.textWatchLive = Utils.findRequiredViewAsType(source, R.id.text_personal_watch_live, "field 'textWatchLive'", TextView.class);
    target.textWatchLiveTitle = Utils.findRequiredViewAsType(source, R.id.text_personal_watch_live_title, "field 'textWatchLiveTitle'", TextView.class);
    target.textAttendLive = Utils.findRequiredViewAsType(source, R.id.text_personal_attend_live, "field 'textAttendLive'", TextView.class);
    target.textAttendLiveTitle = Utils.findRequiredViewAsType(source, R.id.text_personal_attend_live_title, "field 'textAttendLiveTitle'", TextView.class);
    target.layoutStudyRank = Utils.findRequiredViewAsType(source, R.id.layout_personal_study_rank, "field 'layoutStudyRank'", LinearLayout.class);
    target.textStudyRank = Utils.findRequiredViewAsType(source, R.id.text_personal_study_rank, "field 'textStudyRank'", TextView.class);
    target.textStudyRankTime = Utils.findRequiredViewAsType(source, R.id.text_personal_study_rank_time, "field 'textStudyRankTime'", TextView.class);
    target.layoutSwitch = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_switch, "field 'layoutSwitch'", LinearLayout.class);
    target.textAppModel = Utils.findRequiredViewAsType(source, R.id.text_personal_main_app_model, "field 'textAppModel'", TextView.class);
    target.textYXS = Utils.findRequiredViewAsType(source, R.id.text_personal_main_yxs, "field 'textYXS'", TextView.class);
    target.textSXY = Utils.findRequiredViewAsType(source, R.id.text_personal_main_sxy, "field 'textSXY'", TextView.class);
    target.textCYY = Utils.findRequiredViewAsType(source, R.id.text_personal_main_cyy, "field 'textCYY'", TextView.class);
    // Field and id names differ here: layoutEnroll is bound to ll_personal_apply. Renaming either
    // one means editing this line too.
    target.layoutEnroll = Utils.findRequiredViewAsType(source, R.id.ll_personal_apply, "field 'layoutEnroll'", LinearLayout.class);
    target.layoutSet = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_set, "field 'layoutSet'", LinearLayout.class);
    // textShare is bound to text_personal_main_coin_share, not to a share-named id.
    target.textShare = Utils.findRequiredViewAsType(source, R.id.text_personal_main_coin_share, "field 'textShare'", TextView.class);
    target.layoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_collect, "field 'layoutCollect'", LinearLayout.class);
    target.layoutBranch = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_branch, "field 'layoutBranch'", LinearLayout.class);
    target.textBranch = Utils.findRequiredViewAsType(source, R.id.text_personal_main_branch, "field 'textBranch'", TextView.class);
    target.textBranchTitle = Utils.findRequiredViewAsType(source, R.id.text_personal_main_branch_title, "field 'textBranchTitle'", TextView.class);
    target.layoutWatch = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_watch, "field 'layoutWatch'", LinearLayout.class);
    target.layoutBuy = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_buy, "field 'layoutBuy'", LinearLayout.class);
    target.layoutInvitation = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_invitation, "field 'layoutInvitation'", LinearLayout.class);
    target.layoutCoin = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_coin, "field 'layoutCoin'", LinearLayout.class);
    target.layoutCoinShop = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_coin_shop, "field 'layoutCoinShop'", LinearLayout.class);
    target.textCoin = Utils.findRequiredViewAsType(source, R.id.text_personal_main_coin, "field 'textCoin'", TextView.class);
    target.layoutNote = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_note, "field 'layoutNote'", LinearLayout.class);
    target.layoutDownLoad = Utils.findRequiredViewAsType(source, R.id.layout_personal_main_download, "field 'layoutDownLoad'", LinearLayout.class);
    // The ImageView fields imageBranchLine and imageNote (below) are bound to branch_line and
    // note_line. These ids lack the personal prefix, so a search by prefix will not find them.
    target.imageBranchLine = Utils.findRequiredViewAsType(source, R.id.branch_line, "field 'imageBranchLine'", ImageView.class);
    // The Dot fields are bound to ids that follow the pattern dot_personal_*; dotStudyLink uses
    // dot_personal_study_rank.
    target.dotStudyLink = Utils.findRequiredViewAsType(source, R.id.dot_personal_study_rank, "field 'dotStudyLink'", Dot.class);
    target.dotDownLoad = Utils.findRequiredViewAsType(source, R.id.dot_personal_download, "field 'dotDownLoad'", Dot.class);
    target.dotCoin = Utils.findRequiredViewAsType(source, R.id.dot_personal_coin, "field 'dotCoin'", Dot.class);
    target.dotBought = Utils.findRequiredViewAsType(source, R.id.dot_personal_bought, "field 'dotBought'", Dot.class);
    target.dotSet = Utils.findRequiredViewAsType(source, R.id.dot_personal_set, "field 'dotSet'", Dot.class);
    target.dotClass = Utils.findRequiredViewAsType(source, R.id.dot_personal_class, "field 'dotClass'", Dot.class);
    target.textNote = Utils.findRequiredViewAsType(source, R.id.text_personal_main_note, "field 'textNote'", TextView.class);
    target.imageNote = Utils.findRequiredViewAsType(source, R.id.note_line, "field 'imageNote'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local first lets the check below and the clearing work on one
    // reference.
    T target = this.target;
    // Calling unbind() twice throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is set to null here, so the fragment no longer refers to
    // the old views after its view is gone.
    target.redTipImageButton = null;
    target.mIvDegreeLogo = null;
    target.mRlDegree = null;
    target.mTvPersonalDegreeTitle = null;
    target.mTvPersonalDegreeStatus = null;
    target.mTvPersonalDegreeNum = null;
    target.mTvPersonalDegreeClick = null;
    target.textStudyTime = null;
    target.textStudyTimeTitle = null;
    target.textWatchLive = null;
    target.textWatchLiveTitle = null;
    target.textAttendLive = null;
    target.textAttendLiveTitle = null;
    target.layoutStudyRank = null;
    target.textStudyRank = null;
    target.textStudyRankTime = null;
    target.layoutSwitch = null;
    target.textAppModel = null;
    target.textYXS = null;
    target.textSXY = null;
    target.textCYY = null;
    target.layoutEnroll = null;
    target.layoutSet = null;
    target.textShare = null;
    target.layoutCollect = null;
    target.layoutBranch = null;
    target.textBranch = null;
    target.textBranchTitle = null;
    target.layoutWatch = null;
    target.layoutBuy = null;
    target.layoutInvitation = null;
    target.layoutCoin = null;
    target.layoutCoinShop = null;
    target.textCoin = null;
    target.layoutNote = null;
    target.layoutDownLoad = null;
    target.imageBranchLine = null;
    target.dotStudyLink = null;
    target.dotDownLoad = null;
    target.dotCoin = null;
    target.dotBought = null;
    target.dotSet = null;
    target.dotClass = null;
    target.textNote = null;
    target.imageNote = null;

    // Dropping the reference lets the fragment be freed even if this binding object lives on, and
    // it makes a later unbind() call fail the check above.
    this.target = null;
  }
}
