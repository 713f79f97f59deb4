/*
 * Keeps per-course playback progress and speed in a static in-memory map keyed by course id,
 * backed by LitePal rows through CourseProgressModel and CourseVideoProgressModel. Entries enter
 * the map only through saveSpeedProgress. The progress writers (syncProgress, saveProgress,
 * saveFullProgress) therefore change and persist a course only after a speed call has cached it;
 * otherwise they do nothing. Readers check the map first and fall back to the database. Resume
 * logic compares a video's client_time with the stored time to decide whether server or local
 * progress wins. retainOnlyCourse and clearCache trim the map, and saveAllToLocal flushes it.
 */
package app.store;

import android.text.TextUtils;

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

import app.common.CollectionUtils;

import org.litepal.LitePal;

/**
 * 课程进度的数据层
 */

public class CourseProgressCache {

    //内存缓存，用于快速的返回进度信息
    private static Map<String, CourseProgressModel> cache = new LinkedHashMap<>();


    /**
     * Overwrites the cached entry for the video's course with its video id, progress and duration
     * in seconds, the current epoch time in seconds and the finish flag. Returns null without
     * creating anything when the course is not cached, and callers treat that as nothing to
     * persist.
     */
    private static CourseProgressModel updateCachedProgress(CourseVideo video, int progress, int duration) {
        if (video == null) {
            return null;
        }
        String course_id = video.getCourse_id();
        String videoId = video.getVideo_id();
        CourseProgressModel cacheModel = cache.get(course_id);
        if (cacheModel != null) {
            cacheModel.setVideoId(videoId);
            cacheModel.setProgress(String.valueOf(progress));
            cacheModel.setDuration(String.valueOf(duration));
            cacheModel.setTime((int) (System.currentTimeMillis() / 1000));
            cacheModel.setLearnFinish(video.getLearn_finish());
        }
        return cacheModel;
    }

    /**
     * 保存进度数据到本地，缓存与数据库中
     *
     * @param video    保存课程进度的课程对象
     * @param position 播放进度的秒数
     */
    private static void saveProgress(CourseVideo video, int position, int duration) {
        // Position and duration here are seconds, and short videos are never recorded. Both the
        // cache update and the database write happen only when the course is already cached.
        if (video == null) {
            return;
        }
        if (video.isShortVideo()) return;
        String course_id = video.getCourse_id();
        String videoId = video.getVideo_id();
        CourseProgressModel cacheModel = updateCachedProgress(video, position, duration);
        if (cacheModel != null) {
            CourseProgressModel.saveToLocal(cacheModel);
        }
    }

    /**
     * 同步课程进度到数据库
     * 控制在播放的时候调用，将课程进度缓存到内存中，定时更新到数据库
     *
     * @param video  视频对象
     * @param position 播放进度的毫秒数
     */
    public static void syncProgress(CourseVideo video, long position, long duration) {
        // Called repeatedly during playback with milliseconds, which are converted to seconds,
        // e.g. position 125500 becomes 125. The cached entry is always updated, but it is written
        // to the database only when the new timestamp is more than 60 seconds past the model's
        // last update time.
        if (video == null) {
            return;
        }
        if (video.isShortVideo()) return;
        CourseProgressModel cacheModel = updateCachedProgress(video, (int) (position / 1000), (int) (duration / 1000));
        if (cacheModel != null && cacheModel.getTime() - cacheModel.getLastUpdatedTime() > 60) {
            //距上次更新超过60秒，则保存到数据库中
            KLog.logInfo("同步数据库");
            CourseProgressModel.saveToLocal(cacheModel);
        }
    }

    /**
     * 更新播放速度
     *
     * @param courseId 课程ID
     * @param speed    播放速度
     */
    public static int updateSpeed(String skuMode, String courseId, float speed) {
        // Unlike setSpeed, this does not range-check the speed and touches an existing cache entry
        // only. The database row is updated regardless, and that result is returned.
        CourseProgressModel cacheModel = cache.get(courseId);
        if (cacheModel != null) {
            cacheModel.setSpeed(speed);
        }
        return CourseProgressModel.updateSpeedByCourseId(skuMode, courseId, speed);
    }

    /**
     * 视频的客户端时间比本地记录新时，保存视频的观看进度
     */
    public static void syncWatchProgress(CourseVideo video) {
        if (video == null) {
            return;
        }
        // Only a strictly newer server time wins; equal times keep the local record. Duration is
        // passed as 0 because only the watch position is known here.
        if (video.getClient_time() > getCachedTime(video.getSku_mode(), video.getCourse_id())) {
            saveProgress(video, video.getWatch_progress(), 0);
        }
    }

    /**
     * Chooses which video in a list to resume from; an index outside the list is returned
     * unchanged. When the video at that index has a client_time at least as new as the local
     * course time, its server progress is written locally and the index is kept. Otherwise the
     * locally recorded video id wins via indexOfVideo. Example: local time 200 and video
     * client_time 150 return the index of the locally recorded video.
     */
    public static int resolveResumeIndex(List<CourseVideo> videoList, int lastVideoOrder) {
        if (!CollectionUtils.isValidIndex(videoList, lastVideoOrder)) {
            return lastVideoOrder;
        }
        CourseVideo video = videoList.get(lastVideoOrder);
        if (video.getClient_time() >= getCachedTime(video.getSku_mode(), video.getCourse_id())) {
            saveProgress(video, video.getWatch_progress(), 0);
        } else {
            lastVideoOrder = indexOfVideo(video.getSku_mode(), video.getCourse_id(), videoList);
        }
        // Runs in both branches and uses the course of the video at the original index for the
        // whole list.
        applyVideoProgress(video.getSku_mode(), video.getCourse_id(), videoList);
        return lastVideoOrder;
    }

    /**
     * 为视频列表中的视频设置播放进度，用于列表渲染
     *
     * @param courseId  课程ID
     * @param videoList 视频列表
     */
    public static void applyVideoProgress(String skuMode, String courseId, List<CourseVideo> videoList) {
        if (CollectionUtils.isEmpty(videoList)) {
            return;
        }
        // Per-video records of the course, keyed by video id; a missing or empty map leaves the
        // list untouched.
        Map<String, CourseVideoProgressModel> duration = CourseVideoProgressModel.findVideoProgressByCourseId(skuMode, courseId);
        if (duration == null || duration.size() == 0)
            return;
        for (CourseVideo video : videoList) {
            CourseVideoProgressModel progressModel = duration.get(video.getVideo_id());
            // Local progress replaces the server value only when the local record is strictly
            // newer than the video's client_time; equal times keep the server value.
            if (progressModel != null && video.getClient_time() < progressModel.getTime()) {
                video.setWatch_progress(progressModel.getProgress());
            }
            KLog.logDebug("执行对比逻辑");
        }
    }

    /**
     * 清除所有的本地缓存
     *
     * @return 影响条目数
     */
    public static int clearCache() {
        // Memory is cleared first, and the returned count covers only deleted database rows.
        cache.clear();
        return LitePal.deleteAll(CourseProgressModel.class);
    }

    /**
     * 获取某一个courseId的进度
     *
     * @return -1 代表没有找到，否则就是进度
     */
    private static int getCachedProgress(CourseVideo video) {
        // Reads only the in-memory entry and gives -1 when it is absent.
        return getCachedVideoProgress(video.getCourse_id(), video.getVideo_id());
    }

    /**
     * 获取cache里面的进度
     */
    private static int getCachedVideoProgress(String courseId, String videoId) {
        CourseProgressModel cacheModel = cache.get(courseId);
        int result = -1;
        if (cacheModel != null) {
            // The cache holds one video per course, so its progress applies only when it belongs
            // to this same video; otherwise the result stays -1.
            if (TextUtils.equals(videoId, cacheModel.getVideoId())) {
                result = cacheModel.getIntProgress();
            }
            KLog.logInfo("getProgress videoId--->" + videoId + "-->cachevideoId--->" + cacheModel.getVideoId() + "--progress>" + result);
        }
        return result;
    }

    /**
     * 查询课程进度，会首先返回缓存中的数据
     */
    public static CourseProgressModel findProgressModel(String skuMode, String courseId) {
        return findOrQueryProgress(skuMode, courseId, "");
    }

    /**
     * 查询数据库或者返回缓存里面的数据 --- 不会新建数据到数据库
     */
    public static CourseProgressModel findOrQueryProgress(String skuMode, String courseId, String partId) {
        // A cache hit is returned without checking sku mode or part id. The database fallback does
        // not create a row when nothing matches.
        CourseProgressModel cacheModel = cache.get(courseId);
        if (cacheModel != null) {
            return cacheModel;
        }
        return CourseProgressModel.findCourseProgressModelByCourseId(skuMode, courseId, partId);
    }

    /**
     * 返回列表中与记录的视频ID相同的最后一个位置，找不到时返回0
     */
    public static int indexOfVideo(String skuMode, String courseId, List<CourseVideo> videoList) {
        // Each match overwrites the index, so the last occurrence wins, e.g. ids [a, b, a] with
        // recorded a give 2. No match gives 0, which looks the same as a match at the first
        // position.
        String videoId = getCachedVideoId(skuMode, courseId);
        int index = 0;
        for (int i = 0; i < videoList.size(); i++) {
            if (TextUtils.equals(videoId, videoList.get(i).getVideo_id())) {
                index = i;
            }
        }
        return index;
    }

    public static int getDetailResumeIndex(CourseDetail courseDetail) {
        // Only the first directory is considered; a null detail or an empty directory list resumes
        // at 0.
        if (courseDetail == null || CollectionUtils.isEmpty(courseDetail.getI18n_directory()))
            return 0;
        CourseDirectory courseDirectory = courseDetail.getI18n_directory().get(0);
        return getDirectoryResumeIndex(courseDirectory);
    }

    public static int getDirectoryResumeIndex(CourseDirectory courseDirectory) {
        if (courseDirectory == null)
            return 0;
        // Server-reported last video position, which resolveResumeIndex may keep or replace.
        int lastVideoOrder = courseDirectory.getLast_video_no();
        List<CourseVideo> videoList = courseDirectory.getDirectory();
        return resolveResumeIndex(videoList, lastVideoOrder);
    }

    public static String getDetailResumeVideoId(CourseDetail courseDetail) {
        if (courseDetail == null || CollectionUtils.isEmpty(courseDetail.getI18n_directory()))
            return "";
        CourseDirectory courseDirectory = courseDetail.getI18n_directory().get(0);
        return getDirectoryResumeVideoId(courseDirectory);
    }

    public static String getDirectoryResumeVideoId(CourseDirectory courseDirectory) {
        if (courseDirectory == null)
            return "";
        int lastVideoOrder = courseDirectory.getLast_video_no();
        List<CourseVideo> videoList = courseDirectory.getDirectory();
        int resumeIndex = resolveResumeIndex(videoList, lastVideoOrder);
        // resolveResumeIndex can return the untouched server index, which may lie outside the
        // list, so the index is checked here; an invalid index gives an empty id.
        if (CollectionUtils.isValidIndex(videoList, resumeIndex)) {
            CourseVideo courseVideo = videoList.get(resumeIndex);
            return courseVideo.getVideo_id();
        }
        return "";
    }

    /**
     * 获得课程播放速度
     */
    public static float getSpeed(String courseId) {
        CourseProgressModel cacheModel = cache.get(courseId);
        // Defaults to normal speed 1.0 when the course is not cached, without consulting the
        // database.
        return cacheModel != null ? Float.valueOf(cacheModel.getSpeed()) : 1.0f;
    }

    /**
     * Works in seconds and returns milliseconds. Cached progress for the same video is tried
     * first, and a client_time of Integer.MAX_VALUE forces the server watch_progress. If progress
     * is still -1, the stored per-video record decides: server progress when client_time is at
     * least as new, local progress otherwise, and server progress when no record exists. Example:
     * local progress 90, newer than the server, returns 90000.
     */
    public static int getResumeMillis(CourseVideo video) {
        if (video == null) {
            return 0;
        }
        if (video.isShortVideo()) return 0;
        int progress = getCachedProgress(video);
        if (video.getClient_time() == Integer.MAX_VALUE) {   //客户端时间为最大值时使用后台的进度
            progress = video.getWatch_progress();
        }
        if (progress == -1) {
            CourseVideoProgressModel videoProgress = CourseVideoProgressModel.findVideoProgress(video.getSku_mode(), video.getCourse_id(), video.getVideo_id());
            if (videoProgress != null) {
                if (video.getClient_time() >= videoProgress.getTime()) {
                    progress = video.getWatch_progress();
                } else {
                    progress = videoProgress.getProgress();
                }
            } else {
                progress = video.getWatch_progress();
            }
        }
        // A finished video restarts from the beginning instead of resuming at its end.
        if (video.isPlayFinish(progress)) {
            progress = 0;
        }
        return progress * 1000;
    }

    /**
     * 获取课程的进度的时间
     */
    public static int getCachedTime(String skuMode, String courseId) {
        // Cache first, then the database record for the course. Returns 0 when neither exists, so
        // any positive client_time counts as newer.
        CourseProgressModel cacheModel = cache.get(courseId);
        if (cacheModel != null) {
            return cacheModel.getTime();
        } else {
            CourseProgressModel progressModel = CourseProgressModel.findCourseProgressModelByCourseId(skuMode, courseId, "");
            if (progressModel != null) {
                return progressModel.getTime();
            }
        }
        return 0;
    }

    /**
     * 获取课程播放的视频ID
     */
    public static String getCachedVideoId(String skuMode, String courseId) {
        // Same lookup order as getCachedTime; returns an empty string when no record exists.
        CourseProgressModel cacheModel = cache.get(courseId);
        if (cacheModel != null) {
            return cacheModel.getVideoId();
        } else {
            CourseProgressModel progressModel = CourseProgressModel.findCourseProgressModelByCourseId(skuMode, courseId, "");
            if (progressModel != null) {
                return progressModel.getVideoId();
            }
        }
        return "";
    }

    /**
     * 重置当前播放速度为普通速度
     */
    public static void resetSpeed(CourseVideo video) {
        if (video == null) {
            return;
        }
        // Resets only the record of the video's own part id.
        setSpeedAndPart(video.getSku_mode(), video.getCourse_id(), video.getPart_id(), 1.0f);
    }

    /**
     * Resets the course-level record to 1.0.
     */
    public static void resetSpeedByCourse(String skuMode, String courseId) {
        setSpeedAndPart(skuMode, courseId, "", 1.0f);
    }

    /**
     * 设置当前课程播放速度
     */
    public static void setSpeed(String skuMode, String courseId, float speed) {
        setSpeedAndPart(skuMode, courseId, "", speed);
    }

    /**
     * 设置某一个partID的速度
     */
    public static void setSpeedAndPart(String skuMode, String courseId, String partId, float speed) {
        // Passing -1 leaves the stored progress unchanged.
        saveSpeedProgress(skuMode, courseId, partId, speed, -1);
    }

    /**
     * 缓存中没有对应的课程进度时，查询或新建进度并设置速度与进度，再放入缓存
     *
     * @param speedOrProgress 播放速度，不在1到2之间时使用1.0
     * @param milliToProgress 需要设置的进度，按毫秒计算（不设置时传 -1）
     */
    public static void saveSpeedProgress(String skuMode, String courseId, String partId, float speedOrProgress, int milliToProgress) {
        CourseProgressModel cacheModel = cache.get(courseId);
        // The cached entry is reused only when sku mode and part id also match. Otherwise a
        // matching database row, or a newly added one, replaces the cache entry for this course
        // id.
        if (cacheModel == null || !TextUtils.equals(cacheModel.getSkuMode(), skuMode) || !TextUtils.equals(cacheModel.getPartId(), partId)) {
            cacheModel = CourseProgressModel.findCourseProgressModelByCourseId(skuMode, courseId, partId);
            if (cacheModel == null) {
                cacheModel = CourseProgressModel.add(skuMode, courseId, partId, "", 0);
            }
            if (cacheModel != null) {
                // Speeds outside 1.0 to 2.0 fall back to 1.0, e.g. 2.5 or 0.5 store 1.0.
                if (speedOrProgress >= 1.0 && speedOrProgress <= 2) {
                    cacheModel.setSpeed(speedOrProgress);
                } else {
                    cacheModel.setSpeed(1.0f);
                }
                if (milliToProgress != -1) {
                    // Milliseconds are truncated to whole seconds, e.g. 65999 becomes "65".
                    int progress = (milliToProgress / 1000);
                    cacheModel.setProgress(String.valueOf(progress));
                }
                cache.put(courseId, cacheModel);
            }
        } else {
            // The reuse path clamps and sets speed only; milliToProgress is not applied here.
            cacheModel.setSpeed(speedOrProgress >= 1.0 && speedOrProgress <= 2 ? speedOrProgress : 1.0f);
        }
    }

    /**
     * 将视频的进度置于完成状态
     */
    public static void saveFullProgress(CourseVideo course) {
        if (course == null) {
            return;
        }
        if (course.isShortVideo()) return;
        // Duration is used as both position and duration to mark the video fully watched. As with
        // saveProgress, this takes effect only for a cached course.
        saveProgress(course, course.getDuration(), course.getDuration());
    }

    /**
     * position and length are milliseconds, as syncProgress expects.
     */
    public static void syncProgressFromPlayer(CourseVideo video, int position, long length) {
        if (video == null) {
            return;
        }
        if (video.isShortVideo()) return;
        syncProgress(video, position, length);
    }

    public static void saveAllToLocal() {
        if (cache == null || cache.size() == 0) {
            return;
        }
        // Writes every cached course and bypasses the 60-second throttle of syncProgress.
        for (Map.Entry<String, CourseProgressModel> entry : cache.entrySet()) {
            CourseProgressModel.saveToLocal(entry.getValue());
        }
    }

    public static void retainOnlyCourse(CourseVideo video) {
        if (video == null) {
            return;
        }
        if (video.isShortVideo()) return;
        // Removes every other course so that only the video's course stays cached. The iterator's
        // remove avoids a ConcurrentModificationException during the loop.
        if (cache.size() > 1) {
            Iterator<Map.Entry<String, CourseProgressModel>> iterator = cache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CourseProgressModel> entry = iterator.next();
                if (!TextUtils.equals(entry.getKey(), video.getCourse_id())) {
                    iterator.remove();
                }
            }
        }
    }
}
