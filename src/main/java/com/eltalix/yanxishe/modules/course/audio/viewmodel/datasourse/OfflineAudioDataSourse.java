/*
 * Serves a course's downloaded audio items from the local download database as one single page.
 * loadInitial converts the stored rows to CourseVideo objects and fills the inherited
 * audioCourseInfo from the download record. It then attaches finish state and watch progress
 * before delivering the list. For non-FM courses with a network connection, that progress comes
 * asynchronously from CourseProgressHelper. Otherwise it is read per item from
 * CourseVideoProgressModel. No later pages exist: both page keys are null and loadBefore/loadAfter
 * do nothing.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse;

import androidx.paging.PageKeyedDataSource;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.NetworkUtils;
import com.eltalix.debug.klog.LogUtil;
import com.eltalix.template.paging.LoadStatusLiveData;
import com.eltalix.template.paging.StatusLoadBeforePageKeyedLoadCallback;
import com.eltalix.template.paging.StatusPageKeyedInitCallback;
import com.eltalix.template.paging.StatusPageKeyedLoadAfterCallback;
import com.eltalix.yanxishe.database.model.CourseVideoProgressModel;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioViewModel;
import com.eltalix.yanxishe.modules.course.replay.helper.CourseProgressHelper;
import com.eltalix.yanxishe.modules.download.util.VideoDownloadConverter;
import com.eltalix.yanxishe.modules.download.database.CourseDownloadInfo;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadDao;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class OfflineAudioDataSourse extends AudioBaseDataSourse {

    /**
     * Listener handed to CourseProgressHelper on the online non-FM path; a new one replaces it on
     * each initial load.
     */
    private CourseProgressHelper.OnProgressLoadedListener downloadCallback;
    private AudioViewModel.CourseParams courseParams;
    private boolean fm;

    public OfflineAudioDataSourse(LoadStatusLiveData initLoadStatus, LoadStatusLiveData beforeLoadStatus, LoadStatusLiveData afterLoadStatus, AudioViewModel.CourseParams courseParams, boolean fm) {
        super(initLoadStatus, beforeLoadStatus, afterLoadStatus);
        this.courseParams = courseParams;
        this.fm = fm;
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> params, StatusPageKeyedInitCallback<String, CourseVideo> callback) {
        // When nothing is stored for the course, an empty single page is delivered.
        List<VideoDownloadInfo> list = VideoDownloadDao.queryByCourseId(courseParams.courseId, 1, fm);
        if (!CollectionUtils.isEmpty(list)) {
            ArrayList<CourseVideo> videos = VideoDownloadConverter.toCourseVideos(list);
            // The media count is the number of downloaded items found, and the requested videoId
            // becomes the last video id.
            audioCourseInfo = buildCourseInfo(courseParams.videoId, videos.size());
            // On this path the result is delivered only from onProgressLoaded, so the initial load
            // completes only once that listener is invoked.
            if (!fm && NetworkUtils.isConnected()) {
                downloadCallback = new CourseProgressHelper.OnProgressLoadedListener() {
                    @Override
                    public void onProgressLoaded() {
                        // Logs the name of the thread the progress listener runs on.
                        LogUtil.print(Thread.currentThread().getName());
                        callback.onResult(videos, null, null);
                    }
                };
                CourseProgressHelper.loadProgress(videos, downloadCallback);
            } else {
                // Each item gets its finish state and watch progress from the locally stored
                // values, keyed by course id and video id.
                if (videos != null) {
                    for (int i = 0; i < videos.size(); i++) {
                        videos.get(i).setLearn_finish(CourseVideoProgressModel.getCourseVideoFinishState(
                                videos.get(i).getCourse_id(), videos.get(i).getVideo_id()));
                        videos.get(i).setWatch_progress(CourseVideoProgressModel.getCourseVideoWatchProgress(
                                videos.get(i).getCourse_id(), videos.get(i).getVideo_id()));
                    }
                }
                // Null before/after keys tell Paging that there are no further pages on either
                // side.
                callback.onResult(videos, null, null);
            }
        } else {
            callback.onResult(new ArrayList<CourseVideo>(), null, null);
        }
    }

    /**
     * Always marks the course playable (allow_play 1) and offline. Column info (icon, name, video
     * count) is attached only when a download record exists for the course; otherwise fmColumnInfo
     * is left unset. mes_number is the count of downloaded items, which can differ from the
     * record's video count.
     */
    private AudioCourseInfo buildCourseInfo(String lastVideoId, int mes_number) {
        CourseDownloadInfo courseInfo = CourseDownloadInfo.findCourseByCourseId(courseParams.courseId);
        AudioCourseInfo audioCourseInfo = new AudioCourseInfo();
        audioCourseInfo.setCourseId(courseParams.courseId);
        audioCourseInfo.setFm(fm);
        audioCourseInfo.setAllow_play(1);
        audioCourseInfo.setOffline(true);
        audioCourseInfo.setMedia_num(mes_number);
        audioCourseInfo.setLastVideoId(lastVideoId);
        if (courseInfo != null) {
            FmColumnBean.FmColumnInfo fmColumnInfo = new FmColumnBean.FmColumnInfo();
            fmColumnInfo.setAvatar(courseInfo.getCourseIcon());
            fmColumnInfo.setTitle(courseInfo.getCourseName());
            fmColumnInfo.setFmColumnMediaNum(courseInfo.getVideoCount());
            audioCourseInfo.setFmColumnInfo(fmColumnInfo);
        }
        return audioCourseInfo;
    }

    /**
     * With a null previous key from loadInitial, Paging does not ask for earlier pages.
     */
    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> params, StatusLoadBeforePageKeyedLoadCallback<String, CourseVideo> callback) {

    }

    /**
     * With a null next key from loadInitial, Paging does not ask for later pages.
     */
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> params, StatusPageKeyedLoadAfterCallback<String, CourseVideo> callback) {

    }
}
