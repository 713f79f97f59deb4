/*
 * Builds VideoDownloadInfo download records from three sources: an article with audio, a PlayData
 * from the player and a CourseVideo from a course list. Each overload copies ids, names, URL,
 * cover, duration, audio flag and teacher name, and wraps the course fields in a CourseData. It
 * also derives the target folder and file name through FileVideoUtils, so later lookups in
 * FileVideoUtils and EncryptVideoUtils rebuild the same path from the same ids. Articles are filed
 * under the fixed course id ACTION_ART_ID with a localized list name, so all downloaded article
 * audio shares one folder.
 */
package com.eltalix.yanxishe.tools;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;

public class DownloadDataFactory {

    // 静态常量
    public static final String ACTION_ART_ID = "0000000";

    /**
     * Returns null when artDetail is null; otherwise the article becomes an item of the shared
     * ACTION_ART_ID course, with its audio id used as the video id. Unlike the other two overloads
     * it sets no priority, so the record keeps the VideoDownloadInfo default. isAudio picks the
     * suffix: audio id "a7" with isAudio 1 gives "a7.a", and any other value gives "a7.hd".
     */
    public static VideoDownloadInfo getDownloadInfo(ArtDetail artDetail, int isAudio) {
        VideoDownloadInfo videoDownloadInfo =null;
        if (artDetail != null) {
            videoDownloadInfo = new VideoDownloadInfo();
            //将文章当作是课程处理
            String audioList_name = ApplicationContextHolder.getInstance().getApplication().getString(R.string.art_audio_list);
            // The course name comes from an app string resource, so ApplicationContextHolder must
            // already hold the application; the author avatar fills the course avatar slot.
            CourseData courseInfo = new CourseData(ACTION_ART_ID, audioList_name, artDetail.getCoverImg(), artDetail.getAuthorAvatar());
            videoDownloadInfo.setCourseData(courseInfo);
            //视频id
            String videoId = artDetail.getAudioId();
            videoDownloadInfo.setVideoId(videoId);

            videoDownloadInfo.setVideoName(artDetail.getTitle());
            videoDownloadInfo.setArticleId(artDetail.getId());
            videoDownloadInfo.setVideoUrl(artDetail.getAudioUrl());
            videoDownloadInfo.setVideoCover(artDetail.getCoverImg());
            // The folder is StorageCommon.HD_VIDEO + "0000000" + separator, the same for every
            // article.
            videoDownloadInfo.setDestPath(FileVideoUtils.getFilePath(ACTION_ART_ID));
            videoDownloadInfo.setDestFileName(FileVideoUtils.getVideoName(artDetail.getAudioId(), isAudio));
            videoDownloadInfo.setIs_audio(isAudio);
            videoDownloadInfo.setDuration(artDetail.getAudioDuration());
            // Every overload starts a freshly built record at status 0.
            videoDownloadInfo.setStatus(0);
            videoDownloadInfo.setTeacherName(artDetail.getAuthorName());
        }
        return videoDownloadInfo;
    }



    /**
     * playData must be non-null, because its getters are called at once; duration comes from
     * getTime and priority is copied across.
     */
    public static VideoDownloadInfo getDownloadInfo(PlayData playData) {
        String courseId = playData.getCourseId();
        String courseName = playData.getCourseName();
        VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo();

        // courseId is replaced before CourseData and the folder are built from it, so an article's
        // file lands in the ACTION_ART_ID folder and its own id survives only as articleId.
        if (playData.isArticle()) {
            //将文章当作是课程处理
            courseId = ACTION_ART_ID;
            courseName = ApplicationContextHolder.getInstance().getApplication().getString(R.string.art_audio_list);
            videoDownloadInfo.setArticleId(playData.getCourseId());
        }

        CourseData courseInfo = new CourseData(courseId, courseName,
                playData.getCourseImage(), playData.getAvatar());
        videoDownloadInfo.setCourseData(courseInfo);
        videoDownloadInfo.setVideoId(playData.getVideoId());
        videoDownloadInfo.setVideoName(playData.getVideoName());
        videoDownloadInfo.setVideoUrl(playData.getVideoUrl());
        videoDownloadInfo.setVideoCover(playData.getCourseImage());
        videoDownloadInfo.setDestPath(FileVideoUtils.getFilePath(courseId));
        videoDownloadInfo.setDestFileName(FileVideoUtils.getVideoName(playData.getVideoId(), playData.getIsAudio()));
        videoDownloadInfo.setDuration(playData.getTime());
        videoDownloadInfo.setStatus(0);
        videoDownloadInfo.setPriority(playData.getPriority());
        videoDownloadInfo.setIs_audio(playData.getIsAudio());
        videoDownloadInfo.setTeacherName(playData.getTeacherName());
        return videoDownloadInfo;
    }

    /**
     * Plain course video with no article handling: the course id drives both CourseData and the
     * folder, and the cover is the video's own image rather than the course image.
     */
    public static VideoDownloadInfo getDownloadInfo(CourseVideo videoVO) {
        VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo();
        CourseData courseInfo = new CourseData(videoVO.getCourse_id(), videoVO.getCourse_name(),
                videoVO.getCourse_image(), videoVO.getAvatar());
        videoDownloadInfo.setCourseData(courseInfo);
        videoDownloadInfo.setVideoId(videoVO.getVideo_id());
        videoDownloadInfo.setVideoName(videoVO.getTitle());
        videoDownloadInfo.setVideoUrl(videoVO.getFile_url());
        videoDownloadInfo.setVideoCover(videoVO.getVideo_image());
        videoDownloadInfo.setDestPath(FileVideoUtils.getFilePath(videoVO.getCourse_id()));
        videoDownloadInfo.setDestFileName(FileVideoUtils.getVideoName(videoVO.getVideo_id(), videoVO.getIsAudio()));
        videoDownloadInfo.setDuration(videoVO.getTime());
        videoDownloadInfo.setStatus(0);
        videoDownloadInfo.setPriority(videoVO.getPriority());
        videoDownloadInfo.setIs_audio(videoVO.getIsAudio());
        videoDownloadInfo.setTeacherName(videoVO.getTeacherName());
        return videoDownloadInfo;
    }
}
