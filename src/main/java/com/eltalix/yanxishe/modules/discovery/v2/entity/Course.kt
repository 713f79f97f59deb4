/*
 * Describes one course that Gson parses from keys such as course_id, title and is_live, with every
 * field nullable. Because it is Serializable, a non-null ImageInfo or NewCourseTeacher must also
 * be Serializable for Java serialization to succeed.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.modules.course.content.entity.NewCourseTeacher
import java.io.Serializable

/**
 * isLive keeps the raw JSON number rather than a Boolean, and watchNum keeps the count as text
 * exactly as it was sent.
 */
data class Course(
        @SerializedName("course_id")
        val courseId: String?,
        @SerializedName("img")
        val courseImg: ImageInfo?,
        @SerializedName("icon_url")
        val iconImgUrl: String?,
        @SerializedName("title")
        val courseTitle: String?,
        @SerializedName("desc")
        val courseDesc: String?,
        @SerializedName("page_url")
        val pageUrl: String?,
        @SerializedName("is_live")
        val isLive: Int?,
        @SerializedName("watch_num")
        val watchNum: String?,
        @SerializedName("teacher")
        val teacher: NewCourseTeacher?
): Serializable
