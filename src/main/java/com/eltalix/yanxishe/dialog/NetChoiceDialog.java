/*
 * Builds a bottom-less, full-width choice dialog with three text options (audio, video, cancel)
 * and reports which one the user tapped. The constructor stores the type, the optional FileSize
 * and the channel type, then fills the labels in initView, adding a size in MB when one is known.
 * All three labels share one CallBackListener, which passes the current choiceId to the OnChoice
 * callback, if one is set, and then dismisses the dialog. initView looks up views on dialog, so
 * dialog must already exist when the constructor reaches it.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.LogUtils;

public class NetChoiceDialog extends BaseDialog {

    /**
     * Values for the type argument: TYPE_VIDEO shows the video option and TYPE_AUDIO hides it; any
     * other value leaves its visibility as the layout sets it.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;

    private CallBackListener mListener;

    private TextView textAudio;
    private TextView textVideo;
    private TextView textCancel;

    /**
     * May be null, in which case both labels show their plain text without a size.
     */
    private FileSize mFileSize;
    private int type;
    /**
     * Passed back to every OnChoice method; it stays 0 unless setChoiceId is called, and since it
     * is read at click time, setting it after construction still takes effect.
     */
    private int choiceId;
    /**
     * Chooses which video size is shown: 0 uses the HD size and 1 the SD size; for any other value
     * this class never sets the video label's text.
     */
    private int channelType;

    private OnChoice mOnChoice;

    public NetChoiceDialog(Activity mContext, int type, FileSize mFileSize, int channelType) {
        super(mContext);
        this.type = type;
        this.mFileSize = mFileSize;
        this.channelType = channelType;
        mListener = new CallBackListener();
        initView();
    }

    public void setChoiceId(int choiceId) {
        this.choiceId = choiceId;
    }

    @Override
    protected void setupDialog() {
        // Both cancel flags are passed false, leaving the three text options, each of which calls
        // dismiss, as the way this dialog closes.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_net_choice_old)
                .setGravity(0)
                .setCancelable2(false)
                .setCanceledOnTouchOutside2(false)
                .setWidthFromParent(true)
                .build();
    }

    /**
     * Runs last in the constructor because it reads type, mFileSize, channelType and mListener,
     * which must all be assigned first.
     */
    private void initView() {
        textAudio = (TextView) dialog.findViewById(R.id.text_dialog_net_choice_audio);
        textVideo = (TextView) dialog.findViewById(R.id.text_dialog_net_choice_video);
        textCancel = (TextView) dialog.findViewById(R.id.text_dialog_net_choice_cancel);

        if (type == TYPE_AUDIO) {
            textVideo.setVisibility(View.GONE);
        } else if (type == TYPE_VIDEO){
            textVideo.setVisibility(View.VISIBLE);
        }

        if (mFileSize != null) {
            // A size is appended only when it is positive; zero or a negative value falls back to
            // the bare label.
            if(mFileSize.getAudio_size() > 0) {
                textAudio.setText(activity.getResources().getString(R.string.audio) + "(" + byte2Mb(mFileSize.getAudio_size()) + ")");
            } else {
                textAudio.setText(activity.getResources().getString(R.string.audio));
            }
        } else {
            textAudio.setText(activity.getResources().getString(R.string.audio));
        }
        if (mFileSize != null) {
            // With channelType 0 and an HD size of 350,000,000 bytes the label becomes the video
            // text followed by "(350MB)".
            if (channelType == 0) {
                if(mFileSize.getVideo_hd_size() > 0) {
                    textVideo.setText(activity.getResources().getString(R.string.collect_video) + "(" + byte2Mb(mFileSize.getVideo_hd_size()) + ")");
                } else {
                    textVideo.setText(activity.getResources().getString(R.string.collect_video));
                }
            } else if (channelType == 1){
                if(mFileSize.getVideo_sd_size() > 0) {
                    textVideo.setText(activity.getResources().getString(R.string.collect_video) + "(" + byte2Mb(mFileSize.getVideo_sd_size()) + ")");
                } else {
                    textVideo.setText(activity.getResources().getString(R.string.collect_video));
                }
            }
        } else {
            textVideo.setText(activity.getResources().getString(R.string.collect_video));
        }

        // One listener serves all three views and tells them apart by view id.
        textAudio.setOnClickListener(mListener);
        textVideo.setOnClickListener(mListener);
        textCancel.setOnClickListener(mListener);
        if(mFileSize !=null){
            LogUtils.debug(mFileSize.toString());
        }
    }

    /**
     * Integer division by 1,000,000 truncates: 2,500,000 bytes gives "2MB" and 999,999 bytes gives
     * "0MB".
     */
    private String byte2Mb(int size) {
        return String.valueOf(size / (1000*1000)) + "MB";
    }

    /**
     * Each method receives the id set through setChoiceId; the dialog dismisses itself after the
     * call, so implementations need not close it.
     */
    public interface OnChoice {
        void onAudio(int id);

        void onVideo(int id);

        void onCancel(int id);
    }

    public void setOnChoice(OnChoice onChoice) {
        this.mOnChoice = onChoice;
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the GrowingIO agent before the choice is handled.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.text_dialog_net_choice_audio:
                    if (mOnChoice != null) {
                        mOnChoice.onAudio(choiceId);
                    }
                    // dismiss runs whether or not an OnChoice is set, so any of the three taps
                    // closes the dialog.
                    dismiss();
                    break;

                case R.id.text_dialog_net_choice_video:
                    if (mOnChoice != null) {
                        mOnChoice.onVideo(choiceId);
                    }
                    dismiss();
                    break;

                case R.id.text_dialog_net_choice_cancel:
                    if (mOnChoice != null) {
                        mOnChoice.onCancel(choiceId);
                    }
                    dismiss();
                    break;
            }

        }

    }

    /**
     * Holds three byte counts as int, so each tops out at 2,147,483,647 bytes, which byte2Mb shows
     * as "2147MB".
     */
    public static class FileSize {

        private int video_hd_size;
        private int video_sd_size;
        private int audio_size;

        public int getVideo_hd_size() {
            return video_hd_size;
        }

        public void setVideo_hd_size(int video_hd_size) {
            this.video_hd_size = video_hd_size;
        }

        public int getVideo_sd_size() {
            return video_sd_size;
        }

        public void setVideo_sd_size(int video_sd_size) {
            this.video_sd_size = video_sd_size;
        }

        public int getAudio_size() {
            return audio_size;
        }

        public void setAudio_size(int audio_size) {
            this.audio_size = audio_size;
        }

        @Override
        public String toString() {
            return "FileSize{" +
                    "video_hd_size=" + video_hd_size +
                    ", video_sd_size=" + video_sd_size +
                    ", audio_size=" + audio_size +
                    '}';
        }
    }
}
