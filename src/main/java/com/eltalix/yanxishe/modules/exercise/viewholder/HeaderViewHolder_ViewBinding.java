/*
 * Connects a HeaderViewHolder to its layout: the constructor finds all fifteen views by id and
 * stores them in the holder's fields, and unbind clears them again. Every lookup is required, so a
 * missing id or a view of the wrong class throws with a message naming the field. The course
 * title, avatar, scoring rule and share views each get a debouncing click listener that forwards
 * to the holder's single onViewClicked. Their references are kept here so that unbind can detach
 * them.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.widget.MarqueeTextView;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    private HeaderViewHolder target;

    /**
     * These four references exist only so that unbind can remove the click listeners after the
     * holder's fields are nulled.
     */
    private View tvCourseTitleView;
    private View tvScoreingRuleView;
    private View rlShareView;
    private View imgUserAvatarView;

    @UiThread
    public HeaderViewHolder_ViewBinding(final HeaderViewHolder target, View source) {
        this.target = target;

        View view;
        // Views that are both a field and a click target are found once with findRequiredView and
        // then cast, so one lookup serves both uses.
        view = Utils.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTitle' and method 'onViewClicked'");
        target.tvCourseTitle = Utils.castView(view, R.id.tv_course_title, "field 'tvCourseTitle'", MarqueeTextView.class);
        tvCourseTitleView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not
        // open two pages or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check for views that have no
        // click handler.
        target.webImgUserId = Utils.findRequiredViewAsType(source, R.id.webview_user_id, "field 'webImgUserId'", WebImageView.class);
        target.tvClassesInfo = Utils.findRequiredViewAsType(source, R.id.tv_classes, "field 'tvClassesInfo'", TextView.class);
        target.rlAnswerSpace = Utils.findRequiredViewAsType(source, R.id.rl_answer_detail, "field 'rlAnswerSpace'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_user_avatar, "field 'imgWebUserAvatar' and method 'onViewClicked'");
        target.imgWebUserAvatar = Utils.castView(view, R.id.img_user_avatar, "field 'imgWebUserAvatar'", RoundWebImageView.class);
        imgUserAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvExerciseUserName = Utils.findRequiredViewAsType(source, R.id.tv_exercise_user_name, "field 'tvExerciseUserName'", TextView.class);
        target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_scoreing_rule, "field 'tvScoreingRule' and method 'onViewClicked'");
        target.tvScoreingRule = Utils.castView(view, R.id.tv_scoreing_rule, "field 'tvScoreingRule'", TextView.class);
        tvScoreingRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlUserAnswerShare' and method 'onViewClicked'");
        target.rlUserAnswerShare = Utils.castView(view, R.id.rl_share, "field 'rlUserAnswerShare'", RelativeLayout.class);
        rlShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The web view is required like every other view, so a layout without web_content cannot
        // be bound to this holder.
        target.eltalixWebView = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'eltalixWebView'", EltalixWebView.class);
        target.tvViewerNum = Utils.findRequiredViewAsType(source, R.id.tv_viewer_num, "field 'tvViewerNum'", TextView.class);
        target.tvLookExercise = Utils.findRequiredViewAsType(source, R.id.tv_look_exercise, "field 'tvLookExercise'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's fields are null, so setData must not be called on it again,
        // because it dereferences them.
        target.tvCourseTitle = null;
        target.webImgUserId = null;
        target.tvClassesInfo = null;
        target.rlAnswerSpace = null;
        target.imgWebUserAvatar = null;
        target.tvExerciseUserName = null;
        target.rbScore = null;
        target.tvScore = null;
        target.tvScoreingRule = null;
        target.tvCreateTime = null;
        target.tvQuestion = null;
        target.rlUserAnswerShare = null;
        target.eltalixWebView = null;
        target.tvViewerNum = null;
        target.tvLookExercise = null;

        // Each listener is removed before its reference is cleared, so the views no longer reach
        // the holder through the anonymous listener classes.
        tvCourseTitleView.setOnClickListener(null);
        tvCourseTitleView = null;
        imgUserAvatarView.setOnClickListener(null);
        imgUserAvatarView = null;
        tvScoreingRuleView.setOnClickListener(null);
        tvScoreingRuleView = null;
        rlShareView.setOnClickListener(null);
        rlShareView = null;
    }
}
