/*
 * Manages the liteav .xlog log files. It lists the local files and the remote objects under a
 * per-user OSS prefix, then merges both into XLogFileUpload rows sorted by the date in their
 * names. It uploads or resumes a chosen file and deletes the local copy once the upload succeeds.
 * A lazily created singleton holds the pending list request, the latest upload task and a weak
 * reference to the UI context that receives lists and progress; cancelTasks drops all three.
 * Listing with a key uploads the matching row instead of refreshing the UI, and both outcomes run
 * on the main handler.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.fileutils.FileUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.alioss.OSSClientManager;
import com.eltalix.fileupload.alioss.impl.OSSFileUpload;
import com.eltalix.fileupload.protocal.ITask;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.IFileUploadListener;
import com.eltalix.yanxishe.modules.debug.LogFileConstant;
import account.AccountManager;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @func 文件管理
 */
public class XLogFilesProxy {

    private static XLogFilesProxy instance;

    private XLogFilesProxy() {
    }

    /**
     * Nothing is deleted while the total size of local .xlog files stays at or under
     * thresholdSize. Otherwise a lone file is deleted, or the oldest size / 2 files by name
     * date are deleted. Any exception is logged and swallowed.
     */
    public static void clearOldLogs(long thresholdSize) {
        try {
            List<File> xlogFiles = listLocalLogFiles("");
            long totalSize = 0L;
            for (File file : xlogFiles) {
                // Only existing regular files add to the total, but every listed file stays a
                // candidate for deletion.
                if (!file.exists() || !file.isFile()) {
                    continue;
                }
                totalSize += file.length();
            }
            if(totalSize <= thresholdSize) {
                return;
            }
            int size = xlogFiles.size();
            if (size == 0) {
                return;
            } else if (size == 1) {
                FileUtils.deleteRecursively(xlogFiles.get(0));
            } else {
                // Sorts oldest first by the date parsed from each name. Names that fail to parse
                // get -1, so they sort first and are the first deleted.
                Collections.sort(xlogFiles, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        return Long.compare(parseLogDate(f1.getName()), parseLogDate(f2.getName()));
                    }
                });
                // For example, 5 files give boundary 2, so indices 0..1 (two files) are deleted.
                int boundary = size / 2;
                for (int i = 0; i < boundary; i++) {
                    FileUtils.deleteRecursively(xlogFiles.get(i));
                }
            }
        } catch (Exception e) {
            KLog.logError("XLogFilesGetUtils", "xlog清理错误", e);
        }
    }

    /**
     * Takes the text between the first underscore and the first ".xlog", parses it as yyyyMMdd in
     * the default time zone and returns epoch milliseconds. A name without an underscore is parsed
     * from its start. Any failure, including a name without ".xlog", returns -1.
     */
    private static long parseLogDate(String logFileName) {
        try {
            String datePart = logFileName.substring(logFileName.indexOf("_") + 1, logFileName.indexOf(".xlog"));
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            long timeStamp = format.parse(datePart).getTime();
            KLog.d("XLogFilesGetUtils", logFileName, timeStamp);
            return timeStamp;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the text between the last underscore and the last dot, but only if it parses as a
     * long. Otherwise it returns null, and mergeUploadList skips that file. A name without a dot
     * throws inside the try and so also yields null.
     */
    private String extractDateDesc(File file) {
        try {
            String fileName = file.getName();
            int lastUnderLinePosition = fileName.lastIndexOf("_");

            int lastDotPosition = fileName.lastIndexOf(".");

            String dateDesc = fileName.substring(lastUnderLinePosition + 1, lastDotPosition);
            KLog.log("XLogFilesGetUtils", "dateDesc", dateDesc);
            // 校验日期部分是否为数字
            Long.parseLong(dateDesc);
            return dateDesc;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every remote object becomes a completed row at 100%. Each local file with a numeric name
     * part becomes a pending row. When a remote row has the same key, that remote row is turned
     * into a resumed append of the local file and the local row is dropped.
     */
    private List<XLogFileUpload> mergeUploadList(String uid2, final List<OSSObjectSummary> serverResults, final List<File> localResults) {
        List<XLogFileUpload> result = new ArrayList<>();

        if(!ArrayUtils.isEmpty(serverResults)) {
            for (OSSObjectSummary remote : serverResults) {
                XLogFileUpload remoteXLogFile = new XLogFileUpload(true, OSSClientManager.getInstance().buildUrl(remote.getKey()), 0, "");
                remoteXLogFile.setSegmentProgress(100);
                remoteXLogFile.setKey(remote.getKey());
                remoteXLogFile.setSize(remote.getSize());
                result.add(remoteXLogFile);
            }
        }

        if(!ArrayUtils.isEmpty(localResults)) {
            for (File local : localResults) {
                // 创建对应的fileUpload
                XLogFileUpload upload = new XLogFileUpload(false, "", 0, local.getAbsolutePath());
                upload.setSegmentProgress(0);
                String key = extractDateDesc(local); /*19700101*/
                if(key == null) {
                    continue;
                }
                // Builds the same prefix that listRemoteObjects queries, so key equality in
                // indexOf can pair this file with its remote object.
                key = "p2plivelog/" + uid2 + "_" + key + ".xlog";
                upload.setKey(key);
                upload.setSize(local.length());
                int idx = result.indexOf(upload);
                if(-1 != idx) {
                    // 假如 本地文件已经有记录的话 说明是续传 当前本地文件是1M 远端有记录是2M
                    // 那么总文件就是3M 当前进度是 文件的1/3
                    // 要把 upload的progress = 2/3 .. 因为本地和远端都会存在的时候 说明本地文件必定是远端文件的后续文件
                    XLogFileUpload remote = result.get(idx);
                    remote.setSucceed(false);

                    remote.setSegmentProgress(0);
                    remote.setFilePath(local.getAbsolutePath());

                    // The remote share of the combined bytes becomes the starting point. For
                    // example, 2 MB remote and 1 MB local give percentOf = 66, so the local
                    // segment fills the remaining 34.
                    remote.setBaseProgress(percentOf(remote.getSize(), upload.getSize()));
                } else {
                    result.add(upload);
                }
            }
        }

        // Orders rows by the date in their keys; keys that fail to parse get -1 and come first.
        Collections.sort(result,(xlf1,xlf2)->compareByDate(xlf1, xlf2));

        return result;
    }

    private static int compareByDate(XLogFileUpload xf1, XLogFileUpload xf2) {
        if(xf1 == null || xf2== null) {
            return 0;
        }
        return Long.compare(parseLogDate(xf1.getKey()), parseLogDate(xf2.getKey()));
    }

    OSSAsyncTask<ListObjectsResult> listRequest;

    /**
     * Cancels an unfinished list request and a running upload, then clears both fields and the UI
     * reference. Callbacks from work still in flight then skip their UI updates until setUIContext
     * is called again.
     */
    public void cancelTasks() {
        if(listRequest != null && !listRequest.isCompleted()) {
            if(!listRequest.isCanceled())
                listRequest.cancel();
        }
        listRequest = null;

        if(uploadTask != null && uploadTask.isRunning()) {
            uploadTask.cancel();
        }
        uploadTask = null;

        if(contextRef != null && contextRef.get() != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    /**
     * Lists the bucket objects whose keys start with p2plivelog/<uid2>_ and keeps the async task
     * so cancelTasks can stop it. Success and failure both go to dispatchListResult; on failure
     * the server list is null, so the local files are still merged and shown.
     */
    private void listRemoteObjects(String uid2, String key, OSS client) {
        // 在后台开始查询
        ListObjectsRequest listObjectsRequest = new ListObjectsRequest(OSSClientManager.getInstance().getBucketName());
        listObjectsRequest.setPrefix("p2plivelog/" + uid2 + "_");
        listRequest = client.asyncListObjects(listObjectsRequest, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest listObjectsRequest, ListObjectsResult listObjectsResult) {
                dispatchListResult(uid2, listObjectsResult.getObjectSummaries(), key);
            }

            @Override
            public void onFailure(ListObjectsRequest listObjectsRequest, ClientException e, ServiceException e1) {
                // 拿到空的url列表 然后 merge本地列表
                dispatchListResult(uid2,null, key);
                // Request exception
                if (e != null) {
                    // Local exception, such as a network exception
                    e.printStackTrace();
                }

                if (e1 != null) {
                    // Service exception
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * The merge runs on the thread of the listing callback, and only the outcome is posted to the
     * main handler. An empty key refreshes the UI list. A non-empty key uploads the matching row
     * instead.
     */
    private void dispatchListResult(String uid2, List<OSSObjectSummary> result, final String key) {
        final List<XLogFileUpload> uploads = mergeUploadList(uid2, result, listLocalLogFiles(AccountManager.getInstance().getUid2()));

        HDSingleInstance.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(key)) {
                    if(contextRef == null || contextRef.get() == null) {
                        return;
                    }
                    contextRef.get().listXlogFiles(uploads);
                } else {
                    XLogFileUpload managed = findUploadByKey(key, uploads);
                    // A row without an existing local file has nothing to send. A base of 100
                    // means the remote part already holds all the bytes, for example when the
                    // local file is empty, so that row is also not uploaded.
                    if(managed != null && managed.getFile() != null && managed.getFile().exists()
                            && 100 != managed.getBaseProgress()) {
                        // 不为空 并且基础进度不为100 则上传
                        uploadFile(managed);
                    }
                }
            }
        });
    }

    /**
     * Matches by substring, so a short key such as the date part finds the first sorted row whose
     * full key contains it. A null list or an empty key returns null.
     */
    private XLogFileUpload findUploadByKey(final String key, List<XLogFileUpload> uploads) {
        if(uploads == null) {
            return null;
        }
        if(TextUtils.isEmpty(key)) {
            return null;
        }
        for (XLogFileUpload uploadIt : uploads) {
            if(TextUtils.isEmpty(uploadIt.getKey())) {
                continue;
            }
            if(uploadIt.getKey().contains(key)) {
                return uploadIt;
            }
        }
        return null;
    }

    public static XLogFilesProxy getInstance() {
        if(instance == null) {
            instance = new XLogFilesProxy();
        }
        return instance;
    }

    WeakReference<IXLogUIManagerContext> contextRef = null;

    /**
     * Returns every file in the liteav directory whose name ends in .xlog, in the order listFiles
     * gives. The list is empty when the directory is missing or cannot be read.
     */
    public static List<File> listLocalLogFiles(String uid2) {
        List<File> result = new ArrayList<>();
        File dir = new File(LogFileConstant.liteavLogDir);
        if(dir.exists() && dir.isDirectory()) {
            File[] logFiles = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return !TextUtils.isEmpty(name) && name.endsWith(".xlog");
                }
            });
            if(logFiles != null)
            result.addAll(Arrays.asList(logFiles));

        }

        return result;
    }

    /**
     * Runs the listing with the client that OSSClientManager passes to withClient. A non-null key
     * turns the result into an upload of the matching file instead of a UI refresh.
     */
    public void listRemoteLogsWithPrefix(final String key, final String uid2) {
        OSSClientManager.getInstance().withClient(client -> listRemoteObjects(uid2, key, client));
    }

    /**
     * A null key selects the path that sends the merged list to the UI context.
     */
    public void listRemoteLogs(String uid2) {
        listRemoteLogsWithPrefix(null, uid2);
    }

    /**
     * Held weakly so this singleton does not keep the UI alive. It must be set before listing for
     * the results to reach the UI.
     */
    public void setUIContext(IXLogUIManagerContext xLogUIManagerContext) {
        contextRef = new WeakReference<>(xLogUIManagerContext);
    }

    ITask uploadTask;

    /**
     * Starts an append upload of the row's local file to its key. Only the newest task is kept in
     * uploadTask, so cancelTasks reaches only that one.
     */
    public void uploadFile(XLogFileUpload upload) {
        String key = upload.getKey();

        File file = upload.getFile();

        IFileUploadListener listener = new XLogUploadListener(upload);
        uploadTask = new OSSFileUpload().appendUpload(file, key, listener);
        uploadTask.start();
    }

    /**
     * Returns the truncated percent that p is of p + n: p = 2 and n = 1 give 66, n = 0 gives 100,
     * and both zero give NaN, which the int cast turns into 0.
     */
    private int percentOf(long p, long n) {
        // p 占 p + n 的百分比
        double factor = p * 100.0 / (p + n);

        return (int) factor;
    }

    /**
     * Mirrors the upload callbacks onto one row and pushes that row to the UI while a context is
     * still attached.
     */
    class XLogUploadListener implements IFileUploadListener {
        XLogFileUpload upload;

        public XLogUploadListener(XLogFileUpload upload) {
            this.upload = upload;
        }

        @Override
        public void onStart(FileUploadInfo uploadInfo) {
            upload.setUploading(true);
            upload.setUrl(uploadInfo.getUrl());
        }

        @Override
        public void onProgress(FileUploadInfo uploadInfo, float progress) {
            // The reported progress is scaled by 100, so 0.5 becomes 50, and getProgress then
            // places it within the base share.
            upload.setSegmentProgress((int) (progress * 100));
            if(contextRef == null || contextRef.get() == null) {return;}
            contextRef.get().updateXlogFileProgress(upload);
        }

        @Override
        public void onSuccess2(FileUploadInfo uploadInfo) {
            upload.setSegmentProgress(100);
            upload.setSucceed(true);
            upload.setUploading(false);
            if(contextRef != null && contextRef.get() != null) {
                contextRef.get().updateXlogFileProgress(upload);
            }

            // 上传成功 删除本地文件
            File file = upload.getFile();
            // With the local copy gone, the next merge sees only the remote object and shows it as
            // complete.
            if(file != null && file.exists()) {
                boolean deleteResult = file.delete();
                KLog.d("XLogFilesGetUtils", "deleteResult:" + deleteResult);
            }
        }

        @Override
        public void onFailure2(FileUploadInfo fileUploadInfo) {
            // The local file and the last segment progress are left as they were, so a later
            // listing can offer the file for another append.
            upload.setSucceed(false);
            upload.setUploading(false);
            if(contextRef == null || contextRef.get() == null) {return;}
            contextRef.get().updateXlogFileProgress(upload);
        }
    }
}
