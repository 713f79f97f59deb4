/*
 * A replay video item on top of BDCourseVideo, read from the server's JSON (the video_url key
 * fills videoUrl) and carrying client-side state: play status, whether the last chosen address was
 * a local file, and download state. The static helpers choose what to play: a downloaded file
 * first where one exists (file type 1 for audio, type 0 for HD video), otherwise the decrypted
 * address VideoUrl gives for the wanted clarity, falling back to SD. Each of them resets isLocal
 * before choosing and sets it only when it returns a local path, so callers read isLocal after the
 * call. Other helpers search lists by video id, part id or free trial, and copy download records
 * onto a list. Watch progress is kept in seconds; setting it can mark the video as learned.
 */
package com.eltalix.yanxishe.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.comdata.BDCourseVideo;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.course.mediaplay.entity.SnapshotInfo;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrl;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrlList;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.io.File;
import java.util.List;

import app.common.CollectionUtils;
import video.download.crypto.DownloadPathUtils;
import app.course.replay.CourseVideoItem;

/**
 * 回放视频item（video_url 包含url）
 */

public class CourseVideo extends BDCourseVideo implements CourseVideoItem, IBaseMultiItemEntity {

    /**
     * Values of playStatus; isPlaying() compares against PLAY_STATUS_PLAYING only, so LOADING does
     * not count as playing.
     */
    public static int PLAY_STATUS_NO_PLAY = 0;
    public static int PLAY_STATUS_LOADING = 1;
    public static int PLAY_STATUS_PLAYING = 2;

    private static final String TAG = "CourseVideo";

    /**
     * 普通视频
     */
    public static final int VIDEO_TYPE_ORDINARY = 0;
    /**
     * 预告视频
     */
    public static final int VIDEO_TYPE_TRAILER = 1;
    /**
     * 精华视频
     */
    public static final int VIDEO_TYPE_ESSENCE = 2;
    /**
     * 整场视频
     */
    public static final int VIDEO_TYPE_FULL = 3;

    /**
     * Plain server fields; time and tip_wording are printed by toString and returned as they are.
     */
    private String time;
    // 以往观看进度
    private int watch_progress;
    private String tip_wording;
    private int client_time;
    private String sku_name;
    // 视频封面
    private String course_image;
    private String online_time;
    //    视频播放进度
    private int progress;
    //是否是点赞
    private int is_favored;
    /**
     * 1 means an FM item; isFm() tests for exactly 1.
     */
    private int is_Fm;
    //    视频背景图
    private String back_image;
    /**
     * These ids read back as "" when null, but isCollegeKnowledgeVideo and isCollegeCourseVideo
     * test the raw fields with TextUtils.isEmpty, which treats null and "" alike.
     */
    private String video_no;
    private String part_id;
    private String series_id;
    private String semester_id;
    private String knowledge_id;
    private int type;

    /**
     * Gson fills this from the JSON key video_url; every address and clarity helper reads through
     * it and treats null as having no address.
     */
    @SerializedName("video_url")
    private VideoUrl videoUrl;
    /**
     * 视频类型 见VIDEO_TYPE_*
     */
    private int video_type;
    /**
     * Set by the static url helpers and hadLocalPlayData, not by the server.
     */
    private boolean isLocal;
    private boolean isFirst;
    private boolean isLast;

    /**
     * 当前是否正在播放或准备中
     */
    private int playStatus = PLAY_STATUS_NO_PLAY;

    /**
     * Flags are 1 for yes; isCollect() and toggleCollect() work on is_collected.
     */
    private int is_collected;//是否已经收藏
    private int is_completed;//是否已经完成


    /**
     * 1 marks a free-trial video (isTrySeeCourseVideo).
     */
    private int free_trial;

    /**
     * When non-empty it wins over course_id in getRealCourseId.
     */
    private String live_course_id;
    private SnapshotInfo snapshot_info;
    private String listened_num;
    private String coverImage;
    private AnswerDynamicItem.RelateTopic relate_topic;

    /**
     * 是否为短视频
     */
    private boolean isShortVideo;
    /**
     * 自动切换的视频
     */
    private boolean autoSwitch;
    /**
     * Only read by getPriority() and toString.
     */
    private int priority;

    /** Fetches the video's play url into it, then tells the callback ({@link VideoUrlList#getPlayUrl}). */
    public static void getPlayUrl(CourseVideo video, VideoUrlList.VideoUrlCallback callback) {
        // Delegates to VideoUrlList, which owns the request and the callback.
        VideoUrlList.getPlayUrl(video, callback);
    }

    /**
     * Returns the video at findTrySeeVideoIndex, or null when that gives -1.
     */
    public static CourseVideo findTrySeeVideo(List<CourseVideo> list, int startIndex) {
        int trySeeIndex = findTrySeeVideoIndex(list, startIndex);
        if (trySeeIndex != -1) {
            return list.get(trySeeIndex);
        }
        return null;
    }

    /**
     * 从startIndex开始查找第一个试看视频的位置，找不到返回-1
     */
    public static int findTrySeeVideoIndex(List<CourseVideo> list, int startIndex) {
        // Nothing is searched unless CollectionUtils.isValidIndex accepts startIndex for the list;
        // otherwise -1.
        if (CollectionUtils.isValidIndex(list, startIndex)) {
            // The loop starts at startIndex too, so this check gives the same answer as the loop's
            // first step. Example: free_trial values [0, 1, 1] with startIndex 0 give 1; with
            // startIndex 2 they give 2.
            if (list.get(startIndex).isTrySeeCourseVideo()) {
                return startIndex;
            }
            for (int i = startIndex; i < list.size(); i++) {
                if (list.get(i).isTrySeeCourseVideo()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 优先使用本地音频文件，否则使用音频播放地址
     */
    public static String getAudioPlayUrlPriorityLocal(CourseVideo courseVideo) {
        if (courseVideo == null) {
            // A null video is reported and gives an empty address, which callers get instead of an
            // exception.
            EltaLixLog.reportError("300", "\u7f3a\u5c11\u8bfe\u7a0b\u6570\u636e", "getAudioPlayUrlPriorityLocal=courseVideo=null");
            return "";
        }
        // Reset first so a true left by an earlier call does not survive when the address comes
        // from the network.
        courseVideo.setLocal(false);
        // File type 1 is the audio download; hadLocalPlayData passes 1 for audio and 0 for video.
        File file = DownloadPathUtils.getDownloadFile(courseVideo.getCourse_id(), courseVideo.getVideo_id(), 1);
        // The file object alone is not enough; the file must exist on disk.
        if (file != null && file.exists() && !TextUtils.isEmpty(file.getAbsolutePath())) {
            courseVideo.setLocal(true);
            return file.getAbsolutePath();
        }
        // Audio plays from the ad_url field, handed out decrypted.
        if (courseVideo.getVideoUrl() != null && !TextUtils.isEmpty(courseVideo.getVideoUrl().getAd_url())) {
            return courseVideo.getVideoUrl().getDecrypt_Ad_url();
        }
        // Neither a file nor an address: reported with the video's ids and name, and "" returned.
        EltaLixLog.reportError("300", "\u7f3a\u5c11\u97f3\u9891\u64ad\u653e\u5730\u5740", videoSimpleInfo(courseVideo));
        return "";
    }

    /**
     * Returns the position of the first video whose id matches; -1 for an empty id, an empty list
     * or no match.
     */
    public static int getIndexOfList(String videoId, List<CourseVideo> list) {
        boolean empty = TextUtils.isEmpty(videoId);
        int index = -1;
        if (!empty && !CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(videoId, list.get(i).getVideo_id())) {
                    return i;
                }
            }
            return index;
        }
        return index;
    }

    /**
     * Clarity codes follow VideoUrl.hasClarityVideo: 0 is hd_url, 3 is ud_url, 4 is
     * od_url. Every other code, and any requested clarity whose address is empty, falls back to
     * sd_url. For example, type 3 with an empty ud_url returns the SD address.
     */
    public static String getProjectVideoUrlByClarityType(CourseVideo courseVideo, int clarityType) {
        if (courseVideo == null) {
            EltaLixLog.reportError("200", "\u6570\u636e\u5f02\u5e38", "null==courseVideo");
            return "";
        }
        // No local file is tried here, so isLocal always ends false; getVideoPlayUrlWithyLocal
        // checks for a file before calling in.
        courseVideo.setLocal(false);
        if (courseVideo.getVideoUrl() != null) {
            if (clarityType == 0 && !TextUtils.isEmpty(courseVideo.getVideoUrl().getHd_url())) {
                return courseVideo.getVideoUrl().getDecrypt_Hd_url();
            }
            if (clarityType == 3 && !TextUtils.isEmpty(courseVideo.getVideoUrl().getUd_url())) {
                return courseVideo.getVideoUrl().getDecrypt_Ud_url();
            }
            if (clarityType == 4 && !TextUtils.isEmpty(courseVideo.getVideoUrl().getOd_url())) {
                return courseVideo.getVideoUrl().getDecrypt_Od_url();
            }
            //其他都是SD
            if (!TextUtils.isEmpty(courseVideo.getVideoUrl().getSd_url())) {
                return courseVideo.getVideoUrl().getDecrypt_Sd_url();
            }
        }
        EltaLixLog.reportError("200", "\u7f3a\u5c11\u6e05\u6670\u5ea6\u7684\u64ad\u653e\u5730\u5740clarity" + clarityType, videoSimpleInfo(courseVideo));
        return "";
    }

    /**
     * First video with the id, or null for an empty id, an empty list or no match.
     */
    public static CourseVideo getVideoByVideoId(String videoId, List<CourseVideo> list) {
        if (!TextUtils.isEmpty(videoId) && !CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(videoId, list.get(i).getVideo_id())) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 高清优先使用本地视频文件，否则按清晰度取播放地址
     */
    public static String getVideoPlayUrlWithyLocal(CourseVideo courseVideo, int clarityType) {
        if (courseVideo == null) {
            EltaLixLog.reportError("200", "\u6570\u636e\u5f02\u5e38", "getVideoPlayUrlWithyLocal=courseVideo=null");
            return "";
        }
        courseVideo.setLocal(false);
        // Only clarity 0 looks for the downloaded video file (type 0); any other clarity goes
        // straight to the network address. Example: clarity 3 with a downloaded file still returns
        // the decrypted ud_url.
        if (clarityType == 0) {
            File file = DownloadPathUtils.getDownloadFile(courseVideo.getCourse_id(), courseVideo.getVideo_id(), 0);
            if (file != null && file.exists() && !TextUtils.isEmpty(file.getAbsolutePath())) {
                courseVideo.setLocal(true);
                return file.getAbsolutePath();
            }
        }
        return getProjectVideoUrlByClarityType(courseVideo, clarityType);
    }

    /**
     * Besides answering, this sets the video's isLocal to the result, so it changes state as a
     * check.
     */
    public static boolean hadLocalPlayData(CourseVideo courseVideo, boolean audio) {
        if (courseVideo == null) {
            return false;
        }
        courseVideo.setLocal(false);
        File file = DownloadPathUtils.getDownloadFile(courseVideo.getCourse_id(), courseVideo.getVideo_id(), audio ? 1 : 0);
        if (file != null && file.exists() && !TextUtils.isEmpty(file.getAbsolutePath())) {
            courseVideo.setLocal(true);
            return true;
        }
        return false;
    }

    /**
     * Null-safe wrapper; a video without addresses has no other clarity.
     */
    public static boolean hasMoreClarity(CourseVideo courseVideo) {
        if (courseVideo == null) {
            return false;
        }
        VideoUrl videoUrl = courseVideo.videoUrl;
        if (videoUrl != null) {
            return videoUrl.hasMoreClarity();
        }
        return false;
    }

    public static boolean isLocal(CourseVideo courseVideo) {
        if (courseVideo == null) {
            return false;
        }
        return courseVideo.isLocal();
    }

    public static void setPlayStatus(CourseVideo courseVideo, int playStatus) {
        if (courseVideo != null) {
            courseVideo.setPlayStatus(playStatus);
        }
    }

    /**
     * Null-safe form used in error reports; a null video gives "".
     */
    public static String videoSimpleInfo(CourseVideo courseVideo) {
        if (courseVideo == null) {
            return "";
        }
        return courseVideo.videoSimpleInfo();
    }

    /**
     * A null video or one without addresses has no audio.
     */
    public static boolean hasAudio(CourseVideo courseVideo) {
        if (courseVideo == null) {
            return false;
        }
        VideoUrl videoUrl = courseVideo.videoUrl;
        if (videoUrl != null) {
            return videoUrl.hasAudio();
        }
        return false;
    }

    /**
     * Null reads back as "" so callers can compare without null checks.
     */
    public String getVideo_no() {
        return video_no == null ? "" : video_no;
    }

    public String getPart_id() {
        return part_id == null ? "" : part_id;
    }

    public String getSeries_id() {
        return series_id == null ? "" : series_id;
    }

    public String getSemester_id() {
        return semester_id == null ? "" : semester_id;
    }

    public String getKnowledge_id() {
        return knowledge_id == null ? "" : knowledge_id;
    }

    public void setPart_id(String part_id) {
        this.part_id = part_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSemester_id(String semester_id) {
        this.semester_id = semester_id;
    }

    public void setKnowledge_id(String knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    public boolean hasAudio() {
        if (videoUrl != null) {
            return videoUrl.hasAudio();
        }
        return false;
    }

    public boolean isFm() {
        return is_Fm == 1;
    }

    public int getIs_Fm() {
        return is_Fm;
    }

    public void setIs_Fm(int is_Fm) {
        this.is_Fm = is_Fm;
    }

    public String getLive_course_id() {
        return live_course_id == null ? "" : live_course_id;
    }

    public void setLive_course_id(String live_course_id) {
        this.live_course_id = live_course_id;
    }

    public String getOnline_time() {
        return online_time == null ? "" : online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public AnswerDynamicItem.RelateTopic getRelate_topic() {
        return relate_topic;
    }

    /**
     * 课程类型
     * 0：视频课 1:音频课
     */
    private int isAudio;


    /**
     * True only for free_trial equal to 1.
     */
    public boolean isTrySeeCourseVideo() {
        return this.free_trial == 1;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public String getSku_name() {
        return this.sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    private int video_count;


    public void setVideoUrl(VideoUrl videoUrl) {
        this.videoUrl = videoUrl;
    }

    public VideoUrl getVideoUrl() {
        return videoUrl;
    }


    /**
     * The live course id when one is set, else the inherited course_id.
     */
    public String getRealCourseId() {
        if (!TextUtils.isEmpty(live_course_id)) {
            return live_course_id;
        }
        return course_id;
    }

    public int getVideo_type() {
        return video_type;
    }

    /**
     * @return true-相同  false-不相同
     */
    public boolean isEquals(CourseVideo other) {
        // Equal means same video id; this video's id must be non-null because equals is called on
        // it, while a null id on the other side gives false.
        if (other == null) {
            return false;
        }
        if (this.getVideo_id().equals(other.getVideo_id())) {
            return true;
        }
        return false;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    @Override
    public int getWatchProgress() {
        // The CourseVideoItem view of watch_progress, still in seconds.
        return getWatch_progress();
    }

    //标记播放进度，全部以毫秒为单位
    public int getWatchProgressMillis() {
        // Seconds to milliseconds, e.g. 90 becomes 90000.
        return watch_progress * 1000;
    }

    //根据是否播放完成，决定是使用0还是watch_progress
    public int getStartWatchProgressMillis() {
        // A finished video starts again from 0 rather than at its end.
        if (!isPlayFinish(watch_progress)) {
            return getWatchProgressMillis();
        }
        return 0;
    }

    public long getDurationMilliSecond() {
        // The inherited duration in seconds, scaled to milliseconds.
        return getDuration() * 1000;
    }

    public boolean isPlayFinish() {
        return isPlayFinish(watch_progress);
    }

    public boolean isPlayFinish(int watch_progress) {
        // Finished when fewer than 5 units of duration remain, or progress is past the end.
        // Example: duration 600, progress 596 leaves 4, finished; progress 595 leaves 5, not
        // finished.
        return duration - watch_progress < 5;
    }

    /**
     * Same clarity codes as getProjectVideoUrlByClarityType: 0 HD, 3 UD, 4 OD, anything else SD;
     * the sizes are inherited byte counts.
     */
    public String getVideoMBSize(int clarityType) {
        if (clarityType == 0) {
            return byte2Mb(video_hd_size);
        }

        if (clarityType == 3) {
            return byte2Mb(video_ud_size);
        }

        if (clarityType == 4) {
            return byte2Mb(video_od_size);
        }

        //其他都是SD
        return byte2Mb(video_sd_size);
    }

    private String byte2Mb(long bytes) {
        // Bytes to mebibytes with one decimal and an M suffix, e.g. 5242880 gives "5.0M";
        // String.format uses the default locale, so the decimal mark follows it.
        double valueMiB = (double) bytes / (1024.0 * 1024.0);
        return String.format("%1$.1f%2$s", valueMiB, "M");
    }

    public String getCourse_image() {
        // An empty course_image falls back to the inherited cover_image.
        if (TextUtils.isEmpty(course_image)) {
            return cover_image;
        }
        return course_image;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public boolean isPlaying() {
        return playStatus == PLAY_STATUS_PLAYING;
    }

    public boolean hasClarityVideo(int clarityType) {
        if (videoUrl != null) {
            return videoUrl.hasClarityVideo(clarityType);
        }
        return false;
    }

    public String videoSimpleInfo() {
        // Course and video ids and names only, for the error reports above.
        String info = "video{"
                + "course_id='" + course_id + '\''
                + ", course_name='" + course_name + '\''
                + ", video_id='" + video_id + '\''
                + ", video_name='" + title + '\''
                + '}';

        return info;
    }

    public boolean isAudio() {
        return isAudio == 1;
    }

    public boolean isCollect() {
        return is_collected == 1;
    }

    public void toggleCollect() {
        // Any value other than 1, including 0, becomes 1; 1 becomes 0.
        this.is_collected = (this.is_collected == 1) ? 0 : 1;
    }

    public String getTime() {
        return time;
    }

    public int getWatch_progress() {
        return watch_progress;
    }

    public String getTip_wording() {
        return tip_wording;
    }

    public int getClient_time() {
        return client_time;
    }

    public String getBack_image() {
        return back_image == null ? "" : back_image;
    }

    public int getIs_collected() {
        return is_collected;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public String getCoverImage() {
        return coverImage;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        // Mixes this class's fields with inherited ones; used for logging.
        return "CourseVideo{" +
                "video_image='" + video_image + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", watch_progress=" + watch_progress +
                ", tip_wording='" + tip_wording + '\'' +
                ", client_time=" + client_time +
                ", course_id='" + course_id + '\'' +
                ", course_image='" + course_image + '\'' +
                ", course_name='" + course_name + '\'' +
                ", progress=" + progress +
                ", avatar='" + avatar + '\'' +
                ", isAudio=" + isAudio +
                ", priority=" + priority +
                ", video_id='" + video_id + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }

    public int getIsAudio() {
        return isAudio;
    }

    public void setIsAudio(int isAudio) {
        this.isAudio = isAudio;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Stores the progress, then may mark the video learned, but never clears the mark.
     */
    public void setWatch_progress(int watch_progress) {
        this.watch_progress = watch_progress;
        // Marks learned once progress passes 85% of a non-zero duration. Example: duration 100,
        // progress 86 gives 0.86 and marks it; progress 85 gives exactly 0.85 and does not. A
        // duration of 0 never marks.
        if (!isLearnFinish() && getDuration() != 0 && (watch_progress * 1.0 / getDuration() > 0.85)) {
            this.learn_finish = 1;
        }
    }

    public void setClient_time(int client_time) {
        this.client_time = client_time;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    public String getListened_num() {
        return listened_num;
    }

    public void setListened_num(String listened_num) {
        this.listened_num = listened_num;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public void setIs_completed(int is_completed) {
        this.is_completed = is_completed;
    }


    public SnapshotInfo getSnapshot_info() {
        return snapshot_info;
    }

    public int getLearn_finish() {
        return learn_finish;
    }

    public void setLearn_finish(int learn_finish) {
        this.learn_finish = learn_finish;
    }

    /**
     * 1 means learned; set by the server, by setLearn_finish or by setWatch_progress.
     */
    private int learn_finish;

    public boolean isLearnFinish() {
        return learn_finish == 1;
    }

    public void setShortVideo(boolean shortVideo) {
        isShortVideo = shortVideo;
    }

    public boolean isShortVideo() {
        return isShortVideo;
    }

    /**
     * 公司课程的公司id（下载时从课程信息带入）
     */
    private int companyId;
    /**
     * 下载用的文件地址
     */
    private String file_url;
    /**
     * 下载状态，-1 为没有下载记录
     */
    private int state;

    /**
     * A download record belongs to a video when both exist and carry the same video id.
     */
    public static boolean EqualsVideoDownloadInfo(CourseVideo video, VideoDownloadInfo info) {
        // TextUtils.equals counts two null ids as equal, so a video and a record both without ids
        // match.
        return video != null && info != null && TextUtils.equals(video.getVideo_id(), info.getVideoId());
    }

    /**
     * Gives each video the status of its download record, -1 where it has none; returns the same list.
     */
    public static List<CourseVideo> UpdatePlayDataDownLoadStatus(List<CourseVideo> videos, List<VideoDownloadInfo> infos) {
        // A null list gives null; any other list is changed in place and returned.
        if (videos == null) {
            return null;
        }
        for (CourseVideo video : videos) {
            // -1 stays when there are no records or none match; the first matching record's status
            // wins.
            int state = -1;
            if (infos != null) {
                for (VideoDownloadInfo info : infos) {
                    if (EqualsVideoDownloadInfo(video, info)) {
                        state = info.getStatus();
                        break;
                    }
                }
            }
            // Null entries are skipped here; EqualsVideoDownloadInfo already returns false for
            // them.
            if (video != null) {
                video.setState(state);
            }
        }
        return videos;
    }

    /**
     * Returns the first entry whose part_id matches, or null when none does.
     */
    public static CourseVideo getCourseVideoByPartId(List<CourseVideo> list, String partId) {
        // An empty partId finds nothing, so the "" that getPart_id gives for a null part never
        // matches; entries must be non-null.
        if (!TextUtils.isEmpty(partId) && !CollectionUtils.isEmpty(list)) {
            for (CourseVideo video : list) {
                if (TextUtils.equals(partId, video.getPart_id())) {
                    return video;
                }
            }
        }
        return null;
    }

    public boolean isTrailerVideo() {
        // Compares against VIDEO_TYPE_TRAILER from the video_type field.
        return video_type == VIDEO_TYPE_TRAILER;
    }

    /**
     * A college knowledge-point video carries its knowledge id.
     */
    public boolean isCollegeKnowledgeVideo() {
        return !TextUtils.isEmpty(knowledge_id);
    }

    /**
     * A college training-course video carries its semester and part.
     */
    public boolean isCollegeCourseVideo() {
        return !TextUtils.isEmpty(semester_id) && !TextUtils.isEmpty(part_id);
    }

    /**
     * The clarity the video's addresses offer for the wanted one; without addresses it is kept.
     */
    public int getPriorityPlayClarityType(int clarityType) {
        // VideoUrl decides which clarity to fall back to; a video without addresses keeps the
        // requested one.
        if (videoUrl != null) {
            return videoUrl.getPriorityPlayClarityType(clarityType);
        }
        return clarityType;
    }

    public int getIs_favored() {
        return is_favored;
    }

    public void setIs_favored(int is_favored) {
        this.is_favored = is_favored;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
