/*
 * Turns a BDCourse into analytics EventProperties: id, title, teachers, SKU mode, play permission,
 * school time, series info, tags and a derived class status string. A null course gives an empty
 * property set rather than null, so callers can always pass the result on.
 */
package app.course.analytics;

import app.common.CollectionUtils;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.comdata.BDSeriesInfo;

/**
 * 课程事件构造器
 */

public class CourseEventBuilder {

    public static EventProperties buildCourseProperties(BDCourse data) {
        EventProperties p = new EventProperties();
        if (null != data) {
            p.put("course_id", data.getCourse_id());
            p.put("course_title", data.getTitle());
            // With a teacher list, names and positions are each joined with a ';' after every
            // entry, so two teachers give "A;B;". Otherwise the course's single teacher name and
            // position fields are used.
            if (!CollectionUtils.isEmpty(data.getTeacher_list())) {
                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder titleBuilder = new StringBuilder();
                for (BDCourseTeacher teacher : data.getTeacher_list()) {
                    nameBuilder.append(teacher.getTeacher_name()).append(";");
                    titleBuilder.append(teacher.getTeacher_position()).append(";");
                }
                p.put("course_teacher_name", nameBuilder.toString());
                p.put("course_teacher_title", titleBuilder.toString());
            } else {
                p.put("course_teacher_name", data.getTeacher_name());
                p.put("course_teacher_title", data.getTeacher_position());
            }
            p.put("course_sku_mode", data.getSku_mode());
            p.put("allow_play", String.valueOf(data.getAllow_play()));
            p.put("course_school_time", data.getStandard_school_time());
            BDSeriesInfo series_info = data.getSeries_info();
            // Series keys are added only when series info exists, so events for courses without it
            // omit all three keys.
            if (null != series_info) {
                p.put("is_series", String.valueOf(series_info.getIs_series()));
                p.put("series_parent_id", series_info.getParent_id());
                p.putInt("series_type", series_info.getSeries_type());
            }
            // Tags are put as the list itself, and only when the list is non-empty.
            if (!CollectionUtils.isEmpty(data.getTag_list())) {
                p.put("course_tag", data.getTag_list());
            }
            p.put("class_status", getClassStatus(data));
        }
        return p;
    }

    /**
     * A type below 100 is treated as non-replay: state_control 3 or 7 maps to "order", 1 to
     * "live", and any other value to "enroll". A type of 100 or more is "replay" whatever its
     * state_control.
     */
    private static String getClassStatus(BDCourse data) {
        String classStatus;
        if (data.getType() < 100) {//非回放
            int state_control = data.getState_control();
            if (state_control == 3 || state_control == 7) {
                classStatus = "order";
            } else if (state_control == 1) {//直播中
                classStatus = "live";
            } else {
                classStatus = "enroll";
            }
        } else {
            classStatus = "replay";
        }
        return classStatus;
    }
}
