/*
 * Reports live-room steps to EltaLixLog's error chain, tagging each report with a page id kept in
 * one static field shared by all callers.
 */
package com.eltalix.yanxishe.modules.course.live

import com.eltalix.debug.klog.EltaLixLog

class LiveStatHelper {
    companion object {
        private var pageId: String? = null

        fun getPageId(): String? {
            return pageId
        }

        fun setPageId(pageId: String?) {
           this.pageId = pageId
        }

        /**
         * Reports one step of a course's live room, with the course id and the step's detail.
         */
        fun log(courseId: String?, text: String?, extra: String?) {
            // With text "join" and extra "seat" the data is "join seat"; a null or empty extra
            // sends the text alone.
            reportEvent(eventCode = courseId, eventData = if (extra.isNullOrEmpty()) text else "$text $extra")
        }

        fun reportEvent(pageId: String? = null, eventCode: String? = null, eventData: String? = null) {
            // Only a non-empty page id replaces the stored one; otherwise the last id is reused,
            // and an unset id is sent as the text null.
            if (pageId != null && pageId.isNotEmpty()) {
                setPageId(pageId)
            }

            try {
                EltaLixLog.reportErrorChain("200000", LiveStatHelper.getPageId().toString(), eventCode, eventData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
