/*
 * Gets the results of a finished batch upload, one per file, in a single call.
 */
package com.eltalix.fileupload.core.callback.batch;

import com.eltalix.fileupload.core.model.UploadResult;

import java.util.List;

/**
 * 批量上传结束的回调：每个文件一条结果
 */
public interface BatchUploadCallback {

    void onComplete(List<UploadResult> uploadResults);
}
