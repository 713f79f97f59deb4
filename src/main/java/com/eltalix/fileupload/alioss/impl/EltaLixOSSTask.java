/*
 * Uploads one file or content Uri to OSS under an object key given by the caller, and reports
 * start, progress, success and failure to an IFileUploadListener. start() waits for the shared OSS
 * client, builds a PutObjectRequest with optional Content-Type metadata, and hands it to the SDK
 * with an EltaLixOssProgressCallback and the inner UploadCompletionCallback. The destroyed flag is
 * set by cancel() and by reset() after an SDK completion. Once it is set, start() returns false
 * and later SDK results are dropped.
 */
package com.eltalix.fileupload.alioss.impl;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.alioss.OSSClientManager;
import com.eltalix.fileupload.alioss.OSSConfigListener;
import com.eltalix.fileupload.protocal.ITask;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.IFileUploadListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Map;

public class EltaLixOSSTask implements ITask {

  private final String TAG = "EltaLixOSSTask";
  /**
   * The constructors set exactly one of file and uri; start() uses uri whenever it is non-null.
   */
  private String objectKey;
  private Map<String, String> headers;
  private File file;
  private Uri uri;
  private IFileUploadListener listener;
  private EltaLixOssProgressCallback progressCallback;
  private UploadCompletionCallback completionCallback;
  /**
   * Shared between start(), cancel(), isRunning() and the SDK completion callbacks, hence
   * volatile.
   */
  private volatile OSSAsyncTask ossAsyncTask;
  private volatile boolean destroyed = false;

  public EltaLixOSSTask(File file, Map<String, String> headers, String objectKey, IFileUploadListener listener) {
    this.objectKey = objectKey;
    this.file = file;
    this.headers = headers;
    this.listener = listener;
  }

  public EltaLixOSSTask(Uri uri, Map<String, String> headers, String objectKey, IFileUploadListener listener) {
    this.objectKey = objectKey;
    this.uri = uri;
    this.headers = headers;
    this.listener = listener;
  }

  /**
   * Returns null when there are no headers, so start() sets no metadata. Otherwise only an entry
   * whose key equals "Content-Type" exactly (case-sensitive) is copied and other headers are
   * ignored. A map without that key still yields an empty metadata object, which is set on the
   * request.
   */
  private ObjectMetadata buildMetadata(Map<String, String> headers) {
    String contentTypeKey = "Content-Type";
    if (headers == null) {
      return null;
    }
    ObjectMetadata objectMetadata = new ObjectMetadata();
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      if (TextUtils.equals(contentTypeKey, key)) {
        objectMetadata.setContentType(value);
      }
    }
    return objectMetadata;
  }


  /**
   * Drops the callbacks and the SDK handle and marks the task destroyed, so isRunning turns false
   * and start() refuses to run again.
   */
  private void reset() {
    progressCallback = null;
    ossAsyncTask = null;
    completionCallback = null;
    destroyed = true;
  }

  /**
   * Returns the destroyed flag; the completion callback uses it to drop results that arrive after
   * cancel().
   */
  private boolean isCancelled(FileUploadInfo info) {
    boolean flag = false;
    if (destroyed) {
      flag = true;
      KLog.D(TAG, "Task Cancle ResultStatus:" + info.toString());
      return flag;
    }
    return flag;
  }


  @Override
  public void cancel() {
    KLog.D(TAG, "cacle");
    // Set first so that a completion arriving during this call is dropped by isCancelled and a
    // pending withClient callback skips the upload.
    destroyed = true;
    if (progressCallback != null) {
      progressCallback.setCancelled(true);
    }
    if (ossAsyncTask != null && !ossAsyncTask.isCompleted() && !ossAsyncTask.isCanceled()) {
      ossAsyncTask.cancel();
    }
    reset();
  }

  @Override
  public boolean isRunning() {
    // Depends only on the SDK handle, which reset() clears, so this is false before the client is
    // ready and after any completion or cancel.
    if (ossAsyncTask != null && !ossAsyncTask.isCanceled() && !ossAsyncTask.isCompleted()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean start() {
    if (destroyed) {
      KLog.D(TAG, "start faile the task has been destroyed");
      return false;
    }
    // Index 0 because a single task has one item; succeed stays false until the completion
    // callback sets it.
    final FileUploadInfo info = new FileUploadInfo(false, null, 0);
    if (uri != null) {
      info.setUri(uri);
    } else {
      info.setFilePath(file.getAbsolutePath());
    }
    // The request is built only when the client is ready, so start() returns true before the
    // upload has begun.
    OSSClientManager.getInstance().withClient(new OSSConfigListener() {
      @Override
      public void onOssReady(OSS oss) {
        // cancel() may run while the client is being prepared; this check stops a put from being
        // submitted after it.
        if (destroyed) {
          KLog.D(TAG, "start skipped the task has been destroyed");
          return;
        }
        if (oss == null) {
          KLog.g(TAG, "start failer the oss config failed");
          if (listener != null) {
            listener.onFailure2(info);
          }
        } else {
          String bucketName = OSSClientManager.getInstance().getBucketName();

          KLog.j(TAG, "OSSClientManager", bucketName, OSSClientManager.getInstance().getEndPoint());
          String url = OSSClientManager.getInstance().buildUrl(objectKey);
          info.setUrl(url);
          try {
            PutObjectRequest request;
            if (uri != null) {
              request = new PutObjectRequest(bucketName, objectKey, uri);
            } else {
              request = new PutObjectRequest(bucketName, objectKey, file.getAbsolutePath());
            }
            ObjectMetadata metadata = buildMetadata(headers);
            if (metadata != null) {
              request.setMetadata(metadata);
            }
            // A fresh progress callback for each start, with lastProgress at 0, bound to the same
            // info that the completion callback updates.
            progressCallback = new EltaLixOssProgressCallback();
            progressCallback.setLastProgress(0);
            progressCallback.setListener(listener);
            progressCallback.setUploadInfo(info);
            request.setProgressCallback(progressCallback);

            completionCallback = new UploadCompletionCallback(info);


            ossAsyncTask = oss.asyncPutObject(request, completionCallback);
            // onStart follows submission and is called on the thread that runs onOssReady, not
            // posted to the main thread.
            if (listener != null) {
              listener.onStart(info);
            }
          } catch (Exception e) {
            // A failure while building or submitting the request goes straight to onFailure2 on
            // the same thread.
            KLog.g(TAG, "start failed", info.toString());
            e.printStackTrace();
            if (listener != null) {
              listener.onFailure2(info);
            }
          }

        }

      }
    });
    return true;
  }

  /**
   * Receives the SDK result for this task's single request and forwards it to the listener on the
   * Android main thread.
   */
  class UploadCompletionCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    FileUploadInfo uploadInfo;

    public UploadCompletionCallback(FileUploadInfo info) {
      uploadInfo = info;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
      // Updated before the cancel check so the shared info reflects the outcome even when nothing
      // is reported.
      uploadInfo.setSucceed(false);
      if (isCancelled(uploadInfo)) {
        return;
      }
      try {
        KLog.d(TAG, clientException,serviceException);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (NetUtils.isNetworkConnected()) {
        KLog.g(TAG, "upload onFailure", uploadInfo.toString());
      }

      if (listener != null) {
        Observable.just(uploadInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FileUploadInfo>() {
          @Override
          public void accept(FileUploadInfo info) throws Exception {
            listener.onFailure2(info);
          }
        });
      }

      // reset() runs right away on the callback thread, before the posted listener call, so
      // isRunning is already false when the listener hears the result.
      reset();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
      uploadInfo.setSucceed(true);
      if (isCancelled(uploadInfo)) {
        return;
      }
      if (listener != null) {
        Observable.just(uploadInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FileUploadInfo>() {
          @Override
          public void accept(FileUploadInfo info) throws Exception {
            listener.onSuccess2(info);
          }
        });
      }
      reset();
    }
  }

}
