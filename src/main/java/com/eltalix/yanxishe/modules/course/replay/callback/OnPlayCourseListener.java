/*
 * Asks the listener to play the course with the given id.
 */
package com.eltalix.yanxishe.modules.course.replay.callback;

public interface OnPlayCourseListener {
    void onPlayCourse(String courseId);
}
