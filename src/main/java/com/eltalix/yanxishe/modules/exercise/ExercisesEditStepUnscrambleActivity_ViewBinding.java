/*
 * Binds the five views of ExercisesEditStepUnscrambleActivity's layout onto its fields by id and
 * type, and throws with the field named if an id is missing or a view has another type. No
 * listeners are attached here, because the activity sets the button's click listener itself.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ExercisesEditStepUnscrambleActivity_ViewBinding implements Unbinder {
  private ExercisesEditStepUnscrambleActivity target;

  @UiThread
  public ExercisesEditStepUnscrambleActivity_ViewBinding(ExercisesEditStepUnscrambleActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvTitleChild = Utils.findRequiredViewAsType(source, R.id.tv_title_child, "field 'tvTitleChild'", TextView.class);
    target.tvTitleChildGuide = Utils.findRequiredViewAsType(source, R.id.tv_title_child_guide, "field 'tvTitleChildGuide'", TextView.class);
    target.tvTileChildGuideUnscramble = Utils.findRequiredViewAsType(source, R.id.tv_title_child_guide_info, "field 'tvTileChildGuideUnscramble'", TextView.class);
    target.btCase = Utils.findRequiredViewAsType(source, R.id.btn_case, "field 'btCase'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesEditStepUnscrambleActivity target = this.target;
    // unbind() may run only once, because the first call clears target and a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views of a destroyed layout.
    target.tvTitle = null;
    target.tvTitleChild = null;
    target.tvTitleChildGuide = null;
    target.tvTileChildGuideUnscramble = null;
    target.btCase = null;
  }
}
