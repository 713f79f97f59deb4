/*
 * Converts three kinds of source data into a VideoDownloadInfo download record: an article's
 * audio, a generic play item, or one video of a course. Article audio is always filed under the
 * shared ACTION_ART_ID pseudo-course with a localized list name, while course media keeps its real
 * course id. In every overload, the destination folder comes from that course id and the file name
 * from the media id plus the audio flag, so one item always maps to the same file. Each record
 * starts with status 0.
 */
package com.eltalix.yanxishe.modules.download.utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;
import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.FileVideoUtils;

public class DownloadDataFactory {
    /**
     * Pseudo-course id that groups all downloaded article audio into one course entry and one
     * storage folder.
     */
    public static final String ACTION_ART_ID = "0000000";

    /**
     * Returns null for a null article, the only overload with such a guard; no priority is set
     * here, unlike the other two overloads.
     */
    public static VideoDownloadInfo getDownloadInfo(ArtDetail data, int audioType) {
        if (data == null) {
            return null;
        }
        VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo();
        String courseName = ApplicationContextHolder.getInstance().getApplication().getString(R.string.art_audio_list);
        // The article's cover doubles as the course cover, and the author avatar stands in for the
        // teacher image.
        CourseData courseData = new CourseData(ACTION_ART_ID, courseName, data.getCoverImg(), data.getAuthorAvatar());
        videoDownloadInfo.setCourseData(courseData);

        // The audio id, not the article id, is the media id, so the file name and lookups follow
        // the audio; the article id is kept separately.
        videoDownloadInfo.setVideoId(data.getAudioId());
        videoDownloadInfo.setVideoName(data.getTitle());
        videoDownloadInfo.setArticleId(data.getId());
        videoDownloadInfo.setVideoUrl(data.getAudioUrl());
        videoDownloadInfo.setVideoCover(data.getCoverImg());
        videoDownloadInfo.setDestPath(FileVideoUtils.getFilePath(ACTION_ART_ID));
        // audioType picks the file naming for audio versus video, and the same value is stored as
        // the record's audio flag.
        videoDownloadInfo.setDestFileName(FileVideoUtils.getVideoName(data.getAudioId(), audioType));
        videoDownloadInfo.setIs_audio(audioType);
        videoDownloadInfo.setDuration(data.getAudioDuration());
        videoDownloadInfo.setStatus(0);
        videoDownloadInfo.setTeacherName(data.getAuthorName());
        return videoDownloadInfo;
    }

    /**
     * For articles the play item's course id actually holds the article id, so it is moved to
     * articleId and the course id is replaced with ACTION_ART_ID. For example, course id "42" with
     * isArticle true gives articleId "42" and a path from ACTION_ART_ID.
     */
    public static VideoDownloadInfo getDownloadInfo(PlayData data) {
        String course_id = data.getCourseId();
        String course_title = data.getCourseName();
        VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo();
        //处理文章相关内容
        if (data.isArticle()) {
            course_id = ACTION_ART_ID;
            course_title = ApplicationContextHolder.getInstance().getApplication().getString(R.string.art_audio_list);
            videoDownloadInfo.setArticleId(data.getCourseId());
        }

        CourseData courseData = new CourseData(course_id, course_title, data.getCourseImage(), data.getAvatar());
        videoDownloadInfo.setCourseData(courseData);

        videoDownloadInfo.setVideoId(data.getVideoId());
        videoDownloadInfo.setVideoName(data.getVideoName());
        videoDownloadInfo.setVideoUrl(data.getVideoUrl());
        videoDownloadInfo.setVideoCover(data.getCourseImage());
        // Uses the possibly rewritten course_id, so article audio lands in the shared article
        // folder rather than one per article.
        videoDownloadInfo.setDestPath(FileVideoUtils.getFilePath(course_id));
        videoDownloadInfo.setDestFileName(FileVideoUtils.getVideoName(data.getVideoId(), data.getIsAudio()));
        videoDownloadInfo.setDuration(data.getTime());
        videoDownloadInfo.setStatus(0);
        videoDownloadInfo.setPriority(data.getPriority());
        videoDownloadInfo.setIs_audio(data.getIsAudio());
        videoDownloadInfo.setTeacherName(data.getTeacherName());

        return videoDownloadInfo;
    }

    /**
     * Teacher data prefers the first entry of the course's teacher list and falls back to the
     * single teacher fields on the course meta when the list is null or empty. No null guard here:
     * a null video or detail throws.
     */
    public static VideoDownloadInfo getDownloadInfo(CourseVideo courseVideo, CourseDetail mCourseDetail) {
        String teacherName;
        String teacherImageUrl;
        //课程数据获取
        CourseBase mCourseBase = mCourseDetail.getCourse_meta();
        if (mCourseBase.getTeacher_list() != null && mCourseBase.getTeacher_list().size() > 0) {
            teacherName = mCourseBase.getTeacher_list().get(0).getTeacher_name();
            teacherImageUrl = mCourseBase.getTeacher_list().get(0).getTeacher_head_image();
        } else {
            teacherName = mCourseBase.getTeacher_name();
            teacherImageUrl = mCourseBase.getTeacher_head_image();
        }

        VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo();
        CourseData courseData = new CourseData(mCourseBase.getCourse_id(),
                mCourseBase.getTitle(),
                mCourseBase.getCover_image(),
                teacherImageUrl);
        videoDownloadInfo.setCourseData(courseData);

        videoDownloadInfo.setVideoId(courseVideo.getVideo_id());
        videoDownloadInfo.setVideoName(courseVideo.getTitle());
        videoDownloadInfo.setVideoUrl(courseVideo.getFile_url());
        videoDownloadInfo.setVideoCover(courseVideo.getVideo_image());
        // The folder comes from the video's own course id, while CourseData above uses the course
        // meta's id.
        videoDownloadInfo.setDestPath(FileVideoUtils.getFilePath(courseVideo.getCourse_id()));
        videoDownloadInfo.setDestFileName(FileVideoUtils.getVideoName(courseVideo.getVideo_id(), courseVideo.getIsAudio()));
        videoDownloadInfo.setDuration(courseVideo.getTime());
        videoDownloadInfo.setStatus(0);
        videoDownloadInfo.setPriority(courseVideo.getPriority());
        videoDownloadInfo.setIs_audio(courseVideo.getIsAudio());
        videoDownloadInfo.setTeacherName(teacherName);
        return videoDownloadInfo;
    }
}
