/*
 * Lists, merges, uploads and prunes the account's xlog files. fetchXlogFiles gets a client from
 * OssClientManager and lists the remote objects under "p2plivelog/<uid>_". XlogListCallback
 * returns the result to onXlogFilesListed, which adds the local .xlog files and merges both into
 * one date-sorted list. On the main thread it then either hands that list to the listener or
 * resumes one upload. uploadXlogFile starts an OSS upload task whose XlogDownloadListener updates
 * the XlogFileInfo and notifies the listener. The singleton keeps one listing task, one upload
 * task and one weak listener, and release clears all three.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import account.AccountManager;
import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.download2.DownloadTask;
import app.fileutil.FileUtils;
import app.listener.PlaybackListener;
import app.model.FileUploadResult;
import app.oss.OssClientManager;
import app.upload2.OssUploadFactory;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.debug.LiteavLogPaths;

/**
 * 功能描述: Xlog文件管理业务类
 */

public class XlogFileManager {

    /**
     * Created on the first getInstance call and then shared by every screen and holder that works
     * with xlog files.
     */
    private static XlogFileManager instance;
    /**
     * 是否正在列表
     */
    OSSAsyncTask<ListObjectsResult> listTask;
    /**
     * Holds only the latest upload. Each uploadXlogFile call overwrites it, so release cancels
     * just that one.
     */
    DownloadTask downloadTask;

    /**
     * Kept weak so a destroyed screen is not held. Every use checks that the referent is still
     * present.
     */
    WeakReference<XlogFileCallback> listener = null;

    private XlogFileManager() {
    }

    /**
     * 功能描述: 清理旧的XLOG日志
     *
     * @param mostFileSize 最大文件大小，达到之后清理一半文件
     */
    public static void cleanOldXlogFiles(long mostFileSize) {
        // Sums the sizes of all .xlog files in the log directory. Above mostFileSize, a lone file
        // is deleted. Otherwise the files are sorted oldest first by the date in their names and
        // the first count / 2 are deleted, so 5 files lose 2. Any exception is reported through
        // DebugLog rather than thrown.
        try {
            List<File> files = listLocalXlogFiles("");
            long totalFileSize = 0;
            for (File file : files) {
                if (file.exists() && file.isFile()) {
                    totalFileSize += file.length();
                }
            }

            if (totalFileSize > mostFileSize) {
                int count = files.size();
                if (count == 0)
                    return;
                else if (count == 1)
                    FileUtils.deleteRecursively(files.get(0));
                else {
                    // 根据文件名排序，删除50%文件
                    Collections.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File lhs, File rhs) {
                            // Names whose date cannot be parsed yield -1 and sort first, so they
                            // are deleted before dated files.
                            return Long.compare(parseTimeFromObjectKey(lhs.getName()), parseTimeFromObjectKey(rhs.getName()));
                        }
                    });

                    for (int i = 0, halfCount = count / 2; i < halfCount; i++) {
                        FileUtils.deleteRecursively(files.get(i));
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.reportThrowableTagged("XLogFilesGetUtils", "xlog清理错误", e);
        }

    }

    /**
     * 通过Object key取得本地文件索引
     *
     * @param objectKey
     * @return
     */
    private XlogFileInfo findFileByObjectKey(String objectKey, List<XlogFileInfo> files) {
        // The first file whose object key contains the given key wins. A null list, an empty key
        // or no match gives null.
        if (files == null)
            return null;
        if (TextUtils.isEmpty(objectKey))
            return null;
        for (XlogFileInfo file : files) {
            if (TextUtils.isEmpty(file.getObjectKey()))
                continue;
            if (file.getObjectKey().contains(objectKey)) {
                return file;
            }
        }
        return null;
    }

    public static XlogFileManager getInstance() {
        if (instance == null) {
            instance = new XlogFileManager();
        }
        return instance;
    }

    /**
     * 通过XLOG文件类型过滤
     *
     * @param prefix
     * @return
     */
    public static List<File> listLocalXlogFiles(String prefix) {
        // The prefix argument plays no part in the result. Every file in the log directory whose
        // name ends in .xlog is returned, and a missing directory or a null listing gives an empty
        // list.
        List<File> results = new ArrayList<>();
        File rootFile = new File(LiteavLogPaths.liteavLogDir);
        if (rootFile.exists() && rootFile.isDirectory()) {
            File[] files = rootFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return TextUtils.isEmpty(name) ? false : name.endsWith(".xlog");
                }
            });

            if (files != null)
                results.addAll(Arrays.asList(files));
        }
        return results;
    }

    private String parseDateFromFileName(File file) {
        try {
            String objectKey = file.getName();
            // Takes the text between the last underscore and the last dot, so "abc_123.xlog" gives
            // "123". That text must parse as a long, otherwise null is returned and mergeXlogFiles
            // skips the file.
            String dateDesc = objectKey.substring(objectKey.lastIndexOf("_") + 1, objectKey.lastIndexOf("."));
            DebugLog.logVerboseFormat("XLogFilesGetUtils", "dateDesc", dateDesc);
            Long.parseLong(dateDesc);
            return dateDesc;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过Object Key取得日期
     *
     * @param objectKey
     * @return
     */
    private static long parseTimeFromObjectKey(String objectKey) {
        try {
            // Reads the text between the first underscore and ".xlog" as a yyyyMMdd day and
            // returns that day's start in milliseconds for the default time zone. Any failure
            // returns -1.
            String dateDesc = objectKey.substring(
                    objectKey.indexOf("_") + 1,
                    objectKey.indexOf(".xlog"));

            Date date = new SimpleDateFormat("yyyyMMdd").parse(dateDesc);
            long time = date.getTime();
            DebugLog.logDebugFormat("XLogFilesGetUtils", objectKey, time);
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * 功能描述: 融合OSS文件和本地文件.
     *
     * @param objectKey
     * @param summaries
     * @param localXlogFileList
     * @return java.util.List<com.eltalix.yanxishe.modules.debug.xlog.XlogFileInfo>
     **/

    private List<XlogFileInfo> mergeXlogFiles(String objectKey, List<OSSObjectSummary> summaries, List<File> localXlogFileList) {

        // Remote objects become succeeded entries at 100 percent with their URL and size. Each
        // local file gets a key built from objectKey, which here holds the uid passed by
        // onXlogFilesListed. A local file whose key matches a remote entry is not added; the
        // remote entry instead becomes a resumable upload of that local file. The result is sorted
        // by the day in each key.
        List<XlogFileInfo> fileList = new ArrayList<>();

        if (!CollectionUtils.isEmpty(summaries)) {
            for (OSSObjectSummary summary : summaries) {
                XlogFileInfo file = new XlogFileInfo(true, OssClientManager.getInstance().buildObjectUrl(summary.getKey()), 0, "");
                file.setCurrentProgress(100);
                file.setObjectKey(summary.getKey());
                file.setFileSize(summary.getSize());
                fileList.add(file);
            }
        }

        if (!CollectionUtils.isEmpty(localXlogFileList)) {
            // 将已经上传的数据过滤掉
            for (File localXlogFile : localXlogFileList) {
                XlogFileInfo file = new XlogFileInfo(false, "", 0, localXlogFile.getAbsolutePath());
                file.setCurrentProgress(0);
                String dateDesc = parseDateFromFileName(localXlogFile);
                if (dateDesc == null)
                    continue;
                // Must match the prefix used in listRemoteObjects and the equals check below, or
                // the local and remote copies of one day are not merged.
                file.setObjectKey("p2plivelog/" + objectKey + "_" + dateDesc + ".xlog");
                file.setFileSize(localXlogFile.length());

                int index = fileList.indexOf(file);
                // 已经上传
                if (-1 != index) {

                    // 累计上传
                    XlogFileInfo temp = fileList.get(index);
                    temp.setSucceed(false);
                    temp.setCurrentProgress(0);
                    temp.setFilePath(localXlogFile.getAbsolutePath());
                    // The remote size counts as the share already uploaded: 300 remote bytes and
                    // 700 local bytes give 300 * 100 / 1000 = 30.
                    temp.setResumeProgress(calcUploadPercent(temp.getFileSize(), file.getFileSize()));

                    continue;
                }

                fileList.add(file);
            }
        }

        // 按时间排序
        Collections.sort(fileList, (o1, o2) -> {
            return compareByDate(o1, o2);
        });

        return fileList;

    }

    private void listRemoteObjects(String uid, String objectKey, OSS client) {
        ListObjectsRequest listObjectsRequest = new ListObjectsRequest(OssClientManager.getInstance().getBucketName());
        listObjectsRequest.setPrefix("p2plivelog/" + uid + "_");
        listTask = client.asyncListObjects(listObjectsRequest, new XlogListCallback(this, uid, objectKey));
    }

    private static int compareByDate(XlogFileInfo o1, XlogFileInfo o2) {
        // Null items compare equal. Keys that cannot be parsed give -1 and sort first.
        if (o1 == null || o2 == null)
            return 0;

        long dateDesc1 = parseTimeFromObjectKey(o1.getObjectKey());
        long dateDesc2 = parseTimeFromObjectKey(o2.getObjectKey());

        return Long.compare(dateDesc1, dateDesc2);
    }

    final void onXlogFilesListed(String uid, List<OSSObjectSummary> summaries, String objectKey) {
        // summaries is null after a failed listing, and then only local files are merged. The
        // merge runs on the calling thread; only the delivery below moves to the main thread.
        List<File> localXlogFileList = listLocalXlogFiles(AccountManager.getInstance().getUid2());
        List<XlogFileInfo> fileList = mergeXlogFiles(uid, summaries, localXlogFileList);

        GsonHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // An empty key means a plain listing. Otherwise the matching file's upload is
                // resumed, unless it has no local file or its resume progress is already 100.
                if (TextUtils.isEmpty(objectKey)) {
                    if (listener != null && listener.get() != null)
                        listener.get().listXlogFiles(fileList);
                } else {
                    XlogFileInfo file = findFileByObjectKey(objectKey, fileList);
                    if (file != null && file.getFile() != null && file.getFile().exists()
                            && 100 != file.getResumeProgress())
                        uploadXlogFile(file);
                }
            }
        });
    }

    private int calcUploadPercent(long processSize, long appendedSize) {
        // Returns a truncated integer percent, so 1 and 2 give 33. Two zero sizes make 0 / 0,
        // which is NaN and casts to 0.
        return (int) (processSize * 100.0 / (processSize + appendedSize));
    }

    public void release() {
        // Cancels the listing only while it is still pending.
        if (listTask != null && !listTask.isCompleted() && !listTask.isCanceled()) {
            listTask.cancel();
        }
        listTask = null;
        // 文件上传任务
        if (downloadTask != null && downloadTask.isRunning()) {
            downloadTask.cancel();
        }
        downloadTask = null;

        // Because the manager is shared, this drops the listener whichever screen registered it.
        // Later callbacks find it null and do nothing.
        if (listener != null && listener.get() != null) {
            listener.clear();
            listener = null;
        }
    }

    /**
     * 功能描述: 获取oss文件列表
     *
     * @param objectKey 为空时回调文件列表，否则继续上传匹配的文件
     * @param uid
     **/
    public void fetchRemoteXlogFiles(String objectKey, String uid) {
        OssClientManager.getInstance().getClient(client -> {
            listRemoteObjects(uid, objectKey, client);
        });
    }

    public void fetchXlogFiles(String uid) {
        // A null key asks for a plain listing delivered to listXlogFiles.
        fetchRemoteXlogFiles(null, uid);
    }

    public void setListener(XlogFileCallback listener) {
        // Replaces any earlier listener, so only one screen receives callbacks at a time.
        this.listener = new WeakReference<>(listener);
    }

    public void uploadXlogFile(XlogFileInfo file) {
        String object = file.getObjectKey();
        java.io.File localFile = file.getFile();
        XlogDownloadListener listener = new XlogDownloadListener(file);
        downloadTask = new OssUploadFactory().createTask(localFile, object, listener);
        downloadTask.start();
    }

    /**
     * As an inner class it reads the manager's current listener at each event, not the one present
     * when the upload started.
     */
    class XlogDownloadListener implements PlaybackListener {

        XlogFileInfo xlogFile;

        public XlogDownloadListener(XlogFileInfo file) {
            this.xlogFile = file;
        }

        @Override
        public void onProgress(FileUploadResult task, float progress) {
            // progress is treated as a fraction, so 0.42 becomes 42. getProgress then scales that
            // into the share left after resumeProgress.
            xlogFile.setCurrentProgress((int) (progress * 100));
            if (listener != null && listener.get() != null)
                listener.get().updateXlogFileProgress(xlogFile);
        }

        @Override
        public void onStart(FileUploadResult task) {
            xlogFile.setUploading(true);
            xlogFile.setUrl(task.getUrl());// 设置上传云路径
        }

        @Override
        public void onPause3(FileUploadResult result) {
            // Clears the uploading flag so the row's button is enabled again.
            xlogFile.setSucceed(false);
            xlogFile.setUploading(false);// 后台不再上传
            if (listener != null && listener.get() != null)
                listener.get().updateXlogFileProgress(xlogFile);// 回调页面更新
        }

        @Override
        public void onEnd(FileUploadResult task) {
            xlogFile.setCurrentProgress(100);
            xlogFile.setSucceed(true);
            xlogFile.setUploading(false);// 文件上传完成，后台不再上传
            if (listener != null && listener.get() != null)
                listener.get().updateXlogFileProgress(xlogFile);// 回调页面更新
            // 上传成功后删除本地文件
            File file = xlogFile.getFile();
            // After a successful upload the local file is deleted, so a later listing shows only
            // the remote entry.
            if (file != null && file.exists()) {
                boolean deleteResult = file.delete();
                DebugLog.logDebugFormat("XLogFilesGetUtils", "deleteResult:" + deleteResult);
            }
        }
    }

}
