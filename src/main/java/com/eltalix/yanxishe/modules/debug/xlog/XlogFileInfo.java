/*
 * Holds the upload state for one xlog file on top of FileUploadResult: object key, size, an
 * uploading flag, and progress split into a resumed part and the current session. Equality is by
 * object key alone. This lets the manager merge remote and local entries and lets the list find a
 * row.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import android.text.TextUtils;

import app.model.FileUploadResult;

public class XlogFileInfo extends FileUploadResult {

    //<editor-fold desc="字段定义">
    /**
     * 已经显示进度
     */
    int resumeProgress;

    /**
     * 当前进度，包含已经完成进度
     */
    int currentProgress;

    /**
     * 文件大小
     */
    long fileSize;

    /**
     * 对象关键字
     */
    String objectKey;

    /**
     * 是否正在上传
     */
    boolean uploading = false;
    //</editor-fold>

    //<editor-fold desc="方法重载">
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof XlogFileInfo))
            return false;

        // TextUtils.equals also treats two null keys as equal.
        return TextUtils.equals(((XlogFileInfo) o).getObjectKey(), getObjectKey());
    }
    //</editor-fold>

    //<editor-fold desc="内部方法">
    public XlogFileInfo(boolean isSuccess, String url, int realTime, String filePath) {
        super(isSuccess, url, realTime, filePath);
    }

    public String getObjectKey() {
        return objectKey;
    }

    /**
     * 某一次上传中的进度
     *
     * @return
     */
    public int getProgress() {
        // resumeProgress is the percent uploaded before, and currentProgress fills only the
        // remaining share. With resume 40 and current 50 the result is 60 * 0.5 + 40 = 70, and a
        // current of 100 gives 100.
        if (resumeProgress == 0)
            return currentProgress;
        else
            return (int) ((100 - resumeProgress) * (currentProgress / 100f)) + resumeProgress;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getResumeProgress() {
        return resumeProgress;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setResumeProgress(int resumeProgress) {
        this.resumeProgress = resumeProgress;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    //</editor-fold>
}
