/*
 * Produces the VideoDownloadInfo a download runs on from a CourseVideo, preferring the record
 * already stored for that course, video and audio flag. obtainDownloadInfo returns a stored record
 * with its progress and status kept and only its scene, SKU and company fields refreshed.
 * buildDownloadInfo otherwise assembles a new record with status 0, its destination path and the
 * catalogue size.
 */
package com.eltalix.yanxishe.modules.download.model;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrl;
import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.utils.FileVideoUtils;

/**
 * 下载数据构建类
 *
 */

public class DownloadDataFactory {

	/**
	 * 构建DownloadInfo
	 */
	private static VideoDownloadInfo buildDownloadInfo(CourseVideo downloadInfo) {

		// Course-level fields go into a CourseData and per-file fields onto the VideoDownloadInfo,
		// and nothing is written to the database here.
		VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo();

		CourseData courseData = new CourseData();
		courseData.setSemesterId(downloadInfo.getSemester_id());
		courseData.setSeriesId(downloadInfo.getSeries_id());
		courseData.setLive_course_id(downloadInfo.getLive_course_id());
		courseData.setAlbumName(downloadInfo.getCourse_name());
		courseData.setAlbumCover(downloadInfo.getCourse_image());
		courseData.setAvatar(downloadInfo.getAvatar());
		courseData.setTeacherName(downloadInfo.getTeacherName());
		courseData.setTeacherPosition(downloadInfo.getTeacherPosition());
		courseData.setVideoCount(downloadInfo.getVideo_count());
		courseData.setIs_series(downloadInfo.getIs_series());
		courseData.setIs_fm(downloadInfo.getIs_Fm());
		courseData.setCourseId(downloadInfo.getCourse_id());
		courseData.setSeries_type(downloadInfo.getSeries_type());
		courseData.setScene_id(downloadInfo.getSceneId());
		courseData.setSku_mode(downloadInfo.getSku_mode());
		courseData.setSku_name(downloadInfo.getSku_name());
		courseData.setCompany_id(downloadInfo.getCompanyId());

		videoDownloadInfo.setCourseData(courseData);
		videoDownloadInfo.setVideoId(downloadInfo.getVideo_id());
		videoDownloadInfo.setVideoName(downloadInfo.getTitle());
		videoDownloadInfo.setBack_image(downloadInfo.getBack_image());
		videoDownloadInfo.setOnline_time(downloadInfo.getOnline_time());

		VideoUrl videoUrl = downloadInfo.getVideoUrl();
		// An isAudio of 1 picks the audio URL and any other value the HD video URL; the same test
		// chooses the file size below.
		if (downloadInfo.getIsAudio() == 1) {
			videoDownloadInfo.setVideoUrl(videoUrl.getDecrypt_Ad_url());
		} else {
			videoDownloadInfo.setVideoUrl(videoUrl.getDecrypt_Hd_url());
		}

		videoDownloadInfo.setVideoCover(downloadInfo.getCourse_image());
		// The directory depends only on the course id, and the file name on both the video id and
		// the audio flag.
		videoDownloadInfo.setDestPath(FileVideoUtils.getCourseDirPath(downloadInfo.getCourse_id()));
		videoDownloadInfo.setDestFileName(FileVideoUtils.getVideoFileName(downloadInfo.getVideo_id(), downloadInfo.getIsAudio()));
		videoDownloadInfo.setDuration(downloadInfo.getTime());
		videoDownloadInfo.setDuration_second(downloadInfo.getDuration());
		// Status 0 means DownLoadThread.download returns at once until the caller sets status 1.
		videoDownloadInfo.setStatus(0);
		videoDownloadInfo.setPriority(downloadInfo.getPriority());
		videoDownloadInfo.setIs_audio(downloadInfo.getIsAudio());
		videoDownloadInfo.setTeacherName(downloadInfo.getTeacherName());
		videoDownloadInfo.setTime(downloadInfo.getTime());
		videoDownloadInfo.setTeacherPosition(downloadInfo.getTeacherPosition());
		videoDownloadInfo.setSku_mode(downloadInfo.getSku_mode());
		videoDownloadInfo.setSku_name(downloadInfo.getSku_name());
		videoDownloadInfo.setVideoType(downloadInfo.getType());
		videoDownloadInfo.setVideoPartId(downloadInfo.getPart_id());
		videoDownloadInfo.setVideoknowledgeId(downloadInfo.getKnowledge_id());
		if (downloadInfo.getIsAudio() == 1) {
			// This catalogue size stands until a fresh download, with downSize 0, replaces it with
			// Content-Length.
			videoDownloadInfo.setFileSize(downloadInfo.getAudio_size());
		} else {
			videoDownloadInfo.setFileSize(downloadInfo.getVideo_hd_size());
		}

		return videoDownloadInfo;
	}

	/**
	 * 获取最终下载模型对象，如果数据库中已存在，则取数据库中的对象，否则，构建新的对象
	 */
	public static VideoDownloadInfo obtainDownloadInfo(CourseVideo mCourseVideo) {

		// Looks up by course id, video id and audio flag, so audio and video of one lecture are
		// separate records.
		VideoDownloadInfo downloadInfo = DownloadDaoHelper.queryDownloadInfo(
				mCourseVideo.getCourse_id(), mCourseVideo.getVideo_id(), mCourseVideo.getIsAudio());

		// A stored record keeps its progress, path and status; only scene, SKU and company are
		// copied from the current CourseVideo.
		if (downloadInfo != null) {
			//重新绑定
			downloadInfo.getCourseData().setScene_id(mCourseVideo.getSceneId());
			downloadInfo.getCourseData().setSku_mode(mCourseVideo.getSku_mode());
			downloadInfo.getCourseData().setSku_name(mCourseVideo.getSku_name());
			downloadInfo.getCourseData().setCompany_id(mCourseVideo.getCompanyId());

			return downloadInfo;
		}
		// No match means a new, unsaved record built from the CourseVideo.
		return buildDownloadInfo(mCourseVideo);
	}

}
