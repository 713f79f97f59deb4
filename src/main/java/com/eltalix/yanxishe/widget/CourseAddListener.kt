/*
 * A single callback, onCourseAdd, with no arguments and no result.
 */
package com.eltalix.yanxishe.widget

interface CourseAddListener {
    fun onCourseAdd()
}
