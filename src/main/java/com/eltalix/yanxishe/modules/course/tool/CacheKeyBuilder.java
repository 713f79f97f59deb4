package com.eltalix.yanxishe.modules.course.tool;

public class CacheKeyBuilder {
    public static String buildKey(String string, String courseId) {
        // For example, "notes" and "42" give "notes$course_id:42". A null on either side becomes
        // the text "null".
        return string + "$course_id:" + courseId;
    }
}
