// Stands in for the Tencent LiteAV UGC SDK (com.tencent.ugc): TXVideoEditer, here its generate step
// and its preview. The preview renders nothing: a started range reports its end (in microseconds, as
// the SDK's progress is) as progress and then
// that it finished, on the main thread, unless stopped first. No encoder: generating copies the source video to the output path unchanged, on a
// worker thread, then reports progress 1.0 and the result on the main thread. A cancelled or
// released editer reports nothing more.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TXVideoEditer {

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private int bitrate;
    private TXVideoGenerateListener generateListener;
    private volatile boolean cancelled;
    private TXVideoEditConstants.TXPreviewParam previewParam;
    private TXVideoPreviewListener previewListener;
    private int playId;

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return 0;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.generateListener = listener;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        this.previewParam = param;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        this.previewListener = listener;
    }

    public void startPlayFromTime(long startTime, long endTime) {
        int id = ++playId;
        mainHandler.post(() -> {
            if (id == playId && previewListener != null) {
                previewListener.onPreviewProgress((int) (endTime * 1000));
                previewListener.onPreviewFinished();
            }
        });
    }

    public void stopPlay() {
        playId++;
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancelled = true;
        generateListener = null;
        playId++;
    }

    public void generateVideo(int videoCompressed, String outputPath) {
        cancelled = false;
        String source = videoPath;
        new Thread(() -> {
            TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
            try {
                Files.copy(new File(source).toPath(), new File(outputPath).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                result.retCode = 0;
                result.descMsg = "generate complete";
            } catch (IOException | RuntimeException e) {
                result.retCode = -1;
                result.descMsg = String.valueOf(e.getMessage());
            }
            mainHandler.post(() -> {
                if (generateListener != null && !cancelled) {
                    if (result.retCode == 0) {
                        generateListener.onGenerateProgress(1f);
                    }
                    generateListener.onGenerateComplete(result);
                }
            });
        }).start();
    }
}
