/*
 * Builds DownloadTask instances from a target file and name, a file alone, or a Uri and name,
 * reporting to a PlaybackListener, or from a file reporting to a ProgressNotifier.
 */
package app.download2;

import android.net.Uri;

import java.io.File;

import app.listener.PlaybackListener;
import app.uploadcallback.ProgressNotifier;

public interface DownloadTaskFactory {

    DownloadTask createTask(File downloadTo, String fileName, PlaybackListener download2UiListener);

    DownloadTask createFileTask(File file, PlaybackListener listener);

    DownloadTask createUriTask(Uri uri, String fileName, PlaybackListener listener);

    DownloadTask createTaskWithCallback(File downloadTo, ProgressNotifier callback);

}
