/*
 * Copies seven views out of a comment row's layout into the matching fields of
 * TrainingAnswerCommentHodler and clears them again later. The constructor does every lookup at
 * once. unbind can run only once: it detaches the holder and throws on a second call.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class TrainingAnswerCommentHodler_ViewBinding implements Unbinder {
    private TrainingAnswerCommentHodler target;

    public TrainingAnswerCommentHodler_ViewBinding(TrainingAnswerCommentHodler target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or if the view is not of the given
        // class. The quoted text only labels that failure message.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.rimg_avatar, "field 'imgAvatar'", RoundWebImageView.class);
        target.imgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'imgComment'", ImageView.class);
        target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
        target.imgTeacher = Utils.findRequiredViewAsType(source, R.id.img_teacher, "field 'imgTeacher'", WebImageView.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local before the field is cleared, so the lines below can
        // still null its views after this binding has let go of it.
        TrainingAnswerCommentHodler target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAvatar = null;
        target.imgComment = null;
        target.tvNames = null;
        target.imgTeacher = null;
        target.llName = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}
