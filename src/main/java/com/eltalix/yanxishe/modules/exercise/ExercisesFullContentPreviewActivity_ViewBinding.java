/*
 * Binds the eight header and content views of ExercisesFullContentPreviewActivity's layout onto
 * its fields. It checks that each id exists and that each view has the expected type, including
 * the custom web view and the round image view. No clicks are wired here, because the activity
 * handles menu and navigation clicks on its toolbar itself.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.EltalixWebView;

public class ExercisesFullContentPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind(), which makes a later call throw instead of clearing twice.
   */
  private ExercisesFullContentPreviewActivity target;

  @UiThread
  public ExercisesFullContentPreviewActivity_ViewBinding(ExercisesFullContentPreviewActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.eltalixWebVie = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'eltalixWebVie'", EltalixWebView.class);
    target.tvExerciseTitle = Utils.findRequiredViewAsType(source, R.id.tv_exercise_title, "field 'tvExerciseTitle'", TextView.class);
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", RoundWebImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // tvClasses is bound like the rest, so the layout must contain tv_classes even though the
    // activity never sets its text.
    target.tvClasses = Utils.findRequiredViewAsType(source, R.id.tv_classes, "field 'tvClasses'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tvUserTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesFullContentPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the layout's views, the web view among them, while the activity
    // object still exists.
    target.toolbarTitle = null;
    target.eltalixWebVie = null;
    target.tvExerciseTitle = null;
    target.imgUserAvatar = null;
    target.tvUserName = null;
    target.tvClasses = null;
    target.tvCreateTime = null;
    target.tvUserTitle = null;
  }
}
