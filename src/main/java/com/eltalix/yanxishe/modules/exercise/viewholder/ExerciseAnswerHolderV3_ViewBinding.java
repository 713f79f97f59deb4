/*
 * Looks up every view that ExerciseAnswerHolderV3 declares with @BindView, assigns each into the
 * holder's fields and wires the three click targets to its handlers; ButterKnife.bind in the
 * holder's constructor creates it. Each required lookup fails with an exception naming the field
 * when the id is missing or the view has the wrong type. The clickable views are kept so that
 * unbind can remove their listeners. unbind clears all holder fields and may run only once.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class ExerciseAnswerHolderV3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ExerciseAnswerHolderV3 target;

  /**
   * The three clickable views, held only so that unbind can detach their listeners.
   */
  private View userAvatarView;
  private View commentView;
  private View answerView;

  @UiThread
  public ExerciseAnswerHolderV3_ViewBinding(final ExerciseAnswerHolderV3 target, View source) {
    this.target = target;

    // Each lookup throws when the view is absent or of another type, so a layout without these ids
    // fails at bind time instead of on first use.
    target.llRating = Utils.findRequiredViewAsType(source,R.id.ll_rating,"field 'llRating'",LinearLayout.class);
    target.tvTecheaerExercise = Utils.findRequiredViewAsType(source,R.id.tv_teache_exercise,"field 'tvTecheaerExercise'",TextView.class);
    target.tvRatingText = Utils.findRequiredViewAsType(source,R.id.tv_rating_text,"field 'tvRatingText'",TextView.class);
    target.tvTeacherGuide = Utils.findRequiredViewAsType(source,R.id.tv_teacher_guide,"field 'tvTeacherGuide'",TextView.class);
    target.webImageViewUserId = Utils.findRequiredViewAsType(source,R.id.webview_user_id,"field 'webImageViewUserId'",WebImageView.class);
    target.webImageViewCommentUserId = Utils.findRequiredViewAsType(source,R.id.webview_comment_user_id,"field 'webImageViewCommentUserId'",WebImageView.class);
    target.imgHeaderSpcFloat = Utils.findRequiredViewAsType(source,R.id.img_float,"field 'imgHeaderSpcFloat'",ImageView.class);

    // The avatar is found once, cast into the field and remembered; its message names both the
    // field and the click method it serves.
    View avatar = Utils.findRequiredView(source,R.id.img_user_avatar,"field 'imgUserAvatar' and method 'onUserAvatarClick'");
    target.imgUserAvatar = Utils.castView(avatar,R.id.img_user_avatar,"field 'imgUserAvatar'",RoundWebImageView.class);
    userAvatarView = avatar;
    // ButterKnife's debouncing listener drops further clicks until the main thread has posted
    // again, so a quick double tap calls the handler once.
    avatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUserAvatarClick();
      }
    });

    target.tvTeacherName = Utils.findRequiredViewAsType(source,R.id.tv_teacher_name,"field 'tvTeacherName'",TextView.class);
    target.rbScore = Utils.findRequiredViewAsType(source,R.id.rb_score,"field 'rbScore'",RatingBar.class);

    target.tvTitle = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tvTitle'",TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source,R.id.tv_answer,"field 'tvAnswer'",TextView.class);
    target.tvCommenterName = Utils.findRequiredViewAsType(source,R.id.tv_commenter_name,"field 'tvCommenterName'",TextView.class);
    View comment = Utils.findRequiredView(source,R.id.rl_comment,"field 'rlComment' and method 'onFlCommentClicked'");
    target.rlComment = Utils.castView(comment,R.id.rl_comment,"field 'rlComment'",RelativeLayout.class);
    commentView = comment;
    comment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFlCommentClicked();
      }
    });
    target.tvCommentContent = Utils.findRequiredViewAsType(source,R.id.tv_comment_content,"field 'tvCommentContent'",TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source,R.id.tv_feedback,"field 'tvFeedback'",TextView.class);
    target.rlActiveLayout = Utils.findRequiredViewAsType(source,R.id.rl_active,"field 'rlActiveLayout'",RelativeLayout.class);

    // ll_answer has no field in the holder, only the click method, so it is looked up without a
    // type.
    View tvAnswerView = Utils.findRequiredView(source,R.id.ll_answer,"method 'onTvAnswerClicked'");
    answerView = tvAnswerView;
    tvAnswerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTvAnswerClicked();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseAnswerHolderV3 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRating = null;
    target.tvTecheaerExercise = null;
    target.tvRatingText = null;
    target.tvTeacherGuide = null;
    target.webImageViewUserId = null;
    target.webImageViewCommentUserId = null;
    target.imgHeaderSpcFloat = null;
    target.imgUserAvatar = null;
    target.tvTeacherName = null;
    target.rbScore = null;
    target.tvTitle = null;
    target.tvAnswer = null;
    target.tvCommenterName = null;
    target.rlComment = null;
    target.tvCommentContent = null;
    target.tvFeedback = null;
    target.rlActiveLayout = null;

    // Listeners are removed so that the views no longer reference the holder through them.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    answerView.setOnClickListener(null);
    answerView = null;
  }
}
