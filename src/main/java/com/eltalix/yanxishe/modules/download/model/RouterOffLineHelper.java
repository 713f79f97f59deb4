/*
 * Turns stored download records into CourseVideo objects and opens the matching offline screen for
 * a tapped row. openDownloadList checks the index first. Records of video type 1 go to the
 * knowledge-detail skip and type 2 to the course-detail skip, each with the whole list. Any other
 * type opens the player with only the records whose audio value matches the tapped one.
 * toCourseVideo is the field mapping shared by toCourseVideoList and the player path, while
 * openByVideoType builds its own objects: it leaves out scene, company, is_fm and online time, and
 * adds the live course id.
 */
package com.eltalix.yanxishe.modules.download.model;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.tool.CourseSkipHelper;
import com.eltalix.yanxishe.modules.course.tool.DownloadSkipHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class RouterOffLineHelper {

    /**
     * Used only as the navigation context for the skip helpers.
     */
    private Context context;

    public RouterOffLineHelper(Context context) {
        this.context = context;
    }

    /**
     * The first element gets isFirst and the last gets isLast, so a one-element list gets both
     * flags and an empty list returns an empty result.
     */
    public static ArrayList<CourseVideo> toCourseVideoList(List<VideoDownloadInfo> videoDownloadInfos) {
        ArrayList<CourseVideo> courseVideos = new ArrayList<>();
        for (int i = 0; i < videoDownloadInfos.size(); i++) {
            VideoDownloadInfo downloadInfo = videoDownloadInfos.get(i);
            CourseVideo courseVideo = toCourseVideo(downloadInfo, downloadInfo.getIs_audio());
            if (i == 0) {
                courseVideo.setIsFirst(true);
            }
            if (i == videoDownloadInfos.size() - 1) {
                courseVideo.setIsLast(true);
            }

            courseVideos.add(courseVideo);
        }
        return courseVideos;
    }

    /**
     * getCourseData() must not be null, since most fields come from it. The audio value comes from
     * the argument, not the record, and the timestamp and duration in seconds are cast to int.
     */
    public static CourseVideo toCourseVideo(VideoDownloadInfo info, int isAudio) {
        CourseVideo courseVideo = new CourseVideo();
        courseVideo.setIsAudio(isAudio);
        courseVideo.setSceneId(info.getCourseData().getScene_id());
        courseVideo.setSku_mode(info.getCourseData().getSku_mode());
        courseVideo.setCompanyId(info.getCourseData().getCompany_id());
        courseVideo.setCourse_id(info.getCourseData().getCourseId());

        courseVideo.setVideo_id(info.getVideoId());
        courseVideo.setTitle(info.getVideoName());
        courseVideo.setCourse_image(info.getCourseData().getAlbumCover());
        courseVideo.setClient_time((int)info.getTimestamp());
        courseVideo.setAvatar(info.getCourseData().getAvatar());
        courseVideo.setTeacherName(info.getTeacherName());
        courseVideo.setCourse_name(info.getCourseData().getAlbumName());

        courseVideo.setTime(info.getDuration());
        courseVideo.setDuration((int)info.getDuration_second());

        courseVideo.setPart_id(info.getVideoPartId());

        courseVideo.setSemester_id(info.getCourseData().getSemesterId());

        courseVideo.setKnowledge_id(info.getVideoknowledgeId());

        courseVideo.setSeries_id(info.getCourseData().getSeriesId());
        courseVideo.setIs_Fm(info.getCourseData().getIs_fm());
        courseVideo.setType(info.getVideoType());

        courseVideo.setBack_image(info.getBack_image());
        courseVideo.setOnline_time(info.getOnline_time());
        return courseVideo;
    }

    /**
     * Every record is included whatever its type or audio value, so pos is passed on unchanged as
     * the start index. Types other than 1 and 2 reach no navigation.
     */
    private void openByVideoType(final int pos, List<VideoDownloadInfo> videoDownloadInfoList) {
        ArrayList<CourseVideo> videos = new ArrayList<>();
        int videoType = videoDownloadInfoList.get(pos).getVideoType();

        for (int i = 0; i < videoDownloadInfoList.size(); i++) {
            VideoDownloadInfo info = videoDownloadInfoList.get(i);
            int isAudio = info.getIs_audio();

            CourseVideo video = new CourseVideo();
            video.setIsAudio(isAudio);
            video.setSku_mode(info.getCourseData().getSku_mode());
            video.setCourse_id(info.getCourseData().getCourseId());

            video.setVideo_id(info.getVideoId());
            video.setTitle(info.getVideoName());
            video.setCourse_image(info.getCourseData().getAlbumCover());
            video.setClient_time((int)info.getTimestamp());
            video.setAvatar(info.getCourseData().getAvatar());
            video.setTeacherName(info.getTeacherName());
            video.setCourse_name(info.getCourseData().getAlbumName());

            // Overwrites the course-level sku_mode set above with the record's own value.
            video.setSku_mode(info.getSku_mode());
            video.setTime(info.getDuration());
            video.setDuration((int)info.getDuration_second());

            video.setPart_id(info.getVideoPartId());

            video.setSemester_id(info.getCourseData().getSemesterId());

            video.setKnowledge_id(info.getVideoknowledgeId());

            video.setSeries_id(info.getCourseData().getSeriesId());
            video.setType(info.getVideoType());

            video.setBack_image(info.getBack_image());
            video.setLive_course_id(info.getCourseData().getLive_course_id());

            videos.add(video);
        }

        if (videoType == 1) {
            CourseSkipHelper.skipToOfflineTrainKnowledgeDetail(context, videos, pos);
        } else if (videoType == 2) {
            CourseSkipHelper.skipToOfflineTrainCourseDetail(context, videos, pos);
        }
    }

    /**
     * Example: records [audio A, video B, audio C] with pos 2 keep A and C, and targetIndex
     * becomes 1 because C is the second item kept. If no kept video id matches, targetIndex stays
     * 0; if ids repeat, the last match wins.
     */
    private void openAudioList(int pos, List<VideoDownloadInfo> videoDownloadInfoList) {
        ArrayList<CourseVideo> videos = new ArrayList<>();
        VideoDownloadInfo currentDownloadInfo = videoDownloadInfoList.get(pos);
        int targetIndex = 0;
        int isAudio = currentDownloadInfo.getIs_audio();
        for (int i = 0; i < videoDownloadInfoList.size(); i++) {
            VideoDownloadInfo lowDownloadInfo = videoDownloadInfoList.get(i);

            if (isAudio != lowDownloadInfo.getIs_audio()) {
                continue;
            }

            CourseVideo video = RouterOffLineHelper.toCourseVideo(lowDownloadInfo, isAudio);
            if (TextUtils.equals(currentDownloadInfo.getVideoId(), video.getVideo_id())) {
                targetIndex = videos.size();
            }
            videos.add(video);
        }

        DownloadSkipHelper.navigateToPlayer(context, targetIndex, isAudio, videos);
    }

    //  跳转播放界面---播放
    public void openDownloadList(int pos, List<VideoDownloadInfo> videoDownloadInfoList) {
        // Returns without action unless ArrayUtils accepts pos as an index into the list.
        if (!ArrayUtils.isValidIndex(videoDownloadInfoList, pos)) return;

        int videoType = videoDownloadInfoList.get(pos).getVideoType();

        if (videoType == 1
                || videoType == 2) {
            openByVideoType(pos, videoDownloadInfoList);
        } else {
            openAudioList(pos, videoDownloadInfoList);
        }
    }
}
