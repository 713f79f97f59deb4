/*
 * Serializable card holding two optional jump URLs and a nullable list of SurfaceMeta courses;
 * every field defaults to null.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import java.io.Serializable

data class LearningCourseCard(
        var learn_history_jump_url:String? = null,
        var start_learning_jump_url:String? = null,
        var learning_course_list:List<SurfaceMeta>? = null //学习课程列表

):Serializable
