/*
 * Logs live-video errors through KLog under one fixed event code. It keeps the last non-empty
 * course id in process-wide companion state, so later calls without an id reuse it.
 */
package com.eltalix.yanxishe.modules.course.live

import com.eltalix.debug.klog.KLog

class VideoLiveActivityLog {


    companion object {
        private var courseId:String? = null

        fun getCourseId(): String? {
            return courseId
        }

        fun setCourseId(courseId: String?) {
            this.courseId = courseId
        }

        /**
         * 记录错误日志
         *
         * @param courseId   课程id
         * @param errorName  error名称
         * @param errorInfo  error描述
         */
        fun logError(courseId: String? = null, errorName: String? = null, errorInfo: String? = null) {
            if (!courseId.isNullOrEmpty()) {
                setCourseId(courseId)
            }
            try {
                // toString on a null id gives the text "null", so an event is still sent before
                // any id has been set.
                KLog.logEvent("200000", getCourseId().toString(), errorName, errorInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
