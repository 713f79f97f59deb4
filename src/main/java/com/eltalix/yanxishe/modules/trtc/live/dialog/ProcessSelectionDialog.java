/*
 * Lets the host pick one or more players as the answer to a Q&A and posts the chosen user ids.
 * initData clears the selected flags, lays the players out in a four-column grid and builds the
 * selector adapter. onPostViewCreated then wires item taps to onItemClick. Each tap flips a
 * Player's selected flag through toggleSelection, within the select_max limit from the event
 * message. The tap then redraws the grid and enables the submit button only while something is
 * selected. submitAnswers gathers the selected ids into a QaAnswerRequest and sends it.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.trtc.live.adapter.AnchorPostionSelectorAdapter;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.entity.UserAnswer;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.QaAnswerRequest;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.QaProcessEventMessage;
import com.eltalix.yanxishe.ugclive.R;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import trtc.SubmitResultCallback;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import callback.NetCallback;

/**
 * 问答 - 答复时选择用户
 */
public class ProcessSelectionDialog extends BaseQaDialog {
	private AnchorPostionSelectorAdapter selectorAdapter;

	/**
	 * Starts every player unselected, which matches the submit button being disabled in initView.
	 */
	private void clearSelections(List<Player> ratedPlayers) {
		if (ratedPlayers != null) {
			for (Player player : ratedPlayers) {
				player.setSelected(false);
			}
		}
	}

	/**
	 * A quarter of the screen width less 20dp. For example, 1080 px minus 60 px is 1020, so the width is
	 * 255.
	 */
	private int getColumnWidth() {
		// The division is done in double and then truncated, so any remainder is dropped.
		double screenWidth = ScreenUtils.getInstance().getScreenWidth(hostContext) - ScreenUtils.getInstance().dpToPx(20.0F);
		int ratedWidth = (int) (screenWidth / 4);
		return ratedWidth;
	}


	/**
	 * Ids follow the order of ratedPlayers, not the order in which they were tapped.
	 */
	private List<String> getSelectedUserIds() {
		List<String> selectedUserIds = new ArrayList<>();
		if (ratedPlayers != null) {
			for (Player player : ratedPlayers) {
				if (player.isSelected()) {
					selectedUserIds.add(player.getUser_id());
				}
			}
		}
		return selectedUserIds;
	}

	private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
		List<Player> players = adapter.getData();
		// Ignores taps whose position falls outside the current data.
		if (!CollectionUtils.isIndexValid(players, position)) {
			return;
		}
		Player player = players.get(position);
		toggleSelection(players, player);
		// The whole grid is redrawn because, in single-choice mode, one tap can also clear another
		// row.
		selectorAdapter.notifyDataSetChanged();
		List<String> selectedUserIds = getSelectedUserIds();
		// The button state is recomputed from the flags after each tap, so deselecting the last
		// player disables it again.
		submitButton.setEnabled(!CollectionUtils.isEmpty(selectedUserIds));
	}


	public static ProcessSelectionDialog newInstance(int roomId, @NonNull QaProcessEventMessage messageExtra, @NonNull List<Player> players) {
		ProcessSelectionDialog fragment = new ProcessSelectionDialog();
		Bundle args = new Bundle();
		args.putInt("param_room_id", roomId);
		args.putSerializable("param_action_message", messageExtra);
		args.putSerializable("param_player_list", (Serializable) players);
		fragment.setArguments(args);
		return fragment;
	}


	//切换用户的选中状态，超过可选上限时提示
	private boolean toggleSelection(List<Player> players, Player currentPlayer) {
		if (actionMessage == null) {
			return false;
		}
		if (CollectionUtils.isEmpty(players)) {
			return false;
		}
		if (currentPlayer == null) {
			return false;
		}
		// Deselecting is always allowed, even when the limit has been reached.
		if (currentPlayer.isSelected()) {
			currentPlayer.setSelected(false);
			return true;
		}

		int selectMax = actionMessage.getSelect_max();
		// A select_max of zero or less is treated as single choice.
		if (selectMax < 1) {
			selectMax = 1;
		}

		List<Player> selection = new ArrayList<>();
		for (Player player : players) {
			if (player.isSelected()) {
				selection.add(player);
			}
		}
		// In single-choice mode a new tap replaces the previous pick. For example, tapping B while
		// A is selected leaves only B selected.
		if (selectMax == 1) {
			//单选模式，先取消其他已选用户
			if (!selection.contains(currentPlayer)) {
				for (Player selectedPlayer : selection) {
					selectedPlayer.setSelected(false);
				}
			}
			currentPlayer.setSelected(true);
			return true;
		} else {
			// With select_max 3 and two players picked, a third tap succeeds. A fourth tap shows
			// the limit toast and changes nothing.
			if (selection.size() < selectMax) {
				currentPlayer.setSelected(true);
				return true;
			} else {
				ToastUtils.showShort("最多可以选择" + selectMax +"个");
				return false;
			}
		}


	}


	@Override
	protected void parseArguments(Bundle arguments) {
		super.parseArguments(arguments);
	}


	@Override
	public void onPostViewCreated() {
		super.onPostViewCreated();
		if (selectorAdapter == null) {
			return;
		}
		selectorAdapter.setOnItemClickListener(this::onItemClick);
	}

	@Override
	public void initData() {
		super.initData();
		// Without players no adapter is built, and onPostViewCreated adds no click listener.
		if (ratedPlayers == null) {
			return;
		}
		clearSelections(ratedPlayers);
		GridLayoutManager layoutManager = new GridLayoutManager(hostContext, 4, GridLayoutManager.VERTICAL, false);
		anchorList.setLayoutManager(layoutManager);

		selectorAdapter = new AnchorPostionSelectorAdapter(R.layout.trtc_anchor_position_selectable, ratedPlayers, getColumnWidth());
		selectorAdapter.bindToRecyclerView(anchorList);

	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// Stays disabled until onItemClick finds at least one selection.
		submitButton.setEnabled(false);
		submitButton.setText("我选好了");
	}

	@Override
	protected int getExtraHeight(int playerCount) {
		// Rows are the player count divided by 4, rounded up, so 9 players give 2 + 1 = 3 rows.
		int row = playerCount / 4 + (playerCount % 4 == 0 ? 0 : 1);

		int w = getColumnWidth() - ScreenUtils.getInstance().dpToPx(34.0F);
		// Each row is a tile (column width less 34dp) plus 14dp and one 11sp line. For example, at
		// 3px per dp and per sp on a 1080px screen: 255 − 102 = 153, plus 42 and 33 gives 228, so
		// 3 rows add 684px.
		int h = ScreenUtils.getInstance().dpToPx(14.0F) + ScreenUtils.getInstance().sp2px(11) + w;

		int totalHeight = row * h;
		return totalHeight;
	}

	@Override
	protected void onSubmit() {
		submitAnswers(false);
	}


	public void putArguments(int roomId, QaProcessEventMessage messageExtra, List<Player> players) {
		Bundle args = new Bundle();
		args.putInt("param_room_id", roomId);
		args.putSerializable("param_action_message", messageExtra);
		args.putSerializable("param_player_list", (Serializable) players);
		setArguments(args);
	}

	/**
	 * Returns false when there is no message or a request is still refreshing. It also returns
	 * false, with a toast, when nothing is selected. A return of true only means the request was
	 * sent.
	 */
	public boolean submitAnswers(boolean silent) {
		if (actionMessage == null) {
			return false;
		}
		if (presenter.isViewRefreshing()) {
			return false;
		}

		List<String> selectedUserIds = getSelectedUserIds();
		if (CollectionUtils.isEmpty(selectedUserIds)) {
			ToastUtils.showShort("您还未选择任何用户");
			return false;
		}

		// Each answer carries only a user id. No score is set here, unlike in the score dialog.
		List<UserAnswer> scoreSelectList = new ArrayList<>();
		for (String userId : selectedUserIds) {
			UserAnswer userAnswer = new UserAnswer(userId);
			scoreSelectList.add(userAnswer);
		}

		QaAnswerRequest request = new QaAnswerRequest();
		request.setAct_id(actionMessage.getAct_id());
		request.setRoom_id(roomId);
		request.setScore_list(scoreSelectList);

		Flowable flowable = HttpRestManager.getInstance()
			.createService(TRTCApiService.class)
			.rateQaAnswer(request);

		NetCallback callback = new SubmitResultCallback(ProcessSelectionDialog.this, silent, getRoomIdText());
		NetCallback decorator = presenter != null ? callback.bindLoadingView(presenter) : callback;
		// Lifecycle binding applies only when the host is an AbsBaseActivity.
		if (getActivity() instanceof AbsBaseActivity) {
			decorator = decorator.bindLifeCycle(getActivity());
		}
		HttpResultMerger.subscribe(flowable, decorator, true);
		return true;
	}

}
