/*
 * A FileUploadInfo row for the log file list, identified only by its storage key. Because equality
 * compares keys, List.indexOf can pair a local file with a remote object of the same key. The
 * shown progress combines a base share already on the server with the progress of the segment now
 * being sent.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import android.text.TextUtils;

import com.eltalix.fileupload.protocal.entity.FileUploadInfo;

/**
 * @func 用来渲染列表 文件列表
 */
public class XLogFileUpload extends FileUploadInfo {

    String key; // oss 上的文件 key

    long size;

    /**
     * baseProgress is the percent already stored remotely before this segment; segmentProgress is
     * the 0 to 100 progress of the current segment.
     */
    boolean uploading = false;
    int baseProgress;
    int segmentProgress;

    @Override
    public boolean equals(Object obj) {
        // Only the key is compared, through TextUtils.equals, so two rows with null keys are
        // equal.
        if(!(obj instanceof XLogFileUpload)){return false;}
        return TextUtils.equals(((XLogFileUpload) obj).getKey(), getKey());
    }

    public XLogFileUpload(boolean succeed, String url, int process, String filePath) {
        super(succeed, url, process, filePath);
    }

    public String getKey() {
        return key;
    }

    /**
     * Maps segmentProgress onto the range from baseProgress to 100 and truncates the scaled part.
     * For example, base 40 and segment 33 give (int)(60 * 0.33) = 19, for a total of 59.
     */
    public int getProgress() {
        // 如果 baseProgress 为0的话 直接返回 segmentProgress 即可
        if(baseProgress == 0) {
            return segmentProgress;
        }
        float segmentSpaceFactor = segmentProgress / 100.f; // 0.0~1.0
        // segmentPro 0 => baseProgress
        // segmentPro 100 => 100

        // 假设 100-30 = 70

        // segmentPro 50
        // spaceFactor = 0.5
        // 70 * 0.5 = 35
        // basePro + 35 = 65

        // segmentPro 75%
        // 70 * 0.75 = 52.5
        // 30 + 52.5 = 82.5
        // spaceFactor是 0-1的数 segmentPro 是 0-100的数
        // 那么 segmentPro 每增加 1 转化成 - spaceFactor 每增加0.01 -
        return (int) ((100 - baseProgress) * segmentSpaceFactor) + baseProgress;
    }

    public long getSize() {
        return size;
    }

    public int getBaseProgress() {
        return baseProgress;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSegmentProgress(int segmentProgress) {
        this.segmentProgress = segmentProgress;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setBaseProgress(int baseProgress) {
        this.baseProgress = baseProgress;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
