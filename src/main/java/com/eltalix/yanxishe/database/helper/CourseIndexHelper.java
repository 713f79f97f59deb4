/*
 * Keeps, per course, the ordered list of its videos in the CourseIndexModel table through LitePal:
 * add writes one row per video, getDataByCourseId reads them back, and deleteByCourseId clears
 * them.
 */
package com.eltalix.yanxishe.database.helper;

import com.eltalix.yanxishe.database.model.CourseIndexModel;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CourseIndexHelper {

    private static String NAME_COURSE_ID = "courseId";

    public static List<CourseIndexModel> getDataByCourseId(String courseId) {
        return DataSupport.where(NAME_COURSE_ID + " = ?", courseId).find(CourseIndexModel.class);
    }


    /**
     * Positions are 1-based text ("1" for the first video, "3" for the third), so sorting that
     * column as text puts "10" before "2"; add never removes earlier rows, so call
     * deleteByCourseId first to replace a list.
     */
    public static void add(List<CourseVideo> videoList, String courseId) {
        for (int i = 0; i < videoList.size(); i++) {
            CourseVideo temp = videoList.get(i);
            CourseIndexModel model = new CourseIndexModel();
            model.setCourseId(courseId);
            model.setVideoId(temp.getVideo_id());
            model.setIndex(String.valueOf(i + 1));
            model.setVideoType(temp.getVideo_type());
            model.setVideoNo(temp.getVideo_no());
            model.save();
        }
    }

    public static void deleteByCourseId(String courseId) {
        DataSupport.deleteAll(CourseIndexModel.class, NAME_COURSE_ID + " = ?", courseId);
    }
}
