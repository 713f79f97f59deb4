package com.eltalix.yanxishe.modules.download.manager;

import android.app.Activity;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrlList;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import download.DownloadQueueController;

import java.util.List;

/**
 * The older name of the download queue of the course audio list (modules/course/audio/AudioPlayFragment):
 * the built DownloadQueueController for a plain course's audio (company 0, is_audio 1), under the
 * member names that list calls. Its caller keeps its own queue and hands one video at a time.
 */
public class DownloadManager extends DownloadQueueController {

    public DownloadManager(Activity activity) {
        super(activity, 0, 1);
    }

    /**
     * The listener gets the course's download records on the main thread after each reload.
     */
    public void registerListener(DownloadStatusListener listener) {
        setDataCallback(new DownloadCallback() {
            private List<VideoDownloadInfo> records;

            @Override
            public void onResult(DownloadResult result) {
                listener.onDownloadStatusUpdate(records);
            }

            @Override
            public List<CourseVideo> toCourseVideos(List<VideoDownloadInfo> list) {
                records = list;
                return null;
            }
        });
    }

    public void unregisterListener() {
        release();
    }

    public void refreshDownloadStatus(String courseId, int isAudio) {
        refreshVideoList(courseId, isAudio);
    }

    /**
     * Fetches the video's play address; the download starts once it is there, then the callback
     * hears of it. The list is its caller's course list.
     */
    public void startDownload(List<CourseVideo> videos, CourseVideo video, VideoUrlList.VideoUrlCallback callback) {
        fetchPlayUrl(video, callback);
    }

    public interface DownloadStatusListener {
        void onDownloadStatusUpdate(List<VideoDownloadInfo> statusList);
    }
}
