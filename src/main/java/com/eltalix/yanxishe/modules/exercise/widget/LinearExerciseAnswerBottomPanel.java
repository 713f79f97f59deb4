/*
 * Bottom action bar for an exercise answer. It inflates its own layout, binds the praise and
 * collect like-buttons, the share and comment rows and two counters, then waits for setData to
 * supply the answer. Every action checks the stored answer first, so nothing happens before
 * setData. Praise is one-way: the listener raises the local count, recolors it, sends a thumb
 * request and posts a PraiseEvent on the RxBus. Collect toggles both ways and sends 1 or 0, and a
 * CommentEvent subscription raises the comment counter when a matching comment arrives.
 */
package com.eltalix.yanxishe.modules.exercise.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.callback.ActivityUiCallback;
import com.eltalix.yanxishe.modules.comment.CommentEvent;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseAnswerMolded;
import com.eltalix.yanxishe.modules.exercise.entity.post.CollectAnswerPost;
import com.eltalix.yanxishe.modules.exercise.entity.post.PraiseAnswerPost;
import com.eltalix.yanxishe.modules.exercise.event.PraiseEvent;
import com.eltalix.yanxishe.route.Router;
import com.eltalix.yanxishe.route.RouteConstants;
import com.eltalix.yanxishe.route.RouteRequest;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.widget.bizvm.IBizVm;
import com.eltalix.yanxishe.widget.likebutton.LikeButtonView;

public class LinearExerciseAnswerBottomPanel extends RelativeLayout {
	public LinearExerciseAnswerBottomPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LinearExerciseAnswerBottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@BindView(R.id.img_praise)
	LikeButtonView imgLikeButton;

	@BindView(R.id.img_collect)
	LikeButtonView imgCollectButton;

	@BindView(R.id.ll_share)
	LinearLayout llShare;

	@BindView(R.id.ll_comment)
	LinearLayout llComment;

	@BindView(R.id.tv_comment_number)
	TextView tvCommentNumber;

	@BindView(R.id.tv_parise_num)
	TextView tvPariseNum;


	/**
	 * Set only by setData with a non-null value; the praise, collect and comment actions read it
	 * and do nothing while it is null.
	 */
	ExerciseAnswerMolded answer;
	/**
	 * Constructor context, used for routing, for color lookups and as the lifetime binding of the
	 * RxBus subscription.
	 */
	Context hostContext;
	IBizVm bizViewModel;

	/**
	 * Order matters: the layout must be inflated before ButterKnife.bind can find the views, and
	 * edit-mode previews return before binding, listeners and the RxBus subscription.
	 */
	@SuppressLint("RtlSetPadding")
	void initView (Context context) {
		hostContext = context;
		inflate(context, R.layout.exercise_biz_bottom_panel_answer_detail, this);
		if(isInEditMode()) {
			return;
		}
		ButterKnife.bind(this);

		// The base createViewModel returns null, so bizViewModel stays null unless a subclass
		// overrides it.
		bizViewModel = createViewModel(context);

		// Elevation exists only from API 21, so older devices skip both the shadow and the 5px
		// left padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setElevation(5);
			setPadding(5,0,0,0);
		}

		imgLikeButton.setOnLikeListener(new PraiseListener());
		imgCollectButton.setOnLikeListener(new CollectListener());
		RxBus.getInstance().toObservable(CommentEvent.class).subscribe(new CommentReceiver().bind(hostContext));
	}

	@OnClick({R.id.ll_share, R.id.ll_comment})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_share:
				// 统计
				EventTracker.trackShare();

				Bundle bundle = new Bundle();
				// The share page receives the answer as a Serializable extra under the key
				// exercise_answer.
				bundle.putSerializable("exercise_answer", answer);
				RouteRequest route = new RouteRequest.RouteRequestBuilder()
						.context(hostContext)
						.route(RouteConstants.EXERCISE_ANSWER_SHARE).bundle(bundle).build();
				Router.getInstance().navigate(route);

				break;
			case R.id.ll_comment:

				if(answer != null) {
					// 统计
					EventTracker.trackComment();

					// The comment row opens nothing itself; it posts an intent with action
					// action_comment_show for another subscriber to handle.
					RxBus.getInstance().post(new Intent("action_comment_show"));
				}
				break;
		}
	}


	private class PraiseListener implements LikeButtonView.OnLikeListener {

		/**
		 * Praise is allowed only once per answer; after isPraised turns true the button refuses
		 * further likes.
		 */
		@Override
		public boolean canLike() {
			return answer != null && !answer.isPraised();
		}

		@Override
		public void onLikeChanged(boolean isLiked) {
			// Guarded like canLike, so the count rises at most once per answer. For example, 41
			// becomes 42 and takes the theme color before the request is sent.
			if(answer != null && !answer.isPraised()) {
				// 统计
				EventTracker.trackPraise();


				answer.setPraised(true);
				answer.setPraiseNumber(answer.getPraiseNumber() + 1);
				tvPariseNum.setText(answer.getPraiseNumber() + "");
				tvPariseNum.setTextColor(hostContext.getResources().getColor(
						R.color.c18_themes_color));
				sendPraise();
			}
		}
	}

	/**
	 * The request result is not read here. The PraiseEvent carries the exercise id and the
	 * already-incremented count, so other subscribers can sync without waiting for the server.
	 */
	private void sendPraise() {
		RequestExecutor.execute(ServiceFactory.getInstance().create(IExerciseApiService.class).praiseAnswer(
				new PraiseAnswerPost("thumb", answer.getExerciseId() + "")));
		PraiseEvent event = new PraiseEvent();
		event.setAnswerId(answer.getExerciseId());
		event.setPraiseNumber(answer.getPraiseNumber());
		RxBus.getInstance().post(event);
	}

	private class CollectListener implements LikeButtonView.OnLikeListener {

		/**
		 * Collect needs only a loaded answer and, unlike praise, can be undone.
		 */
		@Override
		public boolean canLike() {
			return answer != null;
		}

		@Override
		public void onLikeChanged(boolean isliked) {
			if (answer != null) {
				// Local state and the toast update immediately; the server call follows.
				answer.setCollected(isliked);
				ToastUtil.show(isliked ? "已收藏" : "已取消收藏");
				sendCollect(isliked);
			}
		}
	}

	/**
	 * Analytics fire only when collecting, not when removing. The request sends 1 to collect and 0
	 * to remove, together with the exercise id as a string.
	 */
	private void sendCollect(boolean isColloct) {
		if (isColloct) {
			// 统计
			EventTracker.trackCollect();
		}

		RequestExecutor.execute(ServiceFactory.getInstance().create(IExerciseApiService.class).collectAnswer(
				new CollectAnswerPost(isColloct ? "1" : "0", answer.getExerciseId() + "")));
		}

	/**
	 * Null input is ignored and leaves the previous answer and views unchanged. Otherwise both
	 * buttons, both counters and the praise color are made to mirror the answer.
	 */
	public void setData(ExerciseAnswerMolded options) {
		if (options != null) {
			answer = options;
			imgLikeButton.setChecked(answer.isPraised());
			imgCollectButton.setChecked(answer.isCollected());
			tvPariseNum.setText(answer.getPraiseNumber() + "");
			tvCommentNumber.setText(answer.getCommentNumber() + "");
			if (answer.isPraised()) {
				tvPariseNum.setTextColor(hostContext.getResources().getColor(
						R.color.c18_themes_color));
			} else {
				tvPariseNum.setTextColor(hostContext.getResources().getColor(
						R.color.c04_themes_color));
			}
		}
	}

	/**
	 * Throws ClassCastException if the view's context does not implement ActivityUiCallback.
	 */
	public ActivityUiCallback getHDContext() {
		return (ActivityUiCallback)getContext();
	}

	/**
	 * Untyped overload: a non-null object of another type throws ClassCastException, while null
	 * reaches the typed setData and is ignored.
	 */
	public void setData(Object data) {
		setData((ExerciseAnswerMolded)data);
	}

	/**
	 * Returns null here. A subclass can override it to supply a view model, which initView stores
	 * in bizViewModel.
	 */
	public IBizVm createViewModel(Context context) {
		return null;
	}

	private class CommentReceiver extends EventSubscriber<CommentEvent> {

		@Override
		public void onEvent(CommentEvent commentEvent) {
			// Only behavior 1 for this answer's exercise id counts. The counter is read back from
			// its own text, so "7" becomes "8"; the text must already hold a plain integer, or
			// parseInt throws NumberFormatException.
			if (null != commentEvent && commentEvent.getBehavior() == 1 && answer != null
					&& TextUtils.equals(commentEvent.getId(), String.valueOf(answer.getExerciseId())))
			//评论+1
			tvCommentNumber.setText(String.valueOf(
					Integer.parseInt(tvCommentNumber.getText().toString()) + 1));
		}
	}
}
