/*
 * Connects ExerciseAnswerHolderV2's view fields and click handlers to the row layout, and later
 * disconnects them. The constructor looks up each id in source, casts it to the field's type and
 * sets debouncing listeners that call onUserAvatarClick, onTvAnswerClicked for both title and
 * answer, and onFlCommentClicked. The views that got listeners are kept so unbind can clear them,
 * and unbind may run only once, leaving the holder's view fields null.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;

public class ExerciseAnswerHolderV2_ViewBinding implements Unbinder {
	/**
	 * The holder being bound; unbind sets this to null, which is how a second unbind is detected.
	 */
	private ExerciseAnswerHolderV2 target;

	/**
	 * Kept only so unbind can detach the listeners from these four views.
	 */
	private View userAvatarView;
	private View titleView;
	private View answerView;
	private View commentView;

	@UiThread
	public ExerciseAnswerHolderV2_ViewBinding(final ExerciseAnswerHolderV2 target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is absent or the view has another type, so the
		// layout must contain every id listed here; the quoted text names the field in that error.
		target.webImageViewUserId = Utils.findRequiredViewAsType(source, R.id.webview_user_id, "field 'webImageViewUserId'", WebImageView.class);
		target.webImageViewCommentUserId = Utils.findRequiredViewAsType(source, R.id.webview_comment_user_id, "field 'webImageViewCommentUserId'", WebImageView.class);
		target.imgHeaderSpcFloat = Utils.findRequiredViewAsType(source, R.id.img_float, "field 'imgHeaderSpcFloat'", ImageView.class);
		// One lookup serves both the field and the click listener, and the cast that follows
		// checks the type separately.
		View view = Utils.findRequiredView(source, R.id.img_user_avatar, "field 'imgUserAvatar' and method 'onUserAvatarClick'");
		target.imgUserAvatar = Utils.castView(view, R.id.img_user_avatar, "field 'imgUserAvatar'", RoundWebImageView.class);
		userAvatarView = view;
		// DebouncingOnClickListener drops further clicks that arrive before the current one has
		// been handled, so a quick double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onUserAvatarClick();
			}
		});

		target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
		target.tvClasses = Utils.findRequiredViewAsType(source, R.id.tv_classes, "field 'tvClasses'", TextView.class);
		target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
		target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
		target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
		target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);

		// tv_title and tv_answer each get their own listener, but both call the same handler.
		view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onTvAnswerClicked'");
		target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		titleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onTvAnswerClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer' and method 'onTvAnswerClicked'");
		target.tvAnswer = Utils.castView(view, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
		answerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onTvAnswerClicked();
			}
		});
		target.tvCommenterName = Utils.findRequiredViewAsType(source, R.id.tv_commenter_name, "field 'tvCommenterName'", TextView.class);
		target.tvCommenterClasses = Utils.findRequiredViewAsType(source, R.id.tv_commenter_classes, "field 'tvCommenterClasses'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onFlCommentClicked'");
		target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
		commentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onFlCommentClicked();
			}
		});
		target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
		target.imgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'imgTag'", ImageView.class);
		target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
		target.rlRooter = Utils.findRequiredViewAsType(source, R.id.rl_rooter, "field 'rlRooter'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ExerciseAnswerHolderV2 target = this.target;
		// A second unbind fails here instead of dereferencing fields that were already cleared.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		// Clearing the fields drops the holder's references to the row's views.
		target.webImageViewUserId = null;
		target.webImageViewCommentUserId = null;
		target.imgHeaderSpcFloat = null;
		target.imgUserAvatar = null;
		target.tvTeacherName = null;
		target.tvClasses = null;
		target.tvMark = null;
		target.rbScore = null;
		target.tvScore = null;
		target.tvCreateTime = null;
		target.tvTitle = null;
		target.tvAnswer = null;
		target.tvCommenterName = null;
		target.tvCommenterClasses = null;
		target.rlComment = null;
		target.tvCommentContent = null;
		target.imgTag = null;
		target.tvFeedback = null;
		target.rlRooter = null;

		// Removing the listeners stops these views from holding the handlers, which capture
		// target.
		userAvatarView.setOnClickListener(null);
		userAvatarView = null;

		titleView.setOnClickListener(null);
		titleView = null;
		answerView.setOnClickListener(null);
		answerView = null;

		commentView.setOnClickListener(null);
		commentView = null;
	}
}
