/*
 * Produces the VideoDownloadInfo record for one CourseVideo. obtainDownloadInfo first asks
 * DownloadDaoHelper for a record keyed by course id, video id and audio flag. A record that is
 * found keeps its stored fields and only has its scene, SKU and company values refreshed. When
 * none is found, buildDownloadInfo creates a fresh record from the video.
 */
package download;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrl;
import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import video.download.crypto.DownloadPathUtils;

public class DownloadInfoBuilder {
    /**
     * Copies course-level data into a CourseData and video-level data into the record. The isAudio
     * flag, where 1 means audio, chooses both the URL and the file size.
     */
    private static VideoDownloadInfo buildDownloadInfo(CourseVideo courseVideo) {
        VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo();

        CourseData data = new CourseData();
        data.setSemesterId(courseVideo.getSemester_id());
        data.setSeriesId(courseVideo.getSeries_id());
        data.setLive_course_id(courseVideo.getLive_course_id());
        data.setAlbumName(courseVideo.getCourse_name());
        data.setAlbumCover(courseVideo.getCourse_image());
        data.setAvatar(courseVideo.getAvatar());
        data.setTeacherName(courseVideo.getTeacherName());
        data.setTeacherPosition(courseVideo.getTeacherPosition());
        data.setVideoCount(courseVideo.getVideo_count());
        data.setIs_series(courseVideo.getIs_series());
        data.setIs_fm(courseVideo.getIs_Fm());
        data.setCourseId(courseVideo.getCourse_id());
        data.setSeries_type(courseVideo.getSeries_type());
        data.setScene_id(courseVideo.getSceneId());
        data.setSku_mode(courseVideo.getSku_mode());
        data.setSku_name(courseVideo.getSku_name());
        data.setCompany_id(courseVideo.getCompanyId());

        videoDownloadInfo.setCourseData(data);
        videoDownloadInfo.setVideoId(courseVideo.getVideo_id());
        videoDownloadInfo.setVideoName(courseVideo.getTitle());
        videoDownloadInfo.setBack_image(courseVideo.getBack_image()); // 设置背景图
        videoDownloadInfo.setOnline_time(courseVideo.getOnline_time()); // 设置上线时间

        //视频或者音频的下载地址
        VideoUrl videoUrl = courseVideo.getVideoUrl();
        // Any value other than 1 takes the HD video URL.
        if (courseVideo.getIsAudio() == 1) {
            //音频地址
            videoDownloadInfo.setVideoUrl(videoUrl.getDecrypt_Ad_url());
        } else {
            videoDownloadInfo.setVideoUrl(videoUrl.getDecrypt_Hd_url());
        }

        //封面
        videoDownloadInfo.setVideoCover(courseVideo.getCourse_image());
        //文件下载目录
        videoDownloadInfo.setDestPath(DownloadPathUtils.getDownloadDir(courseVideo.getCourse_id()));
        //文件保存名字
        videoDownloadInfo.setDestFileName(DownloadPathUtils.getVideoFileName(courseVideo.getVideo_id(), courseVideo.getIsAudio()));
        //时长
        videoDownloadInfo.setDuration(courseVideo.getTime());
        // getTime and getDuration fill separate fields, and getTime is stored a second time as
        // time below.
        videoDownloadInfo.setDuration_second(courseVideo.getDuration());
        //初始状态
        videoDownloadInfo.setStatus(0);
        //设置优先级(一个课程内的序号)
        videoDownloadInfo.setPriority(courseVideo.getPriority());
        videoDownloadInfo.setIs_audio(courseVideo.getIsAudio());
        videoDownloadInfo.setTeacherName(courseVideo.getTeacherName());
        videoDownloadInfo.setTime(courseVideo.getTime());
        videoDownloadInfo.setTeacherPosition(courseVideo.getTeacherPosition());
        videoDownloadInfo.setSku_mode(courseVideo.getSku_mode());
        videoDownloadInfo.setSku_name(courseVideo.getSku_name());


        videoDownloadInfo.setVideoType(courseVideo.getType());

        videoDownloadInfo.setVideoPartId(courseVideo.getPart_id());
        videoDownloadInfo.setVideoknowledgeId(courseVideo.getKnowledge_id());
        // The size follows the same choice as the URL above: audio size for 1, HD size otherwise.
        if(courseVideo.getIsAudio() == 1) {
            videoDownloadInfo.setFileSize(courseVideo.getAudio_size());
        } else {
            videoDownloadInfo.setFileSize(courseVideo.getVideo_hd_size());
        }

        return videoDownloadInfo;
    }

    /**
     * Returns the stored record when one exists, so every field other than the four CourseData
     * values set below stays as it was stored. Scene id, SKU mode and name, and company id are
     * overwritten from the current video on every call.
     */
    public static VideoDownloadInfo obtainDownloadInfo(CourseVideo courseVideo) {
        VideoDownloadInfo downloadInfo = DownloadDaoHelper.getVideoInfo(courseVideo.getCourse_id(), courseVideo.getVideo_id(), courseVideo.getIsAudio());
        if (downloadInfo != null) {
            downloadInfo.getCourseData().setScene_id(courseVideo.getSceneId());
            downloadInfo.getCourseData().setSku_mode(courseVideo.getSku_mode());
            downloadInfo.getCourseData().setSku_name(courseVideo.getSku_name());
            downloadInfo.getCourseData().setCompany_id(courseVideo.getCompanyId());
            return downloadInfo;
        }

        // Nothing is saved here, and the fresh record starts at status 0.
        return buildDownloadInfo(courseVideo);
    }
}
