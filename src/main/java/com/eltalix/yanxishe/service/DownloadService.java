/*
 * Runs queued video downloads one at a time. getTask picks entries from videoDownloadInfoList in
 * list order, skipping status 2, and start runs each as a DownLoadThread on a one-thread pool,
 * tracked in mTasks under nowTaskKey. The thread reports through mHandler, which writes progress
 * to the database via VideoDownloadService and notifies the listener; on finish it removes the
 * entry and either starts the next one or stops the service. A connectivity receiver pauses the
 * tracked thread when the network type is not 1 and restarts work when type 1 returns. Clients
 * bind, add tasks, then call startDownList.
 */
package com.eltalix.yanxishe.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.database.VideoDownloadService;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.thread.DownLoadThread;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {
    private static final int SIZE_THREAD_POOL = 1;
    private NetChangeReceiver netChangeReceiver;
    /**
     * Keyed by video URL; start clears it first, so it holds at most the thread last started,
     * which nowTaskKey names.
     */
    private Map<String, DownLoadThread> mTasks = new HashMap<>();
    /**
     * URLs whose next pause or wait save must be skipped; pauseSave consumes each entry once.
     */
    private List<String> deleteList = new ArrayList<>();
    private ExecutorService executorService; public class DownloadMsgBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public DownloadMsgBinder onBind(Intent intent) {
        return new DownloadMsgBinder();
    }

    @Override
    public void onCreate() {
        initThreadPool();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Tracked threads are told to pause before shutdownNow interrupts the pool, and the pool
        // is nulled so a later initThreadPool builds a new one.
        VideoDownloadService.unRegister();
        unregisterNetChangeReceiver();
        pauseDownload();
        LogUtils.info("服务关闭");
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The network receiver is registered only on a start command, not on bind alone; the null
        // check in registerNetChangeReceiver keeps repeated start commands from registering it
        // twice.
        initThreadPool();
        registerNetChangeReceiver();
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerNetChangeReceiver() {
        if (netChangeReceiver == null) {
            netChangeReceiver = new NetChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netChangeReceiver, filter);
        }

    }

    private void unregisterNetChangeReceiver() {
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
        }
    }

    private class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            int netWorkState = NetUtils.getNetworkType();
            // Before any start, nowTaskKey is null; HashMap accepts a null key, so this returns
            // null rather than throwing.
            DownLoadThread downLoadThread=mTasks.get(nowTaskKey);
            // While a download is marked loading and the network type is not 1, the tracked thread
            // is told to wait, and its info is written back only if a row for it already exists.
            if(StorageCommon.isLoading==true){

                if(netWorkState != 1 ){
                    if(downLoadThread!=null){
                        downLoadThread.waitDownload();

                        VideoDownloadInfo info=downLoadThread.getTask();
                        if(info!=null){
                            if(VideoDownloadService.isExist(info.getVideoId(),info.getIs_audio())){
                                VideoDownloadService.update(info);
                            }
                        }

                    }

                }
            }


            if(netWorkState == 1 ){

                if(hasWaitingTask()){

                    // A tracked task at status 0 is restarted as is. With no tracked thread, or
                    // one whose task is at status 2, the first non-status-2 entry from getTask is
                    // started instead. The two checks exclude each other because downLoadThread is
                    // read once above.
                    if(downLoadThread!=null && downLoadThread.getTask().getStatus()==0 ){
                        VideoDownloadInfo info=downLoadThread.getTask();
                        start(info);

                    }
                    if(downLoadThread==null || (downLoadThread!=null && downLoadThread.getTask().getStatus()==2)){
                        VideoDownloadInfo tempInfo=getTask();
                        if(tempInfo!=null)start(tempInfo);
                    }

                }
            }
            // Types 0 and 1 show no toast; every other type does, whether or not anything was
            // paused.
            if(netWorkState != 1 && netWorkState != 0){
                ToastUtils.toastShort("目前使用的移动网络，已暂停全部缓存下载");
            }

        }

    }


    public interface DownloadServiceListener {
        void start();

        void pause(VideoDownloadInfo videoDownloadInfo);
        void wait(VideoDownloadInfo videoDownloadInfo);

        void error(VideoDownloadInfo videoDownloadInfo);

        void finish(VideoDownloadInfo videoDownloadInfo);

    }

    private List<VideoDownloadInfo> videoDownloadInfoList = new ArrayList<>();
    private DownloadServiceListener downloadServiceListener;
    public void setDownloadServiceListener(DownloadServiceListener downloadServiceListener) {
        this.downloadServiceListener = downloadServiceListener;
    }


    /**
     * Appends without starting anything or checking for duplicates; call startDownList to begin.
     */
    public void addTask(VideoDownloadInfo videoDownloadInfo) {

        videoDownloadInfoList.add(videoDownloadInfo);

    }

    private String nowTaskKey;
    /**
     * Returns the first entry whose status is not 2, so statuses [2, 0, 1] give index 1. As a side
     * effect it sets StorageCommon.isLoading to whether such an entry was found.
     */
    public synchronized VideoDownloadInfo getTask() {
        int position = -1;
        int size = videoDownloadInfoList.size();
        for (int i = 0; i < size; i++) {
            VideoDownloadInfo videoDownloadInfo = videoDownloadInfoList.get(i);
            if (videoDownloadInfo.getStatus() != 2) {
                position = i;
                break;
            }
        }
        VideoDownloadInfo info;
        if(position != -1){
            StorageCommon.isLoading = true;
            info=videoDownloadInfoList.get(position);
        }else{
            StorageCommon.isLoading = false;
            info= null;
        }

        return info;
    }

    /**
     * A null argument does nothing, so start(getTask()) simply returns when nothing is left.
     * executorService must not be null, which holds between onCreate and onDestroy.
     */
    public  void start(VideoDownloadInfo videoDownloadInfo) {
        synchronized (DownloadService.this){
            if(videoDownloadInfo!=null){
                mTasks.clear();
                synchronized (this){
                    StorageCommon.isLoading = true;
                    // Messages the thread posts to mHandler are handled on mHandler's looper, not
                    // on the pool thread.
                    DownLoadThread thread=new DownLoadThread(videoDownloadInfo, mHandler);
                    nowTaskKey = videoDownloadInfo.getVideoUrl();
                    mTasks.put(videoDownloadInfo.getVideoUrl(),thread);
                    executorService.execute(thread);
                }
            }
        }


    }
    private void initThreadPool() {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(SIZE_THREAD_POOL);
        }
    }
    /**
     * Built with the no-argument constructor while the service object is constructed, so it uses
     * the main thread's looper, where Android creates services. Each branch reads a
     * VideoDownloadInfo from msg.obj, and the branch for 14 also drops the task from mTasks before
     * notifying.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 13:
                    VideoDownloadInfo startDownloadInfo = (VideoDownloadInfo) msg.obj;
                    updateCallBack(startDownloadInfo);
                    startCallBack();
                    break;
                case 11:
                    VideoDownloadInfo downloadInfo= (VideoDownloadInfo) msg.obj;
                    // finishCallBack runs before finishUpdate, so the next download may already be
                    // started before the finished entry is saved.
                    finishCallBack(downloadInfo);
                    finishUpdate(downloadInfo);
                    break;
                case 14:
                    VideoDownloadInfo t = (VideoDownloadInfo) msg.obj;
                    mTasks.remove(t.getVideoUrl());
                    errorCallBack(t);
                    break;
                // Pause and wait both persist through pauseSave and differ only in the listener
                // method they call.
                case 12:
                    VideoDownloadInfo pauseTask = (VideoDownloadInfo) msg.obj;
                    pauseCallBack(pauseTask);
                    pauseSave(pauseTask);
                    break;
                case 16:
                    VideoDownloadInfo waitingTask = (VideoDownloadInfo) msg.obj;
                    waitCallBack(waitingTask);
                    pauseSave(waitingTask);
                    break;
                case 15:
                    VideoDownloadInfo updateInfo = (VideoDownloadInfo) msg.obj;
                    updateCallBack(updateInfo);
                    break;

            }
        }

    };

    /**
     * The entry is removed before continueNext so that getTask moves past it; when nothing is
     * left, the service stops itself.
     */
    private synchronized void finishCallBack(VideoDownloadInfo videoDownloadInfo) {
        remove(videoDownloadInfo.getVideoUrl());
        continueNext();//移动去下一个
        if (downloadServiceListener != null) {
            downloadServiceListener.finish(videoDownloadInfo);
        }

    }
    private boolean lock=false;
    /**
     * Removes only the first entry whose URL matches; TextUtils.equals treats two nulls as equal,
     * and an unmatched URL changes nothing.
     */
    public synchronized void remove(String url) {
        lock=true;
        int position = -1;
        for (int i = 0; i < videoDownloadInfoList.size(); i++) {
            VideoDownloadInfo videoDownloadInfo = videoDownloadInfoList.get(i);
            String url0 = videoDownloadInfo.getVideoUrl();
            if (TextUtils.equals(url, url0)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            videoDownloadInfoList.remove(position);
        }
        lock=false;

    }

    /**
     * 继续执行下一个任务
     */
    private synchronized void continueNext() {
        VideoDownloadInfo videoDownloadInfo=getTask();
        if(videoDownloadInfo!=null){
            start(videoDownloadInfo );
        }else{
            stopSelf();
        }
    }

    private void finishUpdate(VideoDownloadInfo t) {
        // Unlike updateCallBack, this calls update without first checking isExist.
        VideoDownloadService.update(t);
    }

    private void updateCallBack(VideoDownloadInfo updateInfo) {
        // Writes only when a row for this video id and audio flag already exists; it never
        // inserts.
        if (VideoDownloadService.isExist(updateInfo.getVideoId(),updateInfo.getIs_audio())) {
            VideoDownloadService.update(updateInfo);
        }

    }

    /**
     * 开启任务暂停
     */
    private synchronized void pauseCallBack(VideoDownloadInfo t) {
        // The listener is not told of a pause once the queue is empty.
        if (downloadServiceListener != null && videoDownloadInfoList.size() > 0) {
            downloadServiceListener.pause(t);
        }
    }

    /**
     * 在暂停的同时,保存当前内容到数据库
     */
    private void pauseSave(VideoDownloadInfo t) {

        // A URL in deleteList skips one save and is removed from the list, so the next pause of
        // that URL saves again.
        if (deleteList.contains(t.getVideoUrl())) {
            deleteList.remove(t.getVideoUrl());
        } else {
            if (VideoDownloadService.isExist(t.getVideoId(),t.getIs_audio())) {
                VideoDownloadService.update(t);
            } else {

                // A missing row is inserted only while the queue still has entries.
                if (videoDownloadInfoList.size() > 0) {
                    VideoDownloadService.save(t);
                }
            }
        }

    }
    private synchronized void waitCallBack(VideoDownloadInfo waitingTask){
        if (downloadServiceListener != null) {
            downloadServiceListener.wait(waitingTask);
        }
    }


    private void startCallBack() {
        if (downloadServiceListener != null) {
            downloadServiceListener.start();
        }
    }


    private void errorCallBack(VideoDownloadInfo videoDownloadInfo) {
        if (downloadServiceListener != null) {
            downloadServiceListener.error(videoDownloadInfo);
        }
    }

    public int getTaskLength() {
        return videoDownloadInfoList.size();
    }

    public void addTaskList(List<VideoDownloadInfo> videoDownloadInfos){
        videoDownloadInfoList.addAll(videoDownloadInfos);
    }

    /**
     * A status-1 task is resumed only when StorageCommon.isLoading is false. Otherwise, unless the
     * tracked thread's task is at status 1, getTask() picks the next one, and a null result makes
     * start() do nothing.
     */
    public void startDownList() {
        VideoDownloadInfo info=hasDownloadingTask();
        DownLoadThread running=mTasks.get(nowTaskKey);
        if(info!=null && !StorageCommon.isLoading){
            start(info);
        }else if(running==null || running.getTask().getStatus()!=1){
            start(getTask());
        }
    }

    /**
     * Returns the first entry at status 1, or null if there is none.
     */
    private VideoDownloadInfo hasDownloadingTask(){
        VideoDownloadInfo info=null;
        int size = videoDownloadInfoList.size();
        int position=-1;
        for (int i = 0; i < size; i++) {
            VideoDownloadInfo videoDownloadInfo = videoDownloadInfoList.get(i);
            if (videoDownloadInfo.getStatus() == 1) {
                position = i;
                break;
            }
        }

        if(position!=-1){
            info=videoDownloadInfoList.get(position);
        }

        return info;

    }

    public void cancelProgressListener() {
        Iterator iterator=videoDownloadInfoList.iterator();
        while (iterator.hasNext()){
            VideoDownloadInfo info= (VideoDownloadInfo) iterator.next();
            info.clearOnProgressListener();
        }
    }

    public List<VideoDownloadInfo> getVideoDownloadInfoList() {
        // Returns the live list, so changes made through it alter the queue.
        return videoDownloadInfoList;
    }

    public void pauseDownload(){
        Iterator iterator=mTasks.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,DownLoadThread> entry= (Map.Entry<String, DownLoadThread>) iterator.next();
            // Asks every tracked thread to pause; after start, the map holds at most one.
            entry.getValue().pauseDownload();
        }
    }

    public void changeDownloadInfoStatus(int position,int status ){

        // An out-of-range position is ignored; otherwise the new status is written only if the
        // database already has the row.
        if(videoDownloadInfoList!=null && videoDownloadInfoList.size()>position && position>=0){
            VideoDownloadInfo info=videoDownloadInfoList.get(position);
            info.setStatus(status);
            updateCallBack(info);
        }


    }

    /**
     * True when any entry has status 0; the network receiver uses it to decide whether to restart
     * work.
     */
    private boolean hasWaitingTask(){
        int size = videoDownloadInfoList.size();
        int position=-1;
        for (int i = 0; i < size; i++) {
            VideoDownloadInfo videoDownloadInfo = videoDownloadInfoList.get(i);
            if (videoDownloadInfo.getStatus() == 0) {
                position = i;
                break;
            }
        }
        return position!=-1;

    }

    public DownLoadThread getDownloadThread(){
        // Returns null before the first start or after clearTask.
        return mTasks.get(nowTaskKey);
    }

    public void addDeleteList(String url) {
        deleteList.add(url);
    }

    public void clearTask() {
        // After this, getDownloadThread returns null and pauseDownload pauses nothing.
        mTasks.clear();
    }
}
