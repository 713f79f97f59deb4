/*
 * Uploads a group of files to OSS and turns the upload's end result into one UploadResult per file
 * for a BatchUploadCallback. upload builds the listener, hands it and the files to OSSFileUpload,
 * starts the task, and wraps the task and its start result in an UploadTask the caller can cancel.
 * The all-success and the all-failure ends both go through toResults, so the callback gets a list
 * of the same shape either way.
 */
package com.eltalix.fileupload.alioss.uploader;

import com.eltalix.fileupload.alioss.impl.OSSFileUpload;
import com.eltalix.fileupload.core.UploadTask;
import com.eltalix.fileupload.core.callback.batch.BatchUploadCallback;
import com.eltalix.fileupload.core.model.UploadResult;
import com.eltalix.fileupload.protocal.ITask;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.adapter.FileListListenerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 把一组文件依次传到 OSS（{@link OSSFileUpload} 的列表上传），全部结束后一次回调每个文件的结果
 */
public class OssBatchUploader {

    public UploadTask upload(List<File> files, final BatchUploadCallback callback) {
        ITask task = new OSSFileUpload().uploadFileListWithAdapter(files, new FileListListenerAdapter() {
            @Override
            public void onAllSuccess(List<FileUploadInfo> fileUploadInfos) {
                super.onAllSuccess(fileUploadInfos);
                callback.onComplete(toResults(fileUploadInfos));
            }

            @Override
            public void onAllFailure(List<FileUploadInfo> fileUploadInfos) {
                super.onAllFailure(fileUploadInfos);
                callback.onComplete(toResults(fileUploadInfos));
            }
        });
        // start() is called once here, and its boolean becomes the task's isStarted.
        return new UploadTask(task, task.start());
    }

    /**
     * The list task adds one info per file, in the order of the files, so an info's place in the
     * list is its file's index.
     */
    private static List<UploadResult> toResults(List<FileUploadInfo> fileUploadInfos) {
        List<UploadResult> results = new ArrayList<>();
        if (fileUploadInfos != null) {
            for (int i = 0; i < fileUploadInfos.size(); i++) {
                FileUploadInfo info = fileUploadInfos.get(i);
                // A null info counts as failed with no URL but still takes its index, so the files
                // after it keep their places. A null list gives an empty result list.
                results.add(new UploadResult(i, info != null && info.isSucceed(), info == null ? null : info.getUrl()));
            }
        }
        return results;
    }
}
