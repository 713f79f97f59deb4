/*
 * Connects an ExerciseTitleHolder to its layout: the constructor looks up each view by id and
 * stores it in the holder's fields, and unbind reverses this. Six views are looked up as optional,
 * so a layout without one of them leaves that field null. rl_root is required, and a missing
 * rl_root throws. rl_root also gets a debouncing click listener that forwards to the holder's
 * onViewClicked; unbind removes that listener and nulls every field.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public class ExerciseTitleHolder_ViewBinding implements Unbinder {
    private ExerciseTitleHolder target;

    private View rlRootView;

    @UiThread
    public ExerciseTitleHolder_ViewBinding(final ExerciseTitleHolder target, View source) {
        this.target = target;

        View view;
        // findOptionalViewAsType returns null instead of throwing when the id is absent from
        // source.
        target.ivUserAvatar = Utils.findOptionalViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", RoundWebImageView.class);
        target.tvPersonNum = Utils.findOptionalViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
        target.tvMyStatus = Utils.findOptionalViewAsType(source, R.id.tv_mystatus, "field 'tvMyStatus'", TextView.class);
        target.tvExerciseUserName = Utils.findOptionalViewAsType(source, R.id.tv_exercise_user_name, "field 'tvExerciseUserName'", TextView.class);
        target.tvQuestion = Utils.findOptionalViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.tvExercise = Utils.findOptionalViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
        // A required lookup throws with this description when rl_root is missing, because the
        // click handler depends on it.
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'onViewClicked'");
        target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        // Kept so that unbind can still remove the listener after target has been set to null.
        rlRootView = view;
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
        ExerciseTitleHolder target = this.target;
        // Calling unbind a second time throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserAvatar = null;
        target.tvPersonNum = null;
        target.tvMyStatus = null;
        target.tvExerciseUserName = null;
        target.tvQuestion = null;
        target.tvExercise = null;
        target.rlRoot = null;

        // Removing the listener drops the view's reference to the holder, which the anonymous
        // listener class holds.
        rlRootView.setOnClickListener(null);
        rlRootView = null;
    }
}
