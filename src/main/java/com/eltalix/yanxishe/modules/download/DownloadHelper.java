package com.eltalix.yanxishe.modules.download;

import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseMeta;
import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.yanxishe.modules.download.database.CourseDownloadInfo;

/**
 * Keeps a company course's info (title, cover, teacher) on the device, as the downloads list shows
 * it beside the course's downloaded lessons.
 */
public class DownloadHelper {

    public static void saveCourse(HDCompanyCourseDetail detail, int companyId) {
        HDCompanyCourseMeta meta = detail == null ? null : detail.getCourse_meta();
        if (meta == null) {
            return;
        }
        CourseData courseData = new CourseData();
        courseData.setCourseId(meta.getCourse_id());
        courseData.setAlbumName(meta.getTitle());
        courseData.setAlbumCover(meta.getCover_image());
        courseData.setAvatar(meta.getTeacher_head_image());
        courseData.setTeacherName(meta.getTeacher_name());
        courseData.setCompany_id(companyId);
        CourseDownloadInfo.saveToLocal(courseData);
    }
}
