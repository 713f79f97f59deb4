/*
 * Holds the course and video values used when sharing from a course, and is Serializable so it can
 * travel in a Bundle. Only courseId, videoId, skuMode and companyId are in the primary
 * constructor. The data-class equals, hashCode, copy and toString therefore use just those four
 * and ignore the title, URL, snapshot path, timestamp and extraParam. The secondary constructors
 * all end in the primary one, and the longest then sets the extra fields.
 */
package com.eltalix.yanxishe.modules.course.share.bean

import app.common.TimeFormatter
import java.io.Serializable

data class CourseShareParam(
    var courseId: String? = null,
    var videoId: String? = null,
    var skuMode: String? = null,
    var companyId: Int = 0
) : Serializable {

    var videoTitle: String? = null

    var snapShotBitmapPath: String? = null

    var videoUrl: String? = null

    /**
     * Defaults to -1 when no timestamp is given; getFormatCurrentTime passes the raw value, -1
     * included, to TimeFormatter.
     */
    var currentTimestamp: Long = -1

    fun getFormatCurrentTime(): String {
        return TimeFormatter.formatMinuteSecondMillis(currentTimestamp)
    }

    var showShareCurrentTimestamp: Boolean = true

    //附加参数
    var extraParam: String = ""

    /**
     * Leaves skuMode null and companyId 0.
     */
    constructor(courseId: String? = null, videoId: String? = null) : this(courseId, videoId, null, 0)


    /**
     * videoUrl comes before snapShotBitmapPath in this parameter list, so positional callers must
     * follow that order.
     */
    constructor(
        courseId: String? = null,
        videoId: String? = null,
        skuMode: String? = null,
        companyId: Int = 0,
        videoTitle: String? = null,
        videoUrl: String? = null,
        snapShotBitmapPath: String? = null,
        currentTimestamp: Long = -1
    ) : this(courseId, videoId, skuMode, companyId) {
        this.videoTitle = videoTitle
        this.snapShotBitmapPath = snapShotBitmapPath
        this.currentTimestamp = currentTimestamp
        this.videoUrl = videoUrl
    }

    /**
     * Works like the constructor above, with snapShotBitmapPath always null.
     */
    constructor(
        courseId: String? = null,
        videoId: String? = null,
        skuMode: String? = null,
        companyId: Int = 0,
        videoTitle: String? = null,
        videoUrl: String? = null,
        currentTimestamp: Long = -1
    ) : this(
        courseId,
        videoId,
        skuMode,
        companyId,
        videoTitle,
        videoUrl,
        null,
        currentTimestamp
    )
}
