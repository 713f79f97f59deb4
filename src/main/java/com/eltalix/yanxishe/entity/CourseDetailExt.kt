/*
 * Adds null-safe visibility checks to a possibly null CourseDetail, so callers need no null guard
 * of their own. Each check forwards to the matching control_option check and answers false when
 * the detail or its control_option is null. showMaterial answers false for a null detail, a null
 * or empty tab_list, or a list with no material tab.
 */
package com.eltalix.yanxishe.entity

import com.eltalix.yanxishe.modules.course.replay.entity.net.ReplayTabData

fun CourseDetail?.showCollect(): Boolean = this?.control_option?.showCollect() ?: false

/**
 * Download visibility is read from control_option's cache check.
 */
fun CourseDetail?.showDownload(): Boolean = this?.control_option?.showCache() ?: false

fun CourseDetail?.showComment(): Boolean = this?.control_option?.showComment() ?: false

fun CourseDetail?.showDanmu(): Boolean = this?.control_option?.showDanmu() ?: false

fun CourseDetail?.showShare(): Boolean = this?.control_option?.showShare() ?: false

fun CourseDetail?.showRelatedCourse(): Boolean = this?.control_option?.showRelatedCourse() ?: false

fun CourseDetail?.showCourseScore(): Boolean = this?.control_option?.showCourseScore() ?: false

fun CourseDetail?.showTagList(): Boolean = this?.control_option?.showTagList() ?: false

fun CourseDetail?.showWriteAppraise(): Boolean = this?.control_option?.showWriteAppraise() ?: false

fun CourseDetail?.showCourseSchool_ts(): Boolean = this?.control_option?.showCourseSchool_ts() ?: false

fun CourseDetail?.showCourseActionNum(): Boolean = this?.control_option?.showCourseActionNum() ?: false

/**
 * True when the detail's tab list holds the material tab (type 2), as the replay screen adds it.
 */
fun CourseDetail?.showMaterial(): Boolean =
    this?.tab_list?.any { it.type == ReplayTabData.TAB_TYPE_MATERIAL } ?: false
