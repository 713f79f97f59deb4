/*
 * Builds a MaterialDialog with a custom layout that holds an audio radio button and a video radio
 * button, plus confirm and cancel buttons, so the user can pick a media form with optional file
 * sizes shown. The constructor creates the dialog at once and fills the radios from choiceType,
 * quality, choiceId and FileSize. CallBackListener routes the confirm button to
 * ChoiceListener.onConfirmVideo or onConfirmAudio, depending on which radio is checked, and routes
 * a cancel of the dialog to onCancel2. Each of these calls carries the choiceId given at
 * construction. showDialog acts only when a dialog exists and is hidden, and dismissDialog only
 * when it exists and is showing.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

import app.common.ResourceUtils;

public class NetChoiceDialog {
	
	private final Activity activity;
	private FileSize fileSize;
	private int choiceType;
	private int quality;
	/**
	 * Passed back unchanged to every ChoiceListener call; when it is 1, the video label uses the
	 * SD size regardless of quality.
	 */
	private int choiceId;
	private MaterialDialog dialog;
	private RadioButton audioRadio;
	private RadioButton videoRadio;
	private ChoiceListener choiceListener;
	private CallBackListener callBackListener;
	
	/**
	 * Delegates with choiceId 0.
	 */
	public NetChoiceDialog(Activity activity, int choiceType, FileSize fileSize, int quality) {
		this(activity, choiceType, fileSize, quality, 0);
	}
	public NetChoiceDialog(Activity activity, int choiceType, FileSize fileSize, int quality, int choiceId) {
		this.activity = activity;
		this.choiceType = choiceType;
		this.fileSize = fileSize;
		this.quality = quality;
		this.callBackListener = new CallBackListener();
		this.choiceId = choiceId;
		createDialog();
	}
	
	private String formatSize(long size) {
		// Divides by 1048576 and keeps one decimal, so 1572864 becomes 1.5M.
		return String.format("%1$.1f%2$s", (size*1.0d / 1048576), "M");
	}
	
	/**
	 * The title line uses text_ss_12; a second line with the size in parentheses, at text_ss_11,
	 * is added only when size is positive, so a size of 0 leaves the title alone.
	 */
	private SpannableStringBuilder buildChoiceText(String title, long size) {
		List<RichText> texts = new ArrayList<>();
		RichText titleText = new RichText();
		titleText.setStr(title);
		titleText.setTextSizeId(R.dimen.text_ss_12);
		texts.add(titleText);
		if (size > 0) {
			RichText text = new RichText();
			text.setStr("\n(" + formatSize(size) + ")");
			text.setTextSizeId(R.dimen.text_ss_11);
			texts.add(text);
		}
		return  TextMixUtils.buildSpannableIgnoringContext(texts, activity);
	}
	
	private void updateRadioButtons() {
		// Nothing to fill when createDialog returned early for a null activity.
		if(null == dialog){
			return;
		}
		audioRadio = (RadioButton)dialog.findViewById(R.id.rb_choice_audio);
		videoRadio = (RadioButton)dialog.findViewById(R.id.rb_choice_video);
		
		// Type 2 shows only audio, 1 shows both with video checked, and 3 shows only video; any
		// other value leaves the layout's visibility and check state as they are.
		if (choiceType == 2) {
			videoRadio.setVisibility(View.GONE);
			
			audioRadio.setVisibility(View.VISIBLE);
			audioRadio.setChecked(true);
		} else if (choiceType == 1) {
			videoRadio.setChecked(true);
			
			audioRadio.setVisibility(View.VISIBLE);
			videoRadio.setVisibility(View.VISIBLE);
		} else if (choiceType == 3) {
			audioRadio.setVisibility(View.GONE);
			
			videoRadio.setChecked(true);
			videoRadio.setVisibility(View.VISIBLE);
		}

		SpannableStringBuilder audio_text = null;
		// A null fileSize or a non-positive audio size gives a label with no size line.
		if (null != fileSize && fileSize.getAudioSize() > 0) {
			audio_text = buildChoiceText(activity.getResources().getString(R.string.choice_audio), fileSize.getAudioSize());
		} else {
			audio_text = buildChoiceText(activity.getResources().getString(R.string.choice_audio), 0);
		}
		audioRadio.setText(audio_text);
		
		SpannableStringBuilder video_text = null;
		if (null != fileSize) {
			if (1 == choiceId) {
				video_text = buildChoiceText(activity.getResources().getString(R.string.choice_video), fileSize.getVideoSdSize());
			} else {
				// Quality 0 picks the HD size, 1 the SD size and 3 the extra size, each only if
				// positive; for example, quality 1 with an SD size of 0 falls through to the label
				// without a size below.
				if (quality == 0 && fileSize.getVideoHdSize() > 0) {
					video_text = buildChoiceText(activity.getResources().getString(R.string.choice_video), fileSize.getVideoHdSize());
				} else if (quality == 1 && fileSize.getVideoSdSize() > 0) {
					video_text = buildChoiceText(activity.getResources().getString(R.string.choice_video), fileSize.getVideoSdSize());
				} else if (quality == 3 && fileSize.getExtraSize() > 0) {
					video_text = buildChoiceText(activity.getResources().getString(R.string.choice_video), fileSize.getExtraSize());
				}
			}
		}
		if (null == video_text) {
			video_text = buildChoiceText(activity.getResources().getString(R.string.choice_video), 0);
		}
		videoRadio.setText(video_text);
		if (null != fileSize) {
			EltaLixLog.logVerbose(fileSize.toString());
		}
	}
	
	/**
	 * One object serves as the callback for every button action and as the cancel listener.
	 */
	private class CallBackListener implements View.OnClickListener, MaterialDialog.SingleButtonCallback, DialogInterface.OnCancelListener {

		@Override
		public void onClick(View v) {
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Reached through cancelListener; the NEGATIVE branch below calls no listener method.
			if (choiceListener != null) {
				choiceListener.onCancel2(choiceId);
			}
		}

		@Override
		public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
			switch (dialogAction) {
				case POSITIVE:
					if (choiceListener != null) {
						// The checked radio decides the outcome; under choiceType 2 the audio
						// radio is checked and the video one hidden, so audio is reported.
						if (videoRadio.isChecked()) {
							choiceListener.onConfirmVideo(choiceId);
						} else {
							choiceListener.onConfirmAudio(choiceId);
						}
					}
				break;
				case NEGATIVE: {
				}
				break;
			}
		}
	}
	
	protected void createDialog() {
		// With no activity the dialog stays null, and showDialog and dismissDialog then do
		// nothing.
		if(null == activity){
			return;
		}
		dialog =  new MaterialDialog.Builder(activity)
				.customView(R.layout.dialog_net_choice, false)
				.positiveText(R.string.sure)
				.negativeText(R.string.cancel)
				.onAny(callBackListener)
				.cancelListener(callBackListener)
				.build();
		// The radios are looked up and filled right after build, once the custom view exists.
		updateRadioButtons();
	}
	
	public void dismissDialog() {
		if( null != dialog && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}
	
	public void showDialog() {
		if( null != dialog && !dialog.isShowing()){
			try{
				dialog.show();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public interface ChoiceListener {
		void onConfirmAudio(int choiceId);
		void onConfirmVideo(int choiceId);
		void onCancel2(int choiceId);
	}
	
	/**
	 * Supplies only an empty onConfirmVideo, so subclasses still implement onConfirmAudio and
	 * onCancel2.
	 */
	public abstract static class ChoiceListenerAdapter implements ChoiceListener {

		@Override
		public void onConfirmVideo(int choiceId) {}
	}
	
	public static void showNetInterruptToast(){
		ToastUtils.showShort(ResourceUtils.getString2(R.string.net_interrupt));
	}
	
	/**
	 * Each size is shown by formatSize after division by 1048576; a value of 0 or less hides the
	 * size line for that choice.
	 */
	public static class FileSize {

		private  long videoHdSize;
		private  long videoSdSize;
		private  long audioSize;
		private  long extraSize;
		
		public long getAudioSize() {
			return audioSize;
		}

		public long getVideoHdSize() {
			return videoHdSize;
		}
		
		public long getVideoSdSize() {
			return videoSdSize;
		}

		public long getExtraSize() {
			return extraSize;
		}
		
		public void setAudioSize(long audioSize) {
			this.audioSize = audioSize;
		}

		public void setVideoHdSize(long videoHdSize) {
			this.videoHdSize = videoHdSize;
		}
		
		public void setVideoSdSize(long videoSdSize) {
			this.videoSdSize = videoSdSize;
		}
		
		public void setExtraSize(long extraSize) {
			this.extraSize = extraSize;
		}
		
		@Override
		public String toString() {
			return "FileSize{" +
					"video_hd_size=" + videoHdSize +
					", video_sd_size=" + videoSdSize +
					", audio_size=" + audioSize +
					'}';
		}
	}
}
