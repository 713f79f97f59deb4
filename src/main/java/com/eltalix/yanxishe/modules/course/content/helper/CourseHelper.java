package com.eltalix.yanxishe.modules.course.content.helper;

import com.eltalix.yanxishe.comdata.BDCourseTeacher;

import java.util.List;

public class CourseHelper {


    /**
     * Returns "" for null or empty input. One teacher gives "name  position", with the name in
     * bold tags when useFontStyle is set. Several give names only, joined by "、", e.g. "A、B".
     */
    public static String formatTeacherNames(List<BDCourseTeacher> teachers, boolean useFontStyle) {
        String name = "";
        if (teachers == null) {
            return name;
        }

        if (teachers.size() == 1) {
            if (useFontStyle) {
                name = "<b>" + teachers.get(0).getTeacher_name() + "</b>  " + teachers.get(0).getTeacher_position();
            } else {
                name = teachers.get(0).getTeacher_name() + "  " + teachers.get(0).getTeacher_position();
            }
        }

        if (teachers.size() > 1) {
            for (BDCourseTeacher teacher : teachers) {
                name += ("、" + teacher.getTeacher_name());
            }
        }

        // The loop puts a "、" before every name, so the first one is dropped here.
        if (name.startsWith("、")) {
            name = name.replaceFirst("、", "");
        }

        return name;
    }

}
