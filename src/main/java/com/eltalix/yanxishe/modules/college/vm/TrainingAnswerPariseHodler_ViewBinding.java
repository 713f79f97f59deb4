/*
 * Fills the four view fields of TrainingAnswerPariseHodler from a row view and releases them in
 * unbind, with the same one-shot bind-and-clear pattern.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class TrainingAnswerPariseHodler_ViewBinding implements Unbinder {
    private TrainingAnswerPariseHodler target;

    public TrainingAnswerPariseHodler_ViewBinding(TrainingAnswerPariseHodler target, View source) {
        this.target = target;

        // img_avatar and img_teacher must resolve to the web image types named here. Otherwise the
        // lookup fails with an exception that names the quoted field.
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", RoundWebImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mImgTeacher = Utils.findRequiredViewAsType(source, R.id.img_teacher, "field 'mImgTeacher'", WebImageView.class);
        target.tvPariseTime = Utils.findRequiredViewAsType(source, R.id.tv_parise_time, "field 'tvPariseTime'", TextView.class);
    }

    @Override
    public void unbind() {
        TrainingAnswerPariseHodler target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw instead of clearing twice.
        this.target = null;

        target.mImgAvatar = null;
        target.mTvName = null;
        target.mImgTeacher = null;
        target.tvPariseTime = null;
    }
}
