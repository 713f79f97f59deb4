/*
 * Sets the activity's toolbarTitle field to the TextView with the toolbar_title id, and sets it
 * back to null on unbind. There are no listeners, so the target is the only other thing this
 * binding holds.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CollegeLessonGuideActivity_ViewBinding implements Unbinder {
  private CollegeLessonGuideActivity target;

  public CollegeLessonGuideActivity_ViewBinding(CollegeLessonGuideActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CollegeLessonGuideActivity target = this.target;
    // Only one unbind is allowed per binding; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
  }
}
