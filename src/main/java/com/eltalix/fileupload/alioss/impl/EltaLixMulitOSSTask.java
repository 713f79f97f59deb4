/*
 * Uploads a list of files to OSS one at a time and reports per-item start, progress, success and
 * failure to an IFilesListUploadListener, along with overall progress and a list-level result.
 * start() waits for the shared OSS client, then startUploadAt launches the first file that exists
 * and can be submitted. Each finished put hops to the main thread in
 * MultiUploadCompletionCallback, which calls startNext to launch the next startable index or to
 * close the list. currentIndex, uploadInfos and the canceled and completed flags are shared
 * between the outer task and that inner callback. Once the list has completed or the task has been
 * cancelled, start() returns false.
 */
package com.eltalix.fileupload.alioss.impl;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.fileutils.FileUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.alioss.OSSClientManager;
import com.eltalix.fileupload.alioss.OSSConfigListener;
import com.eltalix.fileupload.protocal.ITask;
import com.eltalix.fileupload.protocal.LastPathSegmentProvider;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.IFileUploadListener;
import com.eltalix.fileupload.protocal.listener.IFilesListUploadListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EltaLixMulitOSSTask implements ITask {

  private final String TAG = "EltaLixMulitOSSTask";

  /**
   * Maps each file to the object key it is stored under; the same key is also passed to
   * OSSClientManager.buildUrl for the item's URL.
   */
  private LastPathSegmentProvider pathSegmentProvider;


  private List<File> files;

  private IFilesListUploadListener listener;


  /**
   * One completion callback and one progress callback are created lazily and repointed at each new
   * item in startUploadAt; this works because the next put is only submitted after the previous
   * one has completed.
   */
  private MultiUploadCompletionCallback completionCallback;
  private EltaLixOssProgressCallback progressCallback;

  /**
   * 持有返回的asyncTask 为了撤销使用
   */
  private OSSAsyncTask ossAsyncTask = null;


  /**
   * 记录当前在处理的position
   */
  private int currentIndex = 0;

  /**
   * 每一项的uploadInfo
   */
  private List<FileUploadInfo> uploadInfos;


  public EltaLixMulitOSSTask(LastPathSegmentProvider pathSegmentProvider, List<File> files, IFilesListUploadListener listener) {
    this.pathSegmentProvider = pathSegmentProvider;
    this.files = files;
    this.listener = listener;
  }


  /**
   * 检查文件列表 是否可用
   */
  private boolean isFileListAvailable() {
    // Missing entries do not reject the list here; startUploadAt reports each of them as an item
    // failure when its turn comes.
    if (!ArrayUtils.isEmpty(files)) {
      // 只要有一个file可用 就认为可用
      for (File file : files) {
        if (file != null && FileUtils.isExistingFile(file)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 是否是最后一个文件
   */
  private boolean isLastFile() {
    // currentIndex holds the index of the last item that actually started, so with 3 files this is
    // true once index 2 has started; an empty list counts as already at its end.
    return ArrayUtils.isEmpty(files) || currentIndex >= files.size() - 1;
  }

  /**
   * 通知文件整体以失败
   */
  private void notifyFilesFailed(List fileUploadInfos) throws Exception {
    listener.onAllFailure(fileUploadInfos);
  }


  /**
   * 某一项上传任务开启前的检查
   *
   * @return 通过 则上传任务成功开启 否则处理失败相关
   */
  private boolean startUploadAt(int index, OSS oss) {
    boolean flag = false;

    File file = files.get(index);

    // Created with succeed false and this index; the completion callback sets succeed later.
    final FileUploadInfo uploadInfo = new FileUploadInfo(false, null, index, null);

    if (!FileUtils.isExistingFile(file)) {
      // A missing file is still recorded, so uploadInfos ends up with one entry for every index
      // that was tried, in ascending order, each carrying its own index.
      uploadInfos.add(uploadInfo);
      KLog.D(TAG, index, "start  file donot exist");


      final IFileUploadListener singleListener = listener;

      if (singleListener != null) {
        singleListener.onFailure2(uploadInfo);
      }
      return flag;
    } else {
      uploadInfo.setFilePath(file.getAbsolutePath());
    }

    // The provider's key is used both for the request and for the URL stored on the info.
    String objectKey = pathSegmentProvider.getLastPathSegment(file);

    // 获取访问url
    String url = OSSClientManager.getInstance().buildUrl(objectKey);
    uploadInfo.setUrl(url);

    // 暂存
    uploadInfos.add(uploadInfo);

    // The info was added before the request is built, so an item whose submission throws below
    // still appears in uploadInfos with succeed false.
    try {

      if (progressCallback == null) {
        progressCallback = new EltaLixOssProgressCallback();
      }

      // Resetting to 0 makes each new file's progress threshold count from zero instead of from
      // where the previous file ended.
      progressCallback.setLastProgress(0);
      progressCallback.setListener(listener);
      progressCallback.setUploadInfo(uploadInfo);

      PutObjectRequest request = new PutObjectRequest(OSSClientManager.getInstance().getBucketName(), objectKey, file.getAbsolutePath());
      request.setProgressCallback(progressCallback);

      if (completionCallback == null) {
        completionCallback = new MultiUploadCompletionCallback();
      }

      completionCallback.setListener(listener);
      completionCallback.setUploadInfo(uploadInfo);
      // The callback keeps the client so that startNext can submit the following file with it.
      completionCallback.setOss(oss);

      ossAsyncTask = oss.asyncPutObject(request, completionCallback);


      final IFileUploadListener singleListener = listener;
      if (singleListener != null) {
        singleListener.onStart(uploadInfo);
      }

      // 初始化 成功
      flag = true;
      // currentIndex moves only when an item really started, which lets startNext's preIndex
      // comparison tell whether any later item started.
      currentIndex = index;

      KLog.j(TAG, index, "start success FileUploadResult", uploadInfo.toString());

    } catch (Exception e) {
      // A submission error counts only as an item failure; the caller simply moves on to the next
      // index.
      KLog.D(TAG, index, "start  failed FileUploadResult", uploadInfo.toString(), e.toString());

      e.printStackTrace();

      final IFileUploadListener singleListener = listener;

      if (singleListener != null) {
        singleListener.onFailure2(uploadInfo);
      }
    }

    return flag;
  }


  @SuppressLint("CheckResult")
  @Override
  public void cancel() {
    KLog.D(TAG, "cancel");

    // shouldStop reads this flag, so any completion still pending on the main thread ends the list
    // instead of starting the next file.
    canceled = true;
    if (progressCallback != null) {
      progressCallback.setCancelled(true);
    }

    // 如果任务 在running
    if (ossAsyncTask != null && !ossAsyncTask.isCanceled() && !ossAsyncTask.isCompleted()) {
      // 撤销
      ossAsyncTask.cancel();


      // Cleared so that a second cancel() finds no task and does not post onAllFailure again.
      ossAsyncTask = null;


      // onAllFailure gets the items recorded so far. If no put was in flight, nothing is sent
      // here; a withClient callback that is still pending sees canceled and sends it instead.
      if (listener != null) {
        Observable.just(uploadInfos).observeOn(AndroidSchedulers.mainThread()).subscribe(list ->
          // 通知整个文件列表失败
          notifyFilesFailed((List) list)
        );
      }
    }
  }

  /**
   * Both flags are only ever set to true, so once either is set, start() refuses to run.
   */
  private boolean canceled = false;
  private boolean completed = false;

  @Override
  public boolean isRunning() {
    // Turns false once notifyListComplete sets currentIndex to files.size(), or once cancel()
    // clears ossAsyncTask or sets canceled.
    return !completed && !canceled && ossAsyncTask != null && currentIndex <= files.size() - 1;
  }

  @Override
  public boolean start() {
    // 校验文件列表 是否可用
    if (!isFileListAvailable()) {
      KLog.D(TAG, "start status false #isFileListAvailbaleUpload");
      return false;
    }

    // 检查状态
    if (isRunning()) {
      KLog.D(TAG, "start status false #isRunning");
      return false;
    }

    if (canceled) {
      KLog.D(TAG, "start status false #cancled");
      return false;
    }

    if (completed) {
      KLog.D(TAG, "start status false #isTaskComplete");
      return false;
    }
    KLog.j(TAG, "start status ok");
    // 状态校验ok后
    // 清除各种状态

    currentIndex = 0;

    // A fresh list for this run; the same list is later passed to onAllSuccess or onAllFailure.
    uploadInfos = new ArrayList<>();


    // The upload begins only once the client is ready, so the true returned below means the checks
    // passed, not that any file has started.
    OSSClientManager.getInstance().withClient(new OSSConfigListener() {
      @Override
      public void onOssReady(OSS oss) {
        // canceled is checked again because cancel() may run while the client is still being
        // prepared.
        if (oss == null || canceled) {
          KLog.g(TAG, "start datalist ALL----fail oss config failed or canceled");

          if (listener != null) {
            try {
              notifyFilesFailed(uploadInfos);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

        } else {
          // 执行上传任务 从第一个能成功开启的position开始
          for (int i = currentIndex; i < files.size(); i++) {
            // Stops at the first index that starts; the skipped indices were already reported
            // through onFailure2. If none start, only the log below records it and no list-level
            // callback is sent.
            if (startUploadAt(i, oss)) {
              return;
            }
          }
          KLog.D(TAG, "start datalist ALL----fail in start");
        }
      }
    });


    return true;
  }

  /**
   * Receives each put's outcome from the OSS SDK and drives the list forward, reading and updating
   * the outer task's currentIndex, uploadInfos, canceled and completed.
   */
  private class MultiUploadCompletionCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    private OSS oss;

    // 此项的info数据
    FileUploadInfo uploadInfo;
    // 此callback所属的listener
    private IFilesListUploadListener listener;

    /**
     * Setting currentIndex past the last index makes isRunning false. onAllSuccess is sent even if
     * some items failed, since each entry in uploadInfos carries its own succeed flag.
     */
    private void notifyListComplete() {
      // 任务完成
      currentIndex = files.size();

      if (listener != null) {
        listener.onAllSuccess(uploadInfos);
      }

      // 任务完成
      completed = true;
    }

    /**
     * 检查任务是否已被取消
     *
     * @return true则表示此项之后的上传任务应全部停止
     */
    private boolean shouldStop(FileUploadInfo info) {
      // Only a cancel ends the chain; an item failure lets it continue.
      boolean flag = false;

      // 取消
      if (canceled) {
        // 如果被抛弃 那么直接结束回调
        KLog.D(TAG, currentIndex, "onStepNext  cancled", info.toString());

        flag = true;
      }

      return flag;
    }


    /**
     * 某个item上传失败(非取消)时 的业务处理
     */
    @SuppressLint("CheckResult")
    private void onItemFailed(FileUploadInfo uploadInfo) throws Exception {
      // A cancel that arrived between the SDK callback and this main-thread step ends the whole
      // list with onAllFailure instead of continuing.
      if (shouldStop(uploadInfo)) {
        if (listener != null) {
          notifyFilesFailed(uploadInfos);
        }
        return;
      }
      final IFileUploadListener singleListener = listener;

      if (singleListener != null) {
        singleListener.onFailure2(uploadInfo);
      }

      // 继续上传下面的任务
      startNext(oss);

    }


    /**
     * pos is the index of the item just finished. With 4 files and pos 1, the reported value is
     * 0.5.
     */
    private void updateProgress(int size, Integer pos) throws Exception {
      // 触发总进度回调
      listener.onTotalProgress((float) (pos + 1) / size);
    }

    /**
     * 某个item上传成功时 的业务处理
     */
    private void onItemSuccess(FileUploadInfo uploadInfo) throws Exception {
      // Same cancel check as in onItemFailed, since a cancel can land while the hop to the main
      // thread is pending.
      if (shouldStop(uploadInfo)) {
        if (listener != null) {
          notifyFilesFailed(uploadInfos);
        }
        return;
      }
      final IFileUploadListener singleListener = listener;

      if (singleListener != null) {
        singleListener.onSuccess2(uploadInfo);
      }

      // 继续上传下面的任务
      startNext(oss);

    }


    /**
     * 开始上传下一个任务
     */
    @SuppressLint("CheckResult")
    private void startNext(OSS oss) {

      // 触发笼统的 进度回调
      int size = files.size();
      // Observable.just captures currentIndex now, before startUploadAt below moves it, so the
      // progress refers to the item that just finished. With 3 files, finishing index 0 reports
      // 1/3.
      if (size != 0 && listener != null) {
        Observable.just(currentIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(pos -> {
          updateProgress(size, pos);
        });
      }

      // 是否是最后一个任务
      if (isLastFile()) {
        KLog.j(TAG, currentIndex, "onStepNext  listUploadComplete success");

        notifyListComplete();
        return;
      } else {
        // 执行下一个上传任务
        int preIndex = currentIndex;
        // preIndex keeps the finished item's index; if no later file starts, currentIndex stays
        // equal to it and the list is closed. With 3 files and index 1 missing, index 2 starts and
        // currentIndex becomes 2, so its completion later hits isLastFile.
        for (int i = currentIndex + 1; i < files.size(); i++) {
          if (startUploadAt(i, oss)) {
            break;
          }
        }
        if (preIndex == currentIndex) {
          KLog.D(TAG, currentIndex, "onStepNext listUploadComplete success but after this position all start failed");

          notifyListComplete();
        }

      }
    }


    // 上传失败回调

    @SuppressLint("CheckResult")
    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
      // Set before the cancel check, so the entry in uploadInfos shows the outcome even when a
      // cancel suppresses further callbacks.
      uploadInfo.setSucceed(false);

      // After a cancel the SDK result is dropped here; cancel() already posted onAllFailure when
      // it stopped a running put.
      if (shouldStop(uploadInfo)) {
        return;
      }

      // 请求异常
      try {
        KLog.d(TAG, clientException, serviceException);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The detailed failure line is logged only while the device has a network connection.
      if (NetUtils.isNetworkConnected()) {
        KLog.g(TAG, currentIndex, "result  failure", uploadInfo != null ? uploadInfo.toString() : "FileUploadResult:null");
      }


      // Item handling moves to the Android main thread, so the list bookkeeping in onItemFailed
      // and startNext runs there.
      Observable.just(uploadInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
        onItemFailed(info);
      });
    }


    // 上传成功回调
    @SuppressLint("CheckResult")
    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
      uploadInfo.setSucceed(true);

      if (shouldStop(uploadInfo)) {
        return;
      }

      KLog.j(TAG, currentIndex, "result  success", uploadInfo != null ? uploadInfo.toString() : "FileUploadResult:null");

      Observable.just(uploadInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
        onItemSuccess(info);
      });
    }

    public void setUploadInfo(FileUploadInfo uploadInfo) {
      this.uploadInfo = uploadInfo;
    }

    public void setListener(IFilesListUploadListener listener) {
      this.listener = listener;
    }

    public void setOss(OSS oss) {
      this.oss = oss;
    }
  }


}
