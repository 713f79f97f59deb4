/*
 * Turns a teacher list into a display string; a null or empty list gives an empty string. One
 * teacher gives name and position, with the name wrapped in b tags on the course detail page.
 * Several teachers give their names only, joined by 、.
 */
package coursedata;

import com.eltalix.yanxishe.comdata.BDCourseTeacher;

import java.util.List;

public class TeacherNameFormatter {

    public static String formatTeacherNames(List<BDCourseTeacher> list, boolean isCourseDetail) {
        if (list==null){
            return "";
        }
        String name = "";
        if (list.size() == 1) {
            if (isCourseDetail) {
                name = "<b>" + list.get(0).getTeacher_name() + "</b>" + "  " + list.get(0).getTeacher_position();
            } else {
                name = list.get(0).getTeacher_name() + "  " + list.get(0).getTeacher_position();
            }
        }
        if (list.size() > 1) {
            for(BDCourseTeacher bdCourseTeacher: list) {
                name = name + "、" + bdCourseTeacher.getTeacher_name();
            }
        }
        // The loop puts a 、 before every name, so the leading one is stripped here; for [A, B] the
        // result is A、B.
        if (name.startsWith("、")) {
            name = name.replaceFirst("、", "");
        }
        return name;
    }
}
