/*
 * Runs once a client is available: a null client fails the upload through onFailure2, otherwise it
 * builds the object URL and sends a HEAD request for the same bucket and key to learn how much is
 * already uploaded.
 */
package com.eltalix.fileupload.alioss.impl;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.alioss.OSSClientManager;
import com.eltalix.fileupload.alioss.OSSConfigListener;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;

class StartListener implements OSSConfigListener {
    final EltaLixAppendOSSTask task; final FileUploadInfo info;
    StartListener(EltaLixAppendOSSTask task,FileUploadInfo info) {
        this.task = task; this.info = info;
    }
    @Override
    public void onOssReady(OSS ossClient) {
        if (ossClient == null) {
            KLog.warn("ExampleOSSTask", "start failer the oss config failed");
            if (task.listener != null) {
                task.listener.onFailure2(info);
            }
            return;
        }
        String url = OSSClientManager.getInstance().buildUrl(task.objectKey);
		// 异步获取当前任务上传后的文件大小
        HeadObjectRequest head = new HeadObjectRequest(OSSClientManager.getInstance().getBucketName(), task.objectKey);
        // The handle is stored on the task so cancel and isRunning can act on the HEAD stage.
        task.headTask = ossClient.asyncHeadObject(head, new HeadCallback(this, ossClient, url));
    }
}
