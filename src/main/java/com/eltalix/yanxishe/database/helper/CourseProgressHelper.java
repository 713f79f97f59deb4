/*
 * Tracks each course's playback position and speed, reconciling what the server reports with
 * progress stored locally through LitePal. A static cache keyed by course id holds at most one
 * CourseProgressModel per course. The speed methods load or create that model, progress updates
 * change only a model already cached, and saveToLocal writes it either on demand or, during
 * playback, after more than 60 seconds. To choose a starting point, the video's client time is
 * compared with the locally stored time, and the newer side decides the start video and positions.
 * Methods saving or reading a CourseVideo's position skip short videos.
 */
package com.eltalix.yanxishe.database.helper;

import android.text.TextUtils;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.database.model.CourseProgressModel;
import com.eltalix.yanxishe.database.model.CourseVideoProgressModel;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class CourseProgressHelper {

    /**
     * Keyed by course id only, so models of different sku modes or parts of one course replace
     * each other; insertion order is kept.
     */
    private static Map<String, CourseProgressModel> progressCache = new LinkedHashMap<>();


    /**
     * Sets the cached model of the video's course to the given position (seconds) and to the
     * current time in epoch seconds. It returns null and changes nothing when the course is not
     * cached, so callers save only courses that a speed method has loaded.
     */
    private static CourseProgressModel updateProgressModel(
            CourseVideo video,
            int progressSeconds,
            int durationSeconds
    ) {
        if (video == null) {
            return null;
        }

        String courseId = video.getCourse_id();
        String videoId = video.getVideo_id();

        CourseProgressModel progressModel = progressCache.get( courseId );

        if ( progressModel != null ) {

            progressModel.setVideoId( videoId );
            progressModel.setProgress( String.valueOf(progressSeconds) );
            progressModel.setDuration( String.valueOf(durationSeconds) );
            progressModel.setTime( (int) ( System.currentTimeMillis() / 1000 ) );
            progressModel.setLearnFinish( video.getLearn_finish() );
        }

        return progressModel;
    }

    private static void saveProgress(
            CourseVideo video,
            int progressSeconds,
            int durationSeconds
    ) {
        if (video == null) {

            return;
        }

        if (video.isShortVideo()) {

            return;
        }

        String courseId = video.getCourse_id();
        String videoId = video.getVideo_id();

        CourseProgressModel progressModel = updateProgressModel(video, progressSeconds, durationSeconds );

        if ( progressModel != null ) {

            CourseProgressModel.saveToLocal( progressModel );
        }
    }

    public static void syncProgress(
            CourseVideo video,
            long playProgressMills,
            long playDurationMills
    ) {
        if ( video == null ) {
            return;
        }

        if ( video.isShortVideo() ) {

            return;
        }

        // Converts milliseconds to whole seconds, e.g. 95,500 ms becomes 95.
        CourseProgressModel progressModel = updateProgressModel(
                video, (int) ( playProgressMills / 1000 ), (int) ( playDurationMills / 1000 )
        );

        if ( progressModel != null ) {

            int currentTime = progressModel.getTime();
            int saveTime = progressModel.getLastUpdatedTime();

            // 距上次保存超过 60 秒才写入数据库
            if ( currentTime - saveTime > 60 ) {
                KLog.A("同步数据库");
                CourseProgressModel.saveToLocal( progressModel );
            }
        }
    }

    /**
     * Changes the cached model's speed, if there is one, and the stored rows of the course through
     * updateSpeedByCourseId, whose result is returned; unlike updateSpeedModel, it does not clamp
     * the speed.
     */
    public static int updateSpeed(
            String skuMode,
            String courseId,
            float speed
    ) {
        CourseProgressModel progressModel = progressCache.get( courseId );

        if ( progressModel != null ) {
            progressModel.setSpeed( speed );
        }

        return CourseProgressModel.updateSpeedByCourseId( skuMode, courseId, speed );
    }

    /**
     * Saves the video's server position (watch progress, duration 0) only when its client time is
     * strictly newer than the course's local time. Equal times keep the local data, and the save
     * happens only for a cached course.
     */
    public static void saveProgressIfNewer( CourseVideo courseVideo ) {
        if (courseVideo == null) {

            return;
        }
        int updatedTime = courseVideo.getClient_time();
        String skuMode = courseVideo.getSku_mode();
        String courseId = courseVideo.getCourse_id();
        int progress = courseVideo.getWatch_progress();
        int lastTime = getProgressTime( skuMode, courseId );

        if ( updatedTime > lastTime ) {

            saveProgress( courseVideo, progress, 0 );
        }
    }
    /**
     * Picks the directory index to start playing. When startNo is a valid index, the video there
     * is checked: if its client time is at least the local time (e.g. 500 vs 400), its position is
     * saved and startNo kept; otherwise (300 vs 400), the index of the locally recorded video is
     * used. Either way, newer local positions are then copied into the list. An invalid startNo is
     * returned unchanged, with nothing merged.
     */
    public static int resolveStartIndex(List<CourseVideo> directory, int startNo) {

        if (ArrayUtils.isValidIndex(directory, startNo)) {
            CourseVideo currentVideo = directory.get(startNo);

            int updatedTime = currentVideo.getClient_time();
            String skuMode = currentVideo.getSku_mode();
            String courseId = currentVideo.getCourse_id();
            int progress = currentVideo.getWatch_progress();
            int lastTime = getProgressTime( skuMode, courseId );

            if (updatedTime >= lastTime) {

                saveProgress(currentVideo, progress, 0);
            } else {
                startNo = findVideoIndex(currentVideo.getSku_mode(), currentVideo.getCourse_id(), directory);
            }

            applyLocalProgress( currentVideo.getSku_mode(), currentVideo.getCourse_id(), directory );
        }

        return startNo;
    }

    /**
     * Overwrites, in place, the watch progress of each listed video whose local record is newer
     * than its client time; videos without a local record are left as they are.
     */
    public static void applyLocalProgress(
            String skuMode,
            String courseId,
            List<CourseVideo> videoList
    ) {
        if ( ArrayUtils.isEmpty( videoList ) ) {

            return;
        }

        Map<String, CourseVideoProgressModel> localProgressMap = CourseVideoProgressModel
                .findVideoProgressByCourseId( skuMode, courseId );

        if ( localProgressMap == null || localProgressMap.size() == 0 ) {

            return;
        }

        for ( CourseVideo courseVideo : videoList ) {

            CourseVideoProgressModel videoProgressModel = localProgressMap.get( courseVideo.getVideo_id() );

            if ( videoProgressModel != null ) {

                if ( courseVideo.getClient_time() < videoProgressModel.getTime() ) {

                    courseVideo.setWatch_progress( videoProgressModel.getProgress() );
                }
            }
            KLog.A("执行对比逻辑");
        }
    }

    /**
     * Empties the cache and deletes every stored progress row; returns the number of rows deleted.
     */
    public static int clearCache() {
        progressCache.clear();

        return LitePal.deleteAll( CourseProgressModel.class );
    }

    /**
     * Whether a progress row of the course is stored, under any sku mode or part.
     */
    public static boolean haveData( String courseId ) {
        return LitePal.where( "courseId = ?", courseId ).count( CourseProgressModel.class ) > 0;
    }

    /**
     * Moves the course's stored rows to the video and progress (seconds) given.
     */
    public static int updateByCourseId( String courseId, String videoId, int progress ) {
        CourseProgressModel values = new CourseProgressModel();
        values.setVideoId( videoId );
        values.setProgress( String.valueOf( progress ) );
        values.setTime( (int) ( System.currentTimeMillis() / 1000 ) );
        // updateAll returns the number of rows changed. The cached model of the course is not
        // touched, so cache reads still return its old values.
        return values.updateAll( "courseId = ?", courseId );
    }

    /**
     * Stores a first row of the course; its callers know no sku mode or part.
     */
    public static CourseProgressModel add( String courseId, String videoId, int progress ) {
        return CourseProgressModel.add( "", courseId, "", videoId, progress );
    }

    public static CourseProgressModel findProgressModel( String skuMode, String courseId ) {
        return findProgressModel( skuMode, courseId, "" );
    }

    public static CourseProgressModel findProgressModel( String skuMode, String courseId, String partId ) {
        // The cache is checked first and matches on course id alone, so a cached model is returned
        // even if its sku mode or part differs from the arguments.
        CourseProgressModel model = progressCache.get( courseId );

        if ( model != null ) {
            return model;
        }

        return CourseProgressModel.findCourseProgressModelByCourseId( skuMode, courseId, partId );
    }

    /**
     * Returns the index of the last video whose id equals the locally recorded one, or 0 when none
     * matches; e.g. ids a, b, a with a recorded give 2.
     */
    public static int findVideoIndex(String skuMode, String courseId, List<CourseVideo> videoList) {
        String videoId = getCachedVideoId(skuMode, courseId);

        int videoIndex = 0;
        for (int i = 0; i < videoList.size(); i++) {
            CourseVideo video = videoList.get(i);

            if ( !TextUtils.equals( videoId, video.getVideo_id() ) ) {

                continue;
            }
            videoIndex = i;
        }
        return videoIndex;
    }

    public static int getCourseStartIndex(CourseDetail courseDetail) {

        if ( courseDetail == null ) {

            return 0;
        }

        List<CourseDirectory> courseDirectories = courseDetail.getI18n_directory();

        if ( ArrayUtils.isEmpty( courseDirectories ) ) {

            return 0;
        }

        // 只处理第一个子分类章节
        CourseDirectory directory = courseDirectories.get(0);

        return getDirectoryStartIndex( directory );
    }

    public static int getDirectoryStartIndex( CourseDirectory directory ) {

        if ( directory == null ) {

            return 0;
        }

        // The server's last watched number is used directly as a list index.
        int startNo = directory.getLast_video_no();

        return CourseProgressHelper.resolveStartIndex(directory.getDirectory(), startNo);
    }

    public static String getStartVideoId(CourseDetail courseDetail) {

        if ( courseDetail == null ) {

            return "";
        }

        List<CourseDirectory> courseDirectories = courseDetail.getI18n_directory();

        if ( ArrayUtils.isEmpty( courseDirectories ) ) {

            return "";
        }

        // 只处理第一个子分类章节
        CourseDirectory directory = courseDirectories.get(0);

        return getDirectoryStartVideoId( directory );
    }

    public static String getDirectoryStartVideoId( CourseDirectory directory ) {

        if (directory == null) {
            return "";
        }

        String resultVideoId = "";
        int startNo = directory.getLast_video_no();
        List<CourseVideo> directoryList = directory.getDirectory();

        // This call may save progress and rewrite watch progress in the list, so finding the id
        // has the same effects as getDirectoryStartIndex.
        int currentIndex = CourseProgressHelper.resolveStartIndex(directoryList, startNo);

        // An index outside the list, such as for an empty directory, leaves the result empty.
        if (ArrayUtils.isValidIndex(directoryList, currentIndex)) {
            resultVideoId = directoryList.get(currentIndex).getVideo_id();
        }

        return resultVideoId;
    }

    /**
     * Only the cache is read; an uncached course plays at 1.0.
     */
    public static float getSpeed(String courseId) {
        CourseProgressModel progressModel = progressCache.get(courseId);
        if (progressModel != null) {
            return Float.valueOf(progressModel.getSpeed()).floatValue();
        }

        return 1.0F;
    }

    private static int getVideoProgress(CourseVideo video) {
        String courseId = video.getCourse_id();
        String videoId = video.getVideo_id();

        return getCachedVideoProgress(courseId, videoId);
    }

    private static int getCachedVideoProgress(String courseId, String videoId) {

        // -1 means there is no cached position for this video, either because the course is not
        // cached or because its cached model points at another video.
        int progress = -1;

        CourseProgressModel progressModel = progressCache.get(courseId);

        if ( progressModel != null ) {

            if (TextUtils.equals(videoId, progressModel.getVideoId())) {

                progress = progressModel.getIntProgress();
            }

            KLog.A( "getProgress videoId--->" +videoId+"-->cachevideoId--->"+progressModel.getVideoId()+ "--progress>" + progress);
        }

        return progress;
    }

    /**
     * Chooses a start position in milliseconds. The cached position of this very video comes
     * first, and a client time of Integer.MAX_VALUE forces the server's watch progress over it.
     * When the value is still -1, the per-video local record wins if it is newer than the client
     * time; otherwise the server value is used. A finished video restarts at 0, and seconds become
     * milliseconds, e.g. 125 becomes 125000.
     */
    public static int getPlayPositionMillis(CourseVideo video) {

        if ( video == null ) {

            return 0;
        }

        if ( video.isShortVideo() ) {

            return 0;
        }

        int videoProgressSeconds = getVideoProgress( video );

        if ( video.getClient_time() == Integer.MAX_VALUE ) {

            videoProgressSeconds = video.getWatch_progress();
        }

        if ( videoProgressSeconds == -1 ) {

            CourseVideoProgressModel videoProgressModel =
                    CourseVideoProgressModel.findVideoProgress( video.getSku_mode(), video.getCourse_id(), video.getVideo_id() );

            if ( videoProgressModel != null ) {

                int localProgressSeconds = videoProgressModel.getProgress();

                if ( video.getClient_time() < videoProgressModel.getTime() ) {

                    videoProgressSeconds = localProgressSeconds;
                } else {

                    videoProgressSeconds = video.getWatch_progress();
                }

            } else {

                videoProgressSeconds = video.getWatch_progress();
            }
        }

        if ( video.isPlayFinish( videoProgressSeconds ) ) {
            videoProgressSeconds = 0;
        }

        return videoProgressSeconds * 1000;
    }

    public static int getProgressTime( String skuMode, String courseId ) {
        // Stays 0 when neither the cache nor the database holds the course, so any positive client
        // time counts as newer.
        int lastTime = 0;
        CourseProgressModel progressModel = progressCache.get( courseId );

        if ( progressModel != null ) {
            lastTime = progressModel.getTime();
        } else {

            CourseProgressModel localProgressModel = CourseProgressModel
                    .findCourseProgressModelByCourseId( skuMode, courseId, "" );

            if ( localProgressModel != null ) {

                lastTime = localProgressModel.getTime();
            }
        }

        return lastTime;
    }

    public static String getCachedVideoId(String skuMode, String courseId) {

        // Stays empty when the course is unknown; findVideoIndex then matches only a video with an
        // empty id, and otherwise returns 0.
        String videoId = "";

        CourseProgressModel progressModel = progressCache.get( courseId );

        if ( progressModel != null ) {

            videoId = progressModel.getVideoId();
        } else {
            CourseProgressModel localProgressModel = CourseProgressModel.findCourseProgressModelByCourseId( skuMode, courseId, "" );

            if ( localProgressModel != null ) {

                videoId = localProgressModel.getVideoId();
            }
        }

        return videoId;
    }

    public static void resetSpeed( CourseVideo courseVideo ) {

        if ( courseVideo == null ) {
            return;
        }

        setPartSpeed(
                courseVideo.getSku_mode(),
                courseVideo.getCourse_id(),
                courseVideo.getPart_id(),
                1F
        );
    }

    public static void resetCourseSpeed( String skuMode, String courseId ) {
        setPartSpeed(
                skuMode,
                courseId,
                "",
                1F
        );
    }

    public static void setCourseSpeed( String skuMode, String courseId, float speed ) {
        setPartSpeed(
                skuMode,
                courseId,
                "",
                speed
        );
    }

    public static void setPartSpeed(
            String skuMode,
            String courseId,
            String partId,
            float speed
    ) {
        updateSpeedModel( skuMode, courseId, partId, speed, -1 );
    }

    /**
     * Loads the course's model into the cache when none is cached or the cached one has another
     * sku mode or part. The model comes from the database or is created with no video and progress
     * 0. It then gets the speed and, unless progressMills is -1, the position. When the cached
     * model already has the same sku mode and part, it is left as it is.
     */
    public static void updateSpeedModel(
            String skuMode,
            String courseId,
            String partId,
            float speed,
            int progressMills
    ) {
        CourseProgressModel progressModel = progressCache.get( courseId );

        boolean needToUpdateModel = progressModel == null;

        if ( progressModel != null ) {

            if ( !TextUtils.equals( progressModel.getSkuMode(), skuMode ) ) {

                needToUpdateModel = true;
            } else if ( !TextUtils.equals( progressModel.getPartId(), partId ) ) {

                needToUpdateModel = true;
            }
        }

        if ( needToUpdateModel ) {

            progressModel = CourseProgressModel.findCourseProgressModelByCourseId( skuMode, courseId, partId );

            if ( progressModel == null ) {

                progressModel = CourseProgressModel.add( skuMode, courseId, partId, "", 0 );
            }

            if ( progressModel != null ) {

                // Speeds outside 1.0 to 2.0 fall back to 1.0: 0.5 becomes 1.0, while 2.0 stays.
                if ( speed >= 1.0d && speed <= 2.0d ) {

                    progressModel.setSpeed( speed );
                } else {

                    progressModel.setSpeed( 1.0f );
                }

                if ( progressMills != -1 ) {

                    // Milliseconds to seconds, e.g. 90000 is stored as "90".
                    progressModel.setProgress( String.valueOf( progressMills / 1000 ) );
                }

                // Replaces any cached model of the course, whatever its sku mode.
                progressCache.put( courseId, progressModel );
            }
        }
    }

    public static void saveFullProgress( CourseVideo courseVideo ) {

        if (courseVideo == null) {
            return;
        }

        if (courseVideo.isShortVideo()) {

            return;
        }

        // The duration is passed as the position, so the video is saved as watched to its end.
        int duration = courseVideo.getDuration();
        saveProgress( courseVideo, duration, duration );
    }

    public static void syncProgressIfNeeded( CourseVideo courseVideo, int currentProgress, long startTime ) {

        if (courseVideo == null) {
            return;
        }

        if (courseVideo.isShortVideo()) {

            return;
        }

        // syncProgress reads both values as milliseconds.
        syncProgress( courseVideo, currentProgress, startTime );
    }

    public static void saveAllToLocal() {
        if ( progressCache == null || progressCache.size() == 0 ) {

            return;
        }

        // Writes every cached model, regardless of when it was last saved.
        for (Map.Entry<String, CourseProgressModel> entry : progressCache.entrySet()) {
            CourseProgressModel.saveToLocal( entry.getValue() );
        }
    }

    public static void removeOtherCourses(CourseVideo courseVideo) {

        if (courseVideo == null) {
            return;
        }

        if (courseVideo.isShortVideo()) {

            return;
        }

        // With only one entry nothing is compared, so a single entry stays even when it belongs to
        // another course.
        if (progressCache.size() > 1) {

            Iterator iterator = progressCache.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry entry = (Map.Entry) iterator.next();
                if (!TextUtils.equals((CharSequence) entry.getKey(), courseVideo.getCourse_id())) {
                    iterator.remove();
                }
            }

        }
    }
}
