/*
 * Request body for a courseware page change, extending BasePost rather than Serializable.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post

import com.eltalix.yanxishe.base.BasePost

data class CourseWarePptChange(
        val page_no: Int? = 1,
        val course_id: String? = null,
        val courseware_id: String? = null,
        val courseware_type: Int
): BasePost()
