/*
 * Receives the asynchronous OSS listing result and passes it, with the uid and object key captured
 * when the request was made, to XlogFileManager.onXlogFilesListed.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;

class XlogListCallback implements OSSCompletedCallback<ListObjectsRequest, ListObjectsResult> {

    final XlogFileManager manager;

    final String uid;

    final String objectKey;

    XlogListCallback(XlogFileManager manager, String uid, String objectKey) {
        this.manager = manager;
        this.uid = uid;
        this.objectKey = objectKey;
    }

    @Override
    public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {
        // On failure it passes null summaries, so the manager still merges and reports the local
        // files. The exceptions are only printed.
        manager.onXlogFilesListed(uid, null, objectKey);
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            serviceException.printStackTrace();
        }
    }

    @Override
    public void onSuccess(final ListObjectsRequest request, final ListObjectsResult result) {
        // Passes the listed summaries unchanged. Merging and the choice between listing and
        // resuming happen in the manager.
        manager.onXlogFilesListed(uid, result.getObjectSummaries(), objectKey);
    }

}
