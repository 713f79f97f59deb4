/*
 * Connects a HeaderViewHolderV2 to the views inside a source view and sends clicks on its avatar
 * and share views to the holder's onViewClicked. The constructor looks up each required view by
 * id, casts it into the holder's field, and fixes the two click listeners. unbind clears those
 * fields and detaches the listeners. It can run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.eltalix.yanxishe.modules.college.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.EltalixWebView;

public class HeaderViewHolderV2_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private HeaderViewHolderV2 target;

  /**
   * Kept so unbind can detach the avatar listener after the holder's own field has been cleared.
   */
  private View viewImgUserAvatar;

  /**
   * Kept for the same reason as viewImgUserAvatar, for the share layout.
   */
  private View viewRlShare;

  @UiThread
  public HeaderViewHolderV2_ViewBinding(final HeaderViewHolderV2 target, View source) {
    this.target = target;

    View view;
    target.webImgUserId = Utils.findRequiredViewAsType(source, R.id.webview_user_id, "field 'webImgUserId'", WebImageView.class);
    target.tvClassesInfo = Utils.findRequiredViewAsType(source, R.id.tv_classes, "field 'tvClassesInfo'", TextView.class);
    target.rlAnswerSpace = Utils.findRequiredViewAsType(source, R.id.rl_answer_detail, "field 'rlAnswerSpace'", LinearLayout.class);
    // The view is looked up once and used twice: cast into the field, then given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_user_avatar, "field 'imgWebUserAvatar' and method 'onViewClicked'");
    target.imgWebUserAvatar = Utils.castView(view, R.id.img_user_avatar, "field 'imgWebUserAvatar'", RoundWebImageView.class);
    viewImgUserAvatar = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // dispatched; avatar and share clicks both go to the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExerciseUserName = Utils.findRequiredViewAsType(source, R.id.tv_exercise_user_name, "field 'tvExerciseUserName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    // Same two-step binding as the avatar: one lookup, then the field and the click listener.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlUserAnswerShare' and method 'onViewClicked'");
    target.rlUserAnswerShare = Utils.castView(view, R.id.rl_share, "field 'rlUserAnswerShare'", RelativeLayout.class);
    viewRlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.eltalixWebView = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'eltalixWebView'", EltalixWebView.class);
    target.tvViewerNum = Utils.findRequiredViewAsType(source, R.id.tv_viewer_num, "field 'tvViewerNum'", TextView.class);
    target.tvLookExercise = Utils.findRequiredViewAsType(source, R.id.tv_look_exercise, "field 'tvLookExercise'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HeaderViewHolderV2 target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure further down still leaves this binding marked as cleared.
    this.target = null;

    target.webImgUserId = null;
    target.tvClassesInfo = null;
    target.rlAnswerSpace = null;
    target.imgWebUserAvatar = null;
    target.tvExerciseUserName = null;
    target.tvCreateTime = null;
    target.tvQuestion = null;
    target.rlUserAnswerShare = null;
    target.eltalixWebView = null;
    target.tvViewerNum = null;
    target.tvLookExercise = null;

    // Listeners are removed because they hold a reference to the target.
    viewImgUserAvatar.setOnClickListener(null);
    viewImgUserAvatar = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;
  }
}
