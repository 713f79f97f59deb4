/*
 * Connects ExerciseAnswerHolder's view fields and its onViewClicked handler to a row layout. Most
 * fields use optional lookups, so a layout without one of those ids leaves that field null.
 * ll_praise_space and rl_root are required, and both pass the clicked view to onViewClicked.
 * unbind clears the fields and listeners and may run only once.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.bugatti.webimg.RoundWebImageView;

public class ExerciseAnswerHolder_ViewBinding implements Unbinder {
    private ExerciseAnswerHolder target;

    /**
     * Kept only so unbind can detach the listeners from these two views.
     */
    private View rootView;
    private View praiseSpaceView;

    @UiThread
    public ExerciseAnswerHolder_ViewBinding(final ExerciseAnswerHolder target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null for a missing id but still throws if the view found
        // has a different type.
        target.ivUserAvatar = Utils.findOptionalViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", RoundWebImageView.class);
        target.tvExerciseUserName = Utils.findOptionalViewAsType(source, R.id.tv_exercise_user_name, "field 'tvExerciseUserName'", TextView.class);
        target.rbScore = Utils.findOptionalViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
        target.tvScore = Utils.findOptionalViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvPariseNum = Utils.findOptionalViewAsType(source, R.id.tv_parise_num, "field 'tvPariseNum'", TextView.class);
        target.imgPraise = Utils.findOptionalViewAsType(source, R.id.img_praise, "field 'imgPraise'", ImageView.class);
        target.tvCreateTime = Utils.findOptionalViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvQuestion = Utils.findOptionalViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.tvExercise = Utils.findOptionalViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
        View view;
        // Unlike the fields above, this lookup is required: a layout without ll_praise_space
        // throws here.
        view = Utils.findRequiredView(source, R.id.ll_praise_space, "method 'onViewClicked'");
        target.llPraiseSpace = Utils.castView(view, R.id.ll_praise_space, "field 'llPraiseSpace'", LinearLayout.class);
        praiseSpaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed along, so the one handler receives which of the two
                // views was tapped.
                target.onViewClicked(view);
            }
        });
        // rl_root is also required and routes to the same handler.
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'onViewClicked'");
        target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseAnswerHolder target = this.target;
        // A second unbind throws here because target was cleared by the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivUserAvatar = null;
        target.tvExerciseUserName = null;
        target.rbScore = null;
        target.tvScore = null;
        target.tvPariseNum = null;
        target.imgPraise = null;
        target.tvCreateTime = null;
        target.tvQuestion = null;
        target.tvExercise = null;
        target.llPraiseSpace = null;
        target.rlRoot = null;

        // Listeners are removed so these views stop holding the handlers, which capture target.
        praiseSpaceView.setOnClickListener(null);
        praiseSpaceView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
