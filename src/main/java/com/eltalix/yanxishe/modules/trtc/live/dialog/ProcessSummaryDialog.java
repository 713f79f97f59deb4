package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.SubmitResultData;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.SummarySumitRequst;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.SummaryProcessEventMessage;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.upload2.OssUploadFactory;
import app.download2.DownloadTaskFactory;
import app.download2.DownloadTask;
import app.listener.PlaybackListener;
import app.model.FileUploadResult;
import app.uploadcallback.ProgressNotifier;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import callback.NetCallback;
import com.eltalix.bugatti.ImageLoader;
import app.fileutil.FileUtils;
import app.common.CollectionUtils;
import app.common.ScreenUtils3;
import app.common.ScreenUtils;
import app.common.StoragePaths;
import app.common.TimeFormatter;
import app.common.AppContextHolder;
import refresh.RefreshView;
import trtc.SubmitResultCallback;

/**
 * 环节总结提交弹窗：倒计时内填写文字，可附带上传一张图片
 */
public class ProcessSummaryDialog extends BaseTrtcBttomDialog {

    TextView achievementsText;
    //倒计时
    TextView countdownText;
    EditText contentInput; // 输入框
    RoundWebImageView picView;
    /**
     * 上传的图片地址，可能是file://和http://的地址，作为网络状态是否真正上传标志
     */
    public String imagePath;
    ProgressBar progressBar;
    TextView reuploadTipText;
    AbsBaseActivity activity;
    /**
     * Only one upload task is kept: startUpload cancels a running one before replacing it, and
     * dismissing or deleting the picture cancels it too.
     */
    DownloadTask uploadTask;
    /**
     * True from showUploading until showUploadDone, showUploadFailed or hideImageUpload runs;
     * submit and the picture click read it together with uploadTask.isRunning().
     */
    boolean isUploading;
    /**
     * A new callback is made for every upload, so the deferred-submit flags that submit sets
     * belong only to the current upload.
     */
    UploadCallback uploadCallback;
    Button cancelButton;
    Button sureButton;
    ImageView deleteImage;
    RefreshView presenter;
    SummaryProcessEventMessage actionMessage;
    /**
     * initData disposes any earlier countdown before starting a new one, and onDialogDismissed
     * disposes it.
     */
    Disposable countdownDisposable;

    public int actId;
    /**
     * Taken from the message in parseArguments, then replaced in initData by the time left after a
     * pause.
     */
    public int duration;//秒
    /**
     * Epoch seconds at the last dismissal; 0 means no dismissal yet, so initData keeps the full
     * duration.
     */
    public int pausedAt;// second时间戳
    /**
     * Seconds left as last shown by updateCountdown; read with pausedAt to resume the countdown.
     */
    public int remainSeconds;//秒
    public String contentText; // 提交的内容
    /**
     * Set by SubmitCallback after the server accepts the summary.
     */
    public boolean submitted;

    /**
     * newInstance constructor for creating fragment with arguments
     */
    public static ProcessSummaryDialog newInstance(int roomId, SummaryProcessEventMessage message) {
        // parseArguments reads these keys back, and updateArguments writes the same keys.
        ProcessSummaryDialog fragment = new ProcessSummaryDialog();
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putSerializable("param_action_message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getMaxHeight() {
        return getDialogHeightMode();
    }

    @Override
    protected int getDialogHeightMode() {
        // 450dp plus the navigation bar height, capped at screenHeightLimit; for example 1350px +
        // 126px = 1476px against a limit of 1400px gives 1400px.
        return (ScreenUtils.getInstance().dpToPx(450.0F) + ScreenUtils3.getNavigationBarSize(AppContextHolder.getInstance().getContext()) > screenHeightLimit) ? screenHeightLimit : ScreenUtils.getInstance().dpToPx(450.0F)+ ScreenUtils3.getNavigationBarSize(AppContextHolder.getInstance().getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_process_summary;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // Only the step id and duration are taken here, and the text limit is read later in
        // initData; a null message leaves actId and duration unchanged.
        actionMessage = (SummaryProcessEventMessage) bundle.getSerializable("param_action_message");
        if (actionMessage != null) {
            actId = actionMessage.getAct_id();
            duration = actionMessage.getDuration();
        }
    }

    @Override
    public void onDialogDismissed() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        if (uploadTask != null && uploadTask.isRunning()) {
            uploadTask.cancel();
        }
        // The typed text and the dismissal time in epoch seconds are kept so initData can restore
        // both when the dialog is shown again.
        this.contentText = contentInput.getText().toString();
        this.pausedAt = (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    protected void onPostViewCreated() {
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    contentText = s.toString();
                }
            }
        });

        // cancelButton sends the summary as a user submit; submit disables it while waiting for an
        // upload, and deleting the picture enables it again.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit(true);
            }
        });
        // sureButton only closes the dialog; onDialogDismissed keeps the text and the time left.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Cancels any upload, hides the progress widgets, puts imagePath back to null with the
        // placeholder, and enables cancelButton again in case a deferred submit had disabled it.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uploadTask != null && uploadTask.isRunning()) {
                    uploadTask.cancel();
                }
                hideImageUpload();
                resetImage();
                cancelButton.setEnabled(true);
            }
        });

        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(imagePath)) {
                    Intent cameraIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // onActivityResult matches this request code 233.
                    startActivityForResult(cameraIntent, 233);
                } else if (imagePath.startsWith(HTTP_PREFIX) || imagePath.startsWith(HTTPS_PREFIX)) {
                    ToastUtils.showShort("图片已经上传成功");
                } else if (imagePath.startsWith(FILE_PREFIX)) {
                    if (uploadTask != null && uploadTask.isRunning() && isUploading) {
                        ToastUtils.showShort("图片正在上传中");
                    } else {
                        ToastUtils.showShort("图片重新上传");
                        // The new callback drops any deferred-submit flags left from the earlier
                        // attempt.
                        uploadCallback = new UploadCallback();
                        if (startUpload(FileUtils.createFile(imagePath), uploadCallback))
                            showUploading();
                        else
                            showUploadFailed();
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        if (actionMessage != null) {
            int maxCount = actionMessage.getText_max_count();
            // A negative maximum count falls back to 50; 0 (no count given) sets no limit.
            if (maxCount < 0) {
                maxCount = 50;
            }
            if (maxCount > 0) {
                contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
            }
        }
        // With remainSeconds 100 and a pause 30 seconds ago, duration becomes 70; a pause longer
        // than the time left gives 0.
        if (pausedAt > 0) {
            int now = (int) (System.currentTimeMillis() / 1000);
            int remain = remainSeconds - (now - pausedAt);
            duration = remain >= 0 ? remain : 0;
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentInput.setText(contentText);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            setImage(imagePath, true);
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // intervalRange emits 1 to duration, one value per second after a one-second delay, so
        // with duration 60 the display goes 59, 58 … 0 and stops; a duration of 0 or 1 starts no
        // countdown.
        if (duration > 1) {
            countdownDisposable = Flowable.intervalRange(1, duration,
                    1, 1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> updateCountdown(aLong));
        }
    }

    private void updateCountdown(Long aLong) throws Exception {
        DebugLog.logVerboseFormat(logTag, "prepareWaitDisposable", aLong);
        // Duration 60 and tick 15 give 45 seconds, formatted from 45000 milliseconds; the clamp
        // keeps the value from going below zero.
        remainSeconds = (int) (duration - aLong);
        if (remainSeconds < 0) {
            remainSeconds = 0;
        }
        countdownText.setText(TimeFormatter.formatMinuteSecondMillis(remainSeconds * 1000));
    }

    @Override
    protected void initView(View rootView) {
        // Back press and outside touches do not close it, so it closes only through its buttons or
        // code.
        setCancelable(false);
        presenter = getLoadingView();
        // The cast needs the host to be an AbsBaseActivity.
        activity = (AbsBaseActivity) hostContext;
        achievementsText = rootView.findViewById(R.id.tv_achievements);
        countdownText = rootView.findViewById(R.id.tv_cutdown);
        contentInput = rootView.findViewById(R.id.et_content_input);
        picView = rootView.findViewById(R.id.webimg_pic_desc);
        progressBar = rootView.findViewById(R.id.progress_imgupload);
        reuploadTipText = rootView.findViewById(R.id.tv_reupload_imp);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        sureButton = rootView.findViewById(R.id.btn_sure);
        deleteImage = rootView.findViewById(R.id.img_delete);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 233 is handled, so a cancelled pick changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 233:
                    if (data != null) {
                        try {
                            // The picked image is decoded and compressed into a new .JPEG file
                            // under the video directory, named with the current milliseconds, and
                            // that local copy is shown and uploaded.
                            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap
                                    (hostContext.getContentResolver(), data.getData());
                            File compressedFile = FileUtils.createFile(StoragePaths.getVideoDirectory()+ System.currentTimeMillis() + ".JPEG");
                            // When compression returns null, nothing is shown or uploaded.
                            if (FileUtils.compressBitmapToFile(compressedFile, originalBitmap) != null) {
                                setImage(FILE_PREFIX+compressedFile.getAbsolutePath(), false);
                                uploadCallback = new UploadCallback();
                                if (startUpload(compressedFile, uploadCallback)) {
                                    showUploading();
                                } else {
                                    showUploadFailed();
                                }
                            }
                        } catch (Exception e) {
                            // Any decode or file error is only printed, and the current picture
                            // stays as it was.
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Writes the same keys as newInstance, so an existing instance can be reused with a new
     * message.
     */
    public void updateArguments(int roomId, SummaryProcessEventMessage message) {
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putSerializable("param_action_message", message);
        setArguments(args);
    }

    /**
     * 开始上传文件
     *
     * @return 上传任务是否成功启动
     */
    public boolean startUpload(@NonNull File localFile, @NonNull PlaybackListener listener) {
        // Returns what start() reports; callers show the uploading state on true and the failed
        // state on false.
        DownloadTaskFactory uploadTaskFactory = new OssUploadFactory();
        if (uploadTask != null && uploadTask.isRunning()) {
            uploadTask.cancel();
        }
        uploadTask = uploadTaskFactory.createFileTask(localFile, listener);
        return uploadTask.start();
    }

    /**
     * userSubmit is true for a press of cancelButton; false gives a quiet submit and passes
     * isSilent true to SubmitCallback. Returns true when a request is sent or deferred.
     */
    public boolean submit(boolean userSubmit) {
        // While an upload runs, sending is deferred: after the upload ends, whether it worked or
        // failed, the callback calls submit again with the same userSubmit.
        if (isUploading && uploadTask != null && uploadTask.isRunning()) {
            if (uploadCallback != null) {
                if (userSubmit) {
                    ToastUtils.showShort("图片上传成功后将自动为您提交,请勿关闭页面");
                    cancelButton.setEnabled(false);
                }
                uploadCallback.setSubmitFlag(userSubmit);
                uploadCallback.setAutoSubmit(true);
                return true;
            }
        }
        // The text is trimmed, so whitespace alone counts as empty.
        final String contentText = contentInput.getText().toString().trim();
        String imageUrl = imagePath;
        boolean isUploadNotDone = false;
        List<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith(FILE_PREFIX)) {
                isUploadNotDone = true;
            } else {
                imageList.add(imageUrl);
            }
        }

        // A user submit with an unfinished picture is refused. A non-user submit falls through and
        // sends the text alone, or closes the dialog if there is no text.
        if (isUploadNotDone && userSubmit) {
            ToastUtils.showShort("请您重新上传图片或删除图片后提交结果");
            cancelButton.setEnabled(true);
            return false;
        } else if (TextUtils.isEmpty(contentText) && CollectionUtils.isEmpty(imageList)) {
            if (userSubmit) {
                ToastUtils.showShort("您还没有填写任何内容");
                return false;
            } else {
                this.dismiss();
                return false;
            }
        } else {
            // Only non-empty fields are set, so a missing text or picture list stays unset in the
            // request.
            SummarySumitRequst requst = new SummarySumitRequst();
            requst.setRoom_id(roomId);
            requst.setAct_id(actId);
            if (!TextUtils.isEmpty(contentText)) {
                requst.setText(contentText);
            }
            if (!CollectionUtils.isEmpty(imageList)) {
                requst.setImage_list(imageList);
            }
            Flowable flow = HttpRestManager.getInstance().createService(TRTCApiService.class)
                    .submitSummary(requst);
            // The callback shows loading on presenter when there is one and follows the activity's
            // lifecycle when the host is an AbsBaseActivity.
            NetCallback callback = new SubmitCallback(this, !userSubmit, getRoomIdText());
            if (presenter != null) {
                callback = callback.bindLoadingView(presenter);
            }

            if (this.getActivity() instanceof AbsBaseActivity) {
                callback = callback.bindLifeCycle(this.getActivity());
            }
            HttpResultMerger.subscribe(
                    flow, callback, true);
            return true;
        }
    }

    /**
     * Gets the progress and result of one upload and, when submit has deferred itself, runs that
     * submit again after the result.
     */
    private class UploadCallback extends ProgressNotifier {
        boolean submitFlag;
        boolean autoSubmit;

        @Override
        public void onProgress(FileUploadResult currentResult, float progress) {
            if (isDialogVisible() == false) {
                return;
            }
            // Progress is read as 0 to 1; 0.25 gives 25 and sets the bar to 75, so the bar empties
            // from full as the upload goes on.
            int percent = (int) (progress * 100);
            if (percent < 0) {
                percent = 0;
            }
            if (percent > 100) {
                percent = 100;
            }
            progressBar.setProgress(100 - percent);
        }

        @Override
        public void onChildChanged(FileUploadResult finalUpload) {
            // The uploaded address is saved before the visibility check, so a hidden dialog still
            // has it for the next initData.
            if (finalUpload.isSucceed()) {
                imagePath = finalUpload.getUrl();
            }
            // While the dialog is hidden, views are left alone and no deferred submit runs.
            if (isDialogVisible() == false) {
                return;
            }
            if (finalUpload.isSucceed()) {
                setImage(finalUpload.getUrl(), false);
                showUploadDone();
            } else {
                showUploadFailed();
                ToastUtils.showLongStatus("图片上传失败,请更换图片或点击重试", ToastUtils.ToastStatus.ERROR);
            }
            if (autoSubmit) {
                submit(submitFlag);
            }
        }

        public void setSubmitFlag(boolean submitFlag) {
            this.submitFlag = submitFlag;
        }

        public void setAutoSubmit(boolean autoSubmit) {
            this.autoSubmit = autoSubmit;
        }
    }

    private boolean isDialogVisible() {
        return isVisible();
    }

    /**
     * Clears the stored path as well; hideImageUpload only resets the widgets and the placeholder.
     */
    private void resetImage() {
        imagePath = null;
        picView.setImageResource(R.mipmap.trtc_ic_imgupload);
    }

    private void hideImageUpload() {
        isUploading = false;
        reuploadTipText.setVisibility(View.GONE);
        deleteImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        picView.setImageResource(R.mipmap.trtc_ic_imgupload);
    }

    /**
     * Failed state: a full bar with the re-upload tip, plus the delete icon so the picture can be
     * removed.
     */
    private void showUploadFailed() {
        isUploading = false;
        reuploadTipText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(100);
        deleteImage.setVisibility(View.VISIBLE);
    }

    private void showUploadDone() {
        isUploading = false;
        reuploadTipText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        deleteImage.setVisibility(View.VISIBLE);
    }

    /**
     * The bar starts full, and onProgress then lowers it as the percent rises.
     */
    private void showUploading() {
        isUploading = true;
        reuploadTipText.setVisibility(View.GONE);
        deleteImage.setVisibility(View.VISIBLE);
        progressBar.setProgress(100);
        progressBar.setVisibility(View.VISIBLE);
    }

    final String FILE_PREFIX = "file://";
    final String HTTP_PREFIX = "http://";
    final String HTTPS_PREFIX = "https://";

    private void setImage(String url, boolean isFail) {
        imagePath = url;
        if (TextUtils.isEmpty(url)) {
            hideImageUpload();
        } else if (url.startsWith(FILE_PREFIX)) {
            ImageLoader.loadWithPlaceholder(hostContext, imagePath,
                    picView, R.mipmap.trtc_ic_imgupload);
            if (isFail) {
                showUploadFailed();
            }
        } else if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
            picView.setImageUrl(imagePath);
            if (isFail) {
                showUploadDone();
            }
        } else {
            ImageLoader.load(hostContext, imagePath,
                    picView);
        }
    }

    /**
     * Marks the dialog as submitted after the base result handling; the dialog comes from the base
     * class's dialogRef and may be gone by then.
     */
    static class SubmitCallback extends SubmitResultCallback {

        public SubmitCallback(BaseTrtcBttomDialog dialog, boolean isSilent, String roomIdStringWithPrefix) {
            super(dialog, isSilent, roomIdStringWithPrefix);
        }

        @Override
        public void onSuccess(int responseCode, SubmitResultData data) {
            super.onSuccess(responseCode, data);
            if (dialogRef != null && dialogRef.get() != null && dialogRef.get() instanceof ProcessSummaryDialog) {
                ((ProcessSummaryDialog) dialogRef.get()).submitted = true;
            }
        }
    }
}
