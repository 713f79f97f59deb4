/*
 * Binds the views of ExercisesEditStepActivity's layout onto its fields and sends clicks from four
 * of them to the activity's one onViewClicked(View) handler. The constructor must run after the
 * layout is on source, because each lookup throws when an id is absent or the view has the wrong
 * type. The description strings only feed that error message. unbind() undoes the work: it clears
 * the target's fields and takes the listeners off the four views kept in private fields, so the
 * activity is no longer held through them.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.exercise.widget.richedittext.RichEditText;

public class ExercisesEditStepActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private ExercisesEditStepActivity target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind() can still
   * remove their listeners after those fields are nulled.
   */
  private View viewEditContent;

  private View viewTextStyleImg;

  private View viewTextStyleBold;

  private View viewExerciseStandard;

  @UiThread
  public ExercisesEditStepActivity_ViewBinding(final ExercisesEditStepActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of findRequiredViewAsType because the same raw view is
    // needed for the field, the listener and the saved reference.
    view = Utils.findRequiredView(source, R.id.tv_textstyle_img, "field 'imgTextStyleImg' and method 'onViewClicked'");
    target.imgTextStyleImg = Utils.castView(view, R.id.tv_textstyle_img, "field 'imgTextStyleImg'", ImageView.class);
    viewTextStyleImg = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a fast double tap reaches
    // onViewClicked once. All four listeners pass on the tapped view, so the handler must tell
    // them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teststyle_bold, "field 'imgTextStyleBold' and method 'onViewClicked'");
    target.imgTextStyleBold = Utils.castView(view, R.id.tv_teststyle_bold, "field 'imgTextStyleBold'", ImageView.class);
    viewTextStyleBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are looked up and cast in one call and need no saved reference.
    target.llKeyBoardToolsMenu = Utils.findRequiredViewAsType(source, R.id.ll_keyboard_toolsmenu, "field 'llKeyBoardToolsMenu'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvTitleChild = Utils.findRequiredViewAsType(source, R.id.tv_title_child, "field 'tvTitleChild'", TextView.class);
    target.tvTitleChildGuide = Utils.findRequiredViewAsType(source, R.id.tv_title_child_guide, "field 'tvTitleChildGuide'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", RichEditText.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exercise_standard, "field 'tvExerciseStandard' and method 'onViewClicked'");
    target.tvExerciseStandard = Utils.castView(view, R.id.tv_exercise_standard, "field 'tvExerciseStandard'", TextView.class);
    viewExerciseStandard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // editSpaceContainer is a plain View field, so this lookup needs no cast.
    view = Utils.findRequiredView(source, R.id.ll_edit_content, "field 'editSpaceContainer' and method 'onViewClicked'");
    target.editSpaceContainer = view;
    viewEditContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesEditStepActivity target = this.target;
    // A second unbind() fails here rather than dereferencing the already-nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTextStyleImg = null;
    target.imgTextStyleBold = null;
    target.llKeyBoardToolsMenu = null;
    target.tvTitle = null;
    target.tvTitleChild = null;
    target.tvTitleChildGuide = null;
    target.etContent = null;
    target.tvCounter = null;
    target.tvExerciseStandard = null;
    target.editSpaceContainer = null;

    // Each anonymous listener holds the activity, so it is removed to stop the view from keeping
    // the activity reachable.
    viewTextStyleImg.setOnClickListener(null);
    viewTextStyleImg = null;
    viewTextStyleBold.setOnClickListener(null);
    viewTextStyleBold = null;
    viewExerciseStandard.setOnClickListener(null);
    viewExerciseStandard = null;
    viewEditContent.setOnClickListener(null);
    viewEditContent = null;
  }
}
