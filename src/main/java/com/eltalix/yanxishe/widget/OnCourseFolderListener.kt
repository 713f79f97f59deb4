/*
 * Single-method callback for an add request; the implementer decides what gets created.
 */
package com.eltalix.yanxishe.widget

interface OnCourseFolderListener {
    /**
     * tip:新增根目录或者课程目录
     */
    fun onCourseAdd()
}
