/*
 * Connects TrainingAnswerCommentHodler's annotated fields to the views in its row. The constructor
 * looks up each id in the given root view and stores the typed view in the holder, and unbind
 * clears the fields again. ButterKnife.bind in the holder's constructor creates this object by its
 * class name.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class TrainingAnswerCommentHodler_ViewBinding implements Unbinder {
    private TrainingAnswerCommentHodler target;

    @UiThread
    public TrainingAnswerCommentHodler_ViewBinding(TrainingAnswerCommentHodler target, View source) {
        this.target = target;

        // Each lookup throws when the layout lacks the id, so a layout missing any of these six
        // views fails at bind time, not at first use.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.rimg_avatar, "field 'imgAvatar'", RoundWebImageView.class);
        target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
        target.imgTeacher = Utils.findRequiredViewAsType(source, R.id.img_teacher, "field 'imgTeacher'", WebImageView.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingAnswerCommentHodler target = this.target;
        // A second unbind throws, because the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the holder no longer refers to its row's views.
        target.imgAvatar = null;
        target.tvNames = null;
        target.imgTeacher = null;
        target.llName = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}
