/*
 * Shows a small two-choice popup (unsatisfied or satisfied) placed near a screen point, reports
 * the choice to a listener and then closes. Callers set the anchor and listener before the dialog
 * starts. onStart turns the anchor into margins on the content view, and the shared click handler
 * forwards the chosen option and dismisses.
 */
package com.eltalix.yanxishe.modules.discuss.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.commentlib.R;

import app.common.ScreenUtils;

public class CommentFeedBackDialog extends AbsBaseDialogFragment {
	public static final String TAG = CommentFeedBackDialog.class.getName();

	private RelativeLayout contentView;
	private TextView tvUnsatisfaction;
	private TextView tvSatisfaction;

	private int anchorX;
	private int anchorY;
	/**
	 * Created in initView and attached in bindListener, so bindListener relies on initView having
	 * run first.
	 */
	private ClickListener clickListener;
	private CommentFeedBackDialog.FeedBackListener feedBackListener;

	@Override
	protected void initView(View rootView) {
		contentView = rootView.findViewById(R.id.content_view);
		tvUnsatisfaction = rootView.findViewById(R.id.tv_unsatisfaction);
		tvSatisfaction = rootView.findViewById(R.id.tv_satisfaction);
		clickListener = new CommentFeedBackDialog.ClickListener();
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_comment_feedback, null, false);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void bindListener() {
		tvUnsatisfaction.setOnClickListener(clickListener);
		tvSatisfaction.setOnClickListener(clickListener);
	}

	@Override
	public boolean isCanceledOnTouchOutside() {
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();

		// An anchor with either coordinate at zero counts as unset and leaves the layout's own
		// position untouched.
		if (anchorX != 0 && anchorY != 0) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
			// The right margin puts the popup's right edge 20dp right of the anchor. With a
			// 1080px-wide screen, anchorX 900 and dp2px(20) giving 60, the margin is 1080 - 900 -
			// 60 = 120.
			layoutParams.rightMargin = ScreenUtils.getInstance().getScreenWidth(context) - anchorX - ScreenUtils.getInstance().dp2px(20.0F);
			// Anchor in the lower third: show the dialog above it, otherwise below it
			if (anchorY > ScreenUtils.getInstance().getScreenHeight(context) * 2 / 3) {
				// Lifts the popup 104dp plus 30dp above the anchor and uses the downward-pointing
				// background. If dp2px maps those to 312 and 90, anchorY 1500 gives a top margin
				// of 1500 - 312 - 90 = 1098.
				layoutParams.topMargin = anchorY - ScreenUtils.getInstance().dp2px(104.0F) - ScreenUtils.getInstance().dp2px(30.0F);
				contentView.setBackgroundResource(R.drawable.comment_bg_feedback_dialog_down);
			} else {
				layoutParams.topMargin = anchorY + ScreenUtils.getInstance().dp2px(5.0F);
				contentView.setBackgroundResource(R.drawable.comment_bg_feedback_dialog_up);
			}
		}
	}

	public void setAnchor(int x, int y) {
		this.anchorX = x;
		this.anchorY = y;
	}

	public void setFeedBackListener(CommentFeedBackDialog.FeedBackListener feedBackListener) {
		this.feedBackListener = feedBackListener;
	}

	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			if (vid == R.id.tv_unsatisfaction) {//不满意
				if (feedBackListener != null) {
					feedBackListener.onUnsatisfied();
				}
				// The popup closes even with no listener set. The state-loss variant avoids the
				// exception a plain dismiss throws once the host's state is saved.
				CommentFeedBackDialog.this.dismissAllowingStateLoss();

			} else if (vid == R.id.tv_satisfaction) {//满意
				if (feedBackListener != null) {
					feedBackListener.onSatisfied();
				}
				CommentFeedBackDialog.this.dismissAllowingStateLoss();
			}
		}
	}

	@Override
	public int getGravity() {
		return Gravity.CENTER;
	}

	public interface FeedBackListener {
		void onUnsatisfied();//不满意

		void onSatisfied();//满意
	}
}
