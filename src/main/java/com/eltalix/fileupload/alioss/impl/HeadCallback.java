/*
 * Completes the HEAD request that picks the append start position: the remote object's content
 * length on success, or 0 when the request fails or the result lacks metadata. Both paths continue
 * into startAppend, so a failed HEAD starts the upload from the beginning instead of aborting it.
 */
package com.eltalix.fileupload.alioss.impl;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.debug.klog.KLog;

class HeadCallback implements OSSCompletedCallback<HeadObjectRequest, HeadObjectResult> {
    final StartListener startListener;
    final OSS ossClient;
    final String url;
    HeadCallback(StartListener startListener, OSS ossClient, String url) {
        this.startListener = startListener; this.ossClient = ossClient; this.url = url;
    }
    @Override
    public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
        if (NetUtils.isNetworkConnected()) {
            KLog.warn("ExampleOSSTask", "start warnning:the oss file HeadObjectRequest  failed");
        }
        // Starting at 0 is the fallback; the network check above only decides whether a warning is
        // logged.
        startListener.task.startAppend(ossClient, url, 0, startListener.info);
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            serviceException.printStackTrace();
        }
    }
    @Override
    public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
        long len = 0;
        if (result != null && result.getMetadata() != null) {
            // Example: a remote object of 4096 bytes makes the next append start at byte 4096.
            len = result.getMetadata().getContentLength();
        }
        startListener.task.startAppend(ossClient, url, len, startListener.info);
    }
}
