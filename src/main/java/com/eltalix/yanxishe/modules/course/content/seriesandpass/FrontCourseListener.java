/*
 * Callbacks to update a position, scroll to a course by id, and report that a fragment finished
 * initialising.
 */
package com.eltalix.yanxishe.modules.course.content.seriesandpass;

public interface FrontCourseListener {
    void update(int position);

    void scrollPosition(String courseId);

    void fragmentInitOk();

}
