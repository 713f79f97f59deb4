/*
 * Flattens course groups, one per year, into a single list of StudyCourseItemEntity rows for the
 * list template, copying each group's year and icon and the top-level title into every row.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import com.eltalix.yanxishe.modules.course.replay.entity.StudyCourseItemEntity

/**
 *
 * @FileName:
 *          com.eltalix.yanxishe.modules.course.replay.entity.net.TeacherCourseData
 */
data class TeacherCourseData(var title: String? = "",
                             var course_groups: List<CourseOfYear>? = null): BaseNetListData<StudyCourseItemEntity>() {

    override fun getList(): List<StudyCourseItemEntity> {

        val data = ArrayList<StudyCourseItemEntity>()
        // A null course_groups or course_list is skipped, giving an empty result. For example, two
        // groups with 3 and 2 courses give 5 rows in group order.
        course_groups?.forEach { courseGroup ->

            courseGroup.course_list?.forEach { meta: SurfaceMeta ->
                val entity = StudyCourseItemEntity()
                BaseCourseItemEntity.buildEntity(meta, entity)
                // These assignments run after buildEntity, so they override anything it wrote to
                // the same fields.
                entity.year = courseGroup.year
                entity.icon = courseGroup.icon
                entity.groupName = title

                data.add(entity)
            }
        }
        return data
    }

    override fun hasMoreData(): Boolean {
        // True whenever this page had at least one group, even an empty one. A null list gives
        // false.
        return course_groups?.isNotEmpty() ?: false
    }
}
