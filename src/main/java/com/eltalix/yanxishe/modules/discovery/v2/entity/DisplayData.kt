/*
 * Holds one parsed display payload for the discovery page, with one nullable field per card kind.
 * Gson fills each field from the JSON key named in its annotation. Being Serializable, it can be
 * passed whole through Java serialization as long as every card type it holds is serializable too.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.modules.member.bean.HDMemberSimplePictureCardData
import java.io.Serializable

/**
 * Parsing goes by the annotated key, not the property name, so "play_back_card" fills
 * recentlyCourseCard and "explore_course_new_card" fills playingCourseCard. Any key missing from
 * the JSON leaves its field null.
 */
data class DisplayData(@SerializedName("icon_card") val iconCard: IconCard?,
                       @SerializedName("course_entrance_card") val courseEntranceCard: CourseEntranceCard?,
                       @SerializedName("play_back_card") val recentlyCourseCard: RecentlyCourseCard?,
                       @SerializedName("studying_card") val studyingCard: StudyingCard?,
                       @SerializedName("live_card") val liveCard: LiveCard?,
                       @SerializedName("playback_list_card") val newCoursesReplayCard: NewCoursesReplayCard?,
                       @SerializedName("explore_course_new_card") val playingCourseCard: HDMemberLiveCardData?,
                       @SerializedName("explore_simple_picture_card") val simplePictureCardData: HDMemberSimplePictureCardData?,
                       @SerializedName("horizontal_slides_card") val topBannerCard: TopBannerCard?,//轮播banner
                       @SerializedName("boutique_package_list_card") val seriesCourseCard: SeriesCourseCard?,
                       @SerializedName("latest_study_card") val recentlyStudyingCard: RecentlyStudyingCard? = null,//最近学习
                       @SerializedName("course_calendar_card")
                       var courseCalendarCard: CourseCalendarCard? = null//课程表
) : Serializable
