/*
 * Host activity with no content view that opens a NetChoiceDialog in audio-only mode. initData
 * reads the choiceId (default 1) and the audio size from the intent, and bindData shows the
 * dialog. The user's answer is posted as an Intent on RxBus, after which the activity finishes.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog;

import android.content.Intent;

import com.eltalix.template.AbsBaseActivity;

import app.event.RxBus;

public class NetChoiceDialogActivity extends AbsBaseActivity {

	public static final String EXTRA_AUDIO_SIZE = "extra_audio_size";

	private int choiceId;
	private long audioSize = 0;
	private NetChoiceDialog.FileSize fileSize;
	private NetChoiceDialog dialog;
	private BroadcastChoiceListener listener;

	/**
	 * Dismisses any earlier dialog first, and reuses fileSize while updating only its audio size.
	 */
	private void showChoiceDialog(int choiceId) {
		if (dialog != null) {
			dialog.dismissDialog();
			dialog = null;
		}
		if (null == fileSize) {
			fileSize = new NetChoiceDialog.FileSize();
		}
		fileSize.setAudioSize(audioSize);
		// Type 2 shows just the audio radio, so quality 0 matters only for the hidden video label.
		dialog = new NetChoiceDialog(this, 2, fileSize, 0, choiceId);
		dialog.setChoiceListener(listener);
		dialog.showDialog();
	}
	
	@Override
	protected int getSceneTag() {
		return 185801;
	}
	
	@Override
	protected void initData() {
		listener = new BroadcastChoiceListener();
		choiceId = getIntent().getIntExtra("extra_choiceid", 1);
		audioSize = getIntent().getLongExtra(EXTRA_AUDIO_SIZE, 0);
	}

	@Override
	protected void initView() {

	}
	
	@Override
	protected void bindData() {
		showChoiceDialog(choiceId);
	}
	
	@Override
	protected void bindListener() {

	}

	private class BroadcastChoiceListener extends NetChoiceDialog.ChoiceListenerAdapter {
		@Override
		public void onConfirmAudio(int choiceId) {
			final Intent broadcastIntent = new Intent("action_netchoice");
			// Carries the chosen choiceId, while the cancel event below carries no extras.
			broadcastIntent.putExtra("extra_choiceid", choiceId);
			RxBus.getInstance().post(broadcastIntent);
			finish();
		}

		@Override
		public void onCancel2(int choiceId) {
			final Intent broadcastIntent = new Intent("action_netchoice_cancle");
			RxBus.getInstance().post(broadcastIntent);
			finish();
		}
	}

	@Override
	protected void setContentView() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog so it does not outlive this activity.
		if (dialog != null) {
			dialog.dismissDialog();
			dialog = null;
		}
	}
}
