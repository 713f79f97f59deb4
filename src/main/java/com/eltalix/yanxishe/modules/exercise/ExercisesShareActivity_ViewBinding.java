/*
 * Binds each view field of ExercisesShareActivity from its layout by id and wires both share
 * buttons to onViewClicked. Every lookup throws if its view is missing or has the wrong type, so a
 * layout change shows up as soon as binding runs. unbind reverses the work by nulling the fields
 * and detaching the click listeners, and it may run only once.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.exercise.widget.LinearLayoutScreenShot;

public class ExercisesShareActivity_ViewBinding implements Unbinder {
  private ExercisesShareActivity target;

  /**
   * The two button views are kept so unbind can remove their listeners after the target's fields
   * have been nulled.
   */
  private View viewWechatFriend;

  private View viewWechatCircle;

  @UiThread
  public ExercisesShareActivity_ViewBinding(final ExercisesShareActivity target, View source) {
    this.target = target;

    // A single local is reused for each clickable view so that its listener can be attached before
    // the next lookup.
    View view;
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", WebImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseAuthorInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_author_info, "field 'tvCourseAuthorInfo'", TextView.class);
    target.tvFeedBackInfo = Utils.findRequiredViewAsType(source, R.id.tv_feedback_info, "field 'tvFeedBackInfo'", TextView.class);
    target.tvUserCustomerTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_curstomer_title, "field 'tvUserCustomerTitle'", TextView.class);
    target.tvQrcodeGuide = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_guide, "field 'tvQrcodeGuide'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvExerciseAuthor = Utils.findRequiredViewAsType(source, R.id.tv_exercise_author, "field 'tvExerciseAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", WebImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_wechat_friend, "field 'ibWechatFriend' and method 'onViewClicked'");
    target.ibWechatFriend = Utils.castView(view, R.id.ib_wechat_friend, "field 'ibWechatFriend'", ImageButton.class);
    viewWechatFriend = view;
    // Both buttons call the same method, and onViewClicked tells them apart by view id. The
    // debouncing listener drops repeat clicks that come in quick succession, which avoids starting
    // two snapshots at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wechat_circle, "field 'ibWechatCircle' and method 'onViewClicked'");
    target.ibWechatCircle = Utils.castView(view, R.id.ib_wechat_circle, "field 'ibWechatCircle'", ImageButton.class);
    viewWechatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llShareLargImg = Utils.findRequiredViewAsType(source, R.id.ll_share_space, "field 'llShareLargImg'", LinearLayoutScreenShot.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesShareActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvCourseTitle = null;
    target.tvCourseAuthorInfo = null;
    target.tvFeedBackInfo = null;
    target.tvUserCustomerTitle = null;
    target.tvQrcodeGuide = null;
    target.tvQuestion = null;
    target.tvExerciseAuthor = null;
    target.tvContent = null;
    target.imgQrcode = null;
    target.ibWechatFriend = null;
    target.ibWechatCircle = null;
    target.llShareLargImg = null;

    // The listeners capture the target, so removing them stops the buttons from keeping the
    // activity reachable after unbind.
    viewWechatFriend.setOnClickListener(null);
    viewWechatFriend = null;
    viewWechatCircle.setOnClickListener(null);
    viewWechatCircle = null;
  }
}
