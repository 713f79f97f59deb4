/*
 * Joins a prefix and a course id into one channel id. For example, "p" and "12" give
 * "p$course_id:12". A null argument is appended as "null".
 */
package com.eltalix.yanxishe.modules.course.tool;

public class ChannelFormartHelper {


    public static String buildChannelId(String prefix, String courseId) {

        StringBuilder sb = new StringBuilder();

        sb.append(prefix);
        sb.append("$");
        sb.append("course_id:");
        sb.append(courseId);

        return sb.toString();
    }
}
