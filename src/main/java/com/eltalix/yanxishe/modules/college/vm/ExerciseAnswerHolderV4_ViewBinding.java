/*
 * Ties ExerciseAnswerHolderV4's fields to the views in its layout by id and wires four clickable
 * views (praise, avatar, hot comment and answer area) to the holder's handlers. The constructor
 * runs when ButterKnife.bind is given the holder and its item view. unbind undoes both steps. The
 * binding keeps the target and each clickable view while bound, so unbind can clear fields and
 * detach listeners in one pass.
 */
package com.eltalix.yanxishe.modules.college.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class ExerciseAnswerHolderV4_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind sets it to null so a second call can be detected.
     */
    private ExerciseAnswerHolderV4 target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View praiseView;
    private View avatarView;
    private View commentView;
    private View answerView;

    @UiThread
    public ExerciseAnswerHolderV4_ViewBinding(final ExerciseAnswerHolderV4 target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of another type throws IllegalStateException, and the quoted
        // text names the field in the message.
        target.mTvPraiseNumber = Utils.findRequiredViewAsType(source, R.id.tv_praise_number, "field 'mTvPraiseNumber'", TextView.class);
        target.mImgPraise = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'mImgPraise'", ImageView.class);
        // This view is both a field and a click source, so it is looked up once, then cast for the
        // field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.ll_praise, "field 'mllPariseSpace' and method 'onPariseClick'");
        target.mllPariseSpace = Utils.castView(view, R.id.ll_praise, "field 'mllPariseSpace'", LinearLayout.class);
        praiseView = view;
        // DebouncingOnClickListener ignores a tap that comes while its shared enabled flag is off,
        // which stops repeated taps from running onPariseClick several times.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPariseClick();
            }
        });
        target.webImageViewUserId = Utils.findRequiredViewAsType(source, R.id.webview_user_id, "field 'webImageViewUserId'", WebImageView.class);
        target.webImageViewCommentUserId = Utils.findRequiredViewAsType(source, R.id.webview_comment_user_id, "field 'webImageViewCommentUserId'", WebImageView.class);
        view = Utils.findRequiredView(source, R.id.img_user_avatar, "field 'imgUserAvatar' and method 'onUserAvatarClick'");
        target.imgUserAvatar = Utils.castView(view, R.id.img_user_avatar, "field 'imgUserAvatar'", RoundWebImageView.class);
        avatarView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserAvatarClick();
            }
        });
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        target.tvCommenterName = Utils.findRequiredViewAsType(source, R.id.tv_commenter_name, "field 'tvCommenterName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onFlCommentClicked'");
        target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        commentView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlCommentClicked();
            }
        });
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        target.rlActiveLayout = Utils.findRequiredViewAsType(source, R.id.rl_active, "field 'rlActiveLayout'", RelativeLayout.class);
        // ll_answer has no field in the holder, so only its listener is attached.
        view = Utils.findRequiredView(source, R.id.ll_answer, "method 'onTvAnswerClicked'");
        answerView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvAnswerClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseAnswerHolderV4 target = this.target;
        // Calling unbind twice throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPraiseNumber = null;
        target.mImgPraise = null;
        target.mllPariseSpace = null;
        target.webImageViewUserId = null;
        target.webImageViewCommentUserId = null;
        target.imgUserAvatar = null;
        target.tvTeacherName = null;
        target.tvTitle = null;
        target.tvAnswer = null;
        target.tvCommenterName = null;
        target.rlComment = null;
        target.tvCommentContent = null;
        target.tvFeedback = null;
        target.rlActiveLayout = null;

        // Detaching listeners stops the views from holding the holder through the anonymous
        // listeners.
        praiseView.setOnClickListener(null);
        praiseView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        answerView.setOnClickListener(null);
        answerView = null;
    }
}
