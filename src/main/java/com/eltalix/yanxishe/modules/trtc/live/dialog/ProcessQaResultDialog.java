/*
 * Shows the outcome of a finished Q&A or vote in a bottom dialog. It reads the event message from
 * its arguments, asks the server for the result of that activity, and fills an image, a coloured
 * description and a button label from the reply. The views are looked up in initView. The request
 * is started from initData with the message's act_id, and its callback writes into those views
 * through showResult, so the views must exist before the reply arrives. Tapping the button just
 * dismisses the dialog.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.ScoreResultData;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.QaResultProcessEventMessage;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.ugclive.R;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.common.AppContextHolder;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.live.util.ApiErrorReporter;
import callback.NetCallback;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import refresh.RefreshView;

import io.reactivex.Flowable;

/**
 * 问答和投票 - 结束后的结果提示
 */
public class ProcessQaResultDialog extends BaseTrtcBttomDialog {
	WebImageView rewardImage;
	TextView rewardDesc;
	Button confirmButton;

	/**
	 * Event message read back from the arguments. When it is null, initData sends no request and
	 * the layout defaults stay on screen.
	 */
	QaResultProcessEventMessage actionMessage;


	/**
	 * Loading view taken from the base dialog. It may be null, in which case the request runs
	 * without a loading indicator bound.
	 */
	RefreshView presenter;


	/**
	 * On success the reply fills the views. On failure the error only goes to ApiErrorReporter
	 * with the room id text, and the dialog keeps its defaults.
	 */
	class ScoreResultCallback extends NetCallback<ScoreResultData> {

		@Override
		public void onSuccess(int i, ScoreResultData scoreResultData) {
			showResult(scoreResultData);
		}

		@Override
		public void onFail(int i, Throwable throwable) {
			ApiErrorReporter.reportApiError(throwable, getRoomIdText(), 110, null);
		}
	}

	/**
	 * Each of the three fields is applied only when non-empty. A partial reply therefore keeps the
	 * layout's image and text, and the "好的" label set in initView.
	 */
	private void showResult(ScoreResultData scoreResultData) {
		String buttonText = scoreResultData.getButton_text();
		String imageUrl = scoreResultData.getImage_url();
		String text = scoreResultData.getText();

		if (!TextUtils.isEmpty(imageUrl)) {
			rewardImage.setImageUrl(imageUrl);
		}

		if (!TextUtils.isEmpty(text)) {
			int titleColor = R.color.color_ff3b30;
			int otherColor = R.color.grey01;
			// Colours parts of the text red and the rest grey. When the helper returns null, the
			// raw text is shown uncoloured.
			SpannableStringBuilder spanned = TextMixUtils.richTextColorsSimple(text, titleColor, otherColor, hostContext);
			if (spanned != null) {
				rewardDesc.setText(spanned);
			} else {
				rewardDesc.setText(text);
			}
		}
		if (!TextUtils.isEmpty(buttonText)) {
			confirmButton.setText(buttonText);
		}

	}

	private void loadResult(int roomId, int actId) {
		Flowable flowable = HttpRestManager.getInstance()
			.createService(TRTCApiService.class)
			.getSelectResult(roomId, actId);

		// A loading view is bound only when one exists, and the callback is tied to this dialog's
		// lifecycle before subscribing.
		NetCallback callback = new ScoreResultCallback();
		NetCallback decorated = presenter != null
			? callback.bindLoadingView(presenter) : callback;

		HttpResultMerger.subscribe(flowable,
			decorated.bindLifeCycle(this),
			true);
	}


	/**
	 * Uses the same argument keys as putArguments. parseArguments reads the message back under
	 * "param_action_message", so the key strings must stay in step.
	 */
	public static ProcessQaResultDialog newInstance(int roomId, QaResultProcessEventMessage messageExtra) {
		ProcessQaResultDialog fragment = new ProcessQaResultDialog();
		Bundle args = new Bundle();
		args.putInt("param_room_id", roomId);
		args.putSerializable("param_action_message", messageExtra);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getMaxHeight() {
		// Caps the height at the same value used for the dialog's height mode.
		return getDialogHeightMode();
	}

	@Override
	protected int getDialogHeightMode() {
		// 350dp plus the navigation bar, clipped to screenHeightLimit. For example, if 350dp is
		// 1050px and the bar is 130px, 1180 is returned unless the limit is lower, say 1000, in
		// which case the limit wins.
		int height = ScreenUtils.getInstance().dpToPx(350.0F)
			+ ScreenUtils3.getNavigationBarSize(AppContextHolder.getInstance().getContext());
		return height > screenHeightLimit ? screenHeightLimit : height;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.trtc_dialog_score_feedback;
	}

	@Override
	protected void parseArguments(Bundle params) {
		actionMessage = (QaResultProcessEventMessage) params.getSerializable("param_action_message");
	}

	@Override
	protected void onPostViewCreated() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点“好的”，关闭弹窗
				dismiss();
			}
		});

	}

	@Override
	protected void initData() {
		if (actionMessage == null) {
			return;
		}
		int actId = actionMessage.getAct_id();
		loadResult(roomId, actId);



	}

	@Override
	protected void initView(View view) {
		setCancelable(true);
		presenter = getLoadingView();
		rewardImage = view.findViewById(R.id.webimg_reward);
		rewardDesc = view.findViewById(R.id.tv_reward_desc);
		confirmButton = view.findViewById(R.id.btn_main_action);
		confirmButton.setText("好的");
	}

	@Override
	protected void onDialogDismissed() {

	}


	/**
	 * Replaces the arguments on an existing instance, using the same keys as newInstance.
	 */
	public void putArguments(int roomId, QaResultProcessEventMessage messageExtra) {
		Bundle args = new Bundle();
		args.putInt("param_room_id", roomId);
		args.putSerializable("param_action_message", messageExtra);
		setArguments(args);
	}

}
