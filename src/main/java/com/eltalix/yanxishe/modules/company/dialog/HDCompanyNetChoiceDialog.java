/*
 * Asks the user whether to take an item as audio or video, showing each choice with its download
 * size, and reports the pick to a ChoiceListener. The constructor builds the MaterialDialog from a
 * custom layout and immediately sets which radios show and what they say, so the dialog is ready
 * before show. The positive button reports audio or video, and a cancel reports a dismissal. Each
 * callback receives the selectedIndex given at construction.
 */
package com.eltalix.yanxishe.modules.company.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

public class HDCompanyNetChoiceDialog {
    private final Activity activity;
    private MaterialDialog dialog;
    /**
     * A single instance serves as both the button callback and the cancel listener.
     */
    private CallBackListener callbackListener;
    /**
     * Looked up in refreshOptions and read by the positive-button handler to decide which choice
     * to report.
     */
    private RadioButton audioRadio, videoRadio;
    private ChoiceListener listener;
    private int choiceType;  //1,视频和语音都可以，2仅语音可用，3,仅视频可用
    private FileSize fileSize;
    private int selectedIndex;        //点击的index

    /**
     * 网络模式
     * 0(高清视频)
     * 1(标清视频)
     * 3(超低网视频)
     */
    private int netMode;

    public interface ChoiceListener {
        void onAudioSelected(int index);

        void onVideoSelected(int index);

        void onDismissed(int index);
    }

    public static class FileSize {
        private long videoHdSize;               //高清大小
        private long videoSdSize;               //标清大小
        private long audioSize;                  //语音大小
        private long totalSize;


        public long getVideoHdSize() {
            return videoHdSize;
        }

        public void setVideoHdSize(long videoHdSize) {
            this.videoHdSize = videoHdSize;
        }

        public long getVideoSdSize() {
            return videoSdSize;
        }

        public void setVideoSdSize(long videoSdSize) {
            this.videoSdSize = videoSdSize;
        }

        public long getAudioSize() {
            return audioSize;
        }

        public void setAudioSize(long audioSize) {
            this.audioSize = audioSize;
        }

        public long getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * totalSize is left out of this text, so the log written in refreshOptions does not show
         * it.
         */
        @Override
        public String toString() {
            return "FileSize{" +
                    "video_hd_size=" + videoHdSize +
                    ", video_sd_size=" + videoSdSize +
                    ", audio_size=" + audioSize +
                    '}';
        }
    }

    /***
     *
     *
     * @param type   1,视频和语音都可以，2仅语音可用，3,仅视频可用
     * @param fileSize   文件大小
     * @param netMode   网络模式
     * @param selectedIndex   点击的index
     */
    public HDCompanyNetChoiceDialog(Activity activity, int type, FileSize fileSize, int netMode,
                                    int selectedIndex) {
        this.activity = activity;
        this.choiceType = type;
        this.fileSize = fileSize;
        this.netMode = netMode;
        callbackListener = new CallBackListener();
        this.selectedIndex = selectedIndex;
        createDialog();
    }

    /**
     * Until this is called, positive clicks and cancels reach no one. Calling it again replaces
     * the previous listener.
     */
    public void setChoiceListener(ChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * 创建对话框
     */
    protected void createDialog() {
        // With no activity the dialog stays null, and show, dismiss and refreshOptions then do
        // nothing.
        if (activity == null) {
            return;
        }

        dialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_company_net_choice, false)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onAny(callbackListener)
                .cancelListener(callbackListener)
                .build();
        // Runs right after build because the radio buttons are looked up in the dialog's custom
        // view.
        refreshOptions();

    }

    private void refreshOptions() {
        if (dialog == null) {
            return;
        }

        audioRadio = (RadioButton) dialog.findViewById(R.id.rb_choice_audio);
        videoRadio = (RadioButton) dialog.findViewById(R.id.rb_choice_video);

        // Any other choiceType leaves the radios' visibility and checked state as the layout
        // defines them.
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

        SpannableStringBuilder audioOptionSpannable;
        // Audio gets a size line only when fileSize exists and its audio size is positive;
        // otherwise only the label shows.
        if (null == fileSize) {
            audioOptionSpannable = buildOptionText(activity.getResources().getString(R.string.company_choice_audio), 0);
        } else if (fileSize.getAudioSize() > 0) {
            audioOptionSpannable = buildOptionText(activity.getResources().getString(R.string.company_choice_audio), fileSize.getAudioSize());
        } else {
            audioOptionSpannable = buildOptionText(activity.getResources().getString(R.string.company_choice_audio), 0);
        }
        audioRadio.setText(audioOptionSpannable);

        SpannableStringBuilder videoOptionSpannable = null;
        if(fileSize!=null){
            // selectedIndex 1 always uses the SD size, and an SD size of zero then gives a label
            // with no size line. Otherwise netMode picks the size: 0 uses HD, 1 uses SD and 3 uses
            // totalSize, each only when positive. For example, netMode 1 with an SD size of 0
            // leaves the text null here.
            if (1 == selectedIndex)
                videoOptionSpannable = buildOptionText(activity.getResources().getString(R.string.company_choice_video), fileSize.getVideoSdSize());
            else{
                if (netMode == 0 && fileSize.getVideoHdSize() > 0)
                    videoOptionSpannable = buildOptionText(activity.getResources().getString(R.string.company_choice_video), fileSize.getVideoHdSize());
                else if (netMode == 1 && fileSize.getVideoSdSize() > 0)
                    videoOptionSpannable = buildOptionText(activity.getResources().getString(R.string.company_choice_video), fileSize.getVideoSdSize());
                else if (netMode == 3 && fileSize.getTotalSize() > 0)
                    videoOptionSpannable = buildOptionText(activity.getResources().getString(R.string.company_choice_video),  fileSize.getTotalSize());
            }
        }
        // Covers a missing fileSize, an unlisted netMode such as 2, and a non-positive size, all
        // of which give the plain label.
        if (null == videoOptionSpannable)
            videoOptionSpannable = buildOptionText(activity.getResources().getString(R.string.company_choice_video), 0);

        videoRadio.setText(videoOptionSpannable);

        if (fileSize != null)
            KLog.log(fileSize.toString());
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            // An exception from dialog.show is printed and swallowed, so callers never see it.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 创建选项文字
     *
     * @param txtStr 文本文字
     * @param size   字节大小
     */
    private SpannableStringBuilder buildOptionText(String txtStr, long size) {
        // The label is always the first piece, at text_ss_12. A positive size adds a second line
        // in parentheses at text_ss_11, and TextMixUtils joins both into one spannable.
        List<RichText> richTexts = new ArrayList<>();

        RichText richText1 = new RichText();
        richText1.setStr(txtStr);
        richText1.setTextSizeId(R.dimen.text_ss_12);
        richTexts.add(richText1);

        if (size > 0) {
            RichText richText2 = new RichText();
            richText2.setStr("\n(" + formatSize(size) + ")");
            richText2.setTextSizeId(R.dimen.text_ss_11);
            richTexts.add(richText2);
        }

        return TextMixUtils.buildSpannable(richTexts, activity);
    }

    private String formatSize(long size) {
        // Divides the byte count by 1024*1024 and keeps one decimal: 5242880 gives "5.0M" and
        // 1572864 gives "1.5M".
        return String.format("%1$.1f%2$s", (((double) size) / (1024 * 1024)), "M");
    }

    private class CallBackListener implements DialogInterface.OnCancelListener, View.OnClickListener,
            MaterialDialog.SingleButtonCallback {


        @Override
        public void onClick(View v) {

        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            // Registered through onAny, so this runs for every button. Only POSITIVE reports a
            // choice; the negative button reports nothing.
            switch (which) {
                case POSITIVE:
                    if (listener != null) {
                        // The video radio decides the result, and anything not video is reported
                        // as audio.
                        if (videoRadio.isChecked())
                            listener.onVideoSelected(selectedIndex);
                        else
                            listener.onAudioSelected(selectedIndex);
                    }
                    break;
                case NEGATIVE:
                    break;
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // onDismissed comes only from a cancel, not from the negative button or from
            // dismiss().
            if (listener != null) {
                listener.onDismissed(selectedIndex);
            }
        }
    }

    /**
     * Needs no dialog instance. It only shows the net_interrupt string as a toast.
     */
    public static void showNetInterruptToast() {
        ToastUtils.show(ResUtils.getString2(R.string.net_interrupt));
    }
}
