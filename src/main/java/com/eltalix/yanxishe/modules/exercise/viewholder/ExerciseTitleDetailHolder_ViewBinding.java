/*
 * Fills the seven view fields of ExerciseTitleDetailHolder from the item view by id and clears
 * them again in unbind. No click listeners are bound here, because that holder sets its own in
 * setData.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public class ExerciseTitleDetailHolder_ViewBinding implements Unbinder {
  private ExerciseTitleDetailHolder target;

  @UiThread
  public ExerciseTitleDetailHolder_ViewBinding(ExerciseTitleDetailHolder target, View source) {
    this.target = target;

    // Each lookup throws during construction if the id is missing or the view has another type.
    target.tvChallenge = Utils.findRequiredViewAsType(source, R.id.tv_challenge, "field 'tvChallenge'", TextView.class);
    target.imgTeacheaerAvatar = Utils.findRequiredViewAsType(source, R.id.img_teacheaer_avatar, "field 'imgTeacheaerAvatar'", RoundWebImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvExerciseTitle = Utils.findRequiredViewAsType(source, R.id.tv_exercise_title, "field 'tvExerciseTitle'", TextView.class);
    target.tvChallegeMore = Utils.findRequiredViewAsType(source, R.id.tv_challenge_more, "field 'tvChallegeMore'", TextView.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvActive'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseTitleDetailHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChallenge = null;
    target.imgTeacheaerAvatar = null;
    target.tvTeacherName = null;
    target.tvExerciseTitle = null;
    target.tvChallegeMore = null;
    target.tvActive = null;
    target.llMore = null;
  }
}
