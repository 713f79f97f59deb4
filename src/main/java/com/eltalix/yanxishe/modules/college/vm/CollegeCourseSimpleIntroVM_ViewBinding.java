/*
 * Fills six view fields of a CollegeCourseSimpleIntroVM from one root view: an icon, a teacher
 * avatar, a title, two teacher info lines and the title row. Unbind clears all six. Each lookup
 * throws if its id is missing, so the layout must hold all six ids before the holder is used.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public class CollegeCourseSimpleIntroVM_ViewBinding implements Unbinder {
  private CollegeCourseSimpleIntroVM target;

  public CollegeCourseSimpleIntroVM_ViewBinding(CollegeCourseSimpleIntroVM target, View source) {
    this.target = target;

    // The quoted label is only the text shown in the exception when a lookup fails. The found view
    // goes to the field named on the left.
    target.counterImage = Utils.findRequiredViewAsType(source, R.id.img_counter, "field 'mImgCounter'", ImageView.class);
    target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.webview_teacher_avatar, "field 'mWebviewTeacherAvatar'", RoundWebImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.teacherInfoView = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'mTvTeacherInfo'", TextView.class);
    target.teacher2InfoView = Utils.findRequiredViewAsType(source, R.id.tv_teacher2_info, "field 'mTvTeacher2Info'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollegeCourseSimpleIntroVM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of nulling the fields again.
    this.target = null;

    target.counterImage = null;
    target.teacherAvatar = null;
    target.titleView = null;
    target.teacherInfoView = null;
    target.teacher2InfoView = null;
    target.titleLayout = null;
  }
}
