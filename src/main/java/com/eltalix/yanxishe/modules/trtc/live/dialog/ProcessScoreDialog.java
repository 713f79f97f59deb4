/*
 * Lets the host rate each player of a Q&A or vote with a slider, then sends every rating in one
 * request. initData builds a vertical list adapter over ratedPlayers. onPostViewCreated attaches a
 * seek listener that writes a slider's progress into its Player when the touch ends. submitScores
 * then turns those stored values into UserAnswer entries. The Player objects are the shared state:
 * the adapter renders them, the listener changes them and buildScoreList reads them. The listener
 * is attached only if initData has already created the adapter.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.trtc.live.adapter.AnchorScoreSettingAdapter;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.entity.UserAnswer;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.QaAnswerRequest;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.QaProcessEventMessage;
import com.eltalix.yanxishe.ugclive.R;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.common.ScreenUtils;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import trtc.SubmitResultCallback;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import callback.NetCallback;

/**
 * 问答和投票 - 答复。 评分选项。
 */
public class ProcessScoreDialog extends BaseQaDialog {
	private AnchorScoreSettingAdapter scoreAdapter;
	private SeekBar.OnSeekBarChangeListener seekListener;


	//把每位用户的评分（进度值除以10）转换为答复列表
	private List<UserAnswer> buildScoreList() {
		List<UserAnswer> scoreList = new ArrayList<>();
		// Without an adapter an empty list is returned, and submitScores still sends the request
		// with no scores.
		if (scoreAdapter == null) {
			return scoreList;
		}


		List<Player> players = scoreAdapter.getData();
		// Every player in the adapter is included, whether or not its slider was moved, using
		// whatever score it already holds.
		for (Player currentPlayer : players) {
			UserAnswer userScore = new UserAnswer(currentPlayer.getUser_id());
			int score = currentPlayer.getScore();
			// Integer division truncates, so progress 75 gives 7 and 100 gives 10, while any
			// progress below 10 becomes 0.
			score = score / 10;
			userScore.setScore(score);
			scoreList.add(userScore);
		}

		return scoreList;
	}


	public static ProcessScoreDialog newInstance(int roomId, @NonNull QaProcessEventMessage messageExtra, @NonNull List<Player> players) {
		ProcessScoreDialog fragment = new ProcessScoreDialog();
		Bundle args = new Bundle();
		args.putInt("param_room_id", roomId);
		args.putSerializable("param_action_message", messageExtra);
		args.putSerializable("param_player_list", (Serializable) players);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	protected void parseArguments(Bundle arguments) {
		super.parseArguments(arguments);
	}


	@Override
	public void onPostViewCreated() {
		super.onPostViewCreated();
		if (scoreAdapter == null) {
			return;
		}

		// Only the end of a drag updates the model, so the stored score is the value where the
		// finger lifts.
		seekListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Object tag = seekBar.getTag();
				// The adapter is expected to tag each SeekBar with its Player. A bar without one
				// is skipped.
				if (tag instanceof Player) {
					Player player = (Player) tag;
					int progress = seekBar.getProgress();
					player.setScore(progress);

					// indexOf relies on Player equality to find the row. If the player is not
					// found, the list is not redrawn.
					int position = scoreAdapter.getData().indexOf(player);
					if (position >= 0) {
						scoreAdapter.notifyItemChanged(position);
					}
				}
			}
		};
		scoreAdapter.setSeekListener(seekListener);
	}

	@Override
	public void initData() {
		super.initData();
		// With no players no adapter is made. onPostViewCreated then skips the listener, and
		// buildScoreList returns an empty list.
		if (ratedPlayers == null) {
			return;
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
		anchorList.setLayoutManager(layoutManager);

		scoreAdapter = new AnchorScoreSettingAdapter(R.layout.trtc_item_user_score_setting, ratedPlayers);
		scoreAdapter.bindToRecyclerView(anchorList);

	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// Enabled at once because every row already carries a score, unlike the selection dialog,
		// which waits for a choice.
		submitButton.setEnabled(true);
		submitButton.setText("完成");
	}

	@Override
	protected int getExtraHeight(int playerCount) {
		// One 47dp row per player, so 3 players add 141dp converted to pixels.
		return ScreenUtils.getInstance().dpToPx(47.0F) * playerCount;
	}

	@Override
	protected void onSubmit() {
		// A submit from the button is not silent.
		submitScores(false);
	}


	public void putArguments(int roomId, QaProcessEventMessage messageExtra, List<Player> players) {
		Bundle args = new Bundle();
		args.putInt("param_room_id", roomId);
		args.putSerializable("param_action_message", messageExtra);
		args.putSerializable("param_player_list", (Serializable) players);
		setArguments(args);
	}

	/**
	 * Returns false without sending when there is no event message or a request is still
	 * refreshing, so a second tap does not post twice. A return of true only means the request was
	 * sent, not that it succeeded.
	 */
	public boolean submitScores(boolean silent) {
		if (actionMessage == null) {
			return false;
		}
		if (presenter.isViewRefreshing()) {
			return false;
		}
		List<UserAnswer> scoreList = buildScoreList();

		QaAnswerRequest request = new QaAnswerRequest();
		request.setAct_id(actionMessage.getAct_id());
		request.setRoom_id(roomId);
		request.setScore_list(scoreList);

		Flowable flowable = HttpRestManager.getInstance()
			.createService(TRTCApiService.class)
			.rateQaAnswer(request);

		NetCallback callback = new SubmitResultCallback(ProcessScoreDialog.this, silent, getRoomIdText());
		NetCallback decorator = presenter != null ? callback.bindLoadingView(presenter) : callback;
		// The lifecycle is bound to the host activity only when it is an AbsBaseActivity.
		// Otherwise the callback runs unbound.
		if (getActivity() instanceof AbsBaseActivity) {
			decorator = decorator.bindLifeCycle(getActivity());
		}
		HttpResultMerger.subscribe(flowable, decorator, true);
		return true;
	}

}
