/*
 * Builds upload tasks behind the DownloadTaskFactory interface. Single-file and Uri variants
 * produce an OssUploadTask, append uploads produce an OssAppendUploadTask, and lists of files
 * produce a MultiFileOssUploadTask. When a file variant gets no object key, FileNameBuilder
 * derives one from the file. Callers pick the variant, and the returned task is not started until
 * its start method is called.
 */
package app.upload2;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.download2.DownloadTask;
import app.download2.DownloadTaskFactory;
import app.download2.FileNameResolver;
import app.filename.FileNameBuilder;
import app.listener.AbstractPlaybackListener;
import app.listener.PlaybackListener;
import app.uploadcallback.ProgressNotifier;
import app.uploadcallback.ProgressTracker;

public class OssUploadFactory implements DownloadTaskFactory {

    @Override
    public DownloadTask createTask(File file, String objectKey, PlaybackListener listener) {
        // Passes null headers, so the upload request gets no extra metadata.
        return createTaskWithHeaders(file, objectKey, null, listener);
    }

    @Override
    public DownloadTask createFileTask(File file, PlaybackListener listener) {
        // The object key comes from the file through FileNameBuilder rather than from the caller.
        return createTask(file, FileNameBuilder.buildFileName(file), listener);
    }

    // 阿里云支持android原生内容提供者上传的方式
    @Override
    public DownloadTask createUriTask(Uri uri, String objectKey, PlaybackListener listener) {
        // Unlike the file variants, an empty objectKey is passed through unchanged here, with no
        // default name generated.
        return new OssUploadTask(uri, null, objectKey, listener);
    }

    @Override
    public DownloadTask createTaskWithCallback(File file, ProgressNotifier progressNotifier) {
        // The ProgressNotifier is handed on as the task's PlaybackListener, so it receives the
        // start, progress, pause and end callbacks.
        return createTask(file, FileNameBuilder.buildFileName(file), progressNotifier);
    }

    public DownloadTask createAppendTask(File file, String objectKey, PlaybackListener listener) {
        // A null or empty key falls back to a name derived from the file.
        if (TextUtils.isEmpty(objectKey)) {
            objectKey = FileNameBuilder.buildFileName(file);
        }

        return new OssAppendUploadTask(file, objectKey, listener);
    }

    public DownloadTask createUriTaskWithFolder(Uri uri, String objectKey, PlaybackListener listener) {
        // The true flag makes the task prepend OssClientManager's prefix folder and a slash to
        // objectKey once the client is ready.
        return new OssUploadTask(uri, null, objectKey, listener, true);
    }

    public DownloadTask createTaskWithHeaders(File file, String objectKey, Map<String, String> headers,
                                              PlaybackListener listener) {
        if (TextUtils.isEmpty(objectKey)) {
            objectKey = FileNameBuilder.buildFileName(file);
        }

        return new OssUploadTask(file, headers, objectKey, listener);
    }

    public DownloadTask createBatchTask(List<File> files, FileNameResolver nameResolver, AbstractPlaybackListener listener) {
        // When no resolver is given, each file's key is built the same way as in the single-file
        // methods.
        if (nameResolver == null) {
            //默认文件的存储命名方式
            nameResolver = new FileNameResolver() {
                @Override
                public String resolveName(File file) {
                    return FileNameBuilder.buildFileName(file);
                }
            };
        }

        return new MultiFileOssUploadTask(nameResolver, files, listener);
    }

    public DownloadTask createDefaultBatchTask(List<File> files, ProgressTracker progressTracker) {
        // Passing null selects the default FileNameBuilder naming for every file.
        return createBatchTask(files, null, progressTracker);
    }
}
