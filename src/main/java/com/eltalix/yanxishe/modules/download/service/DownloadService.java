/*
 * Android service that keeps a queue of video download records and runs them as DownloadThread
 * jobs on a single-thread executor. startNextTask picks a record through findNextVideo and starts
 * it when the URL-keyed active-thread map has room under maxConcurrent. Threads report back
 * through ServiceHandler messages; the handler stores each record with DownloadDaoHelper and
 * forwards it to listeners through DownloadDispatcher. On finish or error it calls checkQueue,
 * which starts the next task or stops the service. Clients bind through LocalBinder, a foreground
 * notification is held while tasks run, and a connectivity receiver pauses or restarts threads by
 * network type.
 */
package com.eltalix.yanxishe.modules.download.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.tools.NotificationHelper;

import app.common.AppContextHolder;
import app.common.NetworkUtils;
import account.AccountManager;
import download.DownloadThread;
import download.notification.DownloadNotifier;
import video.download.crypto.DownloadPathUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {
  private ExecutorService executor;
  /**
   * Running jobs keyed by video URL. A URL present here is neither picked by findNextVideo nor
   * started twice by startNextTask. Entries leave on finish, error, pause, pauseFirstTask or
   * clearThreads.
   */
  private ConcurrentHashMap<String, DownloadThread> activeThreads =
      new ConcurrentHashMap<>();

  /**
   * 当前线程
   */
  private DownloadThread downloadThread;

  /**
   * 正在等待下载的视频
   */
  private List<VideoDownloadInfo> videos = new ArrayList<>();
  private List<String> pendingUrls = new ArrayList<>();
  /**
   * 最大同时下载数
   */
  private double maxConcurrent = 1;
  /**
   * Set by pauseAll; a later single resume lifts it.
   */
  private boolean stoppedAll;
  /**
   * Created in onCreate, which runs on the main thread, so messages posted by download threads are
   * handled on the main looper.
   */
  private ServiceHandler handler;
  /**
   * Plain list shared with DownloadDispatcher. addListener and removeListener keep at most one
   * copy of each listener in it.
   */
  private List<DownloadListener2> listeners = new ArrayList<>();
  /**
   * Stays null until showForeground creates it, so every notification update checks it first.
   */
  private DownloadNotifier notifier;
  private NetworkReceiver networkReceiver;

  /**
   * 添加一个下载事件监听器
   */
  public void addListener(DownloadListener2 listener) {
    if (listener == null) return;
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  private synchronized void dispatchAdded(VideoDownloadInfo item) {
    DownloadDispatcher.notifyAdded(listeners, item);
  }

  private void dispatchProgress(VideoDownloadInfo item) {
    DownloadDispatcher.notifyProgress(listeners, item);

    if (notifier != null && item != null) {
      notifier.updateProgress(this, item, item.getDownLoadProgress());
    }
  }

  public void hideForeground() {
    stopForegroundCompat();
  }

  /**
   * 移除视频
   */
  public synchronized void removeVideoByUrl(String url) {
    // Iterator removal lets every queued record with a matching URL be dropped during the walk
    // without a concurrent-modification error.
    Iterator<VideoDownloadInfo> iter = this.videos.iterator();
    while (iter.hasNext()) {
      if (iter.next().getVideoUrl().equals(url)) {
        iter.remove();
      }
    }
  }

  private static class ServiceHandler extends Handler {

    /**
     * A weak reference, so a queued message does not keep a destroyed service alive; messages
     * arriving after it is collected are dropped.
     */
    private final WeakReference<DownloadService> serviceRef;

    public ServiceHandler(DownloadService downloadService) {
      this.serviceRef = new WeakReference<>(downloadService);
    }

    @Override
    public final void handleMessage(Message message) {
      DownloadService service;
      VideoDownloadInfo item;

      service = serviceRef.get();
      if (service == null) return;

      switch (message.what) {
        case 12: // 任务添加
          item = (VideoDownloadInfo) message.obj;
          service.dispatchAdded(item);

          DownloadDaoHelper.updateVideo(item);
          break;
        case 17: // 进度更新
          item = (VideoDownloadInfo) message.obj;
          service.dispatchProgress(item);
          break;
        case 11: // 下载完成
          item = (VideoDownloadInfo) message.obj;
          // The URL's slot is freed before handleFinish so that its checkQueue call can start the
          // next task in it.
          service.activeThreads.remove(item.getVideoUrl());

          service.handleFinish(item);

          service.persistVideo(item);
          break;
        case 13: // 状态更新
          item = (VideoDownloadInfo) message.obj;
          DownloadDaoHelper.updateVideo(item);
          service.dispatchUpdated(item);
          break;
        case 14: // 下载出错
          item = (VideoDownloadInfo) message.obj;
          // Freed before handleError for the same reason: its checkQueue needs a free slot under
          // maxConcurrent.
          service.activeThreads.remove(item.getVideoUrl());

          DownloadDaoHelper.updateVideo(item);
          service.handleError(item);
          break;
        case 15: // 暂停
          DownloadDaoHelper.updateVideo((VideoDownloadInfo) message.obj);
          break;
        case 16: // 重置
          item = (VideoDownloadInfo) message.obj;
          DownloadDaoHelper.updateVideo(item);
          // A reset only stores the record and tells listeners it was removed; it frees no slot in
          // activeThreads and leaves the queue unchanged.
          DownloadDispatcher.notifyRemoved(service.listeners, item);
          break;
        default:
      }
    }
  }

  private void handleError(VideoDownloadInfo item) {
    DownloadDispatcher.notifyError(listeners, item);
    if (notifier != null) {
      notifier.updateTextWithSuffix(this, item, "下载失败");
    }
    // The failed record is not removed from the queue here. Whether findNextVideo picks it again
    // depends on the status the download thread left on it.
    checkQueue();
  }

  private void resetToWaiting(VideoDownloadInfo item) {
    if (item != null && videos.contains(item)) {
      int index = videos.indexOf(item);
      VideoDownloadInfo video = videos.get(index);
      // 0: 等待
      video.setStatus(0);

      DownloadDaoHelper.updateVideo(video);
    }
  }

  /**
   * 持久化下载视频
   */
  private void persistVideo(VideoDownloadInfo item) {
    DownloadDaoHelper.updateVideo(item);
  }

  private void handleFinish(VideoDownloadInfo item) {
    // The finished record leaves the queue first, so checkQueue sees only the remaining ones and
    // stops the service once the list is empty. Listeners hear of the finish only after the next
    // task has been started.
    removeVideoByUrl(item.getVideoUrl());

    checkQueue();

    dispatchFinish(item);
  }

  private void dispatchUpdated(VideoDownloadInfo item) {
    DownloadDispatcher.notifyUpdated(listeners, item);
    if (notifier != null) {
      notifier.updateText(this, item);
    }
  }

  private void dispatchRemoved(VideoDownloadInfo item) {
    DownloadDispatcher.notifyRemoved(listeners, item);
  }

  public class LocalBinder extends Binder {
    public DownloadService getService() {
      return DownloadService.this;
    }
  }

  private void ensureExecutor() {
    if (executor == null) {
      executor = Executors.newFixedThreadPool(1);
    }
  }

  @Override
  public void onCreate() {
    handler = new ServiceHandler(this);
    ensureExecutor();
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    DownloadDaoHelper.release();
    unregisterNetworkReceiver();
    DebugLog.logVerbose("视频下载服务关闭");
    // With no account logged in, all queued tasks are paused and stored. The notification with id
    // 2000, the same id showForeground starts with, is then cancelled.
    if (!AccountManager.getInstance().isLoggedIn()) {
      pauseAll();
      NotificationHelper.cancelNotification(2000);
    }
    if (executor != null) {
      executor.shutdown();
      executor = null;
    }
  }

  public static String EXTRA_START_FOREGROUND = "extra_start_foreground";

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    ensureExecutor();
    registerNetworkReceiver();
    // A start intent carrying EXTRA_START_FOREGROUND, as sent by startForegroundCompat on Android
    // O and later, promotes the service to the foreground.
    if (intent != null &&
        intent.getBooleanExtra(EXTRA_START_FOREGROUND, false)) {
      showForeground();
    }
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * 向外部提供一个 LocalBinder 中继器.
   */
  @Override
  public LocalBinder onBind(Intent intent) {
    return new LocalBinder();
  }

  public VideoDownloadInfo getCurrentDownloadInfo() {
    if (downloadThread != null) {
      return downloadThread.getDownloadInfo();
    }
    return null;
  }

  public interface DownloadListener2 {

    /**
     * 为下载队列添加一个下载任务时触发.
     *
     * @param item 正在下载的DownloadInfo实例.
     */
    void onAdded(VideoDownloadInfo item);

    /**
     * 下载的过程中用于更新下载进度.
     *
     * @param item     正在下载的DownloadInfo实例.
     * @param progress 下载的进度百分比 ,例如 0.35.
     */
    void onProgress(VideoDownloadInfo item, float progress);

    /**
     * 下载过程中出现的异常错误的回调.
     *
     * @param item 正在下载的DownloadInfo实例.
     */
    void onError(VideoDownloadInfo item);

    /**
     * 当一个下载任务完成时触发.
     *
     * @param item 已完成的DownloadInfo实例.
     */
    void onFinish(VideoDownloadInfo item);

    void onUpdated(VideoDownloadInfo item);

    void onRemoved(VideoDownloadInfo item);
  }

  /**
   * 寻找下一个目标
   */
  public synchronized VideoDownloadInfo findNextVideo() {
    // Two passes. The first takes the earliest record in status 1 without a running thread;
    // failing that, the second takes the earliest record that is in neither status 2 nor 4 and is
    // not running. Example: statuses [2, 0, 1] with nothing running yield the third record; with
    // the third one running, the second.
    int index = -1;
    // 优先取状态为 1 (下载中) 且尚未执行的任务
    for (int i = 0; i < videos.size(); i++) {
      if (videos.get(i)
          .getStatus() == 1
          && !activeThreads.containsKey(videos.get(i)
          .getVideoUrl())) {
        index = i;
        break;
      }
    }

    // 没有准备好的, 取一个未完成的任务 (跳过状态 2 暂停 和 4)
    if (index == -1) {
      for (int i = 0; i < videos.size(); i++) {
        VideoDownloadInfo waitingVideo = videos.get(i);
        if (waitingVideo.getStatus() != 2 &&
            waitingVideo.getStatus() != 4  &&
            !activeThreads.containsKey(videos.get(i)
                .getVideoUrl())) {
          index = i;
          break;
        }
      }
    }

    if (index == -1) {
      return null;
    } else {
      return videos.get(index);
    }
  }

  /**
   * 检查下载队列, 开始下载下一个视频, 没有任务时则停止前台服务
   */
  public void startNextTask() {
    VideoDownloadInfo nextVideo = findNextVideo();
    if (nextVideo == null) {
      stopForegroundCompat();
      return;
    }

    // Locks on the class, not the instance, so the size check and the put into activeThreads stay
    // together against other callers of this block.
    synchronized (DownloadService.class) {
      String url = nextVideo.getVideoUrl();
      // With maxConcurrent at 1, a second task starts only after the first one's URL has left
      // activeThreads.
      if (activeThreads.size() < maxConcurrent && !activeThreads.containsKey(url)) {
        nextVideo.setStatus(1);
        downloadThread = new DownloadThread(nextVideo, handler);
        executor.execute(downloadThread);
        activeThreads.put(url, downloadThread);
        startForegroundCompat();
      }
    }
  }

  /**
   * 队列中还有视频时继续下载, 否则停止服务
   */
  public synchronized void checkQueue() {
    // An empty queue stops the whole service, not just the foreground notification.
    if (videos.size() > 0) {
      startNextTask();
    } else {
      stopSelf();
      stopForegroundCompat();
    }
  }

  public List<VideoDownloadInfo> getVideoList() {
    return videos;
  }

  /**
   * 暂停下载任务
   */
  public synchronized void pauseTask(VideoDownloadInfo item) {
    // Removing from the map before pausing frees the slot at once, and status 2 then keeps
    // findNextVideo from picking the record again.
    DownloadThread thread = activeThreads.remove(item.getVideoUrl());
    if (thread != null) {
      thread.pause();
    }

    item.setStatus(2);
    DownloadDaoHelper.updateVideo(item);
  }

  public Map<String, DownloadThread> getThreads() {
    return activeThreads;
  }

  public synchronized void pauseAll() {
    // Each queued record, running or not, is set to status 2 and stored.
    for (Iterator<VideoDownloadInfo> iter = videos.iterator(); iter.hasNext(); ) {
      pauseTask(iter.next());
    }
    stoppedAll = true;

    stopForegroundCompat();
  }

  public boolean hasStoppedAll() {
    return stoppedAll;
  }

  public void clearStoppedAll() {
    stoppedAll = false;
  }

  /**
   * Sets and stores the status of the queued tasks with this URL.
   */
  public synchronized void updateStatus(String url, int status) {
    for (VideoDownloadInfo item : videos) {
      if (item.getVideoUrl().equals(url)) {
        item.setStatus(status);
        DownloadDaoHelper.updateVideo(item);
      }
    }
  }

  /**
   * After the running task was stopped by its caller: frees its slot and goes on with the queue.
   */
  public void startNextDownload() {
    clearThreads();
    checkQueue();
  }

  public void resumeIfActive() {
    if (hasDownloading()) {
      startNextTask();
    }
  }

  public boolean hasDownloading() {
    VideoDownloadInfo downloadingInfo = null;
    for (VideoDownloadInfo item : this.videos) {
      if (item.getStatus() == 1) {
        downloadingInfo = item;
        break;
      }
    }
    return downloadingInfo != null;
  }

  /**
   * Every record, including paused and running ones, goes back to status 0 and is stored, then one
   * task is started. stoppedAll is left as it was.
   */
  public synchronized void resumeAll() {
    for (VideoDownloadInfo item : this.videos) {
      item.setStatus(0);
      DownloadDaoHelper.updateVideo(item);
    }

    startNextTask();
  }

  public void addVideo(VideoDownloadInfo video) {
    // An equal record already queued is reused: a running one keeps status 1, others go back to 0,
    // and it is stored. A new record is only appended in memory, not stored here. Either way,
    // listeners then get onRemoved for the passed item.
    int index = videos.indexOf(video);
    if (index != -1 && this.videos.get(index) != null) {
      if (videos.get(index).getStatus() != 1) {
        videos.get(index).setStatus(0);
      }

      DownloadDaoHelper.updateVideo(videos.get(index));
    } else {
      this.videos.add(video);
    }
    dispatchRemoved(video);
  }

  /**
   * A task that is already downloaded: its record is stored and listeners are told it changed.
   */
  public void updateTask(VideoDownloadInfo item) {
    persistVideo(item);
    dispatchUpdated(item);
  }

  private void registerNetworkReceiver() {
    // Registering once keeps repeated onStartCommand calls from adding more receivers.
    if (networkReceiver != null) return;
    networkReceiver = new NetworkReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    if (Build.VERSION.SDK_INT >= 26) {
      registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(networkReceiver, filter);
    }
  }

  private void unregisterNetworkReceiver() {
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
    }
  }

  /**
   * 移除
   */
  public void removeListener(DownloadListener2 listener) {
    if (listener == null) return;
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }

  public void clearThreads() {
    activeThreads.clear();
  }


  /**
   * 显示前台服务
   */
  public void showForeground() {
    try {
      if (notifier == null) {
        notifier = new DownloadNotifier();
        notifier.showNotification(this);
      }
      startForeground(2000, notifier.getNotification());
    } catch (Exception e) {
      DebugLog.logThrowable(e);
    }
  }

  /**
   * 隐藏前台服务
   */
  private void stopForegroundCompat() {
    try {
      stopForeground(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void stopDownloadService() {
    Context context = AppContextHolder.getInstance()
        .getContext();
    context.stopService(new Intent(context, DownloadService.class));
  }

  private void startForegroundCompat() {
    try {
      // From Android O the service restarts itself through startForegroundService with the
      // foreground extra, and onStartCommand then calls showForeground. Older versions call
      // showForeground directly.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra(DownloadService.EXTRA_START_FOREGROUND, true);
        startForegroundService(intent);
      } else {
        showForeground();
      }
    } catch (Exception e) {
      DebugLog.logThrowable(e);
    }
  }

  public void loadVideosFromDb() {
    // Unfinished records are refreshed from disk before joining the queue. The local list shadows
    // the field.
    List<VideoDownloadInfo> videos = DownloadDaoHelper.getFinishedVideos();
    for (VideoDownloadInfo item : videos) {
      // Each record's path, downloaded size and file name are rebuilt from its course id, video id
      // and audio flag. The stored size is thus replaced by the current length of its file.
      item.setDestPath(DownloadPathUtils.getDownloadDir(item.getCourseData()
          .getCourseId()));
      item.setDownSize(DownloadPathUtils.getDownloadFile(item.getCourseData()
          .getCourseId(), item.getVideoId(),item.getIs_audio())
          .length());
      item.setDestFileName(
          DownloadPathUtils.getVideoFileName(item.getVideoId(),item.getIs_audio()));
    }
    this.videos.addAll(videos);
  }

  public void dispatchFinish(VideoDownloadInfo item) {
    //通知前台
    DownloadDispatcher.notifyFinish(listeners, item);
  }


  public void addPendingUrl(String url) {
    pendingUrls.add(url);
  }

  public synchronized void pauseFirstTask() {
    // Takes the first key the map's iteration yields; for a ConcurrentHashMap that order is
    // unspecified, so it is not necessarily the oldest task.
    String url = null;
    for (Map.Entry<String, DownloadThread> entry : activeThreads.entrySet()) {
      url = entry.getKey();
      if (url != null) {
        break;
      }
    }

    DownloadThread thread = null;
    if (!TextUtils.isEmpty(url)) {
      thread = activeThreads.remove(url);
    }
    if (thread != null) {
      // The queued record goes back to status 0 so findNextVideo can pick it again, and then the
      // thread's resetStatus is called.
      resetToWaiting(thread.getDownloadInfo());
      thread.resetStatus();
    }
  }

  private class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Runs once per active thread. Off Wi-Fi, each thread is reset and its notification marked
      // as paused. On Wi-Fi, a thread whose record is in status 0 is set to 1 and executed again
      // on the executor.
      for (Map.Entry<String, DownloadThread> entry : activeThreads.entrySet()) {
        DownloadThread thread = entry.getValue();
        //非Wifi情况
        if (!NetworkUtils.isWifi() && thread != null) {
          thread.resetStatus();
          if (notifier != null) {
            notifier.updateTextWithSuffix(context, thread.getDownloadInfo(), "暂停下载");
          }
        }
        //移动网络提示
        if (NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi()
            && !activeThreads.isEmpty()) {
          // This check sits inside the loop, so the toast is shown once for each active thread.
          ToastUtils.showShort("已暂停全部缓存下载");
        }
        //wifi情况
        if (NetworkUtils.isWifi() && activeThreads.size() > 0) {
          //启动所有未执行任务
          if (thread != null && thread.getDownloadInfo().getStatus() == 0) {
            thread.getDownloadInfo().setStatus(1);
            executor.execute(thread);
          }
        }
      }
    }
  }
}
