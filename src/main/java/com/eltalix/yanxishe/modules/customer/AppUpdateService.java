/*
 * Downloads an APK over HTTP to a given path, checks its MD5 against an expected value and hands
 * it to AppUpdateHelper for installation, resuming from a ".tmp" file when the server honours a
 * range request. startUpdate stores a static callback and starts the service, which onStartCommand
 * turns into a foreground service before IntentService runs onHandleIntent and performUpdate on
 * its worker thread. Progress (message 1) and the final result (message 2) are posted to
 * UpdateHandler, which was built in onCreate on the main thread and forwards them to the
 * notification and the callback. onDestroy clears the callback, pending messages and the
 * notification.
 */
package com.eltalix.yanxishe.modules.customer;

import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.tools.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import app.pay2.AppUpdateHelper;

import app.common.AppContextHolder;
import com.eltalix.astonmartin.EncryptUtil;
import app.common.NetworkUtils;

/**
 * 程序升级service
 *
 */
public class AppUpdateService
        extends IntentService
{

    private static final String ACTION_GET_UPDATE = "com.eltalix.yanxishe.service.action.getUpdate";

    private static final String EXTRA_URL = "com.eltalix.yanxishe.service.extra.url";

    private static final String EXTRA_FILE_NAME = "com.eltalix.yanxishe.service.extra.file.name";

    private static final String EXTRA_FILE_MD5 = "com.eltalix.yanxishe.service.extra.file.md5";

    /**
     * Boolean extra; when true, onStartCommand calls startForeground before the download begins.
     */
    private static final String START_FOREGROUND = "START_FOREGROUND";

    private DownloadNotifier notifier;

    /**
     * Set by performUpdate before downloading; while it is true, later calls on the same instance
     * return without doing anything.
     */
    private boolean updating = false;

    private UpdateHandler handler;

    /**
     * Static so startUpdate can set it before any service instance exists; onDestroy clears it.
     */
    private static DownloadCallback sListener;

    public interface DownloadCallback
    {

        void onProgress(int progress);

        void onFinished(boolean success);
    }

    public AppUpdateService() {
        super("AppUpdateService");
    }

    private void initNotifier()
    {
        notifier = new DownloadNotifier();
        notifier.createProgressNotification(this);
    }

    /**
     * Holds the service only weakly, so queued messages do not keep a destroyed service alive;
     * once it has been collected, messages are dropped.
     */
    private static class UpdateHandler
            extends Handler
    {
        private final WeakReference<AppUpdateService> serviceRef;

        public UpdateHandler(AppUpdateService service) {
            serviceRef = new WeakReference<AppUpdateService>(service);
        }

        @Override
        public final void handleMessage(Message msg) {
            AppUpdateService service = serviceRef.get();
            if(service == null){
                return;
            }

            switch (msg.what)
            {
                // Carries the percent Integer posted from the read loop in downloadFile.
                case 1:
                    Integer progress = (Integer)msg.obj;
                    service.notifyProgress(progress.intValue());
                    break;
                // Carries the final Boolean, which is true only when the download completed and
                // the MD5 matched.
                case 2:
                    Boolean isDownloadSuccess = (Boolean)msg.obj;
                    service.notifyFinished(isDownloadSuccess);
                    break;
            }
        }
    }

    private void notifyProgress(int progress)
    {
        if (null != notifier)
        {
            notifier.updateProgress(progress);
        }
        if (null != sListener)
        {
            sListener.onProgress(progress);
        }
    }

    /**
     * Only the callback hears the result; the progress notification is not updated here.
     */
    private void notifyFinished(boolean isDownloadSuccess)
    {
        if (null != sListener)
        {
            sListener.onFinished(isDownloadSuccess);
        }
    }

    private void performUpdate(String url, String filePath, String md5) {
        EltaLixLog.recordWithDetail("AppUpdateService","update","开始升级-"+url+"---"+filePath);
        if (updating) {
            return;
        }
        updating = true;
        try {
            boolean isDownloadSuccess = downloadFile(url, filePath, md5);
            // Reads the field once into a local, because onDestroy on the main thread may set it
            // to null while this worker is running.
            UpdateHandler updateHandler = handler;
            if(null!=updateHandler){
                boolean isUpdateSuccess = false;

                if (isDownloadSuccess) {
                    File appFile=new File(filePath);
                    if (appFile.exists()) {
                        String apkMd5 = EncryptUtil.md5OfFile(appFile);
                        // The expected hash comes from the start intent; only a match leads to
                        // installApk, and each failing branch below shows a failure notification
                        // and reports the cause.
                        if (TextUtils.equals(md5, apkMd5)) { //md5值一致
                            isUpdateSuccess = true;
                            AppUpdateHelper.installApk(filePath);
                        }else {
                            DownloadNotifier.showDownloadFailedNotification(this);
                            EltaLixLog.reportError("2000","update","[远端MD5:"+md5+"][本地MD5:"+apkMd5+"][ url:" + url + "]");
                        }
                    }else {
                        DownloadNotifier.showDownloadFailedNotification(this);
                        EltaLixLog.reportError("2000","update","已下载的APK文件不存在[url:" + url + "]");
                    }
                } else {
                    DownloadNotifier.showDownloadFailedNotification(this);
                    EltaLixLog.reportError("2000","update","APK下载数据不完整[ url:" + url + "]");
                }
                // Sent on every path once a handler exists; if the service was already destroyed,
                // no result reaches the callback.
                updateHandler.sendMessage(updateHandler.obtainMessage(2, isUpdateSuccess));
            }


        } catch (Exception e) {
            EltaLixLog.reportThrowableWithMessage("2000","update","startDownloade未知异常", e);
        }
    }

    /**
     * Returns true when the bytes counted, including any resumed part, equal the expected total,
     * or when a complete file with the right MD5 already sits at filePath.
     */
    private boolean downloadFile(String urlStr, String filePath, String md5) {

        HttpURLConnection urlConnection = null;
        int updateTotalSize = 0;
        URL url;
        InputStream inputStream = null;
        FileOutputStream out = null;


        long currentSize = 0L;
        long downloadSize = 0L;

        try {

            boolean hasTempFile = false;

            File temFile = new File(filePath+".tmp");
            if(!temFile.getParentFile().isDirectory()) {
                temFile.getParentFile().mkdirs();
            }
            // A non-empty temp file enables resume, and its length becomes the start of the
            // requested byte range.
            if(temFile.exists()) {
                currentSize = temFile.length();
                if(currentSize > 0L) {
                    EltaLixLog.recordWithDetail("AppUpdateService","update","断点续传  currentSize: "+currentSize+" url:"+urlStr);
                    hasTempFile = true;
                }
            }
            downloadSize = currentSize;
            File file = new File(filePath);

            try {
                url = new URL(urlStr);
                urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
                if(hasTempFile) {
                    // For example, a 3000-byte temp file sends "bytes=3000-".
                    urlConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
                }
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(120000);
                // This is -1 when the server gives no length; for a partial response it counts
                // only the remaining bytes.
                updateTotalSize = urlConnection.getContentLength();
                // If the server ignores the range and answers with anything other than 206, the
                // download restarts from zero; the stream below then opens without append, so the
                // temp file is overwritten.
                if(hasTempFile && urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    hasTempFile = false;
                    currentSize = 0L;
                    downloadSize = 0L;
                }
                EltaLixLog.logDebugFormat("升级APP","updateTotalSize = "+updateTotalSize);
                // Example: with 3000 bytes resumed and 7000 remaining, the total becomes 10000.
                if(currentSize > 0L){
                    updateTotalSize += (int)currentSize;
                    EltaLixLog.recordWithDetail("AppUpdateService","update","断点续传  updateTotalSize: "+updateTotalSize+" url:"+urlStr);
                }

                // An existing final file of exactly the expected size is checked first; a hash
                // mismatch deletes it and the download goes on, while a match skips the network
                // read.
                if(file.exists() && updateTotalSize > 0 && (long)updateTotalSize == file.length()) {
                        String apkMd5 = EncryptUtil.md5OfFile(file);
                        String newMd5=apkMd5;
                        EltaLixLog.logDebugFormat("升级APP", "本地 = "+apkMd5);
                        EltaLixLog.logDebugFormat("升级APP", "远端 = "+md5);

                        if (!TextUtils.equals(md5, newMd5)) {
                            file.delete();
                            EltaLixLog.reportError("2000","update","已下载的APK文件不匹配" + "url:" + url);
                        } else {
                            // the APK is already complete, so the cleanup below keeps it
                            downloadSize = updateTotalSize;
                            return true;
                        }
                }

                // The thrown exception is caught by the outer catch, which returns false after the
                // finally block has run.
                if(urlConnection.getResponseCode()==404){
                    throw new Exception("fail!");
                }else {
                    inputStream = urlConnection.getInputStream();
                    // Appends only when resuming, so the temp file holds the whole APK from byte
                    // zero.
                    out = new FileOutputStream(temFile,hasTempFile);//true为append模式
                    // number of progress updates sent so far
                    int progress=0;

                    byte[] bytes = new byte[4096];
                    int count = 0;

                    while((count = inputStream.read(bytes)) >0) {
                        out.write(bytes, 0, count);
                        downloadSize += count;
                        // progress counts messages sent, not percent: one goes out for the first
                        // chunk, then whenever the percent minus one exceeds the count. After
                        // resuming at 30%, each chunk sends a message until the count reaches 29,
                        // then roughly one is sent per percent.
                        if(progress==0||
                                (int)(downloadSize*100/updateTotalSize)-1>progress){

                            progress++;

                            // Uses the running total, which includes the resumed bytes, so the
                            // percent reflects the whole file.
                            int percent = (int)(downloadSize*100 / updateTotalSize);

                            UpdateHandler updateHandler = handler;
                            if (null != updateHandler)
                            {
                                updateHandler.sendMessage(updateHandler.obtainMessage(1, Integer.valueOf(percent)));
                            }
                        }
                    }

                    // After a successful rename no temp file remains, so the delete only acts when
                    // the rename failed.
                    temFile.renameTo(new File(filePath));
                    temFile.delete();
                    return updateTotalSize > 0 && downloadSize == updateTotalSize;
                }
            } finally {
                if (null != urlConnection) {
                    urlConnection.disconnect();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != out) {
                    out.close();
                }

                // When the byte count does not match the total, the final APK is deleted, but only
                // while the network is connected; the temp file is left for a later resume.
                if (!(downloadSize > 0L && downloadSize == updateTotalSize)) {
                    if (NetworkUtils.isNetworkConnected()) {
                        File appFile=new File(filePath);
                        appFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            EltaLixLog.reportThrowableWithMessage("2000","update","downloadUpdateFile未知异常", e);
            return false;
        }
    }

    /**
     * Creating the handler here binds it to the main thread's looper, since onCreate runs there.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        handler = new UpdateHandler(this);
    }

    /**
     * Pending progress messages are removed before the handler field is cleared, so none reach a
     * service that is being torn down.
     */
    @Override
    public void onDestroy() {
        sListener = null;
        EltaLixLog.logDebug("销毁下载服务");
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        try
        {
            stopForeground(true);
            // Same id that showForegroundNotification passes to startForeground.
            NotificationHelper.cancelNotification(10000);
        }
        catch (Exception e)
        {
            EltaLixLog.reportThrowableWithMessage("2000","update","下载服务停止错误", e);
        }
        super.onDestroy();
    }

    /**
     * Creates the notifier lazily on first use, so later progress updates change this same
     * foreground notification.
     */
    private void showForegroundNotification() {
        if (null == notifier) {
            initNotifier();
        }

        Notification notification = notifier.getNotification();
        startForeground(10000, notification);
    }

    /**
     * Runs on the IntentService worker thread, one queued intent at a time; the file-name extra is
     * used as the full target path.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (null != intent) {
            final String action = intent.getAction();
            if (ACTION_GET_UPDATE.equals(action)) {
                final String url = intent.getStringExtra(EXTRA_URL);
                final String fileName = intent.getStringExtra(EXTRA_FILE_NAME);
                final String fileMd5 = intent.getStringExtra(EXTRA_FILE_MD5);
                performUpdate(url, fileName, fileMd5);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The incoming flags are replaced by START_STICKY before reaching IntentService, which
        // queues the intent and supplies the return value.
        int result = super.onStartCommand(intent, Service.START_STICKY, startId);
        try
        {
            if (null != intent)
            {
                // On API 26 and later, a service started with startForegroundService must call
                // startForeground promptly, and this extra is how startUpdate requests it.
                if (intent.getBooleanExtra(START_FOREGROUND, false))
                {
                    showForegroundNotification();
                }
            }
            else
            {
                EltaLixLog.reportError("2000","update","下载服务开始错误Intent空");
                return result;
            }
        }
        catch (Exception e)
        {
            EltaLixLog.reportThrowableWithMessage("2000","update","下载服务开始错误", e);
        }

        return result;
    }

    /**
     * Each call replaces the static listener, so only the most recent caller receives progress and
     * the result.
     */
    public static void startUpdate(Context context, String url, String fileName, String md5, DownloadCallback listener) {
        sListener = listener;

        Intent intent = new Intent(context.getApplicationContext(), AppUpdateService.class);
        intent.setAction(ACTION_GET_UPDATE);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(START_FOREGROUND, true);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        intent.putExtra(EXTRA_FILE_MD5, md5);
        // API level 26 and above require startForegroundService; older versions use a plain
        // startService.
        if(Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Uses the application context from AppContextHolder, so it can be called without a Context;
     * stopping the service triggers onDestroy.
     */
    public static void stopUpdate()
    {
        Context context = AppContextHolder.getInstance().getContext();
        Intent intentUpdate = new Intent(context, AppUpdateService.class);
        context.stopService(intentUpdate);
    }

}
