/*
 * Fills TrainingAnswerPariseHodler's four view fields from the row root by id and type, and clears
 * them in unbind. The holder's ButterKnife.bind call creates this object.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class TrainingAnswerPariseHodler_ViewBinding implements Unbinder {
    private TrainingAnswerPariseHodler target;

    @UiThread
    public TrainingAnswerPariseHodler_ViewBinding(TrainingAnswerPariseHodler target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id, so layouts passed to build must contain
        // all four views.
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", RoundWebImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mImgTeacher = Utils.findRequiredViewAsType(source, R.id.img_teacher, "field 'mImgTeacher'", WebImageView.class);
        target.tvPariseTime = Utils.findRequiredViewAsType(source, R.id.tv_parise_time, "field 'tvPariseTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingAnswerPariseHodler target = this.target;
        // Only the first unbind succeeds. Later calls throw because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgAvatar = null;
        target.mTvName = null;
        target.mImgTeacher = null;
        target.tvPariseTime = null;
    }
}
